package ci.shootbubble;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's settings, kept in prefs "frozenbubble" so that they last across starts.
 */
public class GameConfig {

	private static final GameConfig instance = new GameConfig();
	private SharedPreferences sp;
	private boolean soundOn = true;

	public static GameConfig getInstance() {
		return instance;
	}

	public void init(Context context) {
		sp = context.getSharedPreferences("frozenbubble", 0);
		soundOn = sp.getBoolean("soundOn", true);
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public void setSoundOn(boolean on) {
		soundOn = on;
		sp.edit().putBoolean("soundOn", on).commit();
	}
}
