package ci.shootbubble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {

	/**
	 * Five seconds, given in milliseconds.
	 */
	public static final long TIME = 5 * 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		Defaultdata.store(getApplicationContext());
		// The wait runs on its own thread so the UI thread is not blocked while the splash shows.
		Thread welcomeThread = new Thread() {

			@Override
			public void run() {
				try {
					// sleep time for splash
					sleep(TIME);

				} catch (Exception e) {
					// The main menu still starts from finally even if the sleep is interrupted.
					Log.e(getClass().getName(), e.toString());
				} finally {
					// call the launch screen
					Intent launchScreen = new Intent(Splash.this,
							MainActivity.class);
					startActivity(launchScreen);
					// make sure we close the splash screen so the
					// user won't come back when it presses back key

					finish();
				}

			}
		};

		welcomeThread.start();
	}
}
