package ci.shootbubble;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;

/** One numbered button a puzzle level; levels above max(Unlock_level, level) stay disabled. */
public class LevelSelectorActivity extends Activity implements View.OnClickListener {

	private GridLayout grid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		grid = new GridLayout(this);
		grid.setColumnCount(4);
		for (int i = 0; i < 20; i++) {
			Button button = new Button(this);
			button.setText(String.valueOf(i + 1));
			button.setOnClickListener(this);
			grid.addView(button);
		}
		setContentView(grid);
	}

	/** Read each time the screen comes to the front, so a level won in the game shows open. */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
		int open = Math.max(sp.getInt("Unlock_level", 0), sp.getInt("level", 0));
		for (int i = 0; i < grid.getChildCount(); i++) {
			grid.getChildAt(i).setEnabled(i <= open);
		}
	}

	public void onClick(View v) {
		startActivity(new Intent(this, BubbleShooterActivity.class).putExtra("level", grid.indexOfChild(v)));
	}
}
