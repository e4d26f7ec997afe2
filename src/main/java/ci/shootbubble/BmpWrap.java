/*
 * Pairs a bitmap with an integer id; the id is set at construction and the bitmap afterwards.
 */
package ci.shootbubble;

import android.graphics.Bitmap;

public class BmpWrap {
  public Bitmap bmp;
  public int id;

  public BmpWrap(int r_id) {
    id = r_id;
  }
}
