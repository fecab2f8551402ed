/*
 * Loads one native ad for a placement and shows it as a banner added to the top of the activity's
 * decor view. The constructor runs setupLayout, which builds the load and close listeners, derives
 * width and margins from orientation-specific settings, marks the object ready and starts the
 * first load. A successful load lands in loadListener, which tears down whatever is held, keeps
 * the first returned item and calls showAd to inflate, attach and bind it. closeAd releases the
 * ad, its data and the banner view, and is reached from the close icon, the view factory's close
 * callback, ad errors, ad clicks, new results and destroy.
 */
package ad.widgets;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.ht.adsdk.AdResourceIds;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AdLayoutConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import app.util.AdManager;

import app.lorveno.ad.SplashAd2;

import app.lorveno.util.AdLogger;
import app.lorveno.util.DensityUtil;

import ad.nativeview.NativeAdViewFactory;
import ad.nativeview.NativeAdConfig;
import ad.nativeview.ComplianceInfoBinder;

public class NativeBannerAd implements SplashAd2 {
    public static final String TAG = "HT_AD_" + NativeBannerAd.class.getSimpleName();
    public FrameLayout.LayoutParams layoutParams;
    public NativeAdvanceAd nativeAd;
    public boolean landscape;
    public String placementId;
    public boolean ready;
    public View bannerView;
    public Activity activity;
    public NativeAdConfig nativeAdConfig;
    public NativeAdvanceContainer adContainer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public INativeAdvanceData nativeAdData;
    public int adWidth, adHeight;
    public INativeAdvanceLoadListener loadListener;
    public NativeAdViewFactory.CloseListener closeListener;
    /**
     * Settings are read inside setupLayout, so AdConfig.settings must be populated before
     * construction.
     */
    public NativeBannerAd(Activity activity, String placementId, boolean landscape) {
        this.placementId = placementId;
        this.landscape = landscape;
        this.activity = activity;
        setupLayout();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        // Assigned after setupLayout has already started the first load; showAd, which reads it
        // through toMap, runs from the load listener.
        nativeAdConfig = new NativeAdConfig(activity);
    }
    public final void setupLayout() {
        this.loadListener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdFailed(int ret, String msg) {
                AdLogger.log(TAG,"MobListener=> onAdFailed ret =" +ret +",msg ="+msg);
            }
            @Override
            public void onAdSuccess(List<INativeAdvanceData> mobNativeAdDatas) {
                AdLogger.log(TAG,"MobListener=> onAdSuccess");
                // A null or empty result leaves any banner already on screen untouched.
                if (mobNativeAdDatas != null && mobNativeAdDatas.size() > 0){
                    // 清除旧的数据
                    closeAd();
                    // Only the first item is used; closeAd above has already destroyed nativeAd
                    // and released any earlier item, so nativeAdData now holds just this one.
                    nativeAdData = mobNativeAdDatas.get(0);
                    if (nativeAdData != null){
                        showAd();
                    }
                }
            }
        };
        // Passed to the view factory so the ad view it builds can ask for the whole banner to be
        // removed.
        this.closeListener =new NativeAdViewFactory.CloseListener() {
            @Override
            public void onClose() {
                closeAd();
                AdLogger.log(TAG,"mICloseListener onClose");
            }
        };
        // 根据配置计算广告尺寸
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // 读取配置参数
        String position = landscape ?
                AdConfig.settings.getLandscapePosition() : AdConfig.settings.getPortraitPosition();
        // The margin is a signed value whose meaning depends on the position; see the horizontal
        // branches below.
        Integer margin = landscape ?
                AdConfig.settings.getLandscapeMargin() : AdConfig.settings.getPortraitMargin();
        // Called before the full-width flag and ratios are read, so any change these methods make
        // to those settings is picked up below.
        if (landscape){
            AdConfig.settings.applyLandscapeLayout();
        }else {
            AdConfig.settings.applyPortraitLayout();
        }
        boolean fullWidth = (landscape ? AdConfig.settings.isLandscapeFullWidth() : AdConfig.settings.isPortraitFullWidth());
        Double widthRatio = landscape ?
                AdConfig.settings.getLandscapeWidthRatio() : AdConfig.settings.getPortraitWidthRatio();
        Double heightRatio = landscape ?
                AdConfig.settings.getLandscapeHeightRatio() : AdConfig.settings.getPortraitHeightRatio();
        // 计算宽高
        if (fullWidth) {
            // Full width uses the shorter screen side so the result does not depend on rotation:
            // on a 1080 by 2340 pixel display adWidth is 1080.
            adWidth = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        } else {
            // Otherwise the width ratio itself, halved, becomes the width in dp: a ratio of 600
            // gives 300 dp.
            adWidth = DensityUtil.dpToPx(activity,widthRatio.floatValue() / 2.0F);
        }
        // 根据宽高比计算高度
        adHeight = (int)(adWidth / (widthRatio / heightRatio));
        // adHeight is adWidth times heightRatio over widthRatio, cut to an int: 1080 with ratios
        // 16 and 9 gives 607. The layout params take only the width; the height wraps the content.
        layoutParams = new FrameLayout.LayoutParams(adWidth, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
        int gravity;
        // 计算水平位置
        if (position.equals(AdLayoutConfig.HorizontalAlign.LEFT.name())) {
            // Margins are halved before dp conversion, so a setting of 20 gives 10 dp; for LEFT
            // and RIGHT a zero or negative value leaves the side margin unset.
            gravity = Gravity.START;
            if (margin > 0){
                layoutParams.leftMargin = DensityUtil.dpToPx(activity,margin.floatValue() / 2.0F);
            }
        } else if (position.equals(AdLayoutConfig.HorizontalAlign.RIGHT.name())) {
            gravity = Gravity.END;
            if (margin > 0){
                layoutParams.rightMargin = DensityUtil.dpToPx(activity,margin.floatValue() / 2.0F);
            }
        } else {
            // When centered, the sign picks the side: a positive margin pushes from the left, zero
            // or negative from the right by its absolute half, so -20 gives a 10 dp right margin.
            gravity = Gravity.CENTER_HORIZONTAL;
            if (margin > 0){
                layoutParams.leftMargin = DensityUtil.dpToPx(activity,margin.floatValue() / 2.0F);
            }else {
                layoutParams.rightMargin = DensityUtil.dpToPx(activity,Math.abs(margin.floatValue()) / 2.0F);
            }
        }
        // TOP is always combined in, so the banner is pinned to the top edge of the decor view.
        layoutParams.gravity = gravity | Gravity.TOP;
        // Must be set before loadAd, which does nothing while ready is false.
        ready = true;
        loadAd();
    }

    @Override
    public boolean isReady() {
        // ready is set in setupLayout and nothing in this class sets it back to false.
        return ready;
    }

    @Override
    public void show() {
        // Each call while ready starts a fresh load rather than redisplaying the current banner; a
        // banner appears only when that load succeeds.
        if (ready){
            loadAd();
        }
    }

    /**
     * Every step is null-guarded, so repeated calls, or calls before any load, just skip the parts
     * that are already gone.
     */
    public final void closeAd(){
        if (nativeAd != null){
            nativeAd.destroyAd();
            nativeAd = null;
        }
        if (nativeAdData != null){
            nativeAdData.release();
            nativeAdData = null;
        }
        // Views held by the factory are cleared before the banner is detached from its parent.
        NativeAdViewFactory.clearViews();
        if (bannerView != null){
            if (bannerView.getParent() != null){
                ((ViewGroup)bannerView.getParent()).removeView(bannerView);
            }
            bannerView = null;
        }
    }
    public final ViewGroup getRootView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();// 获取窗口的DecorView
    }
    public final void showAd() {
        // An invalid item is dropped without logging; nothing is attached and no reload is
        // started.
        if (nativeAdData != null && nativeAdData.isAdValid()){
            // 1、构造Banner布局容器
            bannerView = LayoutInflater.from(activity).inflate(AdResourceIds.Layout.com_ht_adsdk_layout_native_banner_ad, null);

            // 点击关闭按钮关闭广告
            View close = bannerView.findViewById(AdResourceIds.Id.com_ht_adsdk_native_banner_close_icon_img);
            // Tapping the close icon removes the whole banner and releases the ad, the same path
            // as the factory's close callback.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeAd();
                }
            });

            // 这个控件的作用是，你需要的广告内容放在这里面
            adContainer = bannerView.findViewById(AdResourceIds.Id.com_ht_adsdk_native_banner_container);
            // 最开始，一定要置隐藏，然后，等广告完全构建好了再显示
            adContainer.setVisibility(View.GONE);
            // 2、将这个Banner布局容器添加到主Activity的根布局视图容器上
            getRootView(activity).addView(bannerView,AdManager.getInstance().getConfig().getBannerViewIndex(),layoutParams);

            // 清理旧的广告内容
            adContainer.removeAllViews();

            // 3、显示广告容器
            adContainer.setVisibility(View.VISIBLE);
            AdLogger.log(TAG,"SHOW2");

            // 4、构造广告View
            View view = NativeAdViewFactory.createView(activity, adContainer,nativeAdData,closeListener);
            // By this point the banner is already attached; on a null view it stays with an empty
            // container until closeAd removes it through bannerView.
            if (view == null) {
                AdLogger.log(TAG,"null view");
                return;
            }
            adContainer.addView(view);
            view.setVisibility(View.VISIBLE);
            // Both an error and a click end the banner, so a clicked ad is removed right away.
            nativeAdData.setInteractListener(new INativeAdvanceInteractListener(){
                @Override
                public void onShow() {
                    AdLogger.log(TAG,"MobListener=> onAdShow");
                }

                @Override
                public void onError(int i, String s) {
                    AdLogger.log(TAG,"MobListener=> onError code =" +i +",msg ="+s);
                    closeAd();
                }

                @Override
                public void onClick() {
                    AdLogger.log(TAG,"MobListener=> onClick");
                    closeAd();
                }
            });
            // interaction_rl is registered as the interaction area and click_bn as the click area;
            // both are looked up in bannerView, not in the factory's view.
            List<View> interactionViewsBox = new ArrayList<>();
            interactionViewsBox.add(bannerView.findViewById(AdResourceIds.Id.interaction_rl));
            //交互区域点击
            List<View> clickViewsBox = new ArrayList<>();
            clickViewsBox.add(bannerView.findViewById(AdResourceIds.Id.click_bn));

            // Binding passes the config map from the constructor along with the container that
            // holds the factory's view.
            nativeAdData.bindToView(activity, adContainer, nativeAdConfig.toMap(), interactionViewsBox, clickViewsBox);
            // 合规信息显示
            ComplianceInfoBinder.bindCompliance(activity, nativeAdData, adContainer);
            // Only the video creative types get a media view; the MediaView is looked up inside
            // the created view, not in bannerView.
            if (nativeAdData.getCreativeType() == 13
                    || nativeAdData.getCreativeType() == 16){
                // 视频素材绑定媒体视图
                nativeAdData.bindMediaView(view.getContext(),view.findViewById(AdResourceIds.Id.video_container),
                        new INativeAdvanceMediaListener() {
                            @Override
                            public void onVideoPlayStart() {
                                AdLogger.log(TAG,"MobListener=> onVideoPlayStart");
                            }

                            @Override
                            public void onVideoPlayError(int ret, String msg) {
                                AdLogger.log(TAG,"MobListener=> onVideoPlayError :code = " + ret +",msg = "+msg);
                            }

                            @Override
                            public void onVideoPlayComplete() {
                                // 视频 播放完成
                                AdLogger.log(TAG,"MobListener=> onVideoPlayComplete");
                            }
                        });
            }
        }
    }
    @Override
    public void destroy() {
        // closeAd runs only when ready; the activity reference is cleared in either case.
        if (ready){
            closeAd();
        }
        activity = null;

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
    /**
     * The result arrives in loadListener; nothing is shown from here. A load still on its way is
     * destroyed first.
     */
    public final void loadAd() {
        if (ready) {// AD 构造
            // The previous ad object is destroyed before a new one is created, so at most one
            // NativeAdvanceAd is held at a time.
            if (nativeAd != null) {
                nativeAd.destroyAd();
            }
            nativeAd = new NativeAdvanceAd(activity,placementId, loadListener);
            // 加载广告
            nativeAd.loadAd();
        }
    }
}
