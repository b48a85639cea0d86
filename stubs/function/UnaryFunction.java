package function;

/**
 * Replacement for the Kotlin runtime's one-argument function type.
 */
public interface UnaryFunction<P, R> {
    R invoke(P p);
}
