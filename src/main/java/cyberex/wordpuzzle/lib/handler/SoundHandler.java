/*
 * Plays the game's five sound effects and controls the music stream volume. The constructor
 * creates one MediaPlayer for each raw sound, and soundPlay chooses a player by its resource id.
 * Sound counts as on whenever the music volume is not zero, and finalize releases the players.
 */
package cyberex.wordpuzzle.lib.handler;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Toast;

import cyberex.wordpuzzle.lib.R;

public class SoundHandler {

	private AudioManager mAudio;
	private Context mContext;

	private MediaPlayer mp_game_end;
	private MediaPlayer mp_level_result;
	private MediaPlayer mp_button;
	private MediaPlayer mp_word_found;
	private MediaPlayer mp_stamp;

	public SoundHandler(AudioManager mAudio, Context context) {
		this.mAudio = mAudio;

		this.mContext = context;

		this.mp_game_end = MediaPlayer.create(context, R.raw.game_end);
		this.mp_level_result = MediaPlayer.create(context, R.raw.level_result);
		this.mp_button = MediaPlayer.create(context, R.raw.buttons);
		this.mp_word_found = MediaPlayer.create(context, R.raw.found);
		this.mp_stamp = MediaPlayer.create(context, R.raw.stamp);
	}

	public boolean isSoundOn() {
		// Reads the volume live, so changes made outside this class are seen.
		return !(mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);
	}

	public void setSound(boolean SoundStatus) {
		if (SoundStatus) {
			Toast.makeText(mContext, "Sound ON!", Toast.LENGTH_SHORT).show();
			// Turning sound on sets the volume to a fixed 7 rather than restoring an earlier
			// level, and FLAG_SHOW_UI shows the system volume panel.
			mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 7,
					AudioManager.FLAG_SHOW_UI);
		} else {
			Toast.makeText(mContext, "Sound OFF!", Toast.LENGTH_SHORT).show();
			mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
					AudioManager.FLAG_SHOW_UI);
		}
	}

	public void adjustSound(int Adjust) {
		mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, Adjust,
				AudioManager.FLAG_SHOW_UI);
	}

	public void soundPlay(int ID) {
		try {
			// Ids other than these five do nothing, and any exception from start is swallowed.
			if (ID == R.raw.game_end) {
				mp_game_end.start();
			} else if (ID == R.raw.level_result) {
				mp_level_result.start();
			} else if (ID == R.raw.buttons) {
				mp_button.start();
			} else if (ID == R.raw.found) {
				mp_word_found.start();
			} else if (ID == R.raw.stamp) {
				mp_stamp.start();
			}

		} catch (Exception e) {
		}
	}

	// release resources
	@Override
	protected void finalize() throws Throwable {
		// Runs only when the garbage collector finalizes this object, so there is no set time when
		// the players are released.
		mp_game_end.release();
		mp_level_result.release();
		mp_button.release();
		mp_word_found.release();
		mp_stamp.release();

		super.finalize();
	}

}
