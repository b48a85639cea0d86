package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslationListener extends FloatingActionButton.a_2 {

	/**
	 * The FAB's translationX is set to bar.x(index) before fab.k is called with the callback
	 * below.
	 */
	public FabTranslationListener(BottomAppBar bar, int position) {
		super();
		this.bar = bar;
		this.index = position;
	}


	public final BottomAppBar bar;
	public final int index;


	@Override
	public final void a(FloatingActionButton fab) {
		fab.setTranslationX(bar.x(index));
		fab.k(
				new FloatingActionButton.a_2() {
					@Override
					public final void b() {
						BottomAppBar bar = FabTranslationListener.this.bar;
						int k0 = BottomAppBar.k0;
						bar.getClass();
					}
				},
				true);
	}
}
