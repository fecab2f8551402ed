package com.ht.adsdk.core.config;

/**
 * The alignments the config file names for banners, native banners and the floating menu.
 */
public class AdLayoutConfig {
    public enum HorizontalAlign {
        LEFT, CENTER, RIGHT
    }

    public enum VerticalAlign {
        TOP, CENTER, BOTTOM
    }
}
