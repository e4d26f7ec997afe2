/*
 * Arcade scoring: a streak of n earns 10n plus 5(n−3), so a streak of 3 earns 30.
 */
package ci.shootbubble;

public class ArcadeStatistics {

  public static int countJumpScore ( int r_streak ) {
    return (r_streak*10) + ((r_streak-3)*5);
  }
  
  public static int countFallScore ( int r_dropGroups ) {
    return r_dropGroups*5;
  }
  
}
