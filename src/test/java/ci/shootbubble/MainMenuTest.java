package ci.shootbubble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private ActivityController<MainActivity> menu() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void splashOpensMenuAndFinishes() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Thread.sleep(Splash.TIME + 300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		Intent started = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		assertNotNull(main.findViewById(R.id.puzzle));
	}

	@Test
	public void puzzleArcadeAndMoreStartTheirScreens() {
		MainActivity main = menu().get();
		main.findViewById(R.id.puzzle).performClick();
		assertEquals(1, MainActivity.GameMode);
		assertEquals(LevelSelectorActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btnArcade).performClick();
		assertEquals(2, MainActivity.GameMode);
		assertEquals(BubbleArcadeActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.moreAppButton).performClick();
		assertEquals(Defaultdata.defaultUrl, shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void helpAndAboutShowTheirDialogs() {
		MainActivity main = menu().get();
		main.findViewById(R.id.help).performClick();
		assertEquals(main.getString(R.string.help_text), shownText());
		main.findViewById(R.id.About).performClick();
		assertEquals(main.getString(R.string.about_text), shownText());
	}

	private static String shownText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0))
				.getText().toString();
	}

	@Test
	public void backShowsExitDialogAndNoClosesIt() {
		MainActivity main = menu().get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.Yes), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals(main.getString(R.string.RateIt), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void volumeKeysChangeMusicStream() {
		MainActivity main = menu().get();
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void adBannerShowsOnlyWhileMenuIsInFront() {
		ActivityController<MainActivity> controller = menu();
		ViewGroup page = controller.get().findViewById(R.id.mainpage);
		TextView banner = (TextView) page.getChildAt(page.getChildCount() - 1);
		assertEquals("Ad", banner.getText().toString());
		controller.pause();
		assertNull(banner.getParent());
	}

	@Test
	public void savedLevelRaisesUnlockLevel() {
		RuntimeEnvironment.getApplication().getSharedPreferences("frozenbubble", 0).edit()
				.putInt("level", 4).putInt("Unlock_level", 2).commit();
		MainActivity main = menu().get();
		assertEquals(4, main.getSharedPreferences("frozenbubble", 0).getInt("Unlock_level", 0));
	}

	@Test
	public void storeGivesEachStoreItsUrls() {
		Context context = RuntimeEnvironment.getApplication();
		String[] expected = { "play.google.com", "amazon.com", "apps.samsung.com", "slideme.org" };
		for (int cid = 101; cid <= 104; cid++) {
			Defaultdata.cid = cid;
			Defaultdata.store(context);
			assertTrue(Defaultdata.defaultUrl.contains(expected[cid - 101]));
			assertTrue(Defaultdata.RateUrl.endsWith(context.getPackageName()));
		}
		PackageInfo sam = new PackageInfo();
		sam.packageName = "com.slideme.sam.manager";
		shadowOf(context.getPackageManager()).installPackage(sam);
		Defaultdata.store(context);
		assertEquals("sam://details?id=ci.shootbubble", Defaultdata.RateUrl);
		Defaultdata.cid = 101;
	}
}
