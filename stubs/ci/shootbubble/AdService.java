// Stand-in for the ad network's AdService: it shows a plain "Ad" banner and fetches nothing.
package ci.shootbubble;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdService {

	private TextView banner;

	public void addView(Activity activity, RelativeLayout layout, boolean flag1, boolean flag2,
			boolean flag3, int cid, int pid, boolean flag4) {
		banner = new TextView(activity);
		banner.setText("Ad");
		banner.setBackgroundColor(0xFFCCCCCC);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 100);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(banner, params);
	}

	public void StopAdService() {
		((ViewGroup) banner.getParent()).removeView(banner);
	}
}
