// Stand-in for the ad network's AdService: it shows a plain "Ad" banner and fetches nothing.
package ci.shootbubble;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdService {

	private TextView banner;

	/**
	 * Puts the banner at the foot of layout; the flags and ids are the ad network's and unused here.
	 */
	public void addView(Activity activity, RelativeLayout layout, boolean flag1, boolean flag2,
			boolean flag3, int cid, int pid, boolean flag4) {
		StopAdService();
		banner = new TextView(activity);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setBackgroundColor(Color.LTGRAY);
		banner.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 100);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(banner, params);
	}

	public void StopAdService() {
		if (banner != null) {
			((ViewGroup) banner.getParent()).removeView(banner);
			banner = null;
		}
	}
}
