/*
 * Adds nothing to BubbleShooterActivity, so it runs the same game screen.
 */
package ci.shootbubble;

public class BubbleArcadeActivity extends BubbleShooterActivity {
}
