/*
 * Sets up a full-screen game screen: it opens the saved settings and best score, creates the sound
 * player and then the board view, and on destroy stops the view's frame loop and releases the
 * sound.
 */
package ci.shootbubble;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/** The game: arcade when MainActivity.GameMode is 2, else puzzle level "level" of the intent. */
public class BubbleShooterActivity extends Activity {

	SoundManager soundManager;
	GameView gameView;

	public static boolean getSoundOn() {
		return GameConfig.getInstance().isSoundOn();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Both stores need init before GameView draws or takes taps, because those read the sound
		// setting and best score.
		GameConfig.getInstance().init(this);
		ScoreManager.getInstance().init(this);
		soundManager = new SoundManager(this);
		// soundManager is set first because the GameView constructor takes it from this activity;
		// with no "level" extra, level 0 is played.
		gameView = new GameView(this, getIntent().getIntExtra("level", 0));
		setContentView(gameView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// run() reposts itself while a bubble flies, so this drops any pending frame.
		gameView.removeCallbacks(gameView);
		soundManager.cleanUp();
	}
}
