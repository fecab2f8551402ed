/*
 * Holds layout settings for a native ad: app info lines and margins, privacy margins, close button
 * position, and action button size, text and colors. The constructor overlays values saved in the
 * private preferences file native_advance_config onto the field defaults, each under a key equal
 * to its field name. toMap exports only the button settings, under adButton keys.
 */
package ad.nativeview;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class NativeAdConfig {

    public final SharedPreferences preferences;

    public NativeAdConfig(Context context) {
        preferences = context.getSharedPreferences("native_advance_config", Context.MODE_PRIVATE);
        // Field initializers run before this body, so each getInt falls back to the declared
        // default when the key has never been stored.
        appInfoShowLines = preferences.getInt("appInfoShowLines", appInfoShowLines);
        appInfoStartMargin = preferences.getInt("appInfoStartMargin", appInfoStartMargin);
        appInfoBottomMargin = preferences.getInt("appInfoBottomMargin", appInfoBottomMargin);
        privacyStartMargin = preferences.getInt("privacyStartMargin", privacyStartMargin);
        privacyBottomMargin = preferences.getInt("privacyBottomMargin", privacyBottomMargin);
        closeButtonPosition = preferences.getInt("closeButtonPosition", closeButtonPosition);
        buttonWidth = preferences.getInt("buttonWidth", buttonWidth);
        buttonHeight = preferences.getInt("buttonHeight", buttonHeight);
        buttonEndMargin = preferences.getInt("buttonEndMargin", buttonEndMargin);
        buttonBottomMargin = preferences.getInt("buttonBottomMargin", buttonBottomMargin);
        buttonTextSize = preferences.getInt("buttonTextSize", buttonTextSize);
        buttonTextColor = preferences.getInt("buttonTextColor", buttonTextColor);
        buttonBackgroundColor = preferences.getInt("buttonBackgroundColor", buttonBackgroundColor);
        buttonBorderColor = preferences.getInt("buttonBorderColor", buttonBorderColor);
        buttonBorderRadius = preferences.getInt("buttonBorderRadius", buttonBorderRadius);
    }

    /**
     * 解析失败时返回默认值。
     */
    public static int parseIntOrDefault(CharSequence text, int defaultValue) {
        try {
            // Any exception yields the default: "12" gives 12, while "12px", " 12" or null text
            // (which throws on toString) give defaultValue.
            return Integer.parseInt(text.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public int appInfoShowLines = 1;
    public int appInfoStartMargin = 16;
    public int appInfoBottomMargin = 38;
    /**
     * 隐私信息起始边距。
     */
    public int privacyStartMargin = 16;
    /**
     * 隐私信息底部边距。
     */
    public int privacyBottomMargin = 16;
    public int closeButtonPosition = 1;
    public int buttonWidth = 74;
    public int buttonHeight = 32;
    public int buttonEndMargin = 16;
    public int buttonBottomMargin = 16;
    public int buttonTextSize = 12;
    /**
     * Colors are ARGB ints; the 0xff alpha byte makes text and background opaque, while the
     * border's 0x00 alpha leaves it fully transparent.
     */
    public int buttonTextColor = 0xffffffff;
    public int buttonBackgroundColor = 0xff0095ff;
    public int buttonBorderColor = 0x00000000;
    public int buttonBorderRadius = 50;

    public Map<String, Object> toMap() {
        // A new map is built on each call, so changing it does not touch these fields; margins,
        // line count and close position are not included.
        Map<String, Object> map = new HashMap<>();
        map.put("adButtonWidth", buttonWidth);
        map.put("adButtonHeight", buttonHeight);
        map.put("adButtonTextSize", buttonTextSize);
        map.put("adButtonBorderRadius", buttonBorderRadius);
        map.put("adButtonBackgroundColor", buttonBackgroundColor);
        map.put("adButtonTextColor", buttonTextColor);
        map.put("adButtonBorderColor", buttonBorderColor);
        return map;
    }
}
