/*
 * Chooses store links at startup. store(Context) fills the shared static defaultUrl and RateUrl
 * from the channel code cid and the app's package name, and other classes read those fields
 * afterwards. For channel 104 the link scheme depends on whether a particular store client is
 * installed, which is checked by scanning the installed-package list.
 */
package ci.shootbubble;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Iterator;
import java.util.List;

public class Defaultdata {

	public static int cid = 101; // 101=Google Payment 102=Amazon 103=Samsung
								// 104=SlideMe

	public static int pid_game = 115;

	/**
	 * Both stay null until store runs with one of the four handled cid values.
	 */
	public static String defaultUrl;
	public static String RateUrl;

	public static void store(Context context) {
 
		// A cid other than 101 to 104 leaves both URLs unchanged.
		switch (cid) {
		case 101:
			defaultUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
			RateUrl = "https://play.google.com/store/apps/details?id="
					+ context.getPackageName();
			break;
		case 102:
			defaultUrl = "http://www.amazon.com/s/ref=bl_sr_mobile-apps?_encoding=UTF8&field-brandtextbin=Example%20Studio&node=2350149011";
			RateUrl = "http://www.amazon.com/gp/mas/dl/android?p="
					+ context.getPackageName();
			break;
		case 103:
			RateUrl = "http://apps.samsung.com/appquery/appDetail.as?appId="
					+ context.getPackageName();
			defaultUrl = "http://apps.samsung.com/appquery/sellerProductList.as?SellerID=SELLER_ID";
			break;
		// Native-scheme links are used only when that client package is found; otherwise the web
		// links are used.
		case 104:
			if (Defaultdata.isApplicationInstalledByPackageName(
					"com.slideme.sam.manager", context)) {
				RateUrl = "sam://details?id=" + context.getPackageName();
				defaultUrl = "sam://search?q=pub:ExampleStudio";
			} else {
				RateUrl = "http://slideme.org/app/" + context.getPackageName();
				defaultUrl = "http://slideme.org/user/ExampleStudio";
			}
		}

	}

	/**
	 * Returns true only when an installed package's name equals packageName exactly. A null list
	 * or a null name yields false, and the scan stops at the first match.
	 */
	public static boolean isApplicationInstalledByPackageName(
			String packageName, Context context) {
		boolean isInstalled = false;
		List<PackageInfo> packages = context.getPackageManager()
				.getInstalledPackages(0);
		if (packages != null && packageName != null)
			for (PackageInfo packageInfo : packages) {
				if (packageName.equals(packageInfo.packageName)) {
					isInstalled = true;
					break;
				}
			}

		return isInstalled;
	}
}
