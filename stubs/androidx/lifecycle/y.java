package androidx.lifecycle;

import app.viewmodel.CreationExtras;
import function.UnaryFunction;

/**
 * Replacement for Lifecycle's default initializer: makes a new ViewModel from the extras.
 */
public final class y implements UnaryFunction<CreationExtras, ViewModel> {
    public static final y h = new y();

    @Override
    public ViewModel invoke(CreationExtras extras) {
        return new ViewModel();
    }
}
