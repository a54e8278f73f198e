/*
 * Shows the end-of-level result screen, or a game-over screen when the starting intent carries
 * GAMEOVER set to true, and reports the player's choice back to the caller as a result code before
 * finishing. onCreate picks a layout and calls initUI to look up views and apply fonts. It then
 * either fills in level, time, moves and blossom images from intent extras or, on game over,
 * starts a task that disables the menu button for a fixed delay. The back key is swallowed, and on
 * destroy the view tree is detached from its drawables.
 */
package cyberex.wordpuzzle.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyberex.wordpuzzle.lib.handler.SoundHandler;

import com.ralderio.sdk.CvAdView;
import com.ralderio.sdk.CvAnimationType;
import com.google.ads.AdView;

import java.util.Locale;

public class ResultActivity extends Activity {
	
	/**
	 * Dialog id handled by onCreateDialog, whose dialog clears the saved_game flags in the shared
	 * preferences.
	 */
	static final int DIALOG_REALLY_RESET = 1;
	
	private ImageView mMenueButton;
	private ImageView mBlossom1, mBlossom2, mBlossom3, mBlossom4, mStamp;
	private TextView mResultTitle;
	private TextView mLevelTitle;
	private TextView mLevelTitleGesamt;
	private TextView mLevelTitleKomma;
	private TextView mEndCongratsText;
	private TextView mTime;
	private TextView mTimeText;
	private TextView mMoves;
	private TextView mMovesText;
	
	private Typeface mTypeface;
	private Animation stamp_anim;
	
	private Vibrator mVibrator;
	private SoundHandler mSoundHandler;
	
	/**
	 * Opened in onCreate after initUI; vibrate and the reset dialog both read or write through
	 * these, so they must be set before any click is handled.
	 */
	private SharedPreferences settings;
	private Editor editor;
	public static final String PREFS_NAME = "MyPrefsFile";
	
	/**
	 * Milliseconds the menu button stays disabled on the game-over screen, here 17 seconds.
	 */
	private long DELAYTIME = 17000;
	private AudioManager mAudio;
	private AdView AdMobAdView;
	private String PACKAGE_NAME;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        overridePendingTransition(R.anim.transition_fadein, R.anim.transition_fadout);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        
        mSoundHandler = new SoundHandler(mAudio, this.getApplicationContext());
        
        PACKAGE_NAME = getApplicationContext().getPackageName();
        
        // Two package names select the ad-bearing layout; any other package chooses between the
        // end and normal result layouts by the GAMEOVER extra.
        if(PACKAGE_NAME.equals("cyberex.wordpuzzle.free") || PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")){
	        setContentView(R.layout.activity_result_free);
	        // Devices whose default language has the ISO 639-2 code deu get an ad view built in
	        // code and added to the adplace container; all others reveal the AdView declared in
	        // the layout.
	        if(Locale.getDefault().getISO3Language().equals("deu")){
	            CvAdView adView = new CvAdView(this);
	            adView.setAdSpaceId(7846);
	            adView.setAdBackgroundColor(Color.rgb(40, 40, 40));
	            adView.setVisibilityTrackingEnabled(false);
	            adView.setAnimationType(CvAnimationType.BOTTOM_TOP);
	            adView.setRefreshInterval(16);
	            
	            LinearLayout adPlace = (LinearLayout) findViewById(R.id.adplace);
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	 
	            adView.setLayoutParams(params);
	            adPlace.addView(adView);
	            adView.reload();
	        }else{
	            AdMobAdView = (AdView) findViewById(R.id.adView);
	            AdMobAdView.setVisibility(View.VISIBLE);
	        }
        }else {
	        if (getIntent().getBooleanExtra("GAMEOVER", false))
	        	setContentView(R.layout.activity_result_end);
	        else
	        	setContentView(R.layout.activity_result);
        }
        // initUI must run after setContentView, because it looks up views in whichever layout was
        // just set.
        initUI();
        
        settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        editor = settings.edit();
        
        // Missing extras fall back to 0 for level, moves and BlossomCount, while time becomes
        // null; BlossomCount drives both the red blossoms and the stamp image.
        if(!getIntent().getBooleanExtra("GAMEOVER", false)){
            int Level = getIntent().getIntExtra("level", 0);
            mLevelTitle.setText(String.valueOf(Level));
            mTime.setText(  getIntent().getStringExtra("time"));
            mMoves.setText(String.valueOf(getIntent().getIntExtra("moves", 0)));
            int BlossomCount = getIntent().getIntExtra("BlossomCount", 0);
            setBlossoms(BlossomCount);
            setStamp(BlossomCount);
        }else{
        	new EnableButtonDelayTask().execute();
        }
    }

	/**
	 * Applies two asset fonts: ERASDUST for the titles, then mTypeface is reassigned to FjordOne
	 * for the detail text. The time, moves and level text views are only looked up when the screen
	 * is not game over, so they stay null otherwise, which matches onCreate filling them in only
	 * in that case.
	 */
	private void initUI(){
		mMenueButton = (ImageView)findViewById(R.id.button_menue);
		mBlossom1 = (ImageView)findViewById(R.id.blossom1);
		mBlossom2 = (ImageView)findViewById(R.id.blossom2);
		mBlossom3 = (ImageView)findViewById(R.id.blossom3);
		mBlossom4 = (ImageView)findViewById(R.id.blossom4);
		mStamp = (ImageView)findViewById(R.id.stamp);
		stamp_anim = AnimationUtils.loadAnimation(this, R.anim.stamp_anim);
		mResultTitle = (TextView)findViewById(R.id.result_title);
		mLevelTitle = (TextView)findViewById(R.id.level_title);
		mLevelTitleGesamt = (TextView)findViewById(R.id.level_title_gesamt);
		mLevelTitleKomma = (TextView)findViewById(R.id.level_title_komma);
		mTypeface = Typeface.createFromAsset(getAssets(), "ERASDUST.TTF");
		mResultTitle.setTypeface(mTypeface);
	
		if(!getIntent().getBooleanExtra("GAMEOVER", false)){
			mLevelTitle.setTypeface(mTypeface);
			mLevelTitleGesamt.setTypeface(mTypeface);
			mLevelTitleKomma.setTypeface(mTypeface);
			mTypeface = Typeface.createFromAsset(getAssets(), "FjordOne-Regular.ttf");
			mTime = (TextView)findViewById(R.id.time);
			mTimeText = (TextView)findViewById(R.id.time_text);
			mMoves = (TextView)findViewById(R.id.moves);
			mMovesText = (TextView)findViewById(R.id.moves_text);
			mTime.setTypeface(mTypeface);
			mTimeText.setTypeface(mTypeface);
			mMoves.setTypeface(mTypeface);
			mMovesText.setTypeface(mTypeface);
		} else {
			mTypeface = Typeface.createFromAsset(getAssets(), "FjordOne-Regular.ttf");
			mEndCongratsText = (TextView)findViewById(R.id.end_congrats_text);
			mEndCongratsText.setTypeface(mTypeface);
		}
		
	}
	
	/**
	 * Result codes are 2 for menu, 1 for next level and 3 for repeat level; each returns an empty
	 * intent and finishes. Only next level plays the button sound.
	 */
	public void onButtonClick(View v){
		if(v.getId() == R.id.button_menue){
			vibrate(30);
			Intent i = new Intent();
        	setResult(2, i);
        	finish();
        } else if (v.getId() == R.id.btnNextLevel) {
			vibrate(30);
			mSoundHandler.soundPlay(R.raw.buttons);
        	Intent i = new Intent();
        	setResult(1, i);
        	finish();
		} else if (v.getId() == R.id.button_level_repeat) {
			vibrate(30);
			Intent i = new Intent();
        	setResult(3, i);
        	finish();
		}
	}
	
	/**
	 * Vibration happens unless the vibration_option preference is false; when the key is absent it
	 * defaults to true.
	 */
	private void vibrate(int time){
		if(settings.getBoolean("vibration_option", true)){
			mVibrator.vibrate(time);
		}
	}
	
	/**
	 * Turns the first BlossomCount blossoms red. For example, 3 sets blossoms 1 to 3 and leaves
	 * blossom 4 as laid out; counts outside 1 to 4 change nothing.
	 */
	private void setBlossoms(int BlossomCount){
        if(BlossomCount == 1){
            mBlossom1.setImageResource(R.drawable.paperscreen_blossom_red);
        }else if(BlossomCount == 2){
            mBlossom1.setImageResource(R.drawable.paperscreen_blossom_red);
            mBlossom2.setImageResource(R.drawable.paperscreen_blossom_red);
        }else if(BlossomCount == 3){
            mBlossom1.setImageResource(R.drawable.paperscreen_blossom_red);
            mBlossom2.setImageResource(R.drawable.paperscreen_blossom_red);
            mBlossom3.setImageResource(R.drawable.paperscreen_blossom_red);
        }else if(BlossomCount == 4){
            mBlossom1.setImageResource(R.drawable.paperscreen_blossom_red);
            mBlossom2.setImageResource(R.drawable.paperscreen_blossom_red);
            mBlossom3.setImageResource(R.drawable.paperscreen_blossom_red);
            mBlossom4.setImageResource(R.drawable.paperscreen_blossom_red);
        }
    }
	
	/**
	 * Chooses stamp1 to stamp4 by count, but the stamp is shown and animated for any count, so 0
	 * keeps the layout's own image. The stamp sound is played 1100 ms after the animation starts,
	 * via a background task.
	 */
	private void setStamp(int BlossomCount){
		if(BlossomCount == 1){
			mStamp.setImageResource(R.drawable.stamp1);
		}else if(BlossomCount == 2){
			mStamp.setImageResource(R.drawable.stamp2);
		}else if(BlossomCount == 3){
			mStamp.setImageResource(R.drawable.stamp3);
		}else if(BlossomCount == 4){
			mStamp.setImageResource(R.drawable.stamp4);
		}
		mStamp.setVisibility(ImageView.VISIBLE);
		mStamp.startAnimation(stamp_anim);
		new PlayStampSoundDelayedTask().execute();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	  Dialog dialog;
	  switch(id) {
	  case DIALOG_REALLY_RESET:
			dialog = new AlertDialog.Builder(ResultActivity.this)
				.setMessage("Reset Game? ")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Clears the keys saved_game0 through saved_game100 inclusive, which is
						// 101 flags, then commits them once.
						for(int i = 0; i <= 100; i++){
				   				editor.putBoolean("saved_game" + String.valueOf(i), false);
	        			}
	        			editor.commit();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
			.create();
			break;
	  default:
	    dialog = null;
	  }
	  return dialog;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps it from finishing the activity; every other key returns
		// false from this handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
	
	// Volume keys adjust the game's sound handler and are consumed here
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		boolean return_value = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Raise acts on key release while lower acts on key press. Both events of either
			// volume key return true, so they are not passed on to the default handling.
			if (action == KeyEvent.ACTION_UP) {
				mSoundHandler.adjustSound(AudioManager.ADJUST_RAISE);
			}
			return_value = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (action == KeyEvent.ACTION_DOWN) {
				mSoundHandler.adjustSound(AudioManager.ADJUST_LOWER);
			}
			return_value = true;
			break;
		default:
			// Any key other than volume up or down goes through the normal dispatch.
			return_value = super.dispatchKeyEvent(event);
			break;
		}
		return return_value;
	}

	@Override
	protected void onDestroy() {
	    // Runs before the superclass teardown, while result_parent_layout can still be found.
	    unbindDrawables(findViewById(R.id.result_parent_layout));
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
	 * Recurses depth-first, so every child is processed before removeAllViews runs on its parent;
	 * after removal getChildCount would be 0 and the children would be skipped.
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
	
	/**
	 * Sleeps off the UI thread, then onPostExecute plays the stamp sound back on the UI thread.
	 */
	private class PlayStampSoundDelayedTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {}
		
		@Override
		protected Void doInBackground(Void... args) {
			
			// An interrupt only prints the trace, so the sound still plays, just earlier than 1100
			// ms.
			try{ Thread.sleep(1100); } catch(InterruptedException ie){ie.printStackTrace();}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... args) {}

		@Override
		protected void onPostExecute(Void result) {
			mSoundHandler.soundPlay(R.raw.stamp);
		}
	}
	
	/**
	 * onPreExecute disables the menu button on the UI thread before the background wait of
	 * DELAYTIME, and onPostExecute enables it again.
	 */
	private class EnableButtonDelayTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mMenueButton.setEnabled(false);
		}
		
		@Override
		protected Void doInBackground(Void... args) {
			
			try{ Thread.sleep(DELAYTIME); } catch(InterruptedException ie){ie.printStackTrace();}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... args) {}

		@Override
		protected void onPostExecute(Void result) {
			mMenueButton.setEnabled(true);
		}
	}
	
}
