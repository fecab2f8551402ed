package display;

/**
 * How a floating menu is shown.
 */
public enum DisplayMode {
    RESULT_HORIZONTAL
}
