/*
 * Shows an upgrade offer whose buttons depend on the Level extra: at 15 a quit button replaces the
 * later button. Each click vibrates if the shared vibration_option allows. The activity finishes
 * with result 1 to go on or 2 to quit, and the download button first tries to open the store page.
 * An analytics session starts in onCreate and logs the page view. The later and download clicks
 * log events in that session, and onDestroy dispatches and stops it.
 */
package cyberex.wordpuzzle.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cyberex.wordpuzzle.lib.handler.SoundHandler;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class PromotionActivity extends Activity {

	private ImageView mButtonAnderesMal;
	private ImageView mButtonBeenden;
	private ImageView mButtonJetztHerunterladen;
	private TextView mPromoTitle1;
	private TextView mPromoTitle2;
	private TextView mPriceText;
	private Typeface mTypeface;
	/**
	 * Read once in onCreate and reused by onButtonClick to pick the result code for the download
	 * button.
	 */
	private int Level;
	
	private SoundHandler mSoundHandler;
	private Vibrator mVibrator;
	private AudioManager mAudio;
	
	private GoogleAnalyticsTracker mGATracker;

	
    public static final String PREFS_NAME = "MyPrefsFile";
    private SharedPreferences settings;
    
    static final int DIALOG_REALLY_RESET = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Replaces the default transition animation with the fade in and fade out resources.
		overridePendingTransition(R.anim.transition_fadein, R.anim.transition_fadout);
		
		setContentView(R.layout.activity_promotion);
		initUI();
		
		mVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		mAudio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        
		mSoundHandler = new SoundHandler(mAudio, PromotionActivity.this);
		
		// The key here is capitalised Level. A missing extra gives 0, which takes the else branch
		// and shows the later button.
		Level = getIntent().getIntExtra("Level", 0);
		if (Level == 15){
			mButtonAnderesMal.setVisibility(View.GONE);
			mButtonBeenden.setVisibility(View.VISIBLE);
		}
		else {

			mButtonAnderesMal.setVisibility(View.VISIBLE);
			mButtonBeenden.setVisibility(View.GONE);
		}
		
		// The session begun here stays open until onDestroy stops it, so every trackEvent call in
		// onButtonClick relies on this order.
		mGATracker = GoogleAnalyticsTracker.getInstance();
		mGATracker.startNewSession("UA-XXXXXXXX-X", 20, this);
		mGATracker.trackPageView("/PromotionActivity");

	}
	
	private void initUI() {
		mButtonAnderesMal = (ImageView) findViewById(R.id.button_naechstes_mal);
		mButtonBeenden = (ImageView) findViewById(R.id.button_beenden);
		mButtonJetztHerunterladen = (ImageView) findViewById(R.id.button_jetzt_herunterladen);
		mPromoTitle1 = (TextView) findViewById(R.id.promo_title);
		mPromoTitle2 = (TextView) findViewById(R.id.promo_title2);
		
		mTypeface = Typeface.createFromAsset(getAssets(), "ERASDUST.TTF");
		mPromoTitle1.setTypeface(mTypeface);
		mPromoTitle2.setTypeface(mTypeface);
		
		mTypeface = Typeface.createFromAsset(getAssets(), "FjordOne-Regular.ttf");
		mPriceText = (TextView) findViewById(R.id.price_text);
		mPriceText.setTypeface(mTypeface);

	}
	
	/**
	 * The later button returns 1 and the quit button returns 2; both finish with an empty Intent.
	 * Clicks from other views do nothing.
	 */
	public void onButtonClick(View v) {
		
		if (v.getId() == R.id.button_naechstes_mal) {
			vibrate(30);
			mGATracker.trackEvent("Clicks",  // Category
					"InAppSale Button", 	// Action
					"Naechstes Mal", 		// Label
					0);						// Value
			
			Intent i = new Intent();
	        setResult(1, i);
	        finish();
		}
		
		else if (v.getId() == R.id.button_beenden) {

			vibrate(30);
			Intent i = new Intent();
	        setResult(2, i);
	        finish();

		}
		
		else if (v.getId() == R.id.button_jetzt_herunterladen) {
			vibrate(30);
			mGATracker.trackEvent("Clicks",  // Category
					"InAppSale Button", 	// Action
					"InApp SALE", 			// Label
					0);						// Value
			
			// Opens the store listing through a market URI. When no app handles it, the
			// ActivityNotFoundException is ignored and the screen still closes below.
			Uri uri = Uri.parse("market://details?id=cyberex.wordpuzzle");
			Intent goToMarket = new Intent (Intent.ACTION_VIEW, uri);
	    	try {
	    		startActivity(goToMarket);
	        } catch (ActivityNotFoundException e) {

	        }
	    	// The result matches the visible buttons: at 15 it returns 2 like quit, otherwise 1
	    	// like later.
	    	if (Level == 15){
	    		Intent i = new Intent();
	    		setResult(2, i);
	    		finish();
	    	}
	    	else {

	    		Intent i = new Intent();
	    		setResult(1, i);
	    		finish();
	    	}
			
		}
	}
	
	/**
	 * A missing vibration_option counts as enabled; only a stored false suppresses vibration.
	 */
	private void vibrate(int time) {
		if (settings.getBoolean("vibration_option", true)) {
			mVibrator.vibrate(time);
		}
	}

	
    /**
     * Lese und Posting des KeyEvents.
     * 
     * Wird verwendet um die Lautstärketasten an den Sound weiterzureichen um die 
     * Lautstärke zu verändern. Wird benötigt um das LautstärkenEvent abzufangen.
     *
     * @param event
     *            Gedrücktes Event.
     */

	 public boolean dispatchKeyEvent(KeyEvent event) {
		 	// Volume keys are consumed without calling super, whether or not their action triggers
		 	// an adjustment. Raise fires on release and lower on press; all other keys use the
		 	// default dispatch.
		 	boolean handled = true;
	        int action = event.getAction();
	        int keycode = event.getKeyCode();
	        switch (keycode) {
	        case KeyEvent.KEYCODE_VOLUME_UP:
	        	
	            if (action == KeyEvent.ACTION_UP) {
	                mSoundHandler.adjustSound(AudioManager.ADJUST_RAISE);
	            }
	            break;
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	            if (action == KeyEvent.ACTION_DOWN) {
	                mSoundHandler.adjustSound(AudioManager.ADJUST_LOWER);
	            }
	            break;
	        default:
	            handled = super.dispatchKeyEvent(event);
	            break;
	        }
	        return handled;
	    }
	    
	 /**
	  * Swallowing the back key forces the player to choose one of the offer's buttons.
	  */
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
	         //Handle the back button
	         if(keyCode == KeyEvent.KEYCODE_BACK)
	         {
	        	return true;
	         }
	         return false;

		}
		 
	
	    /**
	     * Queued analytics hits are dispatched before the session opened in onCreate is stopped.
	     */
	    @Override
	    protected void onDestroy() {
	    	unbindDrawables(findViewById(R.id.promo_parent_layout));
	    	mGATracker.dispatch();
	    	mGATracker.stopSession();
	    	System.gc();
	        super.onDestroy();
	    }
	    
	    @Override
	    protected void onPause() {
	        super.onPause();
	    }
	    
		@Override
		protected void onStop() {
			super.onStop();
		}
	    
	    /**
	     * Detaches each background drawable's callback and recurses into children before emptying
	     * every group, so no drawable keeps a reference to a removed view.
	     */
	    private void unbindDrawables(View view) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                    ((ViewGroup) view).removeAllViews();
             }
        }
}
