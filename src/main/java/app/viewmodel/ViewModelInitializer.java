package app.viewmodel;

import androidx.lifecycle.DefaultViewModelInitializer;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

public final class ViewModelInitializer<T extends ViewModel> {

   public final Class<T> viewModelClass;
   public final Function1<CreationExtras, T> initializer;


   /**
    * The initializer is always DefaultViewModelInitializer, whatever the class. The class is
    * stored without any check against T.
    */
   public ViewModelInitializer(Class viewModelClass) {
      this.viewModelClass = viewModelClass;
	  this.initializer = (Function1<CreationExtras, T>) (Function1) DefaultViewModelInitializer.INSTANCE;
   }
}
