/*
 * Options screen. onCreate picks the layout by package and adds a banner for the same two package
 * names as the main menu. It then looks up the controls and shows green or brown check marks for
 * the current sound and vibration states. Sound state is read and toggled through SoundHandler.
 * Vibration is a boolean in the shared preferences, written through one long-lived editor. The
 * reset button asks for confirmation in a managed dialog and then clears saved-game flags and
 * blossom counts for level slots 0 to 36. Volume keys adjust sound through SoundHandler and redraw
 * the sound check mark after each change.
 */
package cyberex.wordpuzzle.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class OptionsActivity extends Activity
{

    // main settings
    public static final String PREFS_NAME = "MyPrefsFile";
    private SharedPreferences settings;
    /**
     * Created once from settings in onCreate and reused for every write; each write path ends with
     * commit.
     */
    private SharedPreferences.Editor editor;

    private ImageView mOkButton;
    private TextView mOptionenTitle;
    private ImageView mCheckSound;
    private ImageView mOptionSound;
    private ImageView mCheckVibration;
    private ImageView mOptionVibration;
    private ImageView btnReset;
    private AudioManager mAudio;
    private SoundHandler mSoundHandler;
    private String PACKAGE_NAME;
    private Vibrator mVibrator;
    private Typeface mTypeface;
    private AdView AdMobAdView;

    /**
     * Dialog id that the reset button passes to showDialog and that onCreateDialog matches.
     */
    static final int DIALOG_REALLY_RESET = 1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        PACKAGE_NAME = getApplicationContext().getPackageName();
        if (PACKAGE_NAME.equals("cyberex.wordpuzzle.free")
                || PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")) {
            setContentView(R.layout.activity_options_free);
            // As in the main menu, German-language devices get a CvAdView built in code, and other
            // devices unhide the layout's AdView.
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
                LinearLayout.LayoutParams layoutParams_webView = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adView.setLayoutParams(layoutParams_webView);

                adPlace.addView(adView);
                adView.reload();
            } else {
                // Only reached with the ad layouts; with the other layout the field stays null.
                AdMobAdView = (AdView) findViewById(R.id.adView);
                AdMobAdView.setVisibility(View.VISIBLE);
            }
        } else {
            setContentView(R.layout.activity_options);
        }

        initUI();

        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mSoundHandler = new SoundHandler(mAudio, OptionsActivity.this);
        // Needs only mSoundHandler, so it can run before settings exists. setVibrationCheckImage
        // reads the preferences, so it must wait until settings is assigned.
        setSoundCheckImage();

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        editor = settings.edit();
        setVibrationCheckImage();

    }

    private void initUI()
    {
        mOkButton = (ImageView) findViewById(R.id.button_ok);

        mCheckSound = (ImageView) findViewById(R.id.check_sound);
        mOptionSound = (ImageView) findViewById(R.id.option_sound);
        mCheckVibration = (ImageView) findViewById(R.id.check_vibration);
        mOptionVibration = (ImageView) findViewById(R.id.option_vibration);
        btnReset = (ImageView) findViewById(R.id.btnReset);
        mOptionenTitle = (TextView) findViewById(R.id.optionen_title);
        mTypeface = Typeface.createFromAsset(getAssets(), "ERASDUST.TTF");
        mOptionenTitle.setTypeface(mTypeface);

    }

    private void setSoundCheckImage()
    {
        // Green marks the option as on and brown as off; vibration uses the same mapping.
        if (mSoundHandler.isSoundOn()) {
            mCheckSound.setImageResource(R.drawable.check_green);
        } else {
            mCheckSound.setImageResource(R.drawable.check_brown);
        }
    }

    private void setVibrationCheckImage()
    {
        if (settings.getBoolean("vibration_option", true)) {
            mCheckVibration.setImageResource(R.drawable.check_green);
        } else {
            mCheckVibration.setImageResource(R.drawable.check_brown);
        }
    }

    private void setVibration()
    {
        // Reads the current value with default true and writes the opposite, so an unset key reads
        // as on and is stored as false. commit writes synchronously, so the check mark is then
        // refreshed from the new value.
        if (settings.getBoolean("vibration_option", true)) {
            editor.putBoolean("vibration_option", false);
        } else {
            editor.putBoolean("vibration_option", true);
        }
        editor.commit();
        setVibrationCheckImage();
    }

    public void onButtonClick(View v)
    {

        if (v.getId() == R.id.button_ok) {
            vibrate(30);
            finish();
        } else if (v.getId() == R.id.btnReset) {
            // Plays the click sample through SoundHandler before the dialog opens.
            mSoundHandler.soundPlay(R.raw.buttons);

            vibrate(30);
            // The activity builds this managed dialog through onCreateDialog on first use and
            // reuses it afterwards.
            showDialog(DIALOG_REALLY_RESET);
        } else if (v.getId() == R.id.check_sound || v.getId() == R.id.option_sound) {
            if (mSoundHandler.isSoundOn()) {
                mSoundHandler.setSound(false);
                setSoundCheckImage();
            } else {
                mSoundHandler.setSound(true);
                setSoundCheckImage();
            }
            // The buzz for the sound toggle depends only on the vibration option, not on the new
            // sound state.
            vibrate(30);

        } else if (v.getId() == R.id.check_vibration || v.getId() == R.id.option_vibration) {
            // vibrate runs after the toggle, so switching vibration on gives a confirming buzz and
            // switching it off gives none.
            setVibration();
            vibrate(30);

        }

    }

    private void vibrate(int time)
    {
        if (settings.getBoolean("vibration_option", true)) {
            mVibrator.vibrate(time);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        AlertDialog.Builder builder_reset;
        switch (id) {
            case DIALOG_REALLY_RESET:

                builder_reset = new AlertDialog.Builder(this);
                // Not cancelable, so the back key cannot dismiss it and the user must pick yes or
                // no.
                builder_reset
                        .setMessage(R.string.reset_dialog_text)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes_text,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        // Es wird zurückgesetzt
                                        for (int i = 0; i <= 36; i++) {
                                            // Covers slots 0 through 36 inclusive, 37 in all: keys
                                            // saved_game0 to saved_game36 become false, and
                                            // BlossomCount0 to BlossomCount36 become 0.
                                            editor.putBoolean("saved_game"
                                                    + String.valueOf(i), false);
                                        }
                                        for (int i = 0; i <= 36; i++) {
                                            editor.putInt("BlossomCount"
                                                    + String.valueOf(i), 0);
                                        }
                                        // One commit writes all 74 changes together.
                                        editor.commit();

                                    }
                                }).setNegativeButton(R.string.no_text,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        // Closes the dialog without touching any preferences.
                                        dialog.cancel();
                                    }
                                });
                dialog = builder_reset.create();

                break;

            default:
                // Unknown ids produce no dialog.
                dialog = null;

        }
        return dialog;
    }

    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean result = true;

        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Raising acts on key release and lowering on key press. Both keys are consumed by
                // returning true, and the sound check mark is redrawn after each adjustment.
                if (action == KeyEvent.ACTION_UP) {
                    mSoundHandler.adjustSound(AudioManager.ADJUST_RAISE);
                    setSoundCheckImage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    mSoundHandler.adjustSound(AudioManager.ADJUST_LOWER);
                    setSoundCheckImage();
                }
                break;
            default:
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy()
    {
        // The layout must contain this id, because unbindDrawables dereferences the view without a
        // null check.
        unbindDrawables(findViewById(R.id.option_parent_layout));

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
        // The recursion clears every background callback before each group removes its children.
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
