/*
 * AdSdkBase holds the sticky banner and the secondary video as this type and only destroys them.
 */
package app.lorveno.ad;

/**
 * 视频广告类
 */
public interface VideoAd {
    void load();
    boolean isReady(); // 是否准备好
    boolean init();
    void show();
    void tr();
    void close();
    void destroy();
}
