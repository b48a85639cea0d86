package androidx.lifecycle;

import app.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function1;

/**
 * Replacement for Lifecycle's default initializer: makes a new ViewModel from the extras.
 */
public final class DefaultViewModelInitializer implements Function1<CreationExtras, ViewModel> {
    public static final DefaultViewModelInitializer INSTANCE = new DefaultViewModelInitializer();

    @Override
    public ViewModel invoke(CreationExtras extras) {
        return new ViewModel();
    }
}
