package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.y;

import function.UnaryFunction;

public final class ViewModelInitializer<T extends ViewModel> {

   public final Class<T> viewModelClass;
   public final UnaryFunction<CreationExtras, T> initializer;


   /**
    * The initializer is always y.h, whatever the class. The class is stored without any check
    * against T.
    */
   public ViewModelInitializer(Class viewModelClass) {
      y fallback = y.h;
      this.viewModelClass = viewModelClass;
	  this.initializer = (UnaryFunction<CreationExtras, T>) (UnaryFunction) fallback;
   }
}
