/*
 * Shows the level picker: 12 level slots per page, each with an image and a blossom badge, that
 * the user pages through by buttons or swipes. Package name, saved preferences and the page number
 * Seite decide what is drawn: the free and holiday packages show only 15 levels plus a button to
 * the store page, and other packages show 36 levels. loadSlots redraws all 12 slots from Seite,
 * LevelsUnlocked and the per-level "BlossomCount" preferences, and runs after every page change,
 * on restore and on return from a game. Tapping an open slot starts GameActivity for a result, and
 * onActivityResult recounts progress and redraws.
 */
package cyberex.wordpuzzle.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cyberex.wordpuzzle.lib.handler.SimpleGestureFilter;

import com.ralderio.sdk.CvAdView;
import com.ralderio.sdk.CvAnimationType;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Locale;

public class SelectLevelActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener
{
	/**
	 * Milliseconds passed to Vibrator.vibrate; vibrate() skips it when the vibration preference is
	 * off.
	 */
	int VIBRATION_TIME = 22;

	private SimpleGestureFilter detector;
	
	/**
	 * The per-slot fields are copied into SlotsImg and SlotsBlossom in initUI, and the paging code
	 * only goes through those arrays. getMore36Levels is assigned only for the free and holiday
	 * packages, and only code guarded by that same package check touches it.
	 */
	private ImageView	moreLevels,
						backToMenue,
						Slot1img,
						Slot2img,
						Slot3img,
						Slot4img,
						Slot5img,
						Slot6img,
						Slot7img,
						Slot8img,
						Slot9img,
						Slot10img,
						Slot11img,
						Slot12img,
						Slot1blossom,
						Slot2blossom,
						Slot3blossom,
						Slot4blossom,
						Slot5blossom,
						Slot6blossom,
						Slot7blossom,
						Slot8blossom,
						Slot9blossom,
						Slot10blossom,
						Slot11blossom,
						Slot12blossom,
						getMore36Levels;

	private TextView mTitleBlossomsFreigeschalten;
	private TextView mTitleLevelKomma;
	private TextView mTitleBlossomsGesamt;

	private TableLayout MainTable;
	
	private AdView AdMobAdView;

	private SharedPreferences settings;
	public static final String PREFS_NAME = "MyPrefsFile";

	
	private SoundPool soundPool;

	private int 	soundID_button_click;
	/**
	 * Set by the load-complete callback; until the click sound has loaded, SoundPoolPlay plays
	 * nothing.
	 */
	private boolean loaded = false;

	private Vibrator	mVibrator;	

	private AudioManager mAudio;
	
	private Typeface mTypeface;

	private Animation	level_number_fade_anim;

	private GoogleAnalyticsTracker mGATracker;
	
	/**
	 * Count of "saved_gameN" flags that are true for levels 1 to 36; loadSlots opens every level
	 * up to this count plus one.
	 */
	private int LevelsUnlocked = 0;
	/**
	 * 1-based page index: page p covers levels p*12-11 to p*12, so page 3 is levels 25 to 36.
	 */
	private int Seite = 0;
	private ImageView[] SlotsImg = new ImageView[12];
	private ImageView[] SlotsBlossom = new ImageView[12];
	
	private String PACKAGE_NAME;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Sound loading starts before the layout so the sample has the most time to load before
        // the first tap.
        loadSound();

        PACKAGE_NAME = getApplicationContext().getPackageName();
        
        // Non-free packages get the plain layout; the free and holiday packages get the layout
        // with an ad slot and the store button.
        if (!PACKAGE_NAME.equals("cyberex.wordpuzzle.free") && !PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday"))
        {
        	setContentView(R.layout.activity_selectlevel);
        }
        else
        {
        	setContentView(R.layout.activity_selectlevel_free);

        	// A German default locale gets a CvAdView built in code and added to the adplace
        	// container; every other locale shows the AdMob view declared in the layout.
        	if(Locale.getDefault().getISO3Language().equals("deu"))
        	{
    			CvAdView adView = new CvAdView(this);
    			adView.setAdSpaceId(7846);
				adView.setAdBackgroundColor(Color.rgb(40, 40, 40));
				adView.setVisibilityTrackingEnabled(false);
				adView.setAnimationType(CvAnimationType.BOTTOM_TOP);
				adView.setRefreshInterval(16);
				LinearLayout adPlace = (LinearLayout)findViewById(R.id.adplace); 
				adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				adPlace.addView(adView);
				adView.reload();    
        	}
        	else
        	{
        		AdMobAdView = (AdView)findViewById(R.id.adView);
        		AdMobAdView.setVisibility(View.VISIBLE);
        	}  		
        }      

		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// initUI must run after PACKAGE_NAME is set, because it only looks up the store button for
		// the free and holiday packages.
		initUI();

		// Animation laden
		level_number_fade_anim = AnimationUtils.loadAnimation(this, R.anim.level_number_fade);
		
		detector = new SimpleGestureFilter(this,this);

		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		// settings must be assigned first; getUnlockedLevels, getBlossomCount, loadSlots and
		// vibrate all read it.
		LevelsUnlocked = getUnlockedLevels();

		mTitleBlossomsFreigeschalten.setText(String.valueOf(getBlossomCount()));
		
		// Seite and level_number_fade_anim must be set before loadSlots, which uses the page for
		// its level numbers and starts the animation.
		Seite = 1;
		
		loadSlots();
		
		mGATracker = GoogleAnalyticsTracker.getInstance();
		mGATracker.startNewSession("UA-00000000-0", 20, this);
		mGATracker.trackPageView("/SelectLevelActivity");
	}
	
	
	/**
	 * Counts true flags rather than looking for the first gap, so finishing levels 1, 2 and 5
	 * gives 3, even if some level between them is still unsolved.
	 */
	private int getUnlockedLevels()
	{
		int LevelsUnlocked = 0;

		for(int i=1; i<=36; i++)
		{
			if(settings.getBoolean("saved_game"+String.valueOf(i), false)==true)
			{
				LevelsUnlocked++;
			}    	
		}
		
	    return LevelsUnlocked;
	}

	

	private void initUI()
	{
		// Views erstellen
		mTitleBlossomsFreigeschalten = (TextView)findViewById(R.id.blossoms_freigeschalten);
		mTitleLevelKomma = (TextView)findViewById(R.id.level_title_komma);
		mTitleBlossomsGesamt = (TextView)findViewById(R.id.blossoms_gesamt);
		
		// Schriftart laden
		mTypeface = Typeface.createFromAsset(getAssets(),"ERASDUST.TTF");

		// Schriftart setzen
		mTitleBlossomsFreigeschalten.setTypeface(mTypeface);
		mTitleLevelKomma.setTypeface(mTypeface);
		mTitleBlossomsGesamt.setTypeface(mTypeface);

		
		MainTable = (TableLayout)findViewById(R.id.main_table);
		
		backToMenue = (ImageView) this.findViewById(R.id.level_menue);
		moreLevels = (ImageView)this.findViewById(R.id.level_mehr);
		
        // This must match the checks in loadSlots, which touches getMore36Levels only for these
        // two packages.
        if (PACKAGE_NAME.equals("cyberex.wordpuzzle.free") || PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday"))
        {
    		getMore36Levels = (ImageView)findViewById(R.id.more36_levels_button);
        }
		
		
		// Array index i holds slot i+1, the order in which loadSlots assigns levels and
		// callGameActivity uses ButtonID-1.
		Slot1img = (ImageView)findViewById(R.id.slot1_img);
		SlotsImg[0] = Slot1img;
		
		Slot2img = (ImageView)findViewById(R.id.slot2_img);
		SlotsImg[1] = Slot2img;
		
		Slot3img = (ImageView)findViewById(R.id.slot3_img);
		SlotsImg[2] = Slot3img;
		
		Slot4img = (ImageView)findViewById(R.id.slot4_img);
		SlotsImg[3] = Slot4img;
		
		Slot5img = (ImageView)findViewById(R.id.slot5_img);
		SlotsImg[4] = Slot5img;
		
		Slot6img = (ImageView)findViewById(R.id.slot6_img);
		SlotsImg[5] = Slot6img;
		
		Slot7img = (ImageView)findViewById(R.id.slot7_img);
		SlotsImg[6] = Slot7img;
		
		Slot8img = (ImageView)findViewById(R.id.slot8_img);
		SlotsImg[7] = Slot8img;
		
		Slot9img = (ImageView)findViewById(R.id.slot9_img);
		SlotsImg[8] = Slot9img;
		
		Slot10img = (ImageView)findViewById(R.id.slot10_img);
		SlotsImg[9] = Slot10img;
		
		Slot11img = (ImageView)findViewById(R.id.slot11_img);
		SlotsImg[10] = Slot11img;
		
		Slot12img = (ImageView)findViewById(R.id.slot12_img);
		SlotsImg[11] = Slot12img;
		
		/////
		
		Slot1blossom = (ImageView)findViewById(R.id.slot1_blossom);
		SlotsBlossom[0] = Slot1blossom;
		
		Slot2blossom = (ImageView)findViewById(R.id.slot2_blossom);
		SlotsBlossom[1] = Slot2blossom;
		
		Slot3blossom = (ImageView)findViewById(R.id.slot3_blossom);
		SlotsBlossom[2] = Slot3blossom;
		
		Slot4blossom = (ImageView)findViewById(R.id.slot4_blossom);
		SlotsBlossom[3] = Slot4blossom;
		
		Slot5blossom = (ImageView)findViewById(R.id.slot5_blossom);
		SlotsBlossom[4] = Slot5blossom;
		
		Slot6blossom = (ImageView)findViewById(R.id.slot6_blossom);
		SlotsBlossom[5] = Slot6blossom;
		
		Slot7blossom = (ImageView)findViewById(R.id.slot7_blossom);
		SlotsBlossom[6] = Slot7blossom;
		
		Slot8blossom = (ImageView)findViewById(R.id.slot8_blossom);
		SlotsBlossom[7] = Slot8blossom;
		
		Slot9blossom = (ImageView)findViewById(R.id.slot9_blossom);
		SlotsBlossom[8] = Slot9blossom;
		
		Slot10blossom = (ImageView)findViewById(R.id.slot10_blossom);
		SlotsBlossom[9] = Slot10blossom;
		
		Slot11blossom = (ImageView)findViewById(R.id.slot11_blossom);
		SlotsBlossom[10] = Slot11blossom;
		
		Slot12blossom = (ImageView)findViewById(R.id.slot12_blossom);
		SlotsBlossom[11] = Slot12blossom;
		
	}

	
    
	/**
	 * Plays the click sound for every button, then maps the view id to an action: a slot id turns
	 * into a level through the current page, the menu button steps back a page or closes the
	 * picker on page 1, and the more button steps forward.
	 */
	public void onButtonClick(View v)
	{
		SoundPoolPlay(soundID_button_click,"+",0.0f);
		
		if (v.getId() == R.id.slot1_img)
		{
			// Slot n on page Seite is level Seite*12-12+n; for example, slot 1 on page 2 is
			// 2*12-11 = 13.
			int Level = Seite*12-11;
			trackLevelButton(Level);
			callGameActivity(Level,1);
		}
		else if (v.getId() == R.id.slot2_img)
		{
			int Level = Seite*12-10;	
			trackLevelButton(Level);
			callGameActivity(Level,2);
		}
		else if (v.getId() == R.id.slot3_img)
		{
			int Level = Seite*12-9;		
			trackLevelButton(Level);
			callGameActivity(Level,3);
		}
		else if (v.getId() == R.id.slot4_img)
		{
			int Level = Seite*12-8;	
			trackLevelButton(Level);
			callGameActivity(Level,4);
		}	
		else if (v.getId() == R.id.slot5_img)
		{
			int Level = Seite*12-7;	
			trackLevelButton(Level);
			callGameActivity(Level,5);	
		}
		else if (v.getId() == R.id.slot6_img)
		{
			int Level = Seite*12-6;	
			trackLevelButton(Level);
			callGameActivity(Level,6);
		}
		else if (v.getId() == R.id.slot7_img)
		{		       
			int Level = Seite*12-5;	
			trackLevelButton(Level);
			callGameActivity(Level,7);
		}
		else if (v.getId() == R.id.slot8_img)
		{
			int Level = Seite*12-4;	
			trackLevelButton(Level);
			callGameActivity(Level,8);
		}
		else if (v.getId() == R.id.slot9_img)
		{
			int Level = Seite*12-3;	
			trackLevelButton(Level);
			callGameActivity(Level,9);
		}
		else if (v.getId() == R.id.slot10_img)
		{
			int Level = Seite*12-2;	
			trackLevelButton(Level);
			callGameActivity(Level,10);		
		}
		else if (v.getId() == R.id.slot11_img)
		{
			int Level = Seite*12-1;	
			trackLevelButton(Level);
			callGameActivity(Level,11);
		}
		else if (v.getId() == R.id.slot12_img)
		{
			// Slot 12 is the last level of the page, such as 12, 24 or 36.
			int Level = Seite*12+0;	
			trackLevelButton(Level);
			callGameActivity(Level,12);
		}
		else if (v.getId() == R.id.level_menue)
		{
			vibrate(VIBRATION_TIME);
			
			// On page 1 the back button leaves the picker; on later pages it only pages back and
			// redraws.
			if(Seite == 1)
			{
				finish();		
			}
			else
			{
				Seite--;
				loadSlots();	
			}
		}
		else if (v.getId() == R.id.level_mehr)
		{		
			vibrate(VIBRATION_TIME);	
			
			// Stops going forward past page 3 (levels 25 to 36); loadSlots hides this button on
			// page 3, and for the free packages from page 2 on.
			if(Seite <= 2)
			{
				Seite++;
				loadSlots();	
			}
		}	
		else if (v.getId() == R.id.more36_levels_button)
		{
			vibrate(VIBRATION_TIME);
			mGATracker.trackEvent("Clicks","InAppSale Button", "InApp SALE / SelectLevelActivity", 0);
	  		// Opens the store listing of the full package.
	  		Uri uri = Uri.parse("market://details?id=cyberex.wordpuzzle");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// If no installed app handles the market URI, the exception is caught and the tap has
			// no further effect.
			try {
			    startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
			}
		}
	}	
	

	private void trackLevelButton(int Level)
	{
		mGATracker.trackEvent("Clicks", "Level Button", "LEVEL " + String.valueOf(Level), 0);
	}


	private void loadSound()
	{
		// SoundPool erstellen
		soundPool = new SoundPool(10,AudioManager.STREAM_MUSIC,0);
		
		// SampleLoaded Listener setzen
		soundPool.setOnLoadCompleteListener
		(
			new SoundPool.OnLoadCompleteListener()
			{
				public void onLoadComplete (SoundPool soundPool, int sampleId, int status)
				{
					loaded = true;
				}
			}
		);
			
		// Beim SoundPool registrieren:
		soundID_button_click = soundPool.load(this, R.raw.buttons, 1);
	}

	
	/**
	 * Scales playback to the user's music stream volume, then adds or subtracts volume_offset
	 * depending on Vorzeichen, which must be "+" or "-"; any other string plays nothing.
	 */
	private void SoundPoolPlay(int ID, String Vorzeichen, float volume_offset)
	{
		// Wenn geladen abspielen:
		if (loaded == true)
		 {
			//Getting the user sound settings
			float actualVolume = (float) mAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// For example, stream volume 5 of a maximum of 15 gives 0.333 for both channels.
			float volume = actualVolume / maxVolume;
			
			if(Vorzeichen.equals("-"))
				soundPool.play(ID, volume-volume_offset, volume-volume_offset, 2, 0, 1f);
			else if(Vorzeichen.equals("+"))
				soundPool.play(ID, volume+volume_offset, volume+volume_offset, 2, 0, 1f);				
		 }
	}


	/**
	 * Sums the stored blossom counts of levels 1 to 36, or 1 to 15 for the free and holiday
	 * packages; levels with no stored count add 0.
	 */
	private int getBlossomCount()
	{
		int BlossomCount = 0;

		int Levels = 36;
		
	    if (PACKAGE_NAME.equals("cyberex.wordpuzzle.free") || PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday"))
		{      	
			Levels = 15;
		}
	    
		for(int i=1; i<Levels+1; i++)
		{
	    	BlossomCount += settings.getInt("BlossomCount"+String.valueOf(i), 0);
		}
		
	    return BlossomCount;
	}


	/**
	 * Makes two passes over the 12 slots of page Seite: the first picks each slot's image,
	 * visibility and enabled state, and the second sets its blossom badge. It then sets which
	 * paging buttons show, so it must run after any change to Seite or LevelsUnlocked.
	 */
	private void loadSlots()
	{
	    
		int Counter = Seite*12-11;
		
	    for (int i=0; i<12; i++)
	    {
	    	int resID;
	    	
	    	// In the free packages, levels above 15 are hidden; on page 2 (levels 13 to 24) only
	    	// slots 1 to 3 stay visible.
	    	if (PACKAGE_NAME.equals("cyberex.wordpuzzle.free") || PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday"))
			{      	
				if(Counter > 15)
				{
					SlotsImg[i].setVisibility(View.INVISIBLE);
				}
				else
				{
					SlotsImg[i].setVisibility(View.VISIBLE);
				}
			}
	    	
	    	// The next unsolved level is also playable: with 4 solved levels, levels 1 to 5 get
	    	// "imgN" and are clickable, and level 6 upward gets the disabled "imgNi" image.
	    	if(Counter <= LevelsUnlocked+1)
	    	{
		    	resID = getResources().getIdentifier("img"+String.valueOf(Counter), "drawable", PACKAGE_NAME);	    		
		    	SlotsImg[i].setEnabled(true);
	    	}
	    	else
	    	{
		    	resID = getResources().getIdentifier("img"+String.valueOf(Counter)+"i", "drawable", PACKAGE_NAME);
		    	SlotsImg[i].setEnabled(false);
	    	}

	    	SlotsImg[i].setImageResource(resID);
	    	
	    	Counter++;
	    }

	    
	    // Animation starten
	    MainTable.startAnimation(level_number_fade_anim);
	    
	    
	    // The second pass starts again at the first level of the page so the badges line up with
	    // the same slots.
	    Counter = Seite*12-11;
	    
	    for (int i=0; i<12; i++)
	    {
	    	int resID;

	    	int BlossomCount = settings.getInt("BlossomCount" + String.valueOf(Counter), 0);
	    	
	    	// A level with no stored blossoms has its badge hidden, so a badge left from the
	    	// previous page does not stay visible.
	    	if(BlossomCount == 0)
	    	{
	    		SlotsBlossom[i].setVisibility(View.INVISIBLE);
	    	}
	    	else
	    	{
		    	// The stored count picks the drawable, such as 2 giving "level_blossoms_2".
		    	resID = getResources().getIdentifier("level_blossoms_"+String.valueOf(BlossomCount), "drawable", PACKAGE_NAME);
		    	SlotsBlossom[i].setImageResource(resID);

		    	SlotsBlossom[i].setVisibility(View.VISIBLE);
	    	}

	    	Counter++;
	    }

		// Full packages hide the forward button on page 3, free packages from page 2.
		if (!PACKAGE_NAME.equals("cyberex.wordpuzzle.free") && !PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday"))
		{       	
		    if(Seite > 2)
			{
				moreLevels.setVisibility(View.GONE);
			}
			else
			{
				moreLevels.setVisibility(View.VISIBLE);
			}				
		}
	    else
		{      	
		    if(Seite > 1)
			{
				moreLevels.setVisibility(View.GONE);
			}
			else
			{
				moreLevels.setVisibility(View.VISIBLE);
			}				
		}
		
	    // The store button appears only on page 2 of the free packages, where the levels past 15
	    // are hidden.
	    if (PACKAGE_NAME.equals("cyberex.wordpuzzle.free") || PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday"))	    
	    {
	    	if(Seite > 1)
			{
				getMore36Levels.setVisibility(View.VISIBLE);
			}
			else
			{
				getMore36Levels.setVisibility(View.GONE);
			}
	    }
		
	}
	
	
	/**
	 * ButtonID is the 1-based slot number, used to swap that slot to its "imgNt" pressed image
	 * before the game starts. The result request makes onActivityResult redraw the page, which
	 * puts back the normal image.
	 */
	private void callGameActivity(int Level, int ButtonID)
	{
		vibrate(VIBRATION_TIME);

		// Bild des gedrückten Buttons ändern
    	int resID = getResources().getIdentifier("img"+String.valueOf(Level)+"t", "drawable", PACKAGE_NAME);
		SlotsImg[ButtonID-1].setImageResource(resID);
	
		Intent i = new Intent(this, GameActivity.class);
		// GameActivity receives the level number and a flag marking that the game was started from
		// this picker.
		i.putExtra("select_level_play",true);
		i.putExtra("Level",Level);
		startActivityForResult(i,99);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Every return is handled the same way whatever the request or result code: progress is
		// reread from the preferences, so newly solved levels open up and badges and the blossom
		// total update.
		LevelsUnlocked = getUnlockedLevels();
		loadSlots();
		mTitleBlossomsFreigeschalten.setText(String.valueOf(getBlossomCount()));
	}

	
	private void vibrate(int time)
	{
		// With no stored preference, vibration is on.
		if(settings.getBoolean("vibration_option", true) == true)
			mVibrator.vibrate(time);
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Only the page is saved; unlock and blossom state come back from the preferences in
		// onCreate.
		savedInstanceState.putInt("Seite", Seite);
		super.onSaveInstanceState(savedInstanceState);
	}

	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// This runs after onCreate has drawn page 1, so the slots are drawn again for the restored
		// page.
		Seite = savedInstanceState.getInt("Seite");
		loadSlots();
		super.onRestoreInstanceState(savedInstanceState);
	}

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent me)
	{
		// Every touch goes to the gesture filter before normal dispatch, so swipes are seen even
		// when they start on a slot button.
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	
	@Override
	public void onSwipe(int direction)
	{
		// Vibrates on any swipe, even one that does not change the page.
		vibrate(VIBRATION_TIME);
		
		switch(direction)
		{
			case SimpleGestureFilter.SWIPE_UP:
		
				// Up and right go back a page, down and left go forward. Paging never goes
				// below page 1.
				if(Seite >= 2)
				{
					Seite--;
					loadSlots();	
				}
				
				break;
				
			case SimpleGestureFilter.SWIPE_DOWN:
				
				// Full packages can go forward to page 3; the free packages stop at page 2.
				if (!PACKAGE_NAME.equals("cyberex.wordpuzzle.free") && !PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday"))
		        {
					if(Seite <= 2)
					{
						Seite++;
						loadSlots();	
					}
		        }
		        else
		        {
		        	if(Seite < 2)
					{
						Seite++;
						loadSlots();	
					}
		        }
				
				break;
				
				
				
			case SimpleGestureFilter.SWIPE_LEFT:

				if (!PACKAGE_NAME.equals("cyberex.wordpuzzle.free") && !PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday"))
		        {
					if(Seite <= 2)
					{
						Seite++;
						loadSlots();	
					}
		        }
		        else
		        {
		        	if(Seite < 2)
					{
						Seite++;
						loadSlots();	
					}
		        }
				
				break;
				
				
			case SimpleGestureFilter.SWIPE_RIGHT:
				
				if(Seite >= 2)
				{
					Seite--;
					loadSlots();	
				}
				
				break;
		}
	}

// Diese Methode wird nicht genutzt	
	@Override
	public void onDoubleTap()
	{

	}


	@Override
	protected void onDestroy()
	{
	    // Clears drawable callbacks and removes the views of the whole layout before the activity
	    // goes away.
	    unbindDrawables(findViewById(R.id.level_parent_layout));

	    // Stop the tracker when it is no longer needed.
	    mGATracker.dispatch();
	    // The queued tracking data is sent first, then the session ends.
	    mGATracker.stopSession();

	    soundPool.release();
	    
	    System.gc();
	    
		super.onDestroy();
	}	


	@Override
	protected void onPause()
	{
	    super.onPause();
	}
	

	@Override
	protected void onStop()
	{
	    super.onStop();
	}

	/**
	 * Walks the view tree depth first: each view's background drops its callback, and each group
	 * removes its children only after they have been visited.
	 */
	private void unbindDrawables(View view)
	{
	    if (view.getBackground() != null)
	    {
	    	view.getBackground().setCallback(null);
	    }
	    
	    if (view instanceof ViewGroup)
	    {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
	        {
	        	unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}
}
