package ad.widgets;

import app.lorveno.ad.DrawAd;

/**
 * The immersive draw ad slot; this SDK configures no draw placement, so it shows nothing.
 */
public class DrawAdController implements DrawAd {
    @Override
    public void show() {
    }

    @Override
    public void destroy() {
    }
}
