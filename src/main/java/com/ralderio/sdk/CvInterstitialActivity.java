/*
 * Full-screen activity that shows the interstitial ad view held by CvInterstitialManager and
 * reports its lifecycle to the manager's listener. onCreate takes the ad view and builds a layout
 * with a hidden close button. The first resume reports appearance and starts a 5-second timer that
 * reveals the button and enables Back. A pause with a listener set removes the ad, reports
 * disappearance and clears the listener, so a later resume finds no ad view and finishes. The
 * silent flag makes the next resume close the activity and keeps the pause path from running.
 */
package com.ralderio.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * CvInterstitialActivity - a class representing interstitial activity
 */
public class CvInterstitialActivity extends Activity {
	private boolean shown = false;		// if the activity was shown
	private boolean silent = false;		// disappeared silently
	private boolean hidden = false;		// stopped in background
	private boolean unlocked = false;
	private CvSDK.CvInterstitialListener listener = null;
	private int adSpaceId = -1;
	private Handler mHandler = new Handler();
	private Timer mTimer = null;
	private CvCloseButton mCloseButton = null;

	
	private CvAdView mAdView = null;
	private LinearLayout mLayout = null;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		CvInterstitialManager manager = CvInterstitialManager.getInstance();
		mAdView = manager.popAdView();
		adSpaceId = manager.getAdSpaceId();
		listener = manager.getListener();
		// The manager had no ad to show; finish still notifies the listener read just above.
		if (mAdView == null) {
			finish();
		} else {
			// The ad view is rebound to this activity before it is added to the layout.
			mAdView.swapContext(this);
			final RelativeLayout wrapper = new RelativeLayout(this);
			final RelativeLayout.LayoutParams wparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			wrapper.setLayoutParams(wparams);
			
			final LinearLayout box = new LinearLayout(this);
			final LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			box.setLayoutParams(bparams);
			mLayout = new LinearLayout(this);
			mLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mLayout.setBaselineAligned(true);
			params.gravity = Gravity.CENTER;
			mLayout.setLayoutParams(params);
			mLayout.addView(mAdView);
			box.addView(mLayout);
			wrapper.addView(box);

			final CvCloseButton button = new CvCloseButton(this);
			// A 40x40 close button at the wrapper's right edge, added after the ad so it draws on
			// top, hidden until the timer reveals it.
			final RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(40, 40);
			btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			button.setLayoutParams(btnParams);
			button.setListener(new CvCloseButton.Listener() {
				@Override
				public void onClick() {
					finish();
				}
			});
			button.setVisibility(View.INVISIBLE);
			wrapper.addView(button);
			mCloseButton = button;

			setContentView(wrapper);
		}
	}

	@Override
	public void finish() {
		// Reached from the close button, from a missing ad view in onCreate or onResume, and from
		// the silent close.
		if (listener != null) {
			CvLog.ii("Interstitial will disappear");
			listener.cvInterstitialWillDisappear(adSpaceId);
		}
		super.finish();
	}

	/* Marks the interstitial to be closed silently on the next resume,
	 * without notifying the listener
	 */
	void disapearSilently() {
		silent = true;
	}

	/* The back button works only after the close button has been
	 * unlocked (5 seconds after the interstitial appeared)
	 */
	@Override
    public void onBackPressed() {
		if (unlocked) {
			super.onBackPressed();
		}
    }

	@Override
	public void onResume() {
		super.onResume();
		// Once onPause has released the ad view, coming back lands here and closes the activity.
		if (mAdView == null) {
			finish();
		} else if (silent) {
			if (mCloseButton != null) {
				mCloseButton.setVisibility(View.VISIBLE);
			}
			finish();
		} else {
			silent = false;
			// Appearance is reported once per activity, guarded by shown.
			if (!shown && listener != null) {
				shown = true;
				CvLog.ii("Interstitial did appear");
				listener.cvInterstitialDidAppear(adSpaceId);
			}
			synchronized(this) {
				// Start the timer only once: not while one is pending, and not after unlock, when
				// the button is already visible.
				if (!unlocked && mTimer == null && mCloseButton != null
						&& mCloseButton.getVisibility() == View.INVISIBLE) {
					mTimer = new Timer();
					mTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								// TimerTask runs on the timer's own thread, so the view change is
								// posted to the handler's thread.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										synchronized(CvInterstitialActivity.this) {
											mTimer = null;
											// Reveals the close button and, through unlocked, lets
											// Back close the interstitial too.
											mCloseButton.setVisibility(View.VISIBLE);
											unlocked = true;
										}
									}
								});
							}
						}, 5000);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Teardown runs only while the listener is set, and it clears the listener; a silent close
		// skips it.
		if (!silent && !hidden && listener != null) {
			synchronized(this) {
	            // Cancel a pending unlock so it cannot fire after the ad view is gone.
	            if (mTimer != null) {
	                mTimer.cancel();
	                mTimer = null;
	            }
			}
			
			// Dropping the ad view makes onResume's null check finish the activity on return.
			mLayout.removeView(mAdView);
			mAdView = null;
			CvLog.ii("Interstitial did disappear");
			listener.cvInterstitialDidDisappear(adSpaceId);
			listener = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (!silent && !hidden && listener != null) {
			hidden = true; // Don't call back when the activity comes back
		}
	}
}
