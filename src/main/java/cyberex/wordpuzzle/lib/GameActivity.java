/*
 * Runs one level of a sliding-letter puzzle on a 6×6 board. The player moves tiles that share a
 * row or column with the blank cell, and the level is won once each of four target words has
 * appeared in some row or column, read forwards or backwards. Level data comes from two text
 * assets read at start-up: one line per level holds the four words, and another holds the board
 * letters. The board is kept both as the 36-cell array that GameView draws and as an 8×8 copy with
 * a border, which the slide scans use. GameView touches go through MyCellListener, then
 * checkWords, then checkWin, which opens the result activity after a delay. Progress goes to
 * shared preferences and to the instance-state bundle, and child activities report back through
 * onActivityResult.
 */
package cyberex.wordpuzzle.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyberex.wordpuzzle.lib.handler.SoundHandler;

import com.ralderio.sdk.CvAdView;
import com.ralderio.sdk.CvAnimationType;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Game state lives in plain fields shared by the UI callbacks, the delayed-call handler and the
 * timer runnable. Other threads appear only briefly, to play a click sample or to save a finished
 * level.
 */
public class GameActivity extends Activity  {
	
	static final String TAG = "GameActivity";
	
	private TextView 	mMovesText;
	private TextView 	mTimerTextSecond;
	private TextView 	mTimerTextMillisec;
	private TextView 	mTimerTextMinute;
	private TextView 	mKommaText;
	private TextView 	mLevel;
	private TextView 	mLevelText;
	/**
	 * Check marks beside the four target words. Green means the word is on the board now; brown
	 * means it was found earlier but is no longer formed.
	 */
	private ImageView 	CheckGesuchtesWort1;
	private ImageView 	CheckGesuchtesWort2;
	private ImageView 	CheckGesuchtesWort3;
	private ImageView 	CheckGesuchtesWort4;
	private ImageView 	btnPlayAgain;
	private ImageView 	btnSelectLevel;
	private ImageView	imgX;
	/**
	 * Overlay holding the play-again button. It is shown when the activity is opened from level
	 * selection and hidden once play starts.
	 */
	private FrameLayout PlayAgainLayout;
	private GameView 	mGameView;
	private TextView 	txtGesuchtesWort1;
	private TextView 	txtGesuchtesWort2;
	private TextView 	txtGesuchtesWort3;
	private TextView 	txtGesuchtesWort4;
	
	private Typeface 	mTypeface;
	/**
	 * Four flower images that show BlossomCount, lit from the first flower onwards.
	 */
	private ImageView 	mBlossomImage1;
	private ImageView 	mBlossomImage2;
	private ImageView 	mBlossomImage3;
	private ImageView 	mBlossomImage4;
	private Vibrator 	mVibrator;
	private AudioManager mAudio;
	private SoundHandler mSoundHandler;
	private String		PACKAGE_NAME;	
	/**
	 * Sample IDs returned by SoundPool.load. They can only be played after the load listener has
	 * set loaded.
	 */
	private int 		soundID_click_spielfeld_left_down;
	private int 		soundID_click_spielfeld_right_up;
	private SoundPool 	soundPool;
	
	/**
	 * Message code for delayedCallHandler; it is the only code the handler acts on.
	 */
	private static final int CALL_RESULT_ACTIVITY_DELAYED = 0;
	/**
	 * Milliseconds between winning and opening the result activity, passed to sendMessageDelayed.
	 */
	private long DELAYTIME = 1700;
	/**
	 * Vibration length in milliseconds for each tile slide.
	 */
	static final int VIBRATION_TIME = 15;
	public static final String PREFS_NAME = "MyPrefsFile";
	private SharedPreferences settings;
	/**
	 * One editor shared by saveGame and the array helpers. Each commit writes everything put so
	 * far.
	 */
	private SharedPreferences.Editor editor;	

	/**
	 * Drag distance that must be exceeded before GameView is told the threshold was crossed. At 0,
	 * any movement in the allowed direction counts.
	 */
	int MoveSchwellenwert=0;
	Random ran = new Random();
	
	private AdView AdMobAdView;
	/*SoundPool*/
	private boolean loaded=false;

	private int AnzahlGesuchterWoerter=4;
	String[] gesuchteWoerter = new String[AnzahlGesuchterWoerter];
	/**
	 * One "0"/"1" flag per board cell; "1" marks a cell that belongs to a currently formed target
	 * word. It is rebuilt by every checkWords and handed to GameView for highlighting.
	 */
	String[] SpielFeldStringArray36Beta = new String[36];
	/**
	 * Board in row-major order, index = row*6 + column, one letter per cell, with "-" for the
	 * blank.
	 */
	String[] SpielFeldStringArray36 = new String[36];
	/**
	 * The board inside an 8×8 frame whose border cells hold "99". Board cell (r, c) sits at 9 + 8r
	 * + c, so the slide scans can stop at the border instead of checking row ends.
	 */
	String[] SpielFeldStringArray64 = new String[64];
	
	/**
	 * One line per level from the word asset, indexed by Level-1. Each line holds the four target
	 * words.
	 */
	String[] wortListe = new String[36];
	/**
	 * One line per level from the board asset, indexed by Level-1. Each character becomes one
	 * board cell.
	 */
	String[] stringListe = new String[36];
	
	/**
	 * Once set, these stay true until createNewGame resets them, even if the word is later broken
	 * up. checkWin requires all four.
	 */
	private boolean GesuchtesWortFound1 = false;
	private boolean GesuchtesWortFound2 = false;
	private boolean GesuchtesWortFound3 = false;
	private boolean GesuchtesWortFound4 = false;
	/**
	 * Cleared the first time each word is formed, so the found sound plays only once per word per
	 * game.
	 */
	private boolean GesuchtesWortFound1FirstTimeFlag = true;
	private boolean GesuchtesWortFound2FirstTimeFlag = true;
	private boolean GesuchtesWortFound3FirstTimeFlag = true;
	private boolean GesuchtesWortFound4FirstTimeFlag = true;
	
	private Handler delayedCallHandler;
	
	/**
	 * Drives updateTimeElapsed on the main thread; startTimer and stopTimer add and remove its
	 * callback.
	 */
	private Handler timer = new Handler();
	private int secondsPassed = 0;
    /**
     * Counts tenths of a second, from 0 to 9, between second roll-overs.
     */
    private int millisecondsPassed = 0;
    private int minutesPassed = 0;
    private boolean isTimerStarted = false;
    /**
     * Current level. It is 1 to 36 once a game exists; the initial 0 is raised to 1 before the
     * first normal game.
     */
    private int Level=0;
    /**
     * Number of green check-mark settings made by the last checkWords, shown as flowers and passed
     * to the result screen.
     */
    private int BlossomCount = 0;
    
    /**
     * Request codes that onActivityResult uses to tell which child activity returned.
     */
    static final int RESULT_ACTIVITY_REQUESTCODE = 101;
    static final int PAUSE_ACTIVITY_REQUESTCODE = 102;
    static final int PROMO_ACTIVITY_REQUESTCODE = 103;
    static final int DIALOG_REALLY_RESTART = 1;
	
    private int Moves;
    /**
     * True when the activity was started from level selection. It changes which slot is saved and
     * what "again" does.
     */
    private boolean SelectLevelPlay = false; 
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The package name selects between the layout with ads and the plain layout. The same
		// names are tested again wherever the two variants differ.
		PACKAGE_NAME = getApplicationContext().getPackageName();
		if (PACKAGE_NAME.equals("cyberex.wordpuzzle.free") || PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")) {
			setContentView(R.layout.activity_game_free);

			// On a German default locale a separate ad view is built and placed into the adplace
			// container; otherwise the ad view already in the layout is made visible.
			if (Locale.getDefault().getISO3Language().equals("deu")) {
				CvAdView adView = new CvAdView(this);
				adView.setAdSpaceId(7846);
				adView.setAdBackgroundColor(Color.rgb(40, 40, 40));
				adView.setVisibilityTrackingEnabled(false);
				adView.setAnimationType(CvAnimationType.BOTTOM_TOP);
				adView.setRefreshInterval(16);

				LinearLayout adPlace = (LinearLayout) findViewById(R.id.adplace);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				        LinearLayout.LayoutParams.MATCH_PARENT,
				        LinearLayout.LayoutParams.WRAP_CONTENT);
				
				adView.setLayoutParams(params);

				adPlace.addView(adView);
				adView.reload();
			} else {
				AdMobAdView = (AdView) this.findViewById(R.id.adView);
				
				AdMobAdView.setVisibility(View.VISIBLE);
				
			}
		} else {
			setContentView(R.layout.activity_game);
		}
		// The order matters. mAudio must exist before initUI builds the SoundHandler. Views must
		// be looked up before setFonts. settings must be loaded before the saved-game checks
		// below. Both lists must be filled before createNewGame reads them.
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		 mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		 loadSound();
		 initUI();
		 setFonts();
		 initPreferences();
		 createDelayHandler();
		 fillWortListe();
 		 fillStringListe();
 		 
 		 // In level-selection mode, a level that was finished before is reloaded from its own
 		 // slot; otherwise a fresh game of that level is built. The board is then locked behind
 		 // the play-again overlay.
 		 if (getIntent().getBooleanExtra("select_level_play", false)) {
 			SelectLevelPlay = true;
 			Level = getIntent().getIntExtra("Level", 1);
 			if(settings.getBoolean("saved_game"+String.valueOf(Level), false)) {
 				loadSavedGame(String.valueOf(Level));
 			} else {
 	 			createNewGame("newgame", Level);
 			}
 			btnPlayAgain.setEnabled(true);
 			PlayAgainLayout.setVisibility(View.VISIBLE);
 			imgX.setEnabled(false);
 			mGameView.setEnabled(false);
 		} else {
 			// Normal play continues from slot "0" if it exists. Otherwise Level goes from 0 to 1
 			// for the first level.
 			if(settings.getBoolean("saved_game"+"0", false)) {
 				loadSavedGame("0");
 			} else {
 				Level++;
 	 			createNewGame("newgame", Level);
 			}
 		}
	 }

	/**
	 * Resets counters, check marks, flowers, timer texts and found flags, then builds the board
	 * for the field Level. The level parameter only sets the level label; every caller passes
	 * Level, so the two agree.
	 */
	private void createNewGame(String mode, int level) {
		// The clock is stopped first so a timer still running from the previous board does not
		// keep counting into the new one.
		stopTimer();
		BlossomCount = 0;
		setBlossomImage();
		mGameView.setEnabled(true);
		CheckGesuchtesWort1.setVisibility(View.GONE);
	    CheckGesuchtesWort2.setVisibility(View.GONE);
	    CheckGesuchtesWort3.setVisibility(View.GONE);
		CheckGesuchtesWort4.setVisibility(View.GONE);
		GesuchtesWortFound1 = false;
		GesuchtesWortFound2 = false;
		GesuchtesWortFound3 = false;
		GesuchtesWortFound4 = false;
		GesuchtesWortFound1FirstTimeFlag = true;
		GesuchtesWortFound2FirstTimeFlag = true;
		GesuchtesWortFound3FirstTimeFlag = true;
		GesuchtesWortFound4FirstTimeFlag = true;
	    mLevel.setText(String.valueOf(level));
	    Moves = 0;
	    mMovesText.setText(String.valueOf(Moves));
	    secondsPassed = 0;
	    mTimerTextSecond.setText("00");
	    minutesPassed = 0;
	    mTimerTextMinute.setText("00");
	    millisecondsPassed = 0;
	    mTimerTextMillisec.setText("0");
		isTimerStarted = false;
		// "restart" keeps the current target words, and the board is rebuilt from the same level
		// string, so the player replays the identical puzzle.
		if(!mode.equals("restart")) {
		  selectGesuchteWoerter(Level); 
		}
		// Highlights are cleared before the new board is loaded, so GameView never shows flags
		// from the previous layout.
		initSpielFeldStringArray36Beta();
		SpielFeldStringArray36 = erzeugeSpielFeldString(Level);
		SpielFeldStringArray64 = move36to64(SpielFeldStringArray36);
		mGameView.loadData(SpielFeldStringArray36);
	}

	/**
	 * Builds words and both board arrays for Level without resetting counters, the clock or the
	 * found flags, and without loading the board into GameView.
	 */
	private void createNewGameTESTMODE(String mode, int level) {
		selectGesuchteWoerter(Level);
		SpielFeldStringArray36 = erzeugeSpielFeldString(Level);
		SpielFeldStringArray64 = move36to64(SpielFeldStringArray36);
	}
	/**
	 * Must run after setContentView, since every view is looked up by ID. It also connects
	 * GameView's touch callbacks to MyCellListener.
	 */
	private void initUI() {
		mSoundHandler = new SoundHandler(mAudio, getApplicationContext());
		txtGesuchtesWort1 = (TextView) findViewById(R.id.txt_gesuchte_woerter1);
		txtGesuchtesWort2 = (TextView) findViewById(R.id.txt_gesuchte_woerter2);
		txtGesuchtesWort3 = (TextView) findViewById(R.id.txt_gesuchte_woerter3);
		txtGesuchtesWort4 = (TextView) findViewById(R.id.txt_gesuchte_woerter4);
		CheckGesuchtesWort1 = (ImageView) findViewById(R.id.check_gesuchte_woerter1);
		CheckGesuchtesWort2 = (ImageView) findViewById(R.id.check_gesuchte_woerter2);
		CheckGesuchtesWort3 = (ImageView) findViewById(R.id.check_gesuchte_woerter3);
		CheckGesuchtesWort4 = (ImageView) findViewById(R.id.check_gesuchte_woerter4);
		mGameView = (GameView)findViewById(R.id.game_view);
		mGameView.setFocusable(true);
		mGameView.setFocusableInTouchMode(true);
		mGameView.setCellListener(new MyCellListener());
		mGameView.setEnabled(true);
		mTimerTextSecond = (TextView) findViewById(R.id.timer_text_second);
		mTimerTextMillisec = (TextView) findViewById(R.id.timer_text_millisec);
		mTimerTextMinute = (TextView) findViewById(R.id.timer_text_minute);
		mKommaText = (TextView) findViewById(R.id.komma_text);
		mMovesText = (TextView) findViewById(R.id.txtMoves);
		mLevel = (TextView) findViewById(R.id.txtLevel);
		mLevelText = (TextView) findViewById(R.id.txtLevel_text);
		// Only the variant without ads shows the level caption in upper case.
		if (!PACKAGE_NAME.equals("cyberex.wordpuzzle.free") && !PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")) {
			setTextUpperCase(mLevelText,mLevelText.getText().toString());
		}
		btnPlayAgain = (ImageView) findViewById(R.id.btnPlayAgain);
		PlayAgainLayout = (FrameLayout) findViewById(R.id.play_again_layout);
		btnSelectLevel = (ImageView) findViewById(R.id.btnSelectLevel);
		imgX = (ImageView) findViewById(R.id.game_x);
		mBlossomImage1 = (ImageView) findViewById(R.id.flower1);
		mBlossomImage2 = (ImageView) findViewById(R.id.flower2);
		mBlossomImage3 = (ImageView) findViewById(R.id.flower3);
		mBlossomImage4 = (ImageView) findViewById(R.id.flower4);
	}

	private void createDelayHandler() {
		// The handler is created in onCreate on the main thread, so the delayed message starts the
		// result activity on that thread with the state current at delivery time.
		delayedCallHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case CALL_RESULT_ACTIVITY_DELAYED:
					Intent i = new Intent(GameActivity.this, ResultActivity.class);
					i.putExtra("level", Level);
					// Time is sent as the displayed "mm:ss" texts; tenths are not included.
					i.putExtra("time", mTimerTextMinute.getText() +":"+ mTimerTextSecond.getText());
					i.putExtra("moves", Moves);
					i.putExtra("BlossomCount", BlossomCount);
					i.putExtra("SelectLevelPlay", SelectLevelPlay);
					// Level 36 is the last level, so the result screen is also told the game is
					// over.
					if (Level==36) {
						i.putExtra("GAMEOVER", true);
					}
					startActivityForResult(i, RESULT_ACTIVITY_REQUESTCODE);	
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	private void initPreferences() {
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		editor = settings.edit();		
	}
	/*SoundPool*/
	private void loadSound() {
		// A pool of up to 10 music-stream voices. The listener sets loaded when any sample
		// finishes loading.
		soundPool = new SoundPool(10,AudioManager.STREAM_MUSIC,0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				loaded = true;
			}
		});
		soundID_click_spielfeld_left_down = soundPool.load(this,
				R.raw.left_down, 1);
		soundID_click_spielfeld_right_up = soundPool.load(this, R.raw.right_up,
				1);
	}
	/**
	 * Plays a sample at the music stream's relative volume, shifted by volume_offset. For example,
	 * stream volume 6 of 15 gives 0.4, and "+" with offset 0 plays at 0.4. A sign other than "-"
	 * or "+" plays nothing, and nothing plays before loaded is true.
	 */
	private void SoundPoolPlay(int ID, String Vorzeichen,float volume_offset) {
		if (loaded){
			float actualVolume = (float) mAudio
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) mAudio
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;
			if (Vorzeichen.equals("-")) {
				soundPool.play(ID, volume - volume_offset, volume - volume_offset, 2, 0, 1f);
			} else if (Vorzeichen.equals("+")) {
				soundPool.play(ID, volume + volume_offset, volume + volume_offset, 2, 0, 1f);
			}
		}
	}

	/**
	 * Sets all 36 highlight flags to "0" and passes the array to GameView.
	 */
	private void initSpielFeldStringArray36Beta() {
		for (int i=0;i<36;i++) {
			this.SpielFeldStringArray36Beta[i] = "0";
		}
		mGameView.setSpielFeldStringArray36Beta(SpielFeldStringArray36Beta);
	}
	
	/**
	 * Loads three font assets in turn into the shared mTypeface: one for the word and level texts,
	 * one for the clock and one for the move count. mTypeface is cleared at the end so it does not
	 * keep the last font.
	 */
	private void setFonts() {
		 mTypeface = Typeface.createFromAsset(getAssets(), "Avenir Next.ttc");
		 txtGesuchtesWort1.setTypeface(mTypeface);
		 txtGesuchtesWort2.setTypeface(mTypeface);
		 txtGesuchtesWort3.setTypeface(mTypeface);
		 txtGesuchtesWort4.setTypeface(mTypeface);
		 // The level texts get the custom font only in the variant without ads.
		 if (!PACKAGE_NAME.equals("cyberex.wordpuzzle.free") && !PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")) {
			 mLevelText.setTypeface(mTypeface);
			 mLevel.setTypeface(mTypeface);
		 }
		  mTypeface = Typeface.createFromAsset(getAssets(), "OCRAStd.otf");
		  mTimerTextSecond.setTypeface(mTypeface);
		  mTimerTextMinute.setTypeface(mTypeface);
		  mTimerTextMillisec.setTypeface(mTypeface);
		  mKommaText.setTypeface(mTypeface);
		  mTypeface = Typeface.createFromAsset(getAssets(), "ERASDUST.TTF");
		  mMovesText.setTypeface(mTypeface);
		  mTypeface = null;
	}

	/**
	 * Vibrates only while the vibration_option preference is on, which is the default when it was
	 * never set.
	 */
	private void vibrate(int time) {
        if (settings.getBoolean("vibration_option", true)) {
            mVibrator.vibrate(time);
        }
    }

	/**
	 * Copies the 36-cell board into a fresh 8×8 array with a "99" border. k64 starts at 9 and
	 * steps by 8 per row while k36 steps by 6. For example, board index 7 (row 1, column 1) lands
	 * at 9 + 8 + 1 = 18.
	 */
	private String[] move36to64(String[] inputArray) {
        String[] SpielFeldStringArray64 = new String[64];
        for (int i=0;i<SpielFeldStringArray64.length;i++) {
        	SpielFeldStringArray64[i] = "99";	
        }
        int k36 = 0;
        int k64 = 9;
        for (int i=0;i<6;i++) {          // Zeilen
			for (int q=0;q<6;q++) {  // Spalten
				SpielFeldStringArray64[(k64+q)] = inputArray[q + k36];
			}
			k64 = k64 + 8;
			k36 = k36 + 6;
		}
        return SpielFeldStringArray64;
	}

	/**
	 * The inverse of move36to64. It reads the 6×6 interior back out and ignores the border cells.
	 */
	private String[] move64to36(String[] inputArray) {
        String[] SpielFeldStringArray36 = new String[36];
        int k64 = 9;
        int k36 = 0;
        for (int i=0;i<6;i++) {          // Zeilen
			for (int q=0;q<6;q++) {  // Spalten
				SpielFeldStringArray36[q + k36] = inputArray[(k64+q)];
			}
			k64 = k64 + 8;
			k36 = k36 + 6;
		}
        return SpielFeldStringArray36;
	}

	/**
	 * Reads the word list: one line per level, German file for a German locale, English otherwise.
	 * The asset must hold at most 36 lines, the array's size. If reading fails, the message is
	 * printed and the lines not read stay null.
	 */
	private void fillWortListe() {
        AssetManager assetManager = getAssets();
         //Übersetzung der WortListe/StringListe bei Non DE Sprachen. 
        try {
        	int counter = 0;
        	InputStream is;
        	if (Locale.getDefault().getLanguage().equals("de") || Locale.getDefault().getLanguage().equals("de_DE")) {
				is = assetManager.open("woerter.txt");
			} else {
				is = assetManager.open("woerter_en.txt");
			}
        	BufferedReader r = new BufferedReader(new InputStreamReader(is));
			while (true) {
				String line = r.readLine();
				if (line==null) {
					break;
				}
				// readLine keeps a leading U+FEFF byte-order mark. Without this strip, the first
				// level's first word would carry it and never match the board.
				line = line.replace("\ufeff", "");
				this.wortListe[counter] = line;
				counter++;
			}
			r.close();
        }
        catch (IOException e) {
           System.out.println("Fehler beim Lesen");
        }
	}

	/**
	 * Reads the board strings the same way and with the same 36-line limit, choosing the file by
	 * locale.
	 */
	private void fillStringListe() {
        AssetManager assetManager = getAssets();
        try {
        	int counter = 0;
        	InputStream is;
        	if (Locale.getDefault().getLanguage().equals("de") || Locale.getDefault().getLanguage().equals("de_DE")) {
				is = assetManager.open("strings.txt");
			} else {
				is = assetManager.open("strings_en.txt");
			}
        	BufferedReader r = new BufferedReader(new InputStreamReader(is));
			while (true) {
				String line = r.readLine();
				if (line==null) {
					break;
				}
				line = line.replace("\ufeff", "");
				this.stringListe[counter] = line;
				counter++;
			}
			r.close();
        }
        catch (IOException e) {
           System.out.println("Fehler beim Lesen");
        }
	}

	/**
	 * Splits the level's line into four words, each ended by a comma, including the fourth. For
	 * example, "haus,baum,auto,hund," gives four words; without the final comma, indexOf returns
	 * -1 and substring throws. Each word is stored and shown in upper case.
	 */
	private void selectGesuchteWoerter(int Level) {
		int startposition = 0;
		int endposition = 0;
		TextView[] gesuchteWoerterArray = new TextView[] { txtGesuchtesWort1,txtGesuchtesWort2,txtGesuchtesWort3,txtGesuchtesWort4 };
		for (int i=0;i<4;i++) {
			endposition = wortListe[Level-1].indexOf(",", startposition);
			gesuchteWoerter[i] = wortListe[Level-1].substring(startposition,endposition);
			startposition = endposition+1;
			setTextUpperCase(gesuchteWoerterArray[i],gesuchteWoerter[i]);
		}
	}

	private void setTextUpperCase(TextView mTextView,String Text) {
		mTextView.setText(Text.toString().toUpperCase());
	}
	
	/**
	 * Turns the level string into one character per cell. The string must have at least 35 and at
	 * most 36 characters. Index 35, the bottom-right cell, is always set to the blank "-",
	 * overwriting a 36th character.
	 */
	private String[] erzeugeSpielFeldString(int Level) {
		String[] SpielFeldStringArray36 = new String[36];
		int StringLength = 0;
		StringLength = stringListe[Level-1].length();
		for (int i=0;i<StringLength;i++) {
			SpielFeldStringArray36[i] = stringListe[Level-1].substring(i, i+1);	
		}
		SpielFeldStringArray36[35] = "-";
		return SpielFeldStringArray36;
	}


	/**
	 * Maps board index to frame index by adding 9 plus 2 per full row above. For example, cell 14
	 * (row 2) gives 14 + 13 = 27 = 9 + 16 + 2. Values outside 0 to 35 return 0.
	 */
	private int convertCell36toCell64(int cell36) {
		int cell64 = 0;
		if (cell36>=0 && cell36<=5) { // Reihe 1
			cell64 = cell36+9;
		} else 	if (cell36>=6 && cell36<=11) { // Reihe 2
			cell64 = cell36+11;
		} else 	if (cell36>=12 && cell36<=17) { // Reihe 3	
			cell64 = cell36+13;
		} else 	if (cell36>=18 && cell36<=23) { // Reihe 4
			cell64 = cell36+15;
		} else 	if (cell36>=24 && cell36<=29) { // Reihe 5
			cell64 = cell36+17;
		} else 	if (cell36>=30 && cell36<=35) { // Reihe 6
			cell64 = cell36+19;
		}	
		return cell64;
	}
		
	/**
	 * The clock starts on the first tile slide rather than when the board appears, and only once
	 * per game until isTimerStarted is cleared.
	 */
	private void startTimerOnFirstClick(){
		if (!isTimerStarted) {
			startTimer();
			isTimerStarted = true;
		}
	}
	/**
	 * Looks for the blank in each of the four directions from the tapped frame cell, up to five
	 * cells away. Finding it slides the tapped tile and every tile between them one step toward
	 * the blank, so the blank ends on the tapped cell. Each slide adds a move, vibrates, plays a
	 * click and starts the clock. With one blank on the board, at most one direction finds it.
	 */
	private String[] checkSurroundingBlackField(String[] inputArray64,int cell64) {
        int i;
        int q;
        int k;
        // links
        for (i=1;i<6;i++) {
        	 // These are the left-border frame cells of rows 6 down to 1, so the scan never leaves
        	 // the tapped row.
        	 if (cell64-i==48 || cell64-i==40 || cell64-i==32 || cell64-i==24 || cell64-i==16 || cell64-i==8 ) {
        		break; 
        	}
        	// Worked example: the tapped cell is 11, cell 10 holds "B" and cell 9 holds "-". At
        	// i=2, q=2 moves "B" to 9 and "-" to 10, then q=1 moves the tapped tile to 10 and "-"
        	// to 11.
        	if (inputArray64[cell64-i].equals("-")) {
        		for (q=i;q>0;q--) {
        			inputArray64[cell64-q] = inputArray64[cell64-(q-1)];
        			inputArray64[cell64-(q-1)] = "-";
        		}
        		Moves++;
        		vibrate(VIBRATION_TIME);
        		// The click is played on a short separate thread, so the touch callback continues
        		// while the sample starts.
        		Thread l = new Thread() {
        			public void run() {
        				SoundPoolPlay(soundID_click_spielfeld_left_down,"+",0);
        			}
        		};
        		l.start();
        		startTimerOnFirstClick();
        	}
        }
        // rechts
        for (i=1;i<6;i++) {
       	 	// Right-border frame cells of each row; the scan stops there.
       	 	if (cell64+i==55 || cell64+i==47 || cell64+i==39 || cell64+i==31 || cell64+i==23 || cell64+i==15 ) {
       	 		break; 
       	 	} 
        	if( inputArray64[cell64+i].equals("-")) {
        		for (q=i;q>0;q--) {
        			inputArray64[cell64+q] = inputArray64[cell64+(q-1)];
        			inputArray64[cell64+(q-1)] = "-";
        		}
        		Moves++;
        		vibrate(VIBRATION_TIME);
        		Thread l = new Thread() {
        			public void run() {
        				SoundPoolPlay(soundID_click_spielfeld_right_up,"+",0);
        			}
        		};
        		l.start();
        		startTimerOnFirstClick();
        	}
        }
        // oben
        for (i=1,k=8;i<6;i++,k=k+8) {
	       	// Frame cells 1 to 6 are the top border row, so reaching them ends the upward scan.
	       	if (cell64-k<1 || cell64-k>6) {
	       		 if (inputArray64[cell64-k].equals("-")) {
	       			// Each step copies the tile one row below into the current cell and leaves the
	       			// blank there. The blank climbs from cell64-k back to cell64.
	       			for (q=k;q>0;q=q-8) {
	       				inputArray64[cell64-q] = inputArray64[cell64-(q-8)];
	       				inputArray64[cell64-(q-8)] = "-";
		           	}
	       			Moves++;
	       			vibrate(VIBRATION_TIME);
	       			Thread l = new Thread() {
	       				public void run() {
	       					SoundPoolPlay(soundID_click_spielfeld_right_up,"+",0);
	       				}
	       			};
        			l.start();
	       			startTimerOnFirstClick();
	       		}
	       	} else {
	       		break;
	       	}
       }
        // unten
        for (i=1,k=8;i<6;i++,k=k+8) {
	       	// Frame cells 57 to 62 are the bottom border row, ending the downward scan.
	       	if (cell64+k<57 || cell64+k>62) {
	       		if (inputArray64[cell64+k].equals("-")) {
	       			for (q=k;q>0;q=q-8) {
	       				inputArray64[cell64+q] = inputArray64[cell64+(q-8)];
	       				inputArray64[cell64+(q-8)] = "-";
	       			}
	       			Moves++;
	       			vibrate(VIBRATION_TIME);
	       			Thread l = new Thread() {
	       				public void run() {
	       					SoundPoolPlay(soundID_click_spielfeld_left_down,"+",0);
	       				}
	       			};
        			l.start();
	       			startTimerOnFirstClick();
	       		}
	       	} else {
	       		break;
	       	}
	     }
		// The move counter is updated even when nothing slid, so the label always matches Moves.
		mMovesText.setText(String.valueOf(Moves));
	 	return inputArray64;
	}
	/**
	 * Runs after each tap. It acts only when all four words have been formed at some point in this
	 * game, not necessarily at the same time.
	 */
	private void checkWin() {
		if(GesuchtesWortFound1 && GesuchtesWortFound2 && GesuchtesWortFound3 && GesuchtesWortFound4) {
			mGameView.setEnabled(false);
			stopTimer();
			isTimerStarted = false;
			// The finished level is saved under its own level number on a separate thread. That
			// slot is what later lets level selection reload it.
			Thread s = new Thread() {
    			public void run() {
    				saveGame(String.valueOf(Level));
    			}
    		};
    		s.start();
			// In the variant with ads, levels 5, 10 and 15 open the promotion screen right away;
			// its result then leads to the result screen. All other wins wait DELAYTIME before the
			// result screen opens.
			if (PACKAGE_NAME.equals("cyberex.wordpuzzle.free") || PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")) {
				if (Level == 5 || Level == 10 || Level == 15) {
					mSoundHandler.soundPlay(R.raw.level_result);
					Intent i = new Intent(GameActivity.this, PromotionActivity.class);
					i.putExtra("Level", Level);
					startActivityForResult(i, PROMO_ACTIVITY_REQUESTCODE);
				} else {
					mSoundHandler.soundPlay(R.raw.level_result);
					Message msg = new Message();
					msg.what = CALL_RESULT_ACTIVITY_DELAYED;
					delayedCallHandler.sendMessageDelayed(msg, DELAYTIME);
				}
			} else {
				if (Level == 36) {
					mSoundHandler.soundPlay(R.raw.game_end);
				} else {
					mSoundHandler.soundPlay(R.raw.level_result);
				}
				Message msg = new Message();
				msg.what = CALL_RESULT_ACTIVITY_DELAYED;
				delayedCallHandler.sendMessageDelayed(msg, DELAYTIME);				
			}
		}
	}

	/**
	 * Rebuilds the highlight flags and BlossomCount from the current board. It tests every row and
	 * column, forwards and reversed, against the lowercased target words. A hit gives a green
	 * check, sets the found flags and marks the word's cells. Afterwards, a word found earlier but
	 * absent now gets a brown check.
	 */
	private void checkWords(String[] SpielFeldStringArray36) {
		String zeile;
		String zeileReverse;
		String spalte;
		String spalteReverse;
		boolean GesuchtesWortFound1_Again = false;
		boolean GesuchtesWortFound2_Again = false;
		boolean GesuchtesWortFound3_Again = false;
		boolean GesuchtesWortFound4_Again = false;
		boolean PlayWordFoundSound = false;
		
		int i,z,q;
		// Highlights and the flower count start from zero on every call, so they reflect only what
		// is formed now.
		initSpielFeldStringArray36Beta();
		BlossomCount = 0;
		// Zeilen
		i=0;
		q=0;
		while (i<6) { 
			zeile = "";
			zeileReverse = "";
		// Momentane Zeile aufsammeln
			for (z=0;z<6;z++) {
				// Joins the six cells of row i, which start at q = 6*i. The target words are
				// lowercased for the comparison, so only lowercase board letters can match.
				zeile = zeile + SpielFeldStringArray36[(z+q)];
			}
			// Builds the reversed row, so a word written right-to-left is found by contains as
			// well.
			for (z=6;z>0;z--) {
				zeileReverse = zeileReverse + zeile.substring(z-1, z);	
			}
		// WortChecks		
			if (zeile.contains(txtGesuchtesWort1.getText().toString().toLowerCase()) || zeileReverse.contains(txtGesuchtesWort1.getText().toString().toLowerCase())) {
				// Each line containing a word counts one more green check, so BlossomCount can
				// exceed four when a word is formed in several lines or lines overlap.
				setGesuchteswortCheck(CheckGesuchtesWort1,1);
				GesuchtesWortFound1 = true;
				GesuchtesWortFound1_Again = true;
				if (GesuchtesWortFound1FirstTimeFlag) {
					GesuchtesWortFound1FirstTimeFlag = false;
					PlayWordFoundSound = true;
				}					
				setBetaImageZeile(zeile,zeileReverse,i,txtGesuchtesWort1.getText().toString().toLowerCase());

			}
			if (zeile.contains(txtGesuchtesWort2.getText().toString().toLowerCase()) || zeileReverse.contains(txtGesuchtesWort2.getText().toString().toLowerCase())) {
				setGesuchteswortCheck(CheckGesuchtesWort2,1);
				GesuchtesWortFound2 = true;
				GesuchtesWortFound2_Again = true;
				if (GesuchtesWortFound2FirstTimeFlag) {
					GesuchtesWortFound2FirstTimeFlag = false;
					PlayWordFoundSound = true;
				}					
				setBetaImageZeile(zeile,zeileReverse,i,txtGesuchtesWort2.getText().toString().toLowerCase());
			}
			if (zeile.contains(txtGesuchtesWort3.getText().toString().toLowerCase()) || zeileReverse.contains(txtGesuchtesWort3.getText().toString().toLowerCase())) {
				setGesuchteswortCheck(CheckGesuchtesWort3,1);
				GesuchtesWortFound3 = true;
				GesuchtesWortFound3_Again = true;
				if (GesuchtesWortFound3FirstTimeFlag) {
					GesuchtesWortFound3FirstTimeFlag = false;
					PlayWordFoundSound = true;
				}
				setBetaImageZeile(zeile,zeileReverse,i,txtGesuchtesWort3.getText().toString().toLowerCase());
			}
			if (zeile.contains(txtGesuchtesWort4.getText().toString().toLowerCase()) || zeileReverse.contains(txtGesuchtesWort4.getText().toString().toLowerCase())) {
				setGesuchteswortCheck(CheckGesuchtesWort4,1);
				GesuchtesWortFound4 = true;
				GesuchtesWortFound4_Again = true;
				if (GesuchtesWortFound4FirstTimeFlag) {
					GesuchtesWortFound4FirstTimeFlag = false;
					PlayWordFoundSound = true;
				}
				setBetaImageZeile(zeile,zeileReverse,i,txtGesuchtesWort4.getText().toString().toLowerCase());
			}
			
			
			i++;
			q=q+6;	
		}
	// Spalten
		for (i=0;i<6;i++) {
			// Column i is built from cells i, i+6, ..., i+30, then reversed like a row.
			spalte = "";
			spalteReverse = "";
		// Momentane Spalte aufsammeln
			for (z=0,q=0;z<6;z++,q=q+6) {
				spalte = spalte + SpielFeldStringArray36[(i+q)];
			}
			for (z=6;z>0;z--) {
				spalteReverse = spalteReverse + spalte.substring(z-1, z);	
			}
		// WortChecks	
			if (spalte.contains(txtGesuchtesWort1.getText().toString().toLowerCase()) || spalteReverse.contains(txtGesuchtesWort1.getText().toString().toLowerCase())) {
				setGesuchteswortCheck(CheckGesuchtesWort1,1);
				GesuchtesWortFound1 = true;
				GesuchtesWortFound1_Again = true;
				if (GesuchtesWortFound1FirstTimeFlag) {
					GesuchtesWortFound1FirstTimeFlag = false;
					PlayWordFoundSound = true;
				}					
				setBetaImageSpalte(spalte,spalteReverse,i,txtGesuchtesWort1.getText().toString().toLowerCase());
			}
			if (spalte.contains(txtGesuchtesWort2.getText().toString().toLowerCase()) || spalteReverse.contains(txtGesuchtesWort2.getText().toString().toLowerCase())) {
				setGesuchteswortCheck(CheckGesuchtesWort2,1);
				GesuchtesWortFound2 = true;
				GesuchtesWortFound2_Again = true;
				if (GesuchtesWortFound2FirstTimeFlag) {
					GesuchtesWortFound2FirstTimeFlag = false;
					PlayWordFoundSound = true;
				}					
				setBetaImageSpalte(spalte,spalteReverse,i,txtGesuchtesWort2.getText().toString().toLowerCase());
			}
			if (spalte.contains(txtGesuchtesWort3.getText().toString().toLowerCase()) || spalteReverse.contains(txtGesuchtesWort3.getText().toString().toLowerCase())) {
				setGesuchteswortCheck(CheckGesuchtesWort3,1);
				GesuchtesWortFound3 = true;
				GesuchtesWortFound3_Again = true;
				if (GesuchtesWortFound3FirstTimeFlag) {
					GesuchtesWortFound3FirstTimeFlag = false;
					PlayWordFoundSound = true;
				}
				setBetaImageSpalte(spalte,spalteReverse,i,txtGesuchtesWort3.getText().toString().toLowerCase());
			}
			if (spalte.contains(txtGesuchtesWort4.getText().toString().toLowerCase()) || spalteReverse.contains(txtGesuchtesWort4.getText().toString().toLowerCase())) {
				setGesuchteswortCheck(CheckGesuchtesWort4,1);
				GesuchtesWortFound4 = true;
				GesuchtesWortFound4_Again = true;
				if (GesuchtesWortFound4FirstTimeFlag) {
					GesuchtesWortFound4FirstTimeFlag = false;
					PlayWordFoundSound = true;
				}
				setBetaImageSpalte(spalte,spalteReverse,i,txtGesuchtesWort4.getText().toString().toLowerCase());
			}
		}
		// The _Again flags show whether the word is formed on this pass. A word found before but
		// not now turns brown, and its earlier found flag stays set.
		if (GesuchtesWortFound1 && !GesuchtesWortFound1_Again) {
			setGesuchteswortCheck(CheckGesuchtesWort1,2);
		}
		if (GesuchtesWortFound2 && !GesuchtesWortFound2_Again) {
			setGesuchteswortCheck(CheckGesuchtesWort2,2);
		}
		if (GesuchtesWortFound3 && !GesuchtesWortFound3_Again) {
			setGesuchteswortCheck(CheckGesuchtesWort3,2);
		}
		if (GesuchtesWortFound4 && !GesuchtesWortFound4_Again) {
			setGesuchteswortCheck(CheckGesuchtesWort4,2);
		}
		// The found sound plays at most once per call, even when several words appear for the
		// first time in the same move.
		if (PlayWordFoundSound) {
			mSoundHandler.soundPlay(R.raw.found);
		}
		mGameView.setSpielFeldStringArray36Beta(SpielFeldStringArray36Beta);
		setBlossomImage();
	}

	/**
	 * Status 1 shows the green check and adds one to BlossomCount; any other status shows the
	 * brown check and adds nothing.
	 */
	private void setGesuchteswortCheck(ImageView CheckImage,int status) {
		CheckImage.setVisibility(View.VISIBLE);
		if (status == 1) {
		CheckImage.setImageResource(R.drawable.check_green);
		BlossomCount++;
		} else {
		CheckImage.setImageResource(R.drawable.check_brown);	
		}
	}

	/**
	 * All four flowers are reset first, then the first BlossomCount of them are lit. A count of 0,
	 * or above 4, leaves all four unlit.
	 */
	private void setBlossomImage() {
		mBlossomImage1.setImageResource(R.drawable.game_flower_trans);
		mBlossomImage2.setImageResource(R.drawable.game_flower_trans);
		mBlossomImage3.setImageResource(R.drawable.game_flower_trans);
		mBlossomImage4.setImageResource(R.drawable.game_flower_trans);

		if (BlossomCount == 1) {
			mBlossomImage1.setImageResource(R.drawable.game_flower_red);
		} else if (BlossomCount == 2) {		
			mBlossomImage1.setImageResource(R.drawable.game_flower_red);				
			mBlossomImage2.setImageResource(R.drawable.game_flower_red);	
		} else if (BlossomCount == 3) {	
			mBlossomImage1.setImageResource(R.drawable.game_flower_red);				
			mBlossomImage2.setImageResource(R.drawable.game_flower_red);	
			mBlossomImage3.setImageResource(R.drawable.game_flower_red);	
		} else if (BlossomCount == 4) {
			mBlossomImage1.setImageResource(R.drawable.game_flower_red);				
			mBlossomImage2.setImageResource(R.drawable.game_flower_red);	
			mBlossomImage3.setImageResource(R.drawable.game_flower_red);	
			mBlossomImage4.setImageResource(R.drawable.game_flower_red);
		}
	}

	/**
	 * Marks the cells of a word in row i. For a reversed hit, the index in the reversed string is
	 * mirrored with 5-position to find the word's first letter, and marking runs leftwards. For
	 * example, "ab" in row "cdbaef" reverses to "feabdc" at index 2, giving column 3, so columns 3
	 * and 2 are marked.
	 */
	private void setBetaImageZeile(String zeile, String zeileReverse,int i,String gesuchtesWort) {
		int a;
		int position;
		position = zeile.indexOf(gesuchtesWort, 0);
		if (position==-1) { // Wort steht rückwärts in der Zeile
			position = zeileReverse.indexOf(gesuchtesWort, 0);
			position = 5-position; // Position für aktuelle Zeile
			for (a=0;a<gesuchtesWort.length();a++) {
				SpielFeldStringArray36Beta[(i*6+position-a)] = "1"; 
			}
		} else {
			for (a=0;a<gesuchtesWort.length();a++) {
				SpielFeldStringArray36Beta[(i*6+position+a)] = "1"; 
			}
		}
	}

	/**
	 * The column version of the same marking. position is the row of the first letter, so the
	 * first cell is position*6+i, and each further letter is 6 cells down, or up for a reversed
	 * hit.
	 */
	private void setBetaImageSpalte(String spalte, String spalteReverse,int i,String gesuchtesWort) {
		int a;
		int z;
		int position;
		position = spalte.indexOf(gesuchtesWort, 0);
		if (position==-1) { // Wort steht rückwärts in der Spalte
			position = spalteReverse.indexOf(gesuchtesWort, 0);
			position = 5-position; // Position in aktueller Spalte
			for (a=0,z=0;a<gesuchtesWort.length();a++,z=z+6) {
				SpielFeldStringArray36Beta[(position*6+i-z)] = "1"; 
			}
		} else {
			for (a=0,z=0;a<gesuchtesWort.length();a++,z=z+6) {
				SpielFeldStringArray36Beta[(position*6+i+z)] = "1"; 
			}
		}
	}
	/**
	 * Uses the same four scans as checkSurroundingBlackField but changes nothing. It returns the
	 * direction name and the distance to the blank, or ["nothing","0"] when the blank is out of
	 * line. A later scan that finds a blank overwrites an earlier result.
	 */
	private String[] getBlackFieldDirection(String[] inputArray64,int cell64) {
		String[] Direction = new String[]{"nothing","0"};
        int i=1;
        for (i=1;i<6;i++) {
        	 if (cell64-i==48 || cell64-i==40 || cell64-i==32 || cell64-i==24 || cell64-i==16 || cell64-i==8 ) {
        		break; 
        	}
        	if (inputArray64[cell64-i].equals("-")) {
	       		Direction[0] = "links";
	       		Direction[1] = String.valueOf(i);
        	}
        }
        for (i=1;i<6;i++) {
       	 	if (cell64+i==55 || cell64+i==47 || cell64+i==39 || cell64+i==31 || cell64+i==23 || cell64+i==15 ) {
       	 		break; 
       	 	} 
        	if( inputArray64[cell64+i].equals("-")) {
        		Direction[0] = "rechts";
        		Direction[1] = String.valueOf(i);
        	}
        }
        i=1;
        int k=8;
        for (i=1;i<6;i++,k=k+8) {
	       	if (cell64-k<1 || cell64-k>6) {
	       		 if (inputArray64[cell64-k].equals("-")) {
	       			Direction[0] = "oben";
	       			Direction[1] = String.valueOf(i);
	       		}
	       	} else {
	       		break;
	       	}
       }
        i=1;
        k=8;
        for (i=1;i<6;i++,k=k+8) {
	       	if (cell64+k<57 || cell64+k>62) {
	       		if (inputArray64[cell64+k].equals("-")) {
	       			Direction[0] = "unten";
	       			Direction[1] = String.valueOf(i);
	       		}
	       	} else {
	       		break;
	       	}
        }
		return Direction;
	}

	/**
	 * Pending callbacks are removed before posting, so repeated starts never leave two runnables
	 * ticking.
	 */
	public void startTimer(){
		timer.removeCallbacks(updateTimeElapsed);
        timer.postDelayed(updateTimeElapsed, 10);
	}

	public void stopTimer(){
		timer.removeCallbacks(updateTimeElapsed);
	}
	/**
	 * Each run adds one tenth. Ten tenths roll into a second and sixty seconds into a minute, with
	 * two-digit padding for seconds and minutes. For example, after 25 runs the display shows
	 * 00:02 and 5.
	 */
	private Runnable updateTimeElapsed = new Runnable() {
		public void run() {
			long currentMilliseconds = System.currentTimeMillis();
			millisecondsPassed++;
			if (millisecondsPassed==10) {
				secondsPassed++;
				if( secondsPassed < 10) {
					mTimerTextSecond.setText("0" + String.valueOf(secondsPassed));	
				 } else {
					mTimerTextSecond.setText(String.valueOf(secondsPassed));	
				 }
				millisecondsPassed = 0;
			}
			if (secondsPassed==60) {
				minutesPassed++;
				if( minutesPassed < 10) {
					mTimerTextMinute.setText("0" + String.valueOf(minutesPassed));	
				 } else {
					mTimerTextMinute.setText(String.valueOf(minutesPassed));		
				 }
				secondsPassed=0;
			}
			mTimerTextMillisec.setText(String.valueOf(millisecondsPassed));
			timer.postAtTime(this, currentMilliseconds);
			timer.postDelayed(updateTimeElapsed, 100);
		}
	};

	/**
	 * Handles the buttons whose IDs it checks. The next-level button wraps after the last level:
	 * 15 in the variant with ads, 36 otherwise.
	 */
	public void onButtonClick(View v) {
		if (v.getId() == R.id.btnNextLevel) {
			Level++;
			if (PACKAGE_NAME.equals("cyberex.wordpuzzle.free") || PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")) {
				if (Level > 15) {
					 Level = 1;
				}
			} else {
				if (Level > 36) {
					Level = 1;
				}
			}
			createNewGame("newgame", Level);
		} else if (v.getId() == R.id.btnPlayAgain) {
			mSoundHandler.soundPlay(R.raw.buttons);
			btnPlayAgain.setEnabled(false);
			PlayAgainLayout.setVisibility(View.GONE);
			imgX.setEnabled(true);
			createNewGame("restart",Level);
		} else if (v.getId() == R.id.game_x) {
			vibrate(22);
			Intent i = new Intent(this, PauseActivity.class);
			i.putExtra("level", Level);
			i.putExtra("time", mTimerTextMinute.getText() +":"+ mTimerTextSecond.getText());
			i.putExtra("moves", Moves);
			i.putExtra("BlossomCount", BlossomCount);
			startActivityForResult(i, PAUSE_ACTIVITY_REQUESTCODE);
		} else if (v.getId() == R.id.btnSelectLevel) {
			 vibrate(22);
			 finish();
		}
	}
	/**
	 * Writes the whole game under keys suffixed with the slot name. "0" is the running game, and a
	 * level number is that finished level. Arrays are written by saveArrayToPrefs, which commits
	 * on each call, and the final commit writes the scalars.
	 */
	private void saveGame(String level){
		editor.putBoolean("saved_game"+level, true);
		saveArrayToPrefs(SpielFeldStringArray36Beta, "SpielFeldStringArray36Beta"+level);
		saveArrayToPrefs(SpielFeldStringArray36, "SpielFeldStringArray36"+level);
		saveArrayToPrefs(SpielFeldStringArray64, "SpielFeldStringArray64"+level);
		saveArrayToPrefs(gesuchteWoerter, "gesuchteWoerter"+level);
		editor.putInt("secondsPassed"+level,secondsPassed);
		editor.putInt("millisecondsPassed"+level,millisecondsPassed);
		editor.putInt("minutesPassed"+level,minutesPassed);
		editor.putInt("Moves"+level,Moves);
		editor.putInt("Level"+level,Level);
		editor.putInt("BlossomCount"+level,BlossomCount);
		editor.putBoolean("GesuchtesWortFound1"+level,GesuchtesWortFound1);
		editor.putBoolean("GesuchtesWortFound2"+level,GesuchtesWortFound2);
		editor.putBoolean("GesuchtesWortFound3"+level,GesuchtesWortFound3);
		editor.putBoolean("GesuchtesWortFound4"+level,GesuchtesWortFound4);
		editor.putBoolean("GesuchtesWortFound1FirstTimeFlag"+level,GesuchtesWortFound1FirstTimeFlag);
		editor.putBoolean("GesuchtesWortFound2FirstTimeFlag"+level,GesuchtesWortFound2FirstTimeFlag);
		editor.putBoolean("GesuchtesWortFound3FirstTimeFlag"+level,GesuchtesWortFound3FirstTimeFlag);
		editor.putBoolean("GesuchtesWortFound4FirstTimeFlag"+level,GesuchtesWortFound4FirstTimeFlag);
		editor.commit();
	}
	/**
	 * Reads a slot written by saveGame back into fields and views. checkWords then recomputes the
	 * highlights, the check marks and BlossomCount from the loaded board, replacing the stored
	 * count, before GameView gets the board.
	 */
	private void loadSavedGame(String level) {
    	SpielFeldStringArray36Beta = loadArrayFromPrefs("SpielFeldStringArray36Beta"+level);
    	SpielFeldStringArray36 = loadArrayFromPrefs("SpielFeldStringArray36"+level);
    	SpielFeldStringArray64 = loadArrayFromPrefs("SpielFeldStringArray64"+level);
    	gesuchteWoerter = loadArrayFromPrefs("gesuchteWoerter"+level);
    	setTextUpperCase(txtGesuchtesWort1,gesuchteWoerter[0]);
    	setTextUpperCase(txtGesuchtesWort2,gesuchteWoerter[1]);
    	setTextUpperCase(txtGesuchtesWort3,gesuchteWoerter[2]);
    	setTextUpperCase(txtGesuchtesWort4,gesuchteWoerter[3]);
    	secondsPassed = settings.getInt("secondsPassed"+level, 0);
    	if(secondsPassed < 10) {
    		mTimerTextSecond.setText("0" + String.valueOf(secondsPassed));	
    	 } else {
    		mTimerTextSecond.setText(String.valueOf(secondsPassed));	
    	 }     	
    	millisecondsPassed = settings.getInt("millisecondsPassed"+level, 0);
    	mTimerTextMillisec.setText(String.valueOf(millisecondsPassed));
    	minutesPassed = settings.getInt("minutesPassed"+level, 0);
    	if(minutesPassed < 10) {
       		mTimerTextMinute.setText("0" + String.valueOf(minutesPassed));	
       	 } else {
       		mTimerTextMinute.setText(String.valueOf(minutesPassed));	
       	 }	
       	Moves = settings.getInt("Moves"+level, 0);
   	    mMovesText.setText(String.valueOf(Moves));
   	    // Level comes from the slot itself. Slot "0" therefore resumes whatever level the running
   	    // game had reached.
   	    Level = settings.getInt("Level"+level, 0);
   		if (!PACKAGE_NAME.equals("cyberex.wordpuzzle.free") && !PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")) {
			mLevel.setText(String.valueOf(Level));
		}
   		BlossomCount = settings.getInt("BlossomCount"+level, 0);
   		setBlossomImage();
   		GesuchtesWortFound1 = settings.getBoolean("GesuchtesWortFound1"+level, false);
   		GesuchtesWortFound2 = settings.getBoolean("GesuchtesWortFound2"+level, false);
   		GesuchtesWortFound3 = settings.getBoolean("GesuchtesWortFound3"+level, false);
   		GesuchtesWortFound4 = settings.getBoolean("GesuchtesWortFound4"+level, false);
   		GesuchtesWortFound1FirstTimeFlag = settings.getBoolean("GesuchtesWortFound1FirstTimeFlag"+level, true);
   		GesuchtesWortFound2FirstTimeFlag = settings.getBoolean("GesuchtesWortFound2FirstTimeFlag"+level, true);
   		GesuchtesWortFound3FirstTimeFlag = settings.getBoolean("GesuchtesWortFound3FirstTimeFlag"+level, true);
   		GesuchtesWortFound4FirstTimeFlag = settings.getBoolean("GesuchtesWortFound4FirstTimeFlag"+level, true);
   		checkWords(SpielFeldStringArray36);
   		mGameView.loadData(SpielFeldStringArray36);
    }
	/**
	 * Stores an array as a name_size entry plus one name_i entry per element, then commits.
	 */
	public boolean saveArrayToPrefs( String[] array, String arrayName ) {
		editor.putInt(arrayName +"_size", array.length );
		for(int i=0;i<array.length;i++)
			editor.putString(arrayName + "_" + i, array[i] );
		return editor.commit();
	}
	/**
	 * Same key layout as saveArrayToPrefs, for a list.
	 */
	public boolean saveArrayListToPrefs( ArrayList<String> arrayList, String arrayName ) {
		editor.putInt(arrayName +"_size", arrayList.size() );
		for(int i=0;i<arrayList.size();i++)
			editor.putString(arrayName + "_" + i, arrayList.get(i) );
		return editor.commit();

	}
	/**
	 * Reads the layout written by saveArrayToPrefs. A missing size key gives an empty array, and a
	 * missing element gives null.
	 */
	public String[] loadArrayFromPrefs( String arrayName ) {
		int size = settings.getInt(arrayName + "_size", 0);
		String array[] = new String[size];
		for(int i=0;i<size;i++)
			array[i] = settings.getString(arrayName + "_" + i, null);
		return array;
	}
	/**
	 * List version of loadArrayFromPrefs, with the same defaults.
	 */
	public ArrayList<String> loadArrayListFromPrefs( String arrayName ) {
		int size = settings.getInt(arrayName + "_size", 0);
		ArrayList<String> arrayList = new ArrayList<String>();
		for(int i=0;i<size;i++)
			arrayList.add(settings.getString(arrayName + "_" + i, null));
		return arrayList;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result codes from the result screen: 1 builds the next level here; 2 builds the next
		// level, saves it and closes; 3 plays again. Level wraps from 36 to 1.
		if(requestCode==RESULT_ACTIVITY_REQUESTCODE) {
		if ( resultCode==1 ) { // next Level
				Level++;
				if (Level > 36) {
					Level = 1;
				}
				createNewGame("newgame",Level);
				// In normal play slot "0" is always written. In level-selection play it is written
				// only when the newly built level has no saved slot of its own.
				if (!getIntent().getBooleanExtra("select_level_play", false) || !settings.getBoolean("saved_game"+String.valueOf(Level), false)) {
					saveGame("0");
				}
			} else if (resultCode==2) { // next Level (check if gamefinished) 
				Level++;
				boolean GameFinishedFlag = false;
				if (Level > 36) {
					Level = 1;
					GameFinishedFlag = true;
				}
				createNewGame("newgame",Level);
				// Finishing the last level also writes slot "0", so the running game restarts at
				// level 1.
				if (!getIntent().getBooleanExtra("select_level_play", false) || !settings.getBoolean("saved_game"+String.valueOf(Level), false) || GameFinishedFlag) {
					saveGame("0");
				}
				finish();
			} else if (resultCode==3) { // Again
				// In level-selection play, if the next level has no saved slot, the next level is
				// built and saved to slot "0" first. Level then steps back, wrapping 1 to 36, and
				// the current level is built fresh with new words.
				if (getIntent().getBooleanExtra("select_level_play", false)) {
					if(settings.getBoolean("saved_game"+String.valueOf(Level+1), false)) {
						createNewGame("restart",Level);
					} else {
						Level++;
						if (Level > 36) {
							Level = 1;
						}
						createNewGame("newgame",Level);
						saveGame("0");
						Level--;
						if (Level < 1) {
							Level = 36;
						}
						createNewGame("newgame",Level);
					}			
				} else {
					createNewGame("restart",Level);
				}
			} 
		} else if (requestCode==PAUSE_ACTIVITY_REQUESTCODE) {
			// Pause results: 1 resumes, 2 closes the activity, 3 restarts with the same words.
			if (resultCode==1) { //Resume
				startTimerOnFirstClick();
			} else if (resultCode==2) { //SelectLevel,finish Activity
				finish();
			} else if (resultCode==3) { //Restart
				createNewGame("restart",Level);
			} 
		} else if (requestCode==PROMO_ACTIVITY_REQUESTCODE) {
			// Continuing from the promotion screen opens the result screen directly, without the
			// delay used after other wins.
			if (resultCode==1) { //Continue
				Intent i = new Intent(GameActivity.this, ResultActivity.class);
				i.putExtra("level", Level);
				i.putExtra("time", mTimerTextMinute.getText() +":"+ mTimerTextSecond.getText());
				i.putExtra("moves", Moves);
				i.putExtra("BlossomCount", BlossomCount);
				i.putExtra("SelectLevelPlay", SelectLevelPlay);

				startActivityForResult(i, RESULT_ACTIVITY_REQUESTCODE);	
			} else if (resultCode==2) { //SelectLevel,finish Activity
				// Leaving from the promotion screen resets to level 1 and may save that fresh game
				// to slot "0" before closing.
				Level = 1;
				createNewGame("newgame",Level);
				if (!getIntent().getBooleanExtra("select_level_play", false) || !settings.getBoolean("saved_game"+String.valueOf(Level), false)) {
					saveGame("0");
				}
				finish();
			} 
		}
	}
	/**
	 * Puts the full game state into the bundle, including both loaded lists, so a recreated
	 * activity can restore it without the preference slots.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putStringArray("SpielFeldStringArray36Beta", this.SpielFeldStringArray36Beta);
		savedInstanceState.putStringArray("SpielFeldStringArray36", this.SpielFeldStringArray36);
		savedInstanceState.putStringArray("SpielFeldStringArray64", this.SpielFeldStringArray64);
		savedInstanceState.putStringArray("gesuchteWoerter", this.gesuchteWoerter);
		savedInstanceState.putStringArray("wortListe", this.wortListe);
		savedInstanceState.putStringArray("stringListe", this.stringListe);
		savedInstanceState.putInt("seconds_passed", this.secondsPassed);
		savedInstanceState.putInt("milliseconds_passed", this.millisecondsPassed);
		savedInstanceState.putInt("minutes_passed", this.minutesPassed);
		savedInstanceState.putBoolean("is_timer_started", this.isTimerStarted);
		savedInstanceState.putInt("Moves", this.Moves);
		savedInstanceState.putBoolean("GesuchtesWortFound1", GesuchtesWortFound1);
		savedInstanceState.putBoolean("GesuchtesWortFound2", GesuchtesWortFound2);
		savedInstanceState.putBoolean("GesuchtesWortFound3", GesuchtesWortFound3);
		savedInstanceState.putBoolean("GesuchtesWortFound4", GesuchtesWortFound4);
		savedInstanceState.putBoolean("GesuchtesWortFound1FirstTimeFlag", GesuchtesWortFound1FirstTimeFlag);
		savedInstanceState.putBoolean("GesuchtesWortFound2FirstTimeFlag", GesuchtesWortFound2FirstTimeFlag);
		savedInstanceState.putBoolean("GesuchtesWortFound3FirstTimeFlag", GesuchtesWortFound3FirstTimeFlag);
		savedInstanceState.putBoolean("GesuchtesWortFound4FirstTimeFlag", GesuchtesWortFound4FirstTimeFlag);
		savedInstanceState.putBoolean("SelectLevelPlay", SelectLevelPlay);
		savedInstanceState.putInt("Level", Level);
		savedInstanceState.putInt("BlossomCount", BlossomCount);
		savedInstanceState.putBoolean("PlayAgainButton", btnPlayAgain.isEnabled());
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Restores fields and texts from the bundle. If the clock was running, it is restarted.
	 * checkWords rebuilds highlights and BlossomCount from the restored board, replacing the count
	 * read just before. Play-again stays locked only if it was enabled when saved.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		this.SpielFeldStringArray36Beta = savedInstanceState.getStringArray("SpielFeldStringArray36Beta");
		this.SpielFeldStringArray36 = savedInstanceState.getStringArray("SpielFeldStringArray36");
		this.SpielFeldStringArray64 = savedInstanceState.getStringArray("SpielFeldStringArray64");
		this.gesuchteWoerter = savedInstanceState.getStringArray("gesuchteWoerter");
		setTextUpperCase(txtGesuchtesWort1,gesuchteWoerter[0]);
    	setTextUpperCase(txtGesuchtesWort2,gesuchteWoerter[1]);
    	setTextUpperCase(txtGesuchtesWort3,gesuchteWoerter[2]);
    	setTextUpperCase(txtGesuchtesWort4,gesuchteWoerter[3]);
		this.wortListe = savedInstanceState.getStringArray("wortListe");
		this.stringListe = savedInstanceState.getStringArray("stringListe");
		this.secondsPassed = savedInstanceState.getInt("seconds_passed");
		if(secondsPassed < 10) {
			 mTimerTextSecond.setText("0" + String.valueOf(secondsPassed));	
		 } else {
			 mTimerTextSecond.setText(String.valueOf(secondsPassed));	
		 }
		this.millisecondsPassed = savedInstanceState.getInt("milliseconds_passed");
		mTimerTextMillisec.setText(String.valueOf(millisecondsPassed));
		this.minutesPassed = savedInstanceState.getInt("minutes_passed");
		if(minutesPassed < 10) {
			 mTimerTextMinute.setText("0" + String.valueOf(minutesPassed));	
		 } else {
			 mTimerTextMinute.setText(String.valueOf(minutesPassed));
		 }
		this.isTimerStarted = savedInstanceState.getBoolean("is_timer_started");
		if (this.isTimerStarted)
			startTimer();
		this.Moves = savedInstanceState.getInt("Moves");
	    mMovesText.setText(String.valueOf(Moves));
		this.BlossomCount = savedInstanceState.getInt("BlossomCount");
		setBlossomImage();
		this.GesuchtesWortFound1 = savedInstanceState.getBoolean("GesuchtesWortFound1");
		this.GesuchtesWortFound2 = savedInstanceState.getBoolean("GesuchtesWortFound2");
		this.GesuchtesWortFound3 = savedInstanceState.getBoolean("GesuchtesWortFound3");
		this.GesuchtesWortFound4 = savedInstanceState.getBoolean("GesuchtesWortFound4");
		this.GesuchtesWortFound1FirstTimeFlag = savedInstanceState.getBoolean("GesuchtesWortFound1FirstTimeFlag");
		this.GesuchtesWortFound2FirstTimeFlag = savedInstanceState.getBoolean("GesuchtesWortFound2FirstTimeFlag");
		this.GesuchtesWortFound3FirstTimeFlag = savedInstanceState.getBoolean("GesuchtesWortFound3FirstTimeFlag");
		this.GesuchtesWortFound4FirstTimeFlag = savedInstanceState.getBoolean("GesuchtesWortFound4FirstTimeFlag");
		// checkWords reads only the board and the displayed words, so it can run before Level is
		// restored.
		checkWords(SpielFeldStringArray36);
		this.Level = savedInstanceState.getInt("Level");
		if (!PACKAGE_NAME.equals("cyberex.wordpuzzle.free") && !PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")) {
			mLevel.setText(String.valueOf(Level));
		}
		btnPlayAgain.setEnabled(savedInstanceState.getBoolean("PlayAgainButton"));
		if (!btnPlayAgain.isEnabled()) {
			PlayAgainLayout.setVisibility(View.GONE);
			imgX.setEnabled(true);
		}
		this.SelectLevelPlay = savedInstanceState.getBoolean("SelectLevelPlay");
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onDestroy() {
		// The clock is stopped before cleanUp, so no tick touches views after they are detached.
		if (isTimerStarted) {
			stopTimer();
		}
		cleanUp();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		if (isTimerStarted) {
			stopTimer();
		}
		// Every pause saves slot "0" in normal play; level-selection play never writes it here.
		if (!getIntent().getBooleanExtra("select_level_play", false)) saveGame("0");
		super.onPause();
	}
	/**
	 * Resumes the clock only if this game had already started it; onPause and onStop stop it
	 * without clearing isTimerStarted.
	 */
	@Override
	protected void onResume() {
		if (isTimerStarted) {
			startTimer();
		}
		super.onResume();
	}
	@Override
	protected void onStop() {
		if (isTimerStarted) {
			stopTimer();
		}
		super.onStop();
	}
	/**
	 * The volume keys are consumed and change the music stream with the system volume UI. Up acts
	 * on key release, down on key press. Other keys go to the default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    int action = event.getAction();
	    int keyCode = event.getKeyCode();
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_VOLUME_UP:
	            if (action == KeyEvent.ACTION_UP) {
	            	mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	            }
	            return true;
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	            if (action == KeyEvent.ACTION_DOWN) {
	            	mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	            }
	            return true;
	        default:
	            return super.dispatchKeyEvent(event);
	        }
 	}

	/**
	 * Releases the game view and the sound pool, then detaches background drawables and removes
	 * all child views from the root layout. After this the pool's samples can no longer be played.
	 */
	private void cleanUp() {
		mGameView.cleanUp();
		soundPool.release();
		unbindDrawables(findViewById(R.id.parent_layout));
		System.gc();
	}
	/**
	 * Walks the view tree depth-first. It clears each background drawable's callback, then empties
	 * every group after visiting its children.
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
	/*
	 * CustomCellListener which is called from GameView
	 */
	private class MyCellListener implements GameView.ICellListener {
		/**
		 * Touch state for one drag. StartX and StartY are where it began, X and Y the latest
		 * position, and Sxy the limit GameView reports for the drag offset. mMovingDirection holds
		 * the direction and distance to the blank. OffsetCells lists up to five board cells that
		 * move with the drag, with 99 for unused slots.
		 */
		int StartX,StartY;
		int X,Y;
		int Sxy;
		private int mStartCell;
		private String[] mMovingDirection = new String[2];
		int[] OffsetCells = new int[5];
		
		/**
		 * A completed tap or drag. The selected cell is converted to a frame cell, tiles slide if
		 * the blank is in line, and the board is copied back and redrawn with drag offsets
		 * cleared. Words and the win condition are then checked in that order.
		 */
		public void onCellSelected() {
			int cell36 = mGameView.getSelection();
			int cell64 = convertCell36toCell64(cell36);
			SpielFeldStringArray64 = checkSurroundingBlackField(SpielFeldStringArray64,cell64);
			SpielFeldStringArray36 = move64to36(SpielFeldStringArray64);
			mGameView.loadData(SpielFeldStringArray36);
			mGameView.setOffsetX(0);
			mGameView.setOffsetY(0);
			checkWords(SpielFeldStringArray36);
			checkWin();
		}

		/**
		 * Lets the drawn tiles follow the finger only toward the blank and only while the offset
		 * is below Sxy. Once the distance passes MoveSchwellenwert, GameView is told the threshold
		 * was crossed.
		 */
		public void onCellMoved() {
			X = mGameView.getMoveX();
			Y = mGameView.getMoveY();
			if (mMovingDirection[0].equals("rechts")) {
				if (X>StartX && (X-StartX) < Sxy) {	
					mGameView.setOffsetX(X-StartX);	
					if ((X-StartX) > MoveSchwellenwert) {
						mGameView.setSchwelleUeberschritten(true);		
					}
				}
			} else if (mMovingDirection[0].equals("links")) {
				if (X<StartX && (StartX-X) < Sxy) {
					mGameView.setOffsetX(X-StartX);
					if ((StartX-X) > MoveSchwellenwert) {
						mGameView.setSchwelleUeberschritten(true);		
					}
				}
			} else if (mMovingDirection[0].equals("unten")) {
				if (Y>StartY && (Y-StartY) < Sxy) {	
					mGameView.setOffsetY(Y-StartY);		
					if ((Y-StartY) > MoveSchwellenwert) {
						mGameView.setSchwelleUeberschritten(true);		
					}
				}
			} else if (mMovingDirection[0].equals("oben")) {
				if (Y<StartY && (StartY-Y) < Sxy) {	
					mGameView.setOffsetY(Y-StartY);		
					if ((StartY-Y) > MoveSchwellenwert) {
	        		mGameView.setSchwelleUeberschritten(true);		
					}
				}
			}
		}
		
		/**
		 * At touch-down, finds where the blank lies relative to the pressed cell and lists the
		 * board cells that would slide. For example, "rechts" at distance 2 from cell 3 lists
		 * cells 3 and 4; vertical moves step by 6. Distance is at most 5, which fits OffsetCells.
		 */
		public void onCellDown() {
			Sxy = mGameView.getSXY();
			mStartCell = mGameView.getStartCell();
			for (int i=0;i<OffsetCells.length;i++) {
				OffsetCells[i] = 99;
			}
			int cell64 = convertCell36toCell64(mStartCell);
			mMovingDirection = getBlackFieldDirection(SpielFeldStringArray64,cell64);
			if (mMovingDirection[0].equals("rechts")) {
				for (int i=0;i<Integer.parseInt(mMovingDirection[1]);i++) {
					OffsetCells[i] = mStartCell+i;
				}
				mGameView.setOffsetCells(OffsetCells);
			} else if (mMovingDirection[0].equals("links")) {
				for (int i=0;i<Integer.parseInt(mMovingDirection[1]);i++) {
					OffsetCells[i] = mStartCell-i;
				}
				mGameView.setOffsetCells(OffsetCells);
			} else if (mMovingDirection[0].equals("unten")) {
				for (int i=0,k=0;i<Integer.parseInt(mMovingDirection[1]);i++,k=k+6) {
					OffsetCells[i] = mStartCell+k;
				}
				mGameView.setOffsetCells(OffsetCells); 
			} else if (mMovingDirection[0].equals("oben")) {
				for (int i=0,k=0;i<Integer.parseInt(mMovingDirection[1]);i++,k=k+6) {
					OffsetCells[i] = mStartCell-k;
				}
				mGameView.setOffsetCells(OffsetCells);
			}
			StartX = mGameView.getStartX();
			StartY = mGameView.getStartY();
		}
	}

	/**
	 * Builds the restart confirmation for DIALOG_REALLY_RESTART. "Yes" restarts with the same
	 * words and disables play-again; any other ID returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case DIALOG_REALLY_RESTART:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Restart Game ?")
        	.setCancelable(false)
        	.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			btnPlayAgain.setEnabled(false);
        			createNewGame("restart",Level);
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

		}
		return dialog;
	}
}
