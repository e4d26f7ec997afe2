/*
 * Main menu activity. On creation it sets a full-screen, keep-screen-on window, fills the store
 * links, styles the buttons, raises the saved unlocked level to match the saved level in the
 * "frozenbubble" preferences, and initialises the config and score singletons. The button handlers
 * record the chosen mode in the static GameMode before starting the matching activity. The back
 * key opens an exit dialog, and the volume keys change the music stream here. Ads are added in
 * onResume and stopped in onPause.
 */
package ci.shootbubble;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

public class MainActivity extends Activity implements View.OnClickListener {

	Button Arcade, puzzle,more;
	/**
	 * Static so that other classes can read the choice made here: 1 is puzzle, 2 is arcade, and 0
	 * means nothing has been chosen yet.
	 */
	static int GameMode = 0;
	AudioManager audio;
	AdService adService;
	RelativeLayout rl;
	private SharedPreferences sp;
	private int unLockLevel;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.setContentView(R.layout.splash);
		
		 // Must run before Moreclick or the rate button reads the URLs, which are null until store
		 // sets them.
		 Defaultdata.store(getApplicationContext());
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		Typeface tf = Typeface.createFromAsset(getAssets(), "FREEDOM.ttf");
		Arcade = findViewById(R.id.btnArcade);
		puzzle = findViewById(R.id.puzzle);
		more = findViewById(R.id.moreAppButton);

		Arcade.setTypeface(tf);
		puzzle.setTypeface(tf);
		more.setTypeface(tf);

		findViewById(R.id.help).setOnClickListener(this);
		findViewById(R.id.About).setOnClickListener(this);

		adService = new AdService();
		rl = findViewById(R.id.mainpage);
		
		sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
		unLockLevel = sp.getInt("Unlock_level", 0);
		int level = sp.getInt("level", 0);
		// Unlock_level only moves upward. For example, a saved level of 3 with Unlock_level 1 sets
		// Unlock_level to 3 and writes it at once with commit.
		if (level > unLockLevel) {
			unLockLevel = level;
			sp.edit().putInt("Unlock_level", unLockLevel).commit();
		}
		GameConfig.getInstance().init(this);
		ScoreManager.getInstance().init(this);

		

	}

	/**
	 * GameMode is set before the next activity starts, so the mode is already in place when that
	 * activity is created.
	 */
	public void Puzzleclick(View v) {
		GameMode = 1;
		Intent i = new Intent(this, LevelSelectorActivity.class);
		startActivity(i);
	}

	public void Arcadeclick(View v) {
		GameMode = 2;
		Intent i = new Intent(this, BubbleArcadeActivity.class);
		startActivity(i);
	}

	public void Moreclick(View v) {
		Intent viewIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(Defaultdata.defaultUrl));
		startActivity(viewIntent);
	}

	public void onClick(View v) {
		// we need to know which button is clicked
		Dialog dialog;

		// Only help and About are registered with this listener in onCreate. Each opens a new
		// untitled dialog with its own layout.
		switch (v.getId()) {

		case R.id.help:
			dialog = new Dialog(MainActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.help);
			dialog.show();
			break;
		case R.id.About:
			dialog = new Dialog(MainActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.about);
			dialog.show();
			break;
		}

	}

	public void helpclick(View v) {

	}

	@Override
	public void finish() {

		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A repeat count of 0 limits the dialog to the first key-down, so holding back does
			// not stack dialogs.
			if (event.getRepeatCount() == 0) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(
						MainActivity.this);
				// The dialog cannot be cancelled, so it closes only through one of its three
				// buttons.
				alertbox.setCancelable(false);
				alertbox.setMessage(R.string.WantExit);
				alertbox.setPositiveButton(R.string.Yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface arg0, int arg1) {

								exit();
							}
						});

				alertbox.setNeutralButton(R.string.RateIt,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface arg0, int arg1) {
								// The rate link is opened and then the process ends.
								Intent l = new Intent(Intent.ACTION_VIEW,
										Uri.parse(Defaultdata.RateUrl));
								startActivity(l);
								exit();
							}
						});

				// No only dismisses the dialog and leaves the menu running.
				alertbox.setNegativeButton(R.string.No,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface arg0, int arg1) {

							}
						});

				alertbox.show();

			}
			break;

		// The volume keys are handled by hand because the true returned below also consumes them.
		// The change is shown in the system volume UI.
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;

		}

		// True is returned for every key, so the system never acts on back or any other key. Only
		// exit() ends the app from here.
		return true;
	}

	/**
	 * Finishes the activity and then ends the whole process with System.exit(0).
	 */
	public void exit() {
		try {
			this.finalize();
		} catch (Throwable e) {

			e.printStackTrace();
		}
		finish();
		System.exit(0);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Ads are attached on every resume and stopped on every pause, so the two calls stay
		// paired across the lifecycle.
		adService.addView(this, rl, false, true, false, Defaultdata.cid,
				Defaultdata.pid_game, true);

		
	}
	
	@Override
	protected void onPause() {

		super.onPause();
		 adService.StopAdService();
	}

}
