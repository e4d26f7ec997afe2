package ci.shootbubble;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {

  private SoundPool soundPool;
  Context context;
  private int[] sm;
	  
  public SoundManager(Context context1) {
    context = context1;
    
    // At most 4 sounds play at once.
    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    // playSound takes an index into these nine slots, so the load order fixes which number plays
    // which sound.
    sm = new int[9];
    sm[0] = soundPool.load(context1, R.raw.applause, 1);
    sm[1] = soundPool.load(context1, R.raw.lose, 1);
    sm[2] = soundPool.load(context1, R.raw.launch, 1);
    sm[3] = soundPool.load(context1, R.raw.destroy_group, 1);
    sm[4] = soundPool.load(context1, R.raw.rebound, 1);
    sm[5] = soundPool.load(context1, R.raw.stick, 1);
    sm[6] = soundPool.load(context1, R.raw.hurry, 1);
    sm[7] = soundPool.load(context1, R.raw.newroot_solo, 1);
    sm[8] =soundPool.load(context1, R.raw.noh, 1);
    
  }

  /**
   * index must be 0 to 8. Volume follows the music stream, so 5 of 15 plays at 0.33. Nothing plays
   * when sound is off.
   */
  public final void playSound(int index) {
    if (BubbleShooterActivity .getSoundOn()){
      AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
      float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      float volume = streamVolumeCurrent / streamVolumeMax;
      soundPool.play(sm[index], volume, volume, 1, 0, 1.0F);
    }
  }

  /**
   * After this, playSound must not be called, because the pool and the array are gone.
   */
  public final void cleanUp() {
    sm = null;
    context = null;
    soundPool.release();
    soundPool = null;
  }
}
