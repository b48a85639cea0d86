package androidx.lifecycle;

import app.viewmodel.MutableExtras;

/**
 * Replacement for Lifecycle's view model provider: only its factory type.
 */
public final class ViewModelProvider {
    public interface Factory {
        ViewModel create(Class modelClass);

        ViewModel create(Class modelClass, MutableExtras extras);
    }
}
