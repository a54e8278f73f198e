/*
 * Main menu. On creation it preloads a click sound and picks a layout by package name. For two
 * package names it places a banner: a CvAdView built in code on German-language devices, otherwise
 * the layout's AdView made visible. It then starts a Google Analytics session and records a page
 * view. Each button click logs an analytics event, may play the click sound, opens the game, level
 * selection, options, help or store page, and then vibrates if the shared vibration option allows.
 * Volume keys drive the music stream directly. onDestroy detaches drawables, flushes and ends
 * analytics, and releases the sound pool.
 */
package cyberex.wordpuzzle.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralderio.sdk.CvAdView;
import com.ralderio.sdk.CvAnimationType;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Locale;

public class MainActivity extends Activity
{

    // main settings
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Same preferences file as the options screen, which writes the vibration_option flag that
     * vibrate reads.
     */
    private SharedPreferences settings;
    private AudioManager mAudio;
    private Vibrator mVibrator;
    private GoogleAnalyticsTracker mGATracker;
    private AdView AdMobAdView;
    private String PACKAGE_NAME;

    private SoundPool soundPool;
    private int soundID_button_click;
    /**
     * Set by the load-complete callback. Until then SoundPoolPlay skips playback of the click
     * sound without any error.
     */
    private boolean loaded = false;

    static final int VIBRATION_TIME = 20;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs first so the asynchronous sample load starts as early as possible. If a button is
        // pressed before loading completes, no sound plays.
        loadSound();

        PACKAGE_NAME = getApplicationContext().getPackageName();
        if (PACKAGE_NAME.equals("cyberex.wordpuzzle.free")
                || PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")) {
            setContentView(R.layout.activity_main_free);
            // Compares the three-letter ISO code of the default locale, so only German-language
            // devices take this branch.
            if (Locale.getDefault().getISO3Language().equals("deu")) {
                CvAdView adView = new CvAdView(this);

                // Ad space id
                adView.setAdSpaceId(7846);

                // Background color of the ad
                adView.setAdBackgroundColor(Color.rgb(40, 40, 40));

                // Visibility tracking stays disabled
                adView.setVisibilityTrackingEnabled(false);

                // Change slide animation (optional)
                adView.setAnimationType(CvAnimationType.BOTTOM_TOP);

                // Refresh interval
                adView.setRefreshInterval(16);

                // Place the CvAdView in the ad placeholder layout
                LinearLayout adPlace = (LinearLayout) findViewById(R.id.adplace);
                // Full width and content height inside the placeholder. The banner is added at
                // runtime here instead of being inflated from the layout.
                LinearLayout.LayoutParams layoutParams_webView = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adView.setLayoutParams(layoutParams_webView);

                adPlace.addView(adView);
                adView.reload();
            } else {
                // The layout's banner is only made visible, not configured here. In the other
                // layout branch this field stays null.
                AdMobAdView = (AdView) findViewById(R.id.adView);
                AdMobAdView.setVisibility(View.VISIBLE);
            }
        } else {
            setContentView(R.layout.activity_main);
        }

        mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        initUI();
        // Assigned before onCreate returns and therefore before any click can arrive, so vibrate
        // has preferences to read.
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // ///////// Google Analytics ////////////////////////////

        mGATracker = GoogleAnalyticsTracker.getInstance();

        // Starts a session with a dispatch interval of 20, bound to this activity. onDestroy
        // dispatches pending hits and stops this session.
        mGATracker.startNewSession("UA-00000000-0", 20, MainActivity.this);

        mGATracker.trackPageView("/MainActivity");

    }

    private void initUI()
    {

    }

    public void onButtonClick(View v)
    {

        // Each branch logs an event with category Clicks, action Button, a label naming the button
        // and value 0.
        if (v.getId() == R.id.button1) {
            mGATracker.trackEvent("Clicks", // Category
                    "Button", // Action
                    "PLAY", // Label
                    0); // Value
            playButtonSound();
            Intent i = new Intent(MainActivity.this, GameActivity.class);
            startActivity(i);
        } else if (v.getId() == R.id.button2) {
            mGATracker.trackEvent("Clicks", // Category
                    "Button", // Action
                    "SELECT LEVEL", // Label
                    0); // Value
            playButtonSound();
            Intent i = new Intent(MainActivity.this, SelectLevelActivity.class);
            startActivity(i);

        } else if (v.getId() == R.id.button4) {
            mGATracker.trackEvent("Clicks", // Category
                    "Button", // Action
                    "OPTIONS", // Label
                    0); // Value
            playButtonSound();

            Intent i = new Intent(MainActivity.this, OptionsActivity.class);

            // Started with request code 99. The options screen stores the vibration choice in
            // shared preferences, and vibrate reads it on the next click.
            startActivityForResult(i, 99);
        } else if (v.getId() == R.id.button_rate) {
            mGATracker.trackEvent("Clicks", // Category
                    "Button", // Action
                    "RATE", // Label
                    0); // Value
            Intent goToMarket;
            // Picks the store details page that matches the installed package, so each variant
            // opens its own listing.
            if (PACKAGE_NAME.equals("cyberex.wordpuzzle.free")) {
                Uri uri = Uri.parse("market://details?id=cyberex.wordpuzzle.free");
                goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            } else if (PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")) {
                Uri uri = Uri.parse("market://details?id=cyberex.wordpuzzle.holiday");
                goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            } else {
                Uri uri = Uri.parse("market://details?id=cyberex.wordpuzzle");
                goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            }
            // If no app can handle the store link, the exception is swallowed and the click ends
            // with only the vibration.
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {

            }

        } else if (v.getId() == R.id.button_help) {
            mGATracker.trackEvent("Clicks", // Category
                    "Button", // Action
                    "INSTRUCTIONS", // Label
                    0); // Value
            Intent i = new Intent(MainActivity.this, HelpActivity.class);
            startActivity(i);
        }
        // Runs after every click, matched or not, including the rate and help buttons, which play
        // no sound.
        vibrate(VIBRATION_TIME);

    }

    private void playButtonSound()
    {
        // The "+" sign with offset 0 plays at exactly the current music-stream level.
        SoundPoolPlay(soundID_button_click, "+", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean result = true;

        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    // Acts on the music stream and shows the system volume panel. Returning true
                    // for both keys keeps the framework from changing the volume a second time.
                    mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI);
                }
                break;
            default:
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;

    }

    private void vibrate(int time)
    {
        if (settings.getBoolean("vibration_option", true)) {
            mVibrator.vibrate(time);
        }
    }

    private void loadSound()
    {
        // SoundPool wird mit 10 "Streams" initialisiert
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // Sobald das Laden einer Sounddatei abgeschlossen ist soll
        // der boolean loaded auf true gesetzt werden
        // Das verhindert, dass probiert wird Sounddateien zu
        // spielen die noch nicht geladen wurden.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
            {
                // Only one sample is loaded, so the first completion callback marks the click
                // sound as ready.
                loaded = true;
            }
        });

        // Loads with priority 1. The returned id is what playButtonSound passes to SoundPoolPlay.
        // Loading finishes asynchronously and then fires the callback above.
        soundID_button_click = soundPool.load(this, R.raw.buttons, 1);
    }

    private void SoundPoolPlay(final int ID, final String Vorzeichen, final float volume_offset)
    {
        // Nur wenn die Sounds geladen sind, dann abspielen

        if (loaded) {
            // Volume is the stream level as a fraction of its maximum; level 9 of 15 gives 0.6.
            // The offset is subtracted for "-" and added for "+", and any other sign plays
            // nothing.
            float actualVolume = (float) mAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = (float) mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volume = actualVolume / maxVolume;

            if (Vorzeichen.equals("-")) {
                // Sound wird mit der Soundobjekt-ID und der Lautstärke übergeben
                soundPool.play(ID,
                        volume - volume_offset,
                        volume - volume_offset,
                        2,
                        0,
                        1.0f);
            } else if (Vorzeichen.equals("+")) {
                // Both channels get the same volume, with priority 2, no loop and normal rate 1.0.
                soundPool.play(ID,
                        volume + volume_offset,
                        volume + volume_offset,
                        2,
                        0,
                        1.0f);
            }

        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onDestroy()
    {

        unbindDrawables(findViewById(R.id.main_parent_layout));

        // Pending hits are sent before the session stops, so events logged just before closing are
        // flushed.
        mGATracker.dispatch();
        mGATracker.stopSession();

        // Frees the loaded sample; the pool cannot play after this.
        soundPool.release();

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

    private void unbindDrawables(View view)
    {
        // Same recursive teardown as the other screens: each child is processed before its parent
        // group removes it.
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
