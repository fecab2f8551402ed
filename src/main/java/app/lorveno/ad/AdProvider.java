/*
 * Contract for an ad host: checks whether ads may run for an activity or scene, and hands out the
 * application and three ad slots.
 */
package app.lorveno.ad;

import android.app.Activity;
import android.app.Application;

public interface AdProvider {
    boolean isAdAllowed(Activity activity);
    boolean isSupported(Integer sceneId);
    Application getApplication();
    VideoAd getStickyBannerAd();
    FeedAd getFeedAd();
    RewardAd getRewardAd();
    boolean isAntiAddictionPassed(Activity activity);

}
