/*
 * Runs ad commands on the main thread from numbered messages. Callers post a code through schedule
 * or, when a Bundle is needed, a full Message through scheduleMessage, each with a delay. The
 * Handler bound to the main Looper later calls handleMessage, which maps the code to an action on
 * the AdManager singleton or on Ads. The one shared instance and its handler are the only state,
 * and codes with no case are dropped.
 */
package ad.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.ya.Ads;

import app.util.AdManager;

import app.lorveno.ad.AdTicker;

public class AdMessageHandler implements AdTicker {

    /**
     * Created eagerly when the class loads, so getInstance never returns null; the public
     * constructor still allows extra instances, each with its own handler.
     */
    public static final AdMessageHandler instance = new AdMessageHandler();

    public Handler handler;

    public static AdMessageHandler getInstance() {
        return instance;
    }

    public AdMessageHandler() {
        // Binding to the main Looper means handleMessage always runs on the UI thread, whichever
        // thread posted the message.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    /**
     * 延迟发送一条空消息
     */
    @Override
    public void schedule(int messageCode, long delayMillis) {
        // The message carries only its code, so cases that read a Bundle (27, 28) must come
        // through scheduleMessage.
        handler.sendEmptyMessageDelayed(messageCode, delayMillis);
    }

    @Override
    public void scheduleMessage(Message msg, long delayMillis) {
        // Used for codes 27 and 28, whose msg must carry a Bundle holding "adType" or "scene".
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 19:// 静态插屏
                AdManager.getInstance().showInsertAd(
                        AdConfig.INSTANCE.getInsertAdType()
                );
                break;
            case 6:// 粘性横幅
                AdManager.getInstance().showBanner();
                break;
            case 33: // 隐藏banner广告
                AdManager.getInstance().getStickyBannerAd().close();
                break;
            case 32:
                AdManager.getInstance().getStickyBannerAd().show();
                break;
            // 全屏视频
            case 37:
                AdManager.getInstance().getFullVideoAd().show();
                break;
            // 激励视频
            case 30:
                AdManager.getInstance().getRewardAd().play();
                break;
            case 29:
                AdManager.getInstance().getInsertAd().show();
                break;
            case 31:
                AdManager.getInstance().getFloatAd().hide();
                break;
            // 暂停原生横幅
            case 36:
                AdManager.getInstance().getNativeBannerAd().pause();
                break;
            case 17:
                AdManager.getInstance().getNativeBannerFallback().dismiss();
                break;
            case 38:
                AdManager.getInstance().getNativeAd().show();
                break;
            case 39:
                AdManager.getInstance().getNativeAd().pause();
                break;
            case 27:
                Bundle showComplexBundle = msg.getData();
                // A missing "adType" key makes getInt return 0.
                Ads.showComplexAd(showComplexBundle.getInt("adType"));
                break;
            case 28:
                Bundle data = msg.getData();
                Toast.makeText(AdManager.getInstance().getApplication(), "触发场景: [" + data.getString("scene") + "]", Toast.LENGTH_SHORT).show();
                break;
        }
        // True is returned for every code, including ones with no case, so the Handler's own
        // handleMessage is never reached.
        return true;
    }
}
