/*
 * Robolectric tests that drive the game through its views. Each test builds the activity from a
 * menu click, replaces the board with a few chosen bubbles and fires one shot by touch. It then
 * lets the main looper run the frames before checking the grid, score and saved preferences. The
 * tests share the static GameConfig and ScoreManager instances with the activities.
 */
package ci.shootbubble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.*;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static Intent menu(int button) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static GameView arcade() {
		return Robolectric.buildActivity(BubbleArcadeActivity.class, menu(R.id.btnArcade)).setup().get().gameView;
	}

	private static GameView puzzle(int level) {
		// GameView reads the static MainActivity.GameMode when built, so the click sets the mode;
		// its started intent is not used.
		menu(R.id.puzzle);
		Intent game = new Intent().putExtra("level", level);
		return Robolectric.buildActivity(BubbleShooterActivity.class, game).setup().get().gameView;
	}

	/** Leaves only the given (cell, colour) pairs, and loads colour 1. */
	private static void board(GameView view, int... cells) {
		view.grid = new int[GameView.CELLS];
		for (int i = 0; i < cells.length; i += 2) {
			view.grid[cells[i]] = cells[i + 1];
		}
		view.current = 1;
	}

	/** Lifts a finger at (x, y) in bubble sizes. */
	private static void tap(GameView view, float x, float y) {
		float d = view.size();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * d, y * d, 0));
		// Three seconds run about 187 frames of 16 ms, far more than a shot at a third of a bubble
		// per frame needs to cross 12 rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void levelSelectorStartsOnlyOpenLevels() {
		var selector = Robolectric.buildActivity(LevelSelectorActivity.class, menu(R.id.puzzle)).setup();
		ViewGroup grid = (ViewGroup) selector.get().<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
		// On fresh preferences only level 1 is open, so clicking the disabled second button
		// throws.
		assertThrows(RuntimeException.class, () -> shadowOf(grid.getChildAt(1)).checkedPerformClick());
		shadowOf(grid.getChildAt(0)).checkedPerformClick();
		assertEquals(0, shadowOf(selector.get()).getNextStartedActivity().getIntExtra("level", -1));
		selector.get().getSharedPreferences("frozenbubble", 0).edit().putInt("level", 3).commit();
		// Pausing and resuming reruns onResume, which rereads "level" 3 and opens buttons 0 to 3.
		selector.pause().resume();
		assertTrue(grid.getChildAt(3).isEnabled());
		assertFalse(grid.getChildAt(4).isEnabled());
	}

	@Test
	public void arcadeShotPopsGroupDropsWhatHungFromItAndScores() {
		GameView view = arcade();
		// Shot up the middle sticks in cell 11 under 3, beside 2; cell 9 hangs from 2, 17 from 9.
		board(view, 2, 1, 3, 1, 9, 2, 17, 3, 7, 4);
		// x equal to the launcher's 4 aims straight up.
		tap(view, 4, 5);
		int[] left = new int[GameView.CELLS];
		left[7] = 4;
		assertArrayEquals(left, view.grid);
		// Uses ArcadeStatistics itself, so only the counts are tested: 3 popped (cells 2, 3 and
		// the shot) and 2 fallen (9 and 17).
		assertEquals(ArcadeStatistics.countJumpScore(3) + ArcadeStatistics.countFallScore(2), view.score);
	}

	@Test
	public void clearedPuzzleSavesAndShowsNextLevel() {
		GameView view = puzzle(2);
		board(view, 2, 1, 3, 1);
		tap(view, 4, 5);
		assertEquals(3, view.getContext().getSharedPreferences("frozenbubble", 0).getInt("level", 0));
		// Puzzle boards are seeded by level, so building level 3 again reproduces the board the
		// won game moved to.
		assertArrayEquals(puzzle(3).grid, view.grid);
	}

	@Test
	public void lostArcadeGameKeepsBestScore() {
		GameView view = arcade();
		// Cells 83 and 84 are in row 10, so the shot stops below them in row 11, the last row, and
		// the game is lost.
		board(view, 83, 2, 84, 2);
		view.score = 70;
		tap(view, 4, 5);
		assertEquals(0, view.score);
		assertEquals(70, ScoreManager.getInstance().getBestScore());
	}

	@Test
	public void soundWordSwitchesSoundAcrossStarts() throws Exception {
		GameView view = arcade();
		// Reads the private soundPool by reflection to get Robolectric's record of played sounds.
		Field pool = SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(view.sound));
		// (1, 13.7) is on the sound label, turning sound off from its default of on.
		tap(view, 1, 13.7f);
		tap(view, 4, 5);
		assertFalse(sounds.wasResourcePlayed(R.raw.launch));
		// Reopening the preferences shows that the off setting was stored rather than held in
		// memory.
		GameConfig.getInstance().init(RuntimeEnvironment.getApplication());
		assertFalse(BubbleShooterActivity.getSoundOn());
		tap(view, 1, 13.7f);
		tap(view, 4, 5);
		assertTrue(sounds.wasResourcePlayed(R.raw.launch));
	}
}
