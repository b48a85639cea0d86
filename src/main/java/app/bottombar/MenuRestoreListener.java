package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * After the animation, applies any pending menu and then calls bar.translateActionMenuView,
 * unless the animation was cancelled.
 */
public final class MenuRestoreListener extends AnimatorListenerAdapter {

	public MenuRestoreListener(BottomAppBar bar, ActionMenuView menuView, int index, boolean animate) {
		super();
		this.bar = bar;
		this.menuView = menuView;
		this.index = index;
		this.animate = animate;
	}


	public final BottomAppBar bar;
	public final ActionMenuView menuView;
	public final int index;
	public final boolean animate;
	public boolean cancelled;


	@Override
	public final void onAnimationCancel(Animator animation) {
		// Android still calls onAnimationEnd after a cancel, so this flag turns that end into a
		// no-op.
		cancelled = true;
	}


	@Override
	public final void onAnimationEnd(Animator animation) {
		if (!cancelled) {
			BottomAppBar bar = this.bar;
			int pendingMenu = bar.pendingMenuResId;
			boolean isMenuChanged = pendingMenu != 0;
			// A value of 0 means nothing is pending. pendingMenuResId is reset first so the pending
			// value is taken once.
			if (pendingMenu != 0) {
				bar.pendingMenuResId = 0;
				bar.getMenu().clear();
				bar.inflateMenu(pendingMenu);
			}
			bar.translateActionMenuView(menuView, index, animate, isMenuChanged);
		}
	}
}
