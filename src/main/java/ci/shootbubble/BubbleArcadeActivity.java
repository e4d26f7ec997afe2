package ci.shootbubble;

/**
 * The game under arcade rules, which BubbleShooterActivity takes from MainActivity.GameMode.
 */
public class BubbleArcadeActivity extends BubbleShooterActivity {
}
