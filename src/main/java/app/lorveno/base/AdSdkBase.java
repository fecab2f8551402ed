/*
 * init records the application and config, registers an ActivityMonitor built from
 * subclass-supplied callbacks, and pre-initialises Umeng, while initAnalytics completes the Umeng
 * and device setup. startAds, pauseAds, resumeAds and destroyAds mirror an activity's lifecycle.
 * startAds does nothing until PrivacyGuard grants consent, and destroyAds stops the shared timer
 * that drives the subclass's onTimerTick. Slot fields are public and start null, so each
 * forwarding call checks for null and skips unset slots. canInit combines the consent check with a
 * channel block on restricted devices.
 */
package app.lorveno.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.music.MusicManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.Timer;
import java.util.TimerTask;

import app.lorveno.ad.BannerAd2;
import app.lorveno.ad.DrawAd;
import app.lorveno.ad.ExpressAd;
import app.lorveno.ad.FeedAd;
import app.lorveno.ad.FloatAd;
import app.lorveno.ad.InterstitialAd2;
import app.lorveno.ad.NativeAd;
import app.lorveno.ad.RewardAd;
import app.lorveno.ad.SplashAd2;
import app.lorveno.ad.VideoAd;

import app.lorveno.callback.AdConfig;

import app.lorveno.util.PrivacyGuard;
import app.lorveno.util.AdLogger;
import app.lorveno.util.ProcessHelper;
import app.lorveno.util.DeviceHelper;

import app.lorveno.track.AdEventTracker;

/**
 * Base for an app's ad host. It holds every ad slot, forwards lifecycle calls to them, and runs
 * init. Call init before any method that reads application.
 */
public abstract class AdSdkBase {

    /**
     * Evaluates to HT_AD_AdSdkBase, because it names this base class even when a subclass is
     * running.
     */
    public static final String TAG = "HT_AD_" + AdSdkBase.class.getSimpleName();
    public Application application;
    /**
     * init replaces this field each time it runs, and terminate unregisters only the instance
     * currently held.
     */
    public ActivityMonitor activityMonitor;
    /**
     * May be null; onAdActivityCreated and onAdActivityDestroyed then forward nothing.
     */
    public AdConfig adCallback;
    /**
     * Owned by startTimer and cancelTimer; both timer and timerTask are null whenever no timer is
     * running.
     */
    public Timer timer;
    public TimerTask timerTask;
    public FloatAd floatAd;
    /**
     * Typed SplashAd2, so this slot and secondaryNativeBannerAd get pause and resume, unlike the
     * VideoAd and ExpressAd slots, which are only destroyed.
     */
    public SplashAd2 nativeBannerAd;
    public VideoAd stickyBannerAd;
    public ExpressAd fullVideoAd;
    public SplashAd2 secondaryNativeBannerAd;
    public VideoAd secondaryVideoAd;
    public ExpressAd insertAd;

    public FeedAd feedAd;
    public RewardAd rewardAd;
    public InterstitialAd2 nativeBannerFallback;
    public InterstitialAd2 fullscreenAd;
    public BannerAd2 bannerAd;
    public DrawAd drawAd;
    public NativeAd nativeAd;
    /**
     * Set by init from ProcessHelper.isMainProcess, so it is false in any secondary process.
     */
    public boolean initialized;

    /**
     * Runs on the java.util.Timer's background thread, not the main thread, so implementations
     * must post any view work to the UI thread.
     */
    public abstract void onTimerTick();

    public void startAds(Activity activity) {
        // Without consent nothing starts: no monitor, no timer and no music.
        if (!PrivacyGuard.isGranted()) {
            return;
        }
        HTMonitor.start();
        // startTimer cancels any earlier timer, so repeated startAds calls still leave a single
        // timer.
        startTimer();
        MusicManager.getInstance().start(activity);
    }

    /**
     * Only the InterstitialAd2, NativeAd and SplashAd2 slots have pause. The timer is not
     * cancelled here, so onTimerTick keeps firing while the activity is paused.
     */
    public void pauseAds(Activity activity) {
        if (nativeBannerFallback != null) {
            nativeBannerFallback.pause();
        }
        if (fullscreenAd != null) {
            fullscreenAd.pause();
        }
        if (nativeAd != null) {
            nativeAd.pause();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.pause();
        }
        if (secondaryNativeBannerAd != null) {
            secondaryNativeBannerAd.pause();
        }
        MusicManager.getInstance().pause();
    }

    /**
     * Mirrors pauseAds slot for slot; it does not restart the timer, which only startAds does.
     */
    public void resumeAds(Activity activity) {
        if (nativeBannerFallback != null) {
            nativeBannerFallback.resume();
        }
        if (fullscreenAd != null) {
            fullscreenAd.resume();
        }
        if (nativeAd != null) {
            nativeAd.resume();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.resume();
        }
        if (secondaryNativeBannerAd != null) {
            secondaryNativeBannerAd.resume();
        }
        MusicManager.getInstance().resume();
    }

    /**
     * Destroys every slot the class holds but leaves the fields pointing at the destroyed objects,
     * so the getters still return them afterwards.
     */
    public void destroyAds(Activity activity) {
        if (stickyBannerAd != null) {
            stickyBannerAd.destroy();
        }
        if (secondaryVideoAd != null) {
            secondaryVideoAd.destroy();
        }
        if (insertAd != null) {
            insertAd.destroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        if (drawAd != null) {
            drawAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (floatAd != null) {
            floatAd.destroy();
        }
        if (nativeBannerFallback != null) {
            nativeBannerFallback.destroy();
        }
        if (fullscreenAd != null) {
            fullscreenAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (feedAd != null) {
            feedAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (secondaryNativeBannerAd != null) {
            secondaryNativeBannerAd.destroy();
        }
        // Stops the timer after the slots are released, so no further onTimerTick runs against
        // them.
        cancelTimer();
        MusicManager.getInstance().release();
    }

    /**
     * The first tick comes 5 s after start, then one every 5 s (5 * 1000 ms). A timer still
     * running from an earlier start is cancelled first.
     */
    public void startTimer() {
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                onTimerTick();
            }
        };
        // 启动定时器，每隔5秒执行一次
        timer.schedule(timerTask, 5 * 1000, 5 * 1000);
    }

    /**
     * Can be called repeatedly or before any start, since each field is checked for null and
     * cleared after cancelling. Timer.cancel also ends the timer's thread, so a cancelled Timer
     * cannot be reused and startTimer builds a new one.
     */
    public void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Called by init after application and adCallback are assigned and after createAdCallback, so
     * implementations can read both fields.
     */
    public abstract ActivityMonitor.ActivityCallback createSplashListener();

    public abstract ActivityMonitor.LifecycleCallbacks createAdCallback();

    public Application getApplication() {
        return application;
    }

    public AdConfig getAdCallback() {
        return adCallback;
    }

    /**
     * Default allows every activity; subclasses override it to gate ads.
     */
    public boolean isAdAllowed(Activity activity) {
        return true;
    }

    public VideoAd getStickyBannerAd() {
        return stickyBannerAd;
    }

    public ExpressAd getFullVideoAd() {
        return fullVideoAd;
    }

    public SplashAd2 getNativeBannerAd() {
        return nativeBannerAd;
    }

    public VideoAd getSecondaryVideoAd() {
        return secondaryVideoAd;
    }

    public ExpressAd getInsertAd() {
        return insertAd;
    }

    public SplashAd2 getSecondaryNativeBannerAd() {
        return secondaryNativeBannerAd;
    }

    public FloatAd getFloatAd() {
        return floatAd;
    }

    public FeedAd getFeedAd() {
        return feedAd;
    }

    public RewardAd getRewardAd() {
        return rewardAd;
    }

    public InterstitialAd2 getNativeBannerFallback() {
        return nativeBannerFallback;
    }

    public InterstitialAd2 getFullscreenAd() {
        return fullscreenAd;
    }

    public BannerAd2 getBannerAd() {
        return bannerAd;
    }

    public DrawAd getDrawAd() {
        return drawAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void onAdActivityCreated(Activity activity) {
        if (adCallback != null) {
            adCallback.onActivityCreated(activity);
        }
    }

    public void onAdActivityDestroyed(Activity activity) {
        if (adCallback != null) {
            adCallback.onActivityDestroyed(activity);
        }
    }

    // 初始化
    public void init(Application application, AdConfig adCallback) {
        // Assigned before the monitor is built because the create factories below run inside this
        // method and may read these fields.
        this.application = application;
        this.adCallback = adCallback;
        // Java evaluates the arguments left to right: lifecycleConfig is read, then
        // createAdCallback runs, then createSplashListener.
        this.activityMonitor = new ActivityMonitor(com.ht.adsdk.core.config.AdSdkConfig.lifecycleConfig, createAdCallback(), createSplashListener());

        // The config is loaded after the monitor is built, so the lifecycleConfig passed above is
        // whatever AdSdkConfig held before this load.
        com.ht.adsdk.core.config.AdSdkConfig.loadConfig(application.getApplicationContext());
        // 注册ActivityLifecycleCallbacks
        application.registerActivityLifecycleCallbacks(activityMonitor);
        AdEventTracker.getInstance().init(application);
        // Computed here, so it reflects the process init runs in.
        initialized = ProcessHelper.isMainProcess(application);
        // Only the Umeng pre-init happens here, with the key and channel from the config loaded
        // above; the full UMConfigure.init is in initAnalytics.
        UMConfigure.preInit(application.getApplicationContext(), com.ht.adsdk.core.config.AdSdkConfig.umengAppKey, com.ht.adsdk.core.config.AdSdkConfig.channel);
    }

    /**
     * Non-debug shorthand for initAnalytics(context, false).
     */
    public void initAnalytics(Context context) {
        initAnalytics(context, false);
    }

    /**
     * 初始化统计
     */
    public void initAnalytics(Context context, boolean isDebug) {
        // Uses the application from init, not the context argument, so init must have run first.
        DeviceHelper.prepare(application.getApplicationContext());
        HTMonitor.startTime = System.currentTimeMillis(); // 统计开始时间
        com.ht.adsdk.core.config.AdSdkConfig.init(application.getApplicationContext(), isDebug);
        UMConfigure.init(application.getApplicationContext(), com.ht.adsdk.core.config.AdSdkConfig.umengAppKey, com.ht.adsdk.core.config.AdSdkConfig.channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        DeviceHelper.register(application.getApplicationContext());
    }

    /**
     * 初始化SDK
     */
    public void attach(Application application) {
        // Uses its own Application argument and never touches the field, so it can run before
        // init.
        com.ht.adsdk.core.config.AdSdkConfig.initSdk(application);
    }

    public void terminate() {
        // Stops lifecycle forwarding only; slots and timer stay as they are, so destroyAds is
        // still needed to release them.
        application.unregisterActivityLifecycleCallbacks(activityMonitor);
    }

    public boolean canInit() {
        if (!PrivacyGuard.isGranted()) {
            return false;
        }
        // Channels are checked only on restricted devices: toutiao exactly, or any channel
        // starting with bytedance such as bytedance_cn, blocks init, and any other channel passes.
        if (DeviceHelper.isRestricted(application.getApplicationContext())) {
            // The channel must be non-null here, because startsWith is called on it once the
            // null-tolerant equals check fails.
            if ("toutiao".equals(com.ht.adsdk.core.config.AdSdkConfig.channel) ||
                    com.ht.adsdk.core.config.AdSdkConfig.channel.startsWith("bytedance")) {
                AdLogger.log("ad not init, channel: " + com.ht.adsdk.core.config.AdSdkConfig.channel);
                return false;
            }
        }
        return true;
    }
}
