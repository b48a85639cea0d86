package androidx.lifecycle;

/**
 * Replacement for Lifecycle's view model base class.
 */
public class ViewModel {
}
