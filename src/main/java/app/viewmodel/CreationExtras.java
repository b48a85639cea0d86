/*
 * Keys are plain marker objects, compared by identity unless an implementation overrides equals,
 * and the LinkedHashMap keeps entries in the order they were put.
 */
package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra values handed to a view model factory, by key.
 */
public abstract class CreationExtras {
    public final Map<Key<?>, Object> map = new LinkedHashMap<>();

    public interface Key<T> {
    }

    /**
     * Extras with no entries.
     */
    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();
    }
}
