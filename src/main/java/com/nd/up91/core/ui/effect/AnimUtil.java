/*
 * Cross-fades two views. When show is true, view1 fades in and view2 fades out; when false, the
 * roles swap. On API 13 and above it animates alpha over the platform short animation time and
 * sets GONE on the faded view when the animation ends. On older versions it only flips visibility
 * at once.
 */
package com.nd.up91.core.ui.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class AnimUtil {

	/**
	 * View切换动画
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static final void viewReplace(final View view1, final View view2,
			final boolean show) {

		if (Build.VERSION.SDK_INT >= 13) {
			// Animation
			final int mShortAnimationDuration = view1.getContext()
					.getResources()
					.getInteger(android.R.integer.config_shortAnimTime);
			if (view1 != null) {
				// Made visible before animating, so a view that was GONE can still be seen fading
				// in or out.
				view1.setVisibility(View.VISIBLE);
				view1.animate().setDuration(mShortAnimationDuration)
						.alpha(show ? 1 : 0)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								// Alpha stays at its final value, so a faded-out view is both
								// transparent and GONE, and it only reappears through another
								// call.
								view1.setVisibility(show ? View.VISIBLE
										: View.GONE);
							}
						});
			}

			if (view2 != null) {
				view2.setVisibility(View.VISIBLE);
				view2.animate().setDuration(mShortAnimationDuration)
						.alpha(show ? 0 : 1)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								view2.setVisibility(show ? View.GONE
										: View.VISIBLE);
							}
						});
			}
		} else {
			// No Animation
			if (view1 != null) {
				view1.setVisibility(show ? View.VISIBLE : View.GONE);
			}
			if (view2 != null) {
				// With no animation the end state matches the animated branch: exactly one of the
				// two views is visible.
				view2.setVisibility(show ? View.GONE : View.VISIBLE);
			}
		}
	}
}
