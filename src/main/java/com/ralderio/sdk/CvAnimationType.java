package com.ralderio.sdk;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Animations a new ad is shown with. The direction names tell where the ads
 * move: LEFT_RIGHT moves the new ad in from the left and the old one out to the
 * right.
 */
public enum CvAnimationType {
	NONE, FADE, LEFT_RIGHT, RIGHT_LEFT, TOP_BOTTOM, BOTTOM_TOP;

	private static final long DURATION = 500;

	/**
	 * @return The animation of the new ad coming in. NONE gives one that
	 *         changes nothing, so its end still finishes the loading.
	 */
	Animation in() {
		switch (this) {
		case FADE:
			return timed(new AlphaAnimation(0f, 1f));
		case LEFT_RIGHT:
			return timed(move(-1f, 0f, 0f, 0f));
		case RIGHT_LEFT:
			return timed(move(1f, 0f, 0f, 0f));
		case TOP_BOTTOM:
			return timed(move(0f, 0f, -1f, 0f));
		case BOTTOM_TOP:
			return timed(move(0f, 0f, 1f, 0f));
		default:
			return new AlphaAnimation(1f, 1f);
		}
	}

	/**
	 * @return The animation of the old ad going out; it stays out until it is
	 *         removed.
	 */
	Animation out() {
		Animation a;
		switch (this) {
		case FADE:
			a = timed(new AlphaAnimation(1f, 0f));
			break;
		case LEFT_RIGHT:
			a = timed(move(0f, 1f, 0f, 0f));
			break;
		case RIGHT_LEFT:
			a = timed(move(0f, -1f, 0f, 0f));
			break;
		case TOP_BOTTOM:
			a = timed(move(0f, 0f, 0f, 1f));
			break;
		case BOTTOM_TOP:
			a = timed(move(0f, 0f, 0f, -1f));
			break;
		default:
			a = new AlphaAnimation(1f, 1f);
		}
		a.setFillAfter(true);
		return a;
	}

	/**
	 * Moves a view by fractions of its own size.
	 */
	private static Animation move(float fromX, float toX, float fromY, float toY) {
		return new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF,
				fromY, Animation.RELATIVE_TO_SELF, toY);
	}

	private static Animation timed(Animation a) {
		a.setDuration(DURATION);
		return a;
	}
}
