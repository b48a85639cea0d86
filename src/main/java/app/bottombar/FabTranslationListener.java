/*
 * Visibility listener that, once the FAB has hidden, moves it to the bar's FAB offset for index
 * and shows it again with animation.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslationListener extends FloatingActionButton.OnVisibilityChangedListener {

	/**
	 * The FAB's translationX is set to bar.getFabTranslationX(index) before fab.show is called
	 * with the callback below.
	 */
	public FabTranslationListener(BottomAppBar bar, int position) {
		super();
		this.bar = bar;
		this.index = position;
	}


	public final BottomAppBar bar;
	public final int index;


	@Override
	public final void onHidden(FloatingActionButton fab) {
		// The offset is set while the FAB is hidden, so it reappears already in place.
		fab.setTranslationX(bar.getFabTranslationX(index));
		fab.show(
				new FloatingActionButton.OnVisibilityChangedListener() {
					@Override
					public final void onShown(FloatingActionButton fab) {
						FabTranslationListener.this.bar.getClass();
					}
				},
				true);
	}
}
