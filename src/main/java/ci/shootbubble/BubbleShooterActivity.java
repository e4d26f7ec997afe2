package ci.shootbubble;

import android.app.Activity;

public class BubbleShooterActivity extends Activity {

	public static boolean getSoundOn() {
		return GameConfig.getInstance().isSoundOn();
	}
}
