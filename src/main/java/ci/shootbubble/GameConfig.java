package ci.shootbubble;

import android.content.Context;
import android.content.SharedPreferences;

/** The sound setting, kept in prefs "frozenbubble" so that it lasts across starts. */
public class GameConfig {

	private static final GameConfig instance = new GameConfig();
	private SharedPreferences sp;

	public static GameConfig getInstance() {
		return instance;
	}

	public void init(Context context) {
		sp = context.getSharedPreferences("frozenbubble", Context.MODE_PRIVATE);
	}

	public boolean isSoundOn() {
		return sp.getBoolean("soundOn", true);
	}

	public void setSoundOn(boolean on) {
		sp.edit().putBoolean("soundOn", on).commit();
	}
}
