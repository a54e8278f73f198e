package com.ralderio.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Ad space view implementation.
 * 
 * <p>
 * This class can be used in layout XMLs or created in the Java code. The ad
 * space loads ads when it becomes visible and can be reloaded with
 * {@link #reload()}.
 * </p>
 * 
 */
@SuppressLint("HandlerLeak")
public class CvAdView extends FrameLayout {

	
	/**
	 * Codes for the ad handler. They travel in Message.arg1, and a message whose arg1 matches
	 * neither code is ignored.
	 */
	static final int MSG_ACTION_REMOVEWEBVIEW = 1;
	static final int MSG_ACTION_REATTACHWEBVIEW = 2;
	
	
	private CvAdLoader.LoadListener mLoaderCallback = new CvAdLoader.LoadListener() {
		
		@Override
		public void onLoad(boolean isError, String message, JSONObject result) {
			onAdData(isError, message, result);
		}
	};

	/**
	 * Value of the refresh interval disabling auto refresh.
	 * 
	 */
	public static final int REFRESH_INTERVAL_DISABLED = -1;

	private String adSpaceId = null;
	private CvAdViewCallback mCallback;

	// The view to be shown while no contents are available yet.
	private CvPlaceHolder placeholderAd = null;

	/**
	 * Keywords used for limit ad selection. Multiple keywords should be
	 * separated by comma.
	 * 
	 */
	private String keywords = "";
	private String adBackgroundColor = "#000000";

	/**
	 * Categories used for limit ad selection. Multiple categories should be
	 * separated by comma.
	 * 
	 */
	private String categories = "";

	/**
	 * Number of ads requested for this ad space.
	 * 
	 */
	private String limit = "";

	/**
	 * Refresh interval in seconds. Use value of
	 * {@link #REFRESH_INTERVAL_DISABLED} to disable auto ad refreshing.
	 * 
	 */
	private int refreshInterval = REFRESH_INTERVAL_DISABLED;

	/**
	 * Specifies type of animations the new ads are loaded with.
	 * 
	 */
	private CvAnimationType animationType = null;

	/**
	 * Flag that this view hosts an interstitial ad.
	 */
	private boolean isInterstitial = false;

	/**
	 * Flag that we should display placeholder
	 */
	private boolean showPlaceholder = true;

	/**
	 * Flag if the ad space is in loading state.
	 * 
	 */
	private boolean loading = false;

	/**
	 * Flag if the ad space should be automatically reloaded after it's
	 * visibility is communicated.
	 */
	private boolean visibilityTracking = true;

	/**
	 * Flag that this view is already not in use.
	 */
	private boolean killed = false;

	/**
	 * Flag passed to the ad URL to request an interstitial ad.
	 */
	private boolean interstitial = false;

	/**
	 * Flag that the ad space should be loaded as soon as it's possible.
	 * 
	 * <p>
	 * Loading immediately means that the data will be loaded on object
	 * creation, if the ad space id is already known.
	 * </p>
	 * 
	 */
	private boolean loadImmediately = true;

	/**
	 * Should load has been called. If loading can't be done yet this var will
	 * be set to true so loading can be resumed later.
	 */
	private boolean shouldLoad = false;
	private boolean spaceReady = false;
	private long lastLoad = 0;
	private boolean testViewRunning = false;
	private CvTestView testView;
	
	
	private CvAdWebView currentAd;
	private CvAdWebView previousAd;
	private CvAd currentData;
	
	

	/**
	 * Dispatches on arg1, not on what. For a remove message, arg2 carries the height in pixels to
	 * pin the ad view to. With no Looper argument, the handler binds to the thread that constructs
	 * the view.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case MSG_ACTION_REMOVEWEBVIEW:
				removeWebView(msg.arg2);
				break;

			case MSG_ACTION_REATTACHWEBVIEW:
				reattachWebView();
				break;
			}
		}
	};

	/**
	 * First half of a two-step relayout: pin the ad to a fixed height, then restore WRAP_CONTENT
	 * 50 ms later. Both steps do nothing if the ad was cleared in the meantime.
	 */
	void removeWebView(int height){
		if (currentAd != null) {
			LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			lp.gravity = Gravity.TOP;
			
			currentAd.setLayoutParams(lp);
			
			Message msg = new Message();
			msg.arg1 = MSG_ACTION_REATTACHWEBVIEW;
			
			mHandler.sendMessageDelayed(msg, 50);
		}
	}
	
	void reattachWebView(){
		if (currentAd != null) {
			LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.TOP;
			currentAd.setLayoutParams(lp);
		}
	}
	
	

	/**
	 * These calls read currentData and currentAd without null checks, so they depend on the
	 * listener being unset in onAdData before the data is replaced.
	 */
	CvMRAID.Listener mMRAIDListener = new CvMRAID.Listener() {

		@Override
		public void restoreSize() {
			
			// Restores the size declared by the ad data. The fixed-height pass starts 100 ms after
			// the script is loaded, and the WRAP_CONTENT pass 50 ms after that.
			String lurl = currentData.getResizeScript( currentData.getWidth(), currentData.getHeight());
			
			currentAd.loadUrl(lurl);
			
			Message msg = new Message();
			msg.arg1 = MSG_ACTION_REMOVEWEBVIEW;
			msg.arg2 = currentData.getHeight();
			
			mHandler.sendMessageDelayed(msg, 100);
		}

		@Override
		public void openUrl(String url) {
			CvLauncher l = new CvLauncher(mContext);
			l.runBrowserOverlay(url);
		}

		@Override
		public void expand(CvMRAID.Size size) {
			String lurl = currentData.getResizeScript(size.getWidth(),
					size.getHeight());

			currentAd.loadUrl(lurl);
			Message msg = new Message();
			msg.arg1 = MSG_ACTION_REMOVEWEBVIEW;
			msg.arg2 = size.getHeight();
			
			mHandler.sendMessageDelayed(msg, 100);
			
		}

	};

	CvAdWebView.Callback mAdCallback = new CvAdWebView.Callback() {

		// Reset by adReady before each animated ad. A repeated onLoad skips the animations and
		// finishes loading at once.
		private boolean alreadyLoaded = false;

		@Override
		@SuppressWarnings("deprecation")
		public void onLoad() {

			try {
				if (!killed) {
					// The new ad view is added here rather than in adReady, so it joins the layout
					// only once its content reports loaded.
					addView(currentAd);

					if (alreadyLoaded) {
						CvLog.w("AD VIEW ALREADY LOADED, WHY THE HELL onLoad CALLBACK WAS CALLED AGAIN?");
						onAnimationFinished();
					} else {
						alreadyLoaded = true;

						if (previousAd != null) {
							Animation out = getAnimationType().out();

							previousAd.setAnimation(out);
							previousAd.startAnimation(out);
						}

						Animation in = getAnimationType().in();

						currentAd.setAnimation(in);
						currentAd.startAnimation(in);
					}
				}
			} catch (Exception e) {
				CvLog.e("Exception caught when trying to add ad view", e);
				// On failure the space is reset to the placeholder state so a later reload can
				// start from scratch.
				clearAds();
			}
		}

		@Override
		public void onAnimationFinished() {
			CvLog.w(adSpaceId + " Animation finished");
			finishLoading();
		}

		@Override
		public void reset() {
			alreadyLoaded = false;
		}

		@Override
		public boolean shouldLoadUrl(String url) {
			mLauncher.shouldRunURL(url, currentData.getType());

			// The resize action asks for resizing the ad document
			if (mLauncher.getAction() == CvLauncher.ACTION_RESIZE) {
				CvLauncher.ResizeProperties props = mLauncher
						.getResizeProperties();

				String lurl = props.getUrl();

				if (lurl == null) {
					lurl = currentData.getResizeScript(props.getWidth(),
							props.getHeight());
					currentAd.loadUrl(lurl);
				} else {
					currentAd.loadUrl(lurl);
				}

				Message msg = new Message();
				msg.arg1 = MSG_ACTION_REMOVEWEBVIEW;
				msg.arg2 = props.getHeight();
				mHandler.sendMessage(msg);
			}

			return false;
		}
	};

	CvLibLoader.Listener libLoader = new CvLibLoader.Listener() {

		public void onLibrary(String library) {
			// The library may arrive after kill() or clearAds() has dropped the pending ad, and it
			// is ignored then.
			if (killed || currentData == null) {
				return;
			} else {
				currentData.setCvLibrary(library);
				adReady();
			}
		}
	};

	
	private Context mContext;
	private CvLauncher mLauncher;
	
	CvAdView(Context context,
			  boolean interstitialAd) {
		this(context, null, interstitialAd);
	}
	
	CvAdView(Context context, AttributeSet attr, boolean interstitialAd) {
		super(context, attr);

		
		mContext = context;
		
		// A space without network access can never load, so construction fails immediately.
		if (context
				.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
			CvLog.ee("android.Manifest.permission.INTERNET permission is missing.");
			throw new IllegalArgumentException(
					"Missing android.permissions.INTERNET");
		}

		mLauncher = new CvLauncher(context); 
		isInterstitial = interstitialAd;

		// Attributes are applied before any load, so the id, interval and flags from XML are in
		// place for the first request.
		setAttributes(attr);

		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setFocusable(false);
		setFocusableInTouchMode(false);

		CvAppInfo.initialize(context);
		
		// Interstitials skip the placeholder and the visibility test and count as ready
		// immediately.
		if(interstitialAd){
			spaceReady = true;
		}else{
			addPlaceholderView();
			runTestView();
		}

		// Attributes turn loadImmediately off unless load_immediately="true" is set, so an XML
		// space usually waits for its visibility. In code the id is still null here, so no load
		// starts.
		if (loadImmediately && adSpaceId != null) {
			reloadInternal();
		}
	}
	
	
	
	/**
	 * Creates the instance of the ad space view.
	 * 
	 * <p>
	 * Should be used only in the code.
	 * </p>
	 * 
	 * @param context
	 *            In most cases should be the context of the activity.
	 */
	public CvAdView(Context context) {
		this(context, null);
	}

	/**
	 * Creates the instance of the ad space view.
	 * 
	 * <p>
	 * Should be used while parsing the xml layout.
	 * </p>
	 * 
	 * @param context
	 *            In most cases should be the context of the activity.
	 * @param attr
	 *            XML attributes.
	 */
	public CvAdView(Context context, AttributeSet attr) {
		this(context, attr, false);
	}

	/**
	 * showPlaceholder makes this one-shot; only clearAds(false) re-arms it.
	 */
	private void addPlaceholderView() {
		synchronized (this) {
			if (placeholderAd == null && showPlaceholder) {
				showPlaceholder = false;

				placeholderAd = new CvPlaceHolder(mContext);
				CvAppInfo.initialize(mContext);

				placeholderAd.setLayoutParams(new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, CvConvert.dpToPx(75)));

				CvLog.w(adSpaceId + " Placeholder added");
				addView(placeholderAd);
			}
		}
	}

	private void clearPlaceholderView() {
		synchronized (this) {
			if (placeholderAd != null && placeholderAd.getParent() != null) {
				CvLog.w(adSpaceId + " Clearing placeholder");
				CvPlaceHolder p = placeholderAd;
				placeholderAd = null;

				removeView(p);
			} else {
				CvLog.w(adSpaceId + " Place holder is: " + placeholderAd);
			}
		}
	}

	/**
	 * spaceReady is set only from this 1x1 view's animation callback, or in the constructor for
	 * interstitials. A load asked for earlier is parked in shouldLoad and run from the callback.
	 */
	private void runTestView() {
		if (!testViewRunning) {
			CvLog.fv(adSpaceId, "Starting visibility test");

			testViewRunning = true;

			if (testView == null) {
				testView = new CvTestView(mContext, new CvTestView.Listener() {

					@Override
					public void viewDidAnimate() {
						removeView(testView);
						spaceReady = true;
						testViewRunning = false;
						if (shouldLoad) {
							shouldLoad = false;
							reloadInternal();
						}
					}
				});

				testView.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
			} else if (testView.getParent() == null) {
				removeView(testView);
			}

			Animation a = new AlphaAnimation(0f, 1f);
			a.setDuration(1);

			testView.setAnimation(a);
			a.start();

			addView(testView);

			a.setInterpolator(new AccelerateInterpolator());
		}
	}

	void swapContext(Context context) {
		mContext = context;
		mLauncher = new CvLauncher(context);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		checkVisibility();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		synchronized (this) {
			// Clears only when there was a real attach, so a detach without a prior attach leaves
			// the contents alone.
			if (attached) {
				CvLog.fv(adSpaceId, "Ad space detached, clearing");
				clearAds();
			}
			attached = false;
		}

		checkVisibility();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		synchronized (this) {
			attached = true;
		}

		checkVisibility();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		checkVisibility();
	}

	private boolean attached = false;
	private boolean myVisibility = false;

	private boolean isReallyVisible() {
		return attached && getWindowVisibility() == VISIBLE && isShown();
	}

	/**
	 * Acts only on transitions. Hiding drops spaceReady, so each new appearance must pass the test
	 * view again before reloadInternal can load.
	 */
	private void checkVisibility() {
		synchronized (this) {
			if (!killed) {
				boolean visibility = isReallyVisible();
				if (myVisibility != visibility) {
					CvLog.fv(adSpaceId, "Visibility changed to: "
							+ visibility);

					myVisibility = visibility;
					if (!visibility) {
						spaceReady = false;
					} else {
						runTestView();
					}

					CvLog.v("AD: " + adSpaceId + " visibility change: "
							+ visibility);
					if (visibilityTracking) {
						if (visibility) {
							reloadInternal();
						} else {
							killTimer();
						}
					}
				}
			}
		}
	}

	/**
	 * Enables ad space visibility tracking.
	 * 
	 * 
	 * <p>
	 * While the visibility tracking is enabled, the ad space reloads when it
	 * becomes visible and stops its refresh timer when it gets hidden.
	 * 
	 * </p>
	 * 
	 * <p>
	 * The initial value for the visibility tracking is true.
	 * 
	 * </p>
	 * 
	 * @param on
	 *            If true, enables the visibility tracking, which disables it
	 *            otherwise.
	 */
	public void setVisibilityTrackingEnabled(boolean on) {
		synchronized (this) {
			visibilityTracking = on;
		}
	}

	/**
	 * Tells the ad space to clear after itself.
	 * 
	 * <p>
	 * After that, all operations with valid results on the ad space should
	 * behave like no-operations (that includes visibility callbacks, the
	 * loading operations and other callbacks).
	 * 
	 * <p>
	 * Should be called from
	 * {@link android.app.Activity#onDestroy()} or from it's equivalent.
	 * 
	 */
	public void kill() {
		// Idempotent. Once killed, reloadInternal, checkVisibility and adReady return early, and
		// the context and listeners are dropped.
		synchronized (this) {
			if (!killed) {
				killed = true;

				killTimer();

				mCallback = null;
				// Passing true keeps clearAds from putting the placeholder back on a dead view.
				clearAds(true);
				clearPlaceholderView();
				mContext = null;
				mLoaderCallback = null;
				mLauncher = null;

				CvLog.fw(adSpaceId, "Ad space killed");
			}
		}
	}

	private void clearAds() {
		clearAds(false);
	}

	@SuppressWarnings("deprecation")
	private void clearAds(boolean killingTime) {


		synchronized (this) {
			try {
				CvLog.fw(adSpaceId, "Clearing contents");

				if (mRequest != null) {
					mRequest.cancel();
					mRequest = null;
				}
				
				testViewRunning = false;

				previousAd = null;
				currentAd = null;
				currentData = null;

				removeAllViews();

				loading = false;
				shouldLoad = false;
				spaceReady = false;
				// Zero lets the next load pass the 5 second throttle.
				lastLoad = 0;
				
				if (!killingTime) {
					showPlaceholder = true;
					addPlaceholderView();
				}
			} catch (Exception e) {
				CvLog.e("Cannot properly clear the ad view..", e);
			}
		}
	}

	/**
	 * Specifies callback object.
	 * 
	 * @param callback
	 */
	public void setCallback(CvAdViewCallback callback) {
		mCallback = callback;
	}

	/**
	 * Marks the requested ads as interstitial.
	 * 
	 * @param interstitial
	 */
	void setInterstitial(boolean interstitial) {
		this.interstitial = interstitial;
	}

	void setLoadImmediately(boolean immediately) {
		this.loadImmediately = immediately;
	}

	/**
	 * Specifies different background color than the default black one.
	 * 
	 * @param backgroundColor
	 *            One of the Color.* constants or some custom constants you've
	 *            come up with.
	 */
	public void setAdBackgroundColor(int backgroundColor) {
		// Alpha is dropped. For example, 0x80FF8000 becomes "#ff8000".
		adBackgroundColor = "#" + String.format("%02x", Color.red(backgroundColor))
				+ String.format("%02x", Color.green(backgroundColor))
				+ String.format("%02x", Color.blue(backgroundColor));
	}

	private void setAttributes(AttributeSet attr) {
		if (attr != null) {
			// Attributes are read from the app's own resource namespace. An ad_space_id or limit
			// of 0 (the defaults) clears the value, and an unknown animation_type throws.
			String packageName = "http://schemas.android.com/apk/res/"
					+ getContext().getApplicationContext().getPackageName();

			setAdBackgroundColor(attr.getAttributeIntValue(packageName,
					"background_color", Color.BLACK));
			setAdSpaceId(attr.getAttributeIntValue(packageName, "ad_space_id",
					0));
			setKeywords(attr.getAttributeValue(packageName, "keywords"));
			setCategories(attr.getAttributeValue(packageName, "categories"));
			setLimit(attr.getAttributeIntValue(packageName, "limit", 0));
			setRefreshInterval(attr.getAttributeIntValue(packageName,
					"refresh_interval", REFRESH_INTERVAL_DISABLED));
			setLoadImmediately(attr.getAttributeBooleanValue(packageName,
					"load_immediately", false));
			setVisibilityTrackingEnabled(attr.getAttributeBooleanValue(
					packageName, "visibility_tracking", visibilityTracking));

			String anim = attr.getAttributeValue(packageName,
					"animation_type");

			if (anim != null && anim.length() > 0) {
				if (anim.equals("none")) {
					animationType = CvAnimationType.NONE;
				} else if (anim.equals("fade")) {
					animationType = CvAnimationType.FADE;
				} else if (anim.equals("left_right")) {
					animationType = CvAnimationType.LEFT_RIGHT;
				} else if (anim.equals("right_left")) {
					animationType = CvAnimationType.RIGHT_LEFT;
				} else if (anim.equals("top_bottom")) {
					animationType = CvAnimationType.TOP_BOTTOM;
				} else if (anim.equals("bottom_top")) {
					animationType = CvAnimationType.BOTTOM_TOP;
				} else {
					throw new IllegalArgumentException("Unknown animation type: "
							+ anim);
				}
			}
		}
	}

	/**
	 * Sets ad space id.
	 * 
	 * @param adSpaceId
	 *            The ad space id. Values not greater than zero clear the id.
	 */
	public void setAdSpaceId(int adSpaceId) {
		// The id is stored as a string only when positive, so it always parses in reloadInternal.
		this.adSpaceId = adSpaceId <= 0 ? null : String.valueOf(adSpaceId);
	}

	/**
	 * Sets categories used for ad selection.
	 * 
	 * @param categories
	 *            Categories separated by comma.
	 */
	public void setCategories(String categories) {
		this.categories = categories == null ? "" : categories;
	}

	/**
	 * Sets keywords used for ad selection.
	 * 
	 * @param keywords
	 *            Keywords separated by comma.
	 */
	public void setKeywords(String keywords) {
		this.keywords = keywords == null ? "" : keywords;
	}

	/**
	 * Sets animation used for displaying individual ads.
	 * 
	 * @param type
	 *            Animation type.
	 */
	public void setAnimationType(CvAnimationType type) {
		animationType = type;
	}

	/**
	 * Sets refresh interval.
	 * 
	 * <p>
	 * Values between 1 and 9 seconds are raised to 10 seconds. A negative value
	 * falls back to the SDK wide refresh interval.
	 * </p>
	 * 
	 * @param seconds
	 *            Interval in seconds.
	 */
	public void setRefreshInterval(int seconds) {
		// For example, 5 becomes 10. 0 stays 0, which schedules no timer, and -1 uses the SDK
		// interval.
		refreshInterval = seconds > 0 && seconds < 10 ? 10 : seconds;
	}

	/**
	 * Sets the count of ads requested by this ad space.
	 * 
	 * @param l
	 *            Ad count; values not greater than zero clear the limit.
	 */
	public void setLimit(int l) {
		if (l <= 0) {
			limit = "";
		} else {
			limit = String.valueOf(l);
		}
	}

	private String getCategories() {
		String s = "";
		if (mCallback != null && keywords == null) {
			s = mCallback.getCategories(this);
		} else if (categories != null) {
			s = categories;
		}

		String s1 = "";
		try {
			// The value goes into the ad URL. For example, "a b,c" becomes "a+b%2Cc". An encoding
			// failure yields "".
			s1 = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {

		}

		return s1;
	}

	private String getKeywords() {
		String s = "";
		if (mCallback != null && keywords == null) {
			s = mCallback.getKeywords(this);
		} else if (keywords != null) {
			s = keywords;
		}

		String s1 = "";
		try {
			s1 = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {

		}

		return s1;
	}

	private CvAnimationType getAnimationType() {
		return animationType == null ? CvSDK.getAnimationType() : animationType;
	}

	private int getRefreshInterval() {
		// Converts seconds to milliseconds; for example, 30 becomes 30000.
		return refreshInterval < 0 ? CvSDK.getRefreshInterval() * 1000 : refreshInterval * 1000;
	}

	String getUrl() {
		return CvUrl.adUrl(adSpaceId, getCategories(), getKeywords(),
				interstitial, mContext);
	}

	private Timer mTimer;

	private void killTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * One-shot. Each finished load schedules the next one, and an interval of 0 or less schedules
	 * nothing.
	 */
	private void resurectTimer() {
		killTimer();
		

		if (!killed) {
			

			mTimer = new Timer();
			final long interval = getRefreshInterval();

			if (interval > 0) {
				CvLog.fv(adSpaceId, "Settings timer to: " + interval);

				TimerTask timerTask = new TimerTask() {

					@Override
					public void run() {
						// TimerTask runs on the Timer's own thread, so the reload is posted to the
						// handler's thread.
						mHandler.post(timerReload);
					}
				};

				mTimer.schedule(timerTask, interval);
			}
		}
	}

	private Runnable timerReload = new Runnable() {

		@Override
		public void run() {
			reloadOnTimer();
		}
	};

	/**
	 * Does not load directly. It forces a new visibility test and leaves the load to the test
	 * view's callback.
	 */
	private void reloadOnTimer() {
		synchronized (this) {
			killTimer();

			CvLog.fw(adSpaceId, "Reload on timer");
			spaceReady = false;
			shouldLoad = true;
			runTestView();
		}
	}


	/**
	 * Whole seconds, the unit that lastLoad and the 5 second throttle use.
	 */
	private long timestamp() {
		return Calendar.getInstance().getTimeInMillis() / 1000;
	}

	/**
	 * Reloads the ad space with newly requested ads.
	 * 
	 * <p>
	 * If the ad space is not ready for loading yet, the reload is postponed
	 * until it becomes ready and a warning is logged.
	 * </p>
	 */
	public void reload() {
		CvLog.fw(adSpaceId, "Reload externally called");
		reloadInternal();
	}

	private CvAdLoader mRequest;

	/**
	 * Checks are ordered: killed, then not ready (deferred via shouldLoad), then loaded under 5 s
	 * ago, then already loading, then a bad id, which throws.
	 */
	void reloadInternal() {
		synchronized (this) {
			killTimer();

			CvLog.fv(adSpaceId, "Ad space wants to reload");
			
			if (killed) {
				CvLog.fw(adSpaceId, "Ad space killed, aborting");
				return;
			} 
			else if (!spaceReady) {
				CvLog.w("Ad space not ready for loading.");
				CvLog.fw(adSpaceId, "Ad space not ready, aborting");
				shouldLoad = true;
				return;
			} else if ((timestamp() - lastLoad) < 5) {
				CvLog.fw(adSpaceId, "Ad space loaded less that 5s ago, aborting");
				CvLog.w("Too early for next load (last ad was loaded less than 5s ago).");
				return;
			} else if (loading) {
				CvLog.fw(adSpaceId, "Ad space already loading, aborting");
				return;
			} else if (adSpaceId == null || Integer.valueOf(adSpaceId) <= 0) {
				CvLog.ee("Incorrect ad space id: " + adSpaceId);
				throw new IllegalArgumentException("Incorrect adSpaceId "
						+ adSpaceId);
			} else {
				CvLog.w("Reloading " + adSpaceId);
				loading = true;
			}

			if (currentAd == null && !isInterstitial && placeholderAd == null) {
				addPlaceholderView();
			}
		}

		// The URL is built and the request started outside the lock; loading is already true,
		// which keeps a second caller out.
		String url = getUrl();

		CvLog.fw(adSpaceId, "Loading ad from URL: " + url);

		mRequest = new CvAdLoader(url, mLoaderCallback);
		mRequest.load(mContext);
	}

	private void finishLoading() {
		clearPlaceholderView();

		if (previousAd != null) {
			removeView(previousAd);
			previousAd = null;
			lastLoad = Calendar.getInstance().getTimeInMillis() / 1000;
		}

		CvLog.fw(adSpaceId, "Ad shown");
		
		loadingCleanup();
	}

	private void loadingCleanup() {
		mRequest = null;
		synchronized (this) {
			loading = false;
	
			// Tests the view's own visibility, not the window's. A hidden space keeps no refresh
			// timer running.
			if (getVisibility() == VISIBLE) {
				resurectTimer();
			}
		}
	}

	/**
	 * With an animation, the view is added and animated later from mAdCallback.onLoad.
	 * Interstitials and spaces without an animation finish loading here. The client's onLoad is
	 * called in both cases.
	 */
	void adReady() {
		synchronized (this) {
			if (!killed) {
				try {
					CvLog.fw(adSpaceId, "Displaying ad...");
					currentData.buildContent();
					
					Animation a = getAnimationType().in();

					if (currentData.mraidEnabled()) {
						currentData.getMRAID().setListener(mMRAIDListener);
					}

					currentAd = new CvAdWebView(mContext, currentData, mAdCallback);
					currentAd.setLayoutParams(new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					
					if (a == null || isInterstitial) {
						finishLoading();
					} else {
						// Clears alreadyLoaded so the next onLoad runs the in and out animations.
						mAdCallback.reset();

						CvLog.fw(adSpaceId, "Start animation...");
						currentAd.setAnimation(a);
						a.start();
					}

					if (mCallback != null) {
						mCallback.onLoad(this);
					}
						
				} catch (CvError e) {
					if (mCallback != null) {
						mCallback.onError(this, e.getMessage());
					}
				}
			}
		}
	}

	void onAdData(boolean isError, String message, JSONObject content) {

		synchronized (this) {
			CvLog.fw(adSpaceId, "Ad data loaded");
			
			if (isError) {
				CvLog.w("Error while loading ad: " + message);
				CvLog.fe(adSpaceId, "Ad cannot be loaded from server: " + message);
				if (!killed) {
					CvLog.ww("Cannot load ad from server.");
					if (mCallback != null) {
						mCallback.onError(this, message);
					}
				} 
				
				// Runs even when killed, so loading is cleared and no further load is blocked.
				loadingCleanup();
				clearPlaceholderView();
				
			} else {
				// Detaches the MRAID listener from the outgoing data so its callbacks cannot act
				// on the new ad.
				if (currentData != null && currentData.mraidEnabled()) {
					currentData.getMRAID().setListener(null);
				}

				currentData = new CvAd(content, adBackgroundColor);

				// The shown ad is kept as previousAd for the out animation and is removed in
				// finishLoading.
				if (currentAd != null) {
					previousAd = currentAd;
					previousAd.clearCallback();
				}
				
				// When the ad needs the library, display waits until libLoader delivers it.
				if(currentData.getNeedCvLibrary()){
					CvLog.fw(adSpaceId, "Loading additional components (js library)");
					CvLibLoader.getInstance().register(libLoader);
				}else{
					adReady();
				}
			}
		}
	}

	/**
	 * Returns the ad's width specified in current ad's properties.
	 * 
	 * @return Width of the ad. Returns 0 if the ad is not ready yet.
	 */
	public int getAdWidth() {
		return currentData == null ? 0 : currentData.getWidth();
	}

	/**
	 * Returns the ad's height specified in current ad's properties.
	 * 
	 * @return Height of the ad. Returns 0 if the ad is not ready yet.
	 */
	public int getAdHeight() {
		return currentData == null ? 0 : currentData.getHeight();
	}
}
