/*
 * Runs a bubble-shooter board as one custom view. A tap aims the loaded bubble from the launcher,
 * and run() moves it one step every 16 ms until it touches the top or a bubble. stick() then snaps
 * it into the nearest empty cell, pops and drops groups, scores, pushes a new row in arcade, and
 * restarts or advances the game. All state lives in fields shared by these methods, and onDraw
 * paints it after each invalidate(), turning bubble sizes into pixels through size().
 */
package ci.shootbubble;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import java.util.Random;

/**
 * Hex board, cell i in row i / COLS; every other row is shifted half a bubble and holds 7. A cell
 * holds 0 or its colour. Positions are in bubble sizes; the launcher is at (4, 12.5).
 */
public class GameView extends View implements Runnable {

	/**
	 * CELLS is 96; in a shifted row, column 7 is never used.
	 */
	static final int ROWS = 12, COLS = 8, CELLS = ROWS * COLS;
	static final int[] IMAGES = { R.drawable.bubble_red, R.drawable.bubble_green,
			R.drawable.bubble_blue, R.drawable.bubble_yellow, R.drawable.bubble_purple };
	final BmpWrap[] bubbles = new BmpWrap[IMAGES.length];
	final SoundManager sound;
	final boolean arcade = MainActivity.GameMode == 2;
	final Random random = new Random();
	final Paint paint = new Paint();
	int[] grid;
	/**
	 * parity flips each time arcade lowers the board, colours is how many IMAGES a board draws
	 * from, and current is the loaded colour, 1-based.
	 */
	int parity, level, colours, current, shots, score;
	/**
	 * x and y hold the flying bubble's centre, and vx and vy its step per frame, all in bubble
	 * sizes.
	 */
	float x, y, vx, vy;
	boolean flying;

	public GameView(BubbleShooterActivity activity, int level) {
		super(activity);
		sound = activity.soundManager;
		for (int i = 0; i < IMAGES.length; i++) {
			bubbles[i] = new BmpWrap(IMAGES[i]);
			bubbles[i].bmp = BitmapFactory.decodeResource(getResources(), IMAGES[i]);
		}
		start(level);
	}

	/**
	 * Pixels per bubble: the board needs 8 bubbles across and 14 down (12 rows, the launcher and a
	 * text line), so a 480x800 view gives min(60, 57.1) = 57.1.
	 */
	float size() {
		return Math.min(getWidth() / 8f, getHeight() / 14f);
	}

	/**
	 * Returns 1 when cell i's row sits half a bubble to the right; rows alternate, and parity
	 * swaps which ones.
	 */
	int shift(int i) {
		return (i / COLS + parity) & 1;
	}

	float col(int i) {
		return i % COLS + 0.5f + 0.5f * shift(i);
	}

	float row(int i) {
		// 0.866 is the sine of 60 degrees, the row spacing of touching circles, so a cell and its
		// neighbours in the next row are exactly 1 apart (0.5 across, 0.866 down).
		return 0.5f + 0.866f * (i / COLS);
	}

	double dist(int i) {
		return Math.hypot(col(i) - x, row(i) - y);
	}

	/** Puzzle level n is built from n alone; an arcade game starts from a random board. */
	void start(int n) {
		level = n;
		parity = shots = score = 0;
		// Puzzle colours grow by one every 5 levels up to 5: level 7 gives 3 + 1 = 4.
		colours = arcade ? 5 : Math.min(3 + n / 5, 5);
		grid = new int[CELLS];
		// Puzzle rows grow by one every 4 levels up to 8: level 7 fills 4 + 1 = 5 rows, 40 cells.
		// Seeding with n gives the same board each time; parity is reset first because fill reads
		// it.
		fill(COLS * (arcade ? 5 : 4 + Math.min(n / 4, 4)), arcade ? random : new Random(n));
		// The loaded colour comes from the shared Random, so it varies even on a puzzle board.
		current = 1 + random.nextInt(colours);
	}

	void fill(int cells, Random r) {
		for (int i = 0; i < cells; i++) {
			// With parity 0, cell 15 (row 1, column 7) stays 0.
			grid[i] = i % COLS < COLS - shift(i) ? 1 + r.nextInt(colours) : 0;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float d = size();
		boolean up = e.getAction() == MotionEvent.ACTION_UP;
		// The bottom-left strip, below 13 and left of 3 bubbles, is where onDraw writes the sound
		// label.
		if (up && e.getY() > 13 * d && e.getX() < 3 * d) {
			GameConfig.getInstance().setSoundOn(!BubbleShooterActivity.getSoundOn());
		} else if (up && !flying && e.getY() < 12 * d) {
			// Taps at row 12 or below, or while a bubble flies, fire nothing. Otherwise the aim
			// runs from the launcher to the finger and is scaled to a third of a bubble per frame:
			// a tap at (4, 5) gives (0, -7.5), length 7.5, so the step is (0, -1/3).
			vx = e.getX() / d - 4;
			vy = e.getY() / d - 12.5f;
			float len = (float) Math.hypot(vx, vy) * 3;
			vx /= len;
			vy /= len;
			x = 4;
			y = 12.5f;
			flying = true;
			sound.playSound(2);
			// About 60 frames a second.
			postDelayed(this, 16);
		}
		invalidate();
		// Returning true keeps the gesture's later events coming, so the ACTION_UP arrives.
		return true;
	}

	public void run() {
		x += vx;
		y += vy;
		// Flips only while moving outward, so a bubble still past the wall is not flipped back on
		// the next frame.
		if (x < 0.5f && vx < 0 || x > 7.5f && vx > 0) {
			vx = -vx;
			sound.playSound(4);
		}
		// A hit is the top edge or any bubble centre closer than 0.85, so the shot stops a little
		// before touching.
		boolean hit = y < 0.5f;
		for (int i = 0; i < CELLS; i++) {
			hit |= grid[i] > 0 && dist(i) < 0.85f;
		}
		if (hit) {
			stick();
		} else {
			postDelayed(this, 16);
		}
		invalidate();
	}

	/** Marks and counts the cells joined to i that hold colour, or any bubble for 0. */
	int flood(boolean[] seen, int i, int colour) {
		if (seen[i] || grid[i] == 0 || colour != 0 && grid[i] != colour) {
			return 0;
		}
		seen[i] = true;
		int n = 1;
		// Only indices within one row and one column of i can be neighbours; the distance test
		// keeps those exactly 1 away and drops wrap-arounds such as cell 7 for cell 16. i itself
		// passes but returns 0, being already seen.
		for (int j = Math.max(i - COLS - 1, 0); j <= Math.min(i + COLS + 1, CELLS - 1); j++) {
			if (Math.hypot(col(j) - col(i), row(j) - row(i)) < 1.1) {
				n += flood(seen, j, colour);
			}
		}
		return n;
	}

	void stick() {
		flying = false;
		// at starts on cell 0, which may be full; the grid[at] > 0 test lets the first empty
		// usable cell take over, and after that only a nearer empty cell does.
		int at = 0;
		for (int i = 0; i < CELLS; i++) {
			if (i % COLS < COLS - shift(i) && grid[i] == 0 && (grid[at] > 0 || dist(i) < dist(at))) {
				at = i;
			}
		}
		grid[at] = current;
		sound.playSound(5);
		boolean[] group = new boolean[CELLS];
		// The placed bubble counts itself, so two matching neighbours make 3 and pop.
		int popped = flood(group, at, current), fallen = 0;
		if (popped >= 3) {
			// The popped group counts as seen, so what hung only from it is not reached.
			boolean[] hung = group.clone();
			// Marks every bubble still joined to the top row; unmarked ones fall.
			for (int i = 0; i < COLS; i++) {
				flood(hung, i, 0);
			}
			for (int i = 0; i < CELLS; i++) {
				// signum turns a bubble into 1 and an empty cell into 0; popped cells are marked
				// in hung, so they clear but are not counted as fallen.
				fallen += hung[i] ? 0 : Integer.signum(grid[i]);
				grid[i] = group[i] || !hung[i] ? 0 : grid[i];
			}
			sound.playSound(3);
			score += ArcadeStatistics.countJumpScore(popped) + ArcadeStatistics.countFallScore(fallen);
		}
		current = 1 + random.nextInt(colours);
		// shots only counts in arcade, where every fifth shot lowers the board one row.
		if (arcade && ++shots % 5 == 0) {
			// arraycopy copies the overlapping range correctly, moving rows 0-10 to 1-11 and
			// dropping row 11; flipping parity keeps each moved row's offset.
			System.arraycopy(grid, 0, grid, COLS, CELLS - COLS);
			parity ^= 1;
			fill(COLS, random);
			sound.playSound(7);
		}
		boolean lost = false, cleared = true;
		// Checked after the push-down, so a new row that pushes a bubble into row 11 ends the
		// game. An empty top row means an empty board, as a pop removes whatever is not joined to
		// it.
		for (int i = 0; i < COLS; i++) {
			lost |= grid[CELLS - COLS + i] > 0;
			cleared &= grid[i] == 0;
		}
		if (lost) {
			sound.playSound(1);
			if (arcade) {
				ScoreManager.getInstance().submitScore(score);
			}
			// A lost puzzle replays the same level; arcade starts over with score 0.
			start(level);
		} else if (cleared && !arcade) {
			sound.playSound(0);
			SharedPreferences sp = getContext().getSharedPreferences("frozenbubble", Context.MODE_PRIVATE);
			// The saved value only rises: winning level index 2, shown as Level 3, saves 3.
			if (level + 1 > sp.getInt("level", 0)) {
				sp.edit().putInt("level", level + 1).commit();
			}
			start(level + 1);
		}
	}

	void draw(Canvas canvas, int colour, float x, float y) {
		float d = size();
		canvas.drawBitmap(bubbles[colour - 1].bmp, null,
				new RectF((x - 0.5f) * d, (y - 0.5f) * d, (x + 0.5f) * d, (y + 0.5f) * d), null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float d = size();
		canvas.drawColor(0xFF1A2340);
		for (int i = 0; i < CELLS; i++) {
			if (grid[i] > 0) {
				draw(canvas, grid[i], col(i), row(i));
			}
		}
		// When nothing flies, the loaded bubble waits at the launcher.
		draw(canvas, current, flying ? x : 4, flying ? y : 12.5f);
		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(d / 2);
		canvas.drawText(BubbleShooterActivity.getSoundOn() ? "Sound on" : "Sound off", d / 4,
				13.7f * d, paint);
		canvas.drawText(arcade ? "Score " + score + "  Best " + ScoreManager.getInstance()
				.getBestScore() : "Level " + (level + 1), 3.5f * d, 13.7f * d, paint);
	}
}
