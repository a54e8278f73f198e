package com.ralderio.sdk;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/**
 * The 1x1 view of the ad space's visibility test. Its animation ends only when
 * it is drawn, which tells that the ad space is really on the screen.
 */
class CvTestView extends View {

	interface Listener {
		/**
		 * Invoked when the animation set on the view has ended.
		 */
		void viewDidAnimate();
	}

	private Listener mListener;
	private Handler mHandler = new Handler();

	CvTestView(Context context, Listener listener) {
		super(context);
		mListener = listener;
	}

	/**
	 * The listener is called through the handler, after the parent has
	 * finished drawing, so it may remove this view.
	 */
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.viewDidAnimate();
			}
		});
	}
}
