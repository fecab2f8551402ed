/*
 * Builds three floating menu buttons over an activity, for the privacy policy, customer service
 * and more games, as soon as an instance is constructed. load reads the shared AdConfig once to
 * pick a vertical band and a screen side. It turns the base offset into one pixel y value per
 * button and hands each button to its own FloatMenu builder with the same gravity. Each click
 * listener reads the activity field when tapped rather than capturing it at build time.
 */
package ad.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ht.adsdk.AdResourceIds;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AdLayoutConfig;
import com.nearme.game.sdk.GameCenterSDK;

import app.util.AdManager;

import app.lorveno.ad.FloatAd;

import support.AgreementDialog;
import app.lorveno.util.DensityUtil;

import service.PrivacyPolicy;
import service.CustomerService;

import floatmenu.FloatMenu;

import display.DisplayMode;

import callback.ViewInitializer;

public class BottomMenuAd implements FloatAd {
    public boolean initialized = false;
    public Activity activity;

    /**
     * Building happens here in the constructor, so the activity must already be able to host
     * views; show adds nothing later.
     */
    public BottomMenuAd(Activity activity){
        this.activity = activity;
        load();
    }
    @Override
    public void load() {
        // The offset is in dp and is added before conversion, so all three buttons move by the
        // same amount: a baseOffset of 20 in the TOP case puts more games at 170 dp.
        float offset = AdConfig.baseOffset.floatValue();
        int serviceY ,moreGamesY,privacyY;
        int gravity;
        // Position and side are matched by enum name; any other position value, null included,
        // falls through to the bottom branch, and any side other than RIGHT gives LEFT.
        if (AdLayoutConfig.VerticalAlign.TOP.name().equals(AdConfig.menuPosition)){
            // With offset 0 this gives 150, 50 and 100 dp for more games, privacy and service.
            moreGamesY = DensityUtil.dpToPx(activity, 150f + offset);
            privacyY = DensityUtil.dpToPx(activity, 50f + offset);
            serviceY = DensityUtil.dpToPx(activity, 100f + offset);
            if (AdLayoutConfig.HorizontalAlign.RIGHT.name().equals(AdConfig.menuSide)) {
               gravity = Gravity.TOP | Gravity.RIGHT;
            } else {
                gravity = Gravity.TOP | Gravity.LEFT;
            }
        } else if (AdLayoutConfig.VerticalAlign.CENTER.name().equals(AdConfig.menuPosition)){
            // Around the vertical center the buttons are spaced 50 dp apart: with offset 0, more
            // games sits at 50, service at 0 and privacy at -50 dp.
            moreGamesY = DensityUtil.dpToPx(activity, 50f + offset);
            privacyY = DensityUtil.dpToPx(activity, offset - 50f);
            serviceY = DensityUtil.dpToPx(activity, offset);
            if (AdLayoutConfig.HorizontalAlign.RIGHT.name().equals(AdConfig.menuSide)){
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            } else {
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            }
        }else {
            // At the bottom every y value is at or below the offset: with offset 0, more games is
            // 0, service -50 and privacy -100 dp.
            moreGamesY = DensityUtil.dpToPx(activity, offset);
            privacyY = DensityUtil.dpToPx(activity, offset - 100f);
            serviceY = DensityUtil.dpToPx(activity, offset - 50f);
            if (AdLayoutConfig.HorizontalAlign.RIGHT.name().equals(AdConfig.menuSide)){
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }else {
                gravity = Gravity.BOTTOM | Gravity.LEFT;
            }
        }
        // 配置隐私协议按钮
        FloatMenu.builder(activity).setLayout(AdResourceIds.Layout.com_ht_adsdk_layout_privacy, new ViewInitializer(){
            @Override
            public void initView(View view) {
                // Each of the three layouts exposes a view with the same introduce id, and only
                // that view receives the click handler.
                view.findViewById(AdResourceIds.Id.com_ht_adsdk_btn_introduce)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The completion callback is empty, so finishing the policy dialog
                                // triggers nothing further here.
                                PrivacyPolicy.showPolicy(activity,new AgreementDialog.Callback() {
                                    @Override
                                    public void onComplete() {
                                    }
                                },true);
                            }
                        });
            }
        }).setCancelable(true)
                .setTag("shiling")
                .setDisplayMode(DisplayMode.RESULT_HORIZONTAL)
                .setPosition(gravity, 0, privacyY)
                .build();
        // The service button shares the gravity, cancelable flag and horizontal display mode of
        // the others; only the layout, tag and y value differ.
        FloatMenu.builder(activity).setLayout(AdResourceIds.Layout.com_ht_adsdk_layout_service, new ViewInitializer(){
            @Override
            public void initView(View view) {
                view.findViewById(AdResourceIds.Id.com_ht_adsdk_btn_introduce)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CustomerService.openService(activity);
                            }
                        });
            }
        }).setCancelable(true)
                .setTag("kefu")
                .setDisplayMode(DisplayMode.RESULT_HORIZONTAL)
                .setPosition(gravity, 0, serviceY)
                .build();

        // 配置更多游戏按钮
        FloatMenu.builder(activity).setLayout(AdResourceIds.Layout.com_ht_adsdk_layout_more_game, new ViewInitializer(){
            @Override
            public void initView(View view) {
                view.findViewById(AdResourceIds.Id.com_ht_adsdk_btn_introduce)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Until the login flag in AdManager is set, a tap on more games
                                // does nothing and is not retried.
                                if (AdManager.oppoLoginDone){
                                    GameCenterSDK.getInstance().jumpLeisureSubject();
                                }
                            }
                        });
            }
        }).setCancelable(true)
                .setTag("gengduo")
                .setDisplayMode(DisplayMode.RESULT_HORIZONTAL)
                .setPosition(gravity, 0, moreGamesY)
                .build();

    }
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void destroy() {
        // Only the activity reference is released here; the click listeners above read this field
        // at the moment they are tapped.
        activity = null;
    }
}
