package ci.shootbubble;

import android.app.Activity;

public class LevelSelectorActivity extends Activity {
}
