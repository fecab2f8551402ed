/*
 * Callback contract through which a listener hears the stages of an ad's life.
 */
package ad.callback;

public interface AdListener {

  void onAdReady();

  void onAdShow();

  void onAdFail();

  void onAdClose();

}
