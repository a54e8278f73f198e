/*
 * Shows the help screen. onCreate sets the layout, applies two asset fonts to the help text and
 * the title, then gets the vibrator, a SoundHandler and the shared preferences. The OK button's
 * click handler buzzes briefly when vibration is enabled and closes the screen. Volume keys are
 * intercepted and passed to the SoundHandler instead of the default handling. onDestroy detaches
 * drawables from the whole view tree.
 */
package cyberex.wordpuzzle.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cyberex.wordpuzzle.lib.handler.SoundHandler;

public class HelpActivity extends Activity
{

    // main settings
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Opened on the same preferences file as the other screens, so the vibration switch that the
     * options screen writes is read here.
     */
    private SharedPreferences settings;
    private TextView HelpText;
    private TextView mOptionenTitle;
    private ImageView mOkButton;
    private AudioManager mAudio;
    private SoundHandler mSoundHandler;
    private String PACKAGE_NAME;
    private Vibrator mVibrator;
    private Typeface mTypeface;

    static final int DIALOG_REALLY_RESET = 1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        PACKAGE_NAME = getApplicationContext().getPackageName();
        if (PACKAGE_NAME.equals("cyberex.wordpuzzle.free")
                || PACKAGE_NAME.equals("cyberex.wordpuzzle.holiday")) {
            setContentView(R.layout.activity_help);
        } else {
            setContentView(R.layout.activity_help);
        }

        // Must follow setContentView, because initUI looks its views up in the inflated layout and
        // would get null before it.
        initUI();

        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mSoundHandler = new SoundHandler(mAudio, HelpActivity.this);

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }

    private void initUI()
    {
        mOkButton = (ImageView) findViewById(R.id.button_ok);
        HelpText = (TextView) findViewById(R.id.help_text);
        // The typeface field is reused. After the next assignment it holds the title font, while
        // the help text keeps the font already applied here.
        mTypeface = Typeface.createFromAsset(getAssets(), "FjordOne-Regular.ttf");
        HelpText.setTypeface(mTypeface);

        mOptionenTitle = (TextView) findViewById(R.id.optionen_title);
        mTypeface = Typeface.createFromAsset(getAssets(), "ERASDUST.TTF");
        mOptionenTitle.setTypeface(mTypeface);
    }

    public void onButtonClick(View v)
    {

        // Only the OK button is handled; clicks from any other view wired to this method do
        // nothing.
        if (v.getId() == R.id.button_ok) {
            vibrate(30);
            finish();
        }

    }

    private void vibrate(int time)
    {
        // The option defaults to true, so vibration stays on until the user turns it off.
        if (settings.getBoolean("vibration_option", true)) {
            mVibrator.vibrate(time);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Volume keys return true, so both their down and up events are consumed. Raising acts on
        // key release and lowering acts on key press, so each press changes the level once.
        boolean result = true;

        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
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
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy()
    {
        // The layout must contain this parent id, because unbindDrawables dereferences the view
        // without a null check.
        unbindDrawables(findViewById(R.id.help_parent_layout));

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
        // Clearing the callback unlinks the drawable from the view. Children are visited before
        // removeAllViews, since the loop reads the child count that the removal would set to zero.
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
