/*
 * Preloads nine sound effects into a SoundPool that plays up to four at once on the music stream.
 * It plays one by index at the device's current music volume, but only while BubbleShooterActivity
 * reports sound as on. cleanUp releases the pool and must be the last call made.
 */
package ci.shootbubble;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {

  private SoundPool soundPool;
  Context context;
  private int[] soundIds;
	  
  public SoundManager(Context context1) {
    context = context1;
    
    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    // Indices 0 to 8 follow the load order below. Callers pass these indices to playSound, and any
    // other index is outside the array.
    soundIds = new int[9];
    soundIds[0] = soundPool.load(context1, R.raw.applause, 1);
    soundIds[1] = soundPool.load(context1, R.raw.lose, 1);
    soundIds[2] = soundPool.load(context1, R.raw.launch, 1);
    soundIds[3] = soundPool.load(context1, R.raw.destroy_group, 1);
    soundIds[4] = soundPool.load(context1, R.raw.rebound, 1);
    soundIds[5] = soundPool.load(context1, R.raw.stick, 1);
    soundIds[6] = soundPool.load(context1, R.raw.hurry, 1);
    soundIds[7] = soundPool.load(context1, R.raw.newroot_solo, 1);
    soundIds[8] = soundPool.load(context1, R.raw.noh, 1);
    
  }

  public final void playSound(int index) {
    if (BubbleShooterActivity.getSoundOn()){
      AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
      float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      // The volume is the ratio of current to maximum music volume. For example, 7 of 15 gives
      // about 0.47, and the same value is used for both channels.
      float volume = streamVolumeCurrent / streamVolumeMax;
      soundPool.play(soundIds[index], volume, volume, 1, 0, 1.0F);
    }
  }

  /**
   * playSound must not be called after this, because the pool and the ids are null.
   */
  public final void cleanUp() {
    soundIds = null;
    context = null;
    soundPool.release();
    soundPool = null;
  }
}
