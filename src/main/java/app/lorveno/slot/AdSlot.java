package app.lorveno.slot;

public class AdSlot {
    /**
     * The kind of ad an event is reported for.
     */
    public enum AdSourceKind {
        BANNER, FULL_VIDEO, INSERT, NATIVE_ZXR, SPLASH, REWARD, NATIVE
    }
}
