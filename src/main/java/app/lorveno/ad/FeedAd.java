/*
 * Feed slot that loads, shows, reacts to a placement id and is destroyed.
 */
package app.lorveno.ad;

public interface FeedAd {
    void load();

    void show();

    void triggerPlacement(Integer placement);
    void destroy();
}
