/*
 * Robolectric tests of the app around the game: the splash screen, the menu's buttons, dialogs and
 * keys, the ad banner while the menu is in front, the copy of the saved level into Unlock_level,
 * and the store URLs from Defaultdata. A fresh menu is built before every test.
 */
package ci.shootbubble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private ActivityController<MainActivity> menu;
	private MainActivity main;

	@Before
	public void openMenu() {
		menu = Robolectric.buildActivity(MainActivity.class).setup();
		main = menu.get();
	}

	/**
	 * Clicks a menu button and returns the text of the first view in the newest dialog's content.
	 */
	private String dialogText(int id) {
		main.findViewById(id).performClick();
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void splashOpensMenuAndFinishes() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Waits real time past Splash.TIME with a 300 ms margin, then runs what the main looper
		// has queued.
		Thread.sleep(Splash.TIME + 300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		assertEquals(".MainActivity", shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName());
	}

	@Test
	public void moreOpensDefaultUrl() {
		main.findViewById(R.id.moreAppButton).performClick();
		assertEquals(Defaultdata.defaultUrl, shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void helpAndAboutShowTheirDialogs() {
		assertEquals(main.getString(R.string.help_text), dialogText(R.id.help));
		assertEquals(main.getString(R.string.about_text), dialogText(R.id.About));
	}

	/** Yes and Rate it end the JVM, so only their labels are checked. */
	@Test
	public void backShowsExitDialogAndNoClosesIt() {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Rate it", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		// No is clicked and the looper idled so that the dismissal runs.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void volumeKeysChangeMusicStream() {
		AudioManager audio = main.getSystemService(AudioManager.class);
		// Starting at 5 lets one step up and one step down be seen as 6 and back to 5; no KeyEvent
		// is needed.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void adBannerShowsOnlyWhileMenuIsInFront() {
		ViewGroup page = main.findViewById(R.id.mainpage);
		// The banner is the page's last child, since the AdService stub appends it.
		TextView banner = (TextView) page.getChildAt(page.getChildCount() - 1);
		assertEquals("Ad", banner.getText());
		menu.pause();
		// Pausing the menu must take the banner off the page.
		assertNull(banner.getParent());
	}

	@Test
	public void savedLevelRaisesUnlockLevel() {
		main.getSharedPreferences("frozenbubble", 0).edit().putInt("level", 4).commit();
		// Recreating reruns onCreate, which the test expects to copy the saved "level" 4 into
		// Unlock_level.
		menu.recreate();
		assertEquals(4, main.getSharedPreferences("frozenbubble", 0).getInt("Unlock_level", 0));
	}

	@Test
	public void storeGivesEachStoreItsUrls() {
		String[] hosts = { "https://play.google.com/", "http://www.amazon.com/", "http://apps.samsung.com/",
				"http://slideme.org/", "sam://" };
		for (int i = 0; i < 5; i++) {
			Defaultdata.cid = Math.min(101 + i, 104);
			if (i == 4) {
				shadowOf(main.getPackageManager()).addPackage("com.slideme.sam.manager");
			}
			Defaultdata.store(main);
			String urls = Defaultdata.defaultUrl + " " + Defaultdata.RateUrl;
			// Joins the two URLs with a space; both must start with the expected host, and the
			// second must end with the app package.
			assertTrue(urls.matches(hosts[i] + ".* " + hosts[i] + ".*ci.shootbubble"));
		}
		// cid is static and outlives this test, so it is put back to 101.
		Defaultdata.cid = 101;
	}
}
