/*
 * Shows a pause screen over a running level and hands the player's choice back to the caller. The
 * launching Intent supplies the level number, elapsed time text, move count and blossom count.
 * onCreate writes these into views that initUI has looked up, and setBlossoms turns the first n
 * blossom images red. Two package names pick a layout with ads, and every other package gets a
 * plain one. Each button click in onButtonClick vibrates if the shared vibration preference
 * allows, sets a numeric result code and finishes; the back key is swallowed, and onDestroy
 * detaches drawables from the whole view tree.
 */
package cyberex.wordpuzzle.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyberex.wordpuzzle.lib.handler.SoundHandler;

import com.ralderio.sdk.CvAdView;
import com.ralderio.sdk.CvAnimationType;
import com.google.ads.AdView;

import java.util.Locale;

public class PauseActivity extends Activity {
	
	private ImageView mCancelButton;
	private ImageView mRestartButton;
	private ImageView btnContinue;
	
	private ImageView mBlossom1;
	private ImageView mBlossom2;
	private ImageView mBlossom3;
	private ImageView mBlossom4;
	
	private TextView mResultTitle;
	private TextView mLevelTitle;
	private TextView mLevelTitleGesamt;
	private TextView mLevelTitleKomma;
	private TextView mTimeText;
	private TextView mTime;
	private TextView mMoves;
	private TextView mMovesText;
	
	private Typeface mTypeface;
	
	private SoundHandler mSoundHandler;
	private Vibrator mVibrator;
	private AudioManager mAudio;

	/**
	 * Assigned only in ad-bearing builds whose language is not German; it stays null otherwise.
	 */
	private AdView AdMobAdView;
	
    public static final String PREFS_NAME = "MyPrefsFile";
    private SharedPreferences settings;
    /**
     * Written only by the reset dialog's confirm handler.
     */
    private SharedPreferences.Editor editor;
	
    private String PACKAGE_NAME;


    /**
     * Dialog id handled by onCreateDialog; any other id yields a null dialog.
     */
    static final int DIALOG_REALLY_RESET = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PACKAGE_NAME = getApplicationContext().getPackageName();
		// Two package names select the ad layout. Within it, a default language whose ISO 3 code
		// is deu gets a CvAdView built in code and added to the adplace container. Any other
		// language only reveals the AdMob view already declared in that layout.
		if ((PACKAGE_NAME.equals("cyberex.wordpuzzle.free"))
			    || (PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday"))) {
			setContentView(R.layout.activity_pause_free);
			if (Locale.getDefault().getISO3Language().equals("deu")){
					CvAdView adView = new CvAdView(PauseActivity.this);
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
			} else {
				 AdMobAdView = (AdView) findViewById(R.id.adView);
				 AdMobAdView.setVisibility(View.VISIBLE);
			}
		}	
		else {
			setContentView(R.layout.activity_pause);
		}
		// initUI must follow setContentView, because its lookups search the layout just set. It
		// must also come before the extras are written below, since that code uses the views it
		// stores.
		initUI();
		
		mVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		mAudio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        // The file name matches PromotionActivity, so both screens read the same vibration option.
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        editor = settings.edit();
        
		// The SoundHandler takes the AudioManager fetched above, so this line must stay after it.
		mSoundHandler = new SoundHandler(mAudio, PauseActivity.this);
		
		// Missing int extras fall back to 0, so a bare Intent shows level 0, 0 moves and no red
		// blossoms.
		int Level = getIntent().getIntExtra("level", 0);
		mLevelTitle.setText(String.valueOf(Level));
		mTime.setText(getIntent().getStringExtra("time"));
		mMoves.setText(String.valueOf(getIntent().getIntExtra("moves", 0)));
		
		int BlossomCount = getIntent().getIntExtra("BlossomCount", 0);
		setBlossoms(BlossomCount);
	}
	
	/**
	 * mTypeface is reused here. The first font must be applied to the four title views before the
	 * field is overwritten with the second font, which the time and move labels receive.
	 */
	private void initUI() {
		mCancelButton = (ImageView) findViewById(R.id.button_cancel);
		mRestartButton = (ImageView) findViewById(R.id.button_level_restart);
		
		mBlossom1 = (ImageView) findViewById(R.id.blossom1);
		mBlossom2 = (ImageView) findViewById(R.id.blossom2);
		mBlossom3 = (ImageView) findViewById(R.id.blossom3);
		mBlossom4 = (ImageView) findViewById(R.id.blossom4);
		
		btnContinue = (ImageView) findViewById(R.id.btnContinue);

		mResultTitle = (TextView) findViewById(R.id.result_title);
		mLevelTitle = (TextView) findViewById(R.id.level_title);
		mLevelTitleGesamt = (TextView) findViewById(R.id.level_title_gesamt);
		mLevelTitleKomma = (TextView) findViewById(R.id.level_title_komma);
		
		mTypeface = Typeface.createFromAsset(getAssets(), "ERASDUST.TTF");
		mResultTitle.setTypeface(mTypeface);
		mLevelTitle.setTypeface(mTypeface);
		mLevelTitleGesamt.setTypeface(mTypeface);
		mLevelTitleKomma.setTypeface(mTypeface);
		
		mTypeface = Typeface.createFromAsset(getAssets(), "FjordOne-Regular.ttf");
		mTime = (TextView) findViewById(R.id.time);
		mTimeText = (TextView) findViewById(R.id.time_text);
		mMoves = (TextView) findViewById(R.id.moves);
		mMovesText = (TextView) findViewById(R.id.moves_text);
		
		mTime.setTypeface(mTypeface);
		mTimeText.setTypeface(mTypeface);
		mMoves.setTypeface(mTypeface);
		mMovesText.setTypeface(mTypeface);
		
	}
	
	/**
	 * The caller tells the buttons apart by result code: cancel returns 2, continue returns 1
	 * after playing the button sound, and restart returns 3. Each sets an empty Intent and
	 * finishes. Clicks from any other view do nothing.
	 */
	public void onButtonClick(View v) {
		
		if (v.getId() == R.id.button_cancel) {
			
			vibrate(30);
			Intent i = new Intent();
	        setResult(2, i);
	        finish();
		}
		else if (v.getId() == R.id.btnContinue) {
			
			vibrate(30);
			mSoundHandler.soundPlay(R.raw.buttons);
			Intent i = new Intent();
	        setResult(1, i);
	        finish();
		}
		else if (v.getId() == R.id.button_level_restart) {
			vibrate(30);
			Intent i = new Intent();
	        setResult(3, i);
	        finish();
		}
		
	}
	
	/**
	 * Vibrates for the given milliseconds unless vibration_option is stored as false; a missing
	 * preference counts as enabled.
	 */
	private void vibrate(int time) {
		if (settings.getBoolean("vibration_option", true)) {
			mVibrator.vibrate(time);
		}
	}
	
	/**
	 * Turns the first BlossomCount blossoms red. For example, 3 sets blossom1 through blossom3 and
	 * leaves blossom4 as the layout drew it. Values outside 1 to 4, including 0, change no image.
	 */
	private void setBlossoms(int BlossomCount) {
		
		if (BlossomCount == 1) {
			mBlossom1.setImageResource(R.drawable.paperscreen_blossom_red);
		} 
		else if (BlossomCount == 2) {
			mBlossom1.setImageResource(R.drawable.paperscreen_blossom_red);
			mBlossom2.setImageResource(R.drawable.paperscreen_blossom_red);
		}
		else if (BlossomCount == 3) {
			mBlossom1.setImageResource(R.drawable.paperscreen_blossom_red);
			mBlossom2.setImageResource(R.drawable.paperscreen_blossom_red);
			mBlossom3.setImageResource(R.drawable.paperscreen_blossom_red);
		}
		else if (BlossomCount == 4) {
			mBlossom1.setImageResource(R.drawable.paperscreen_blossom_red);
			mBlossom2.setImageResource(R.drawable.paperscreen_blossom_red);
			mBlossom3.setImageResource(R.drawable.paperscreen_blossom_red);
			mBlossom4.setImageResource(R.drawable.paperscreen_blossom_red);
		}
		
	}
	
	/**
	 * For DIALOG_REALLY_RESET, builds a confirmation that cannot be dismissed by cancelling. Yes
	 * clears the saved-game flags; No just cancels the dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;   
	    switch (id){
	    case DIALOG_REALLY_RESET:
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage("Reset Game? ")
			    .setCancelable(false)
			    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			        	// The bound is inclusive, so 101 keys, saved_game0 through saved_game100,
			        	// are set to false and written by a single commit.
			        	for (int i=0; i<=100; i++) {
							editor.putBoolean("saved_game" + String.valueOf(i), false);
						}
						editor.commit();
			        }
			    })
			    .setNegativeButton("No", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			            dialog.cancel();
			        }
			    });
		    dialog = builder.create();
		    break;
	    default:
	        dialog = null;
	        break;
	    }
	    return dialog;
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
		 	// Volume keys return true without reaching super, so no default handling sees them,
		 	// even on the key action that does not adjust the volume. Raise is applied when the
		 	// key is released and lower when it is pressed. Every other key goes to the default
		 	// dispatch, which in turn can reach onKeyDown.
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
	  * Consuming the back key means the screen can only be left through one of its buttons; other
	  * keys report unhandled.
	  */
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
	         //Handle the back button
	         if(keyCode == KeyEvent.KEYCODE_BACK) {
	        	return true;

	         }
	         return false;

		}
		 
	
	    /**
	     * Releases the view tree before the base teardown; System.gc only requests a collection.
	     */
	    @Override
	    protected void onDestroy() {
	    	unbindDrawables(findViewById(R.id.pause_parent_layout));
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
	     * Depth-first walk over the tree. Each background drawable loses its callback so it no
	     * longer refers back to its view. Children are visited before their group is emptied,
	     * since calling removeAllViews first would leave the loop with no children to visit.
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
