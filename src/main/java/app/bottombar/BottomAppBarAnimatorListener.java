/*
 * Animator listener for one BottomAppBar that sets the bar's W field to null once the animation
 * ends.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {

	public BottomAppBarAnimatorListener(BottomAppBar bar) {
		super();
		this.bar = bar;
	}


	public final BottomAppBar bar;


	@Override
	public final void onAnimationStart(Animator animation) {
		// getClass() only throws if bar is null.
		bar.getClass();
	}


	@Override
	public final void onAnimationEnd(Animator animation) {
		bar.getClass();
		bar.W = null;
	}
}
