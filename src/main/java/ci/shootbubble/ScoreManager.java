/*
 * One shared instance stores the best arcade score; init must get a Context before any read or
 * submit, as BubbleShooterActivity does in onCreate.
 */
package ci.shootbubble;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the best arcade score in prefs "frozenbubble". */
public class ScoreManager {

	private static final ScoreManager instance = new ScoreManager();
	private SharedPreferences sp;

	public static ScoreManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		sp = context.getSharedPreferences("frozenbubble", Context.MODE_PRIVATE);
	}

	public int getBestScore() {
		return sp.getInt("bestScore", 0);
	}

	public void submitScore(int score) {
		// Only a higher score replaces the best; equal or lower ones are dropped.
		if (score > getBestScore()) {
			sp.edit().putInt("bestScore", score).commit();
		}
	}
}
