/*
 * Stand-in for the ad library's AdManager (an ad service, not rebuilt): keeps what init is given
 * and shows no ad.
 */
package lib.ads.core;

import android.content.Context;

import java.util.List;

public class AdManager {
    public static Context context;
    public static String appId;
    public static Class<?> welcomeActivity;
    public static List<AdPlatform> platforms;
    public static Integer[] layouts;
    public static Class<?>[] adActivities;

    public static void init(Context context, String appId, Class<?> welcomeActivity, List<AdPlatform> platforms,
                            Integer[] layouts, Class<?>[] adActivities) {
        AdManager.context = context;
        AdManager.appId = appId;
        AdManager.welcomeActivity = welcomeActivity;
        AdManager.platforms = platforms;
        AdManager.layouts = layouts;
        AdManager.adActivities = adActivities;
    }
}
