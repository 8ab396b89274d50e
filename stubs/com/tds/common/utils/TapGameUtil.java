// Stand-in for the TapTap store helper (com.tds.common.utils.TapGameUtil), which no registry serves: both
// calls open the game's page in the TapTap app through its link scheme when an app on the device handles
// it; the update call falls back to the game's web page (placeholder host) when none does.
package com.tds.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class TapGameUtil {
    private static final String APP_LINK = "taptap://taptap.example/app?app_id=";
    private static final String WEB_PAGE = "https://www.taptap.example/app/";

    public static void updateGameAndFailToWebInTapTap(Activity activity, String appId) {
        if (activity == null || TextUtils.isEmpty(appId)) {
            return;
        }
        if (!open(activity, APP_LINK + Uri.encode(appId) + "&source=outer|update")) {
            open(activity, WEB_PAGE + Uri.encode(appId));
        }
    }

    /** True when the TapTap app took the game's review page. */
    public static boolean openReviewInTapTap(Activity activity, String appId) {
        return activity != null && !TextUtils.isEmpty(appId)
                && open(activity, APP_LINK + Uri.encode(appId) + "&tab_name=review");
    }

    private static boolean open(Activity activity, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
