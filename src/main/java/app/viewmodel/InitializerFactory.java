/*
 * ViewModel factory that builds a model by running the initializers registered for the requested
 * class with the given extras; the create without extras always throws.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class InitializerFactory implements ViewModelProvider.Factory {

	public final ViewModelInitializer<?>[] initializers;


	public InitializerFactory(ViewModelInitializer<?>... initializers) {
		Intrinsics.checkNotNullParameter(initializers, "initializers");
		this.initializers = initializers;
	}


	@Override public final ViewModel create(Class modelClass, MutableExtras extras) {
		// the last initializer registered for the class wins
		ViewModel viewModel = null;
		for (ViewModelInitializer<?> initializer : initializers) {
			if (Intrinsics.areEqual(initializer.viewModelClass, modelClass)) {
				Object ret = initializer.initializer.invoke(extras);
				// A result that is not a ViewModel counts as null, so a later match can undo an
				// earlier success.
				viewModel = ret instanceof ViewModel ? (ViewModel)ret : null;
			}
		}

		// Null here means no initializer matched the class, or the last match gave no ViewModel.
		if (viewModel == null) {
			throw new IllegalArgumentException(
					"No initializer set for given class " + modelClass.getName());
		}

		return viewModel;
	}


	@Override public final ViewModel create(Class modelClass) {
		throw new UnsupportedOperationException(
				"Factory.create(String) is unsupported.  This Factory requires "
						+ "`CreationExtras` to be passed into `create` method.");
	}
}
