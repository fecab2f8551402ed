package floatmenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import callback.ViewInitializer;
import display.DisplayMode;

/**
 * A view laid over the activity's decor view, e.g. a floating menu button.
 */
public class FloatMenu {

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId;
        private ViewInitializer initializer;
        private String tag;
        private int gravity;
        private int x;
        private int y;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId, ViewInitializer initializer) {
            this.layoutId = layoutId;
            this.initializer = initializer;
            return this;
        }

        // The menu stays until its activity goes, and has one display mode: both settings change nothing.
        public Builder setCancelable(boolean cancelable) {
            return this;
        }

        public Builder setDisplayMode(DisplayMode displayMode) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Places the view at gravity, then moves it x px right and y px down (negative y moves it up).
         */
        public Builder setPosition(int gravity, int x, int y) {
            this.gravity = gravity;
            this.x = x;
            this.y = y;
            return this;
        }

        public View build() {
            View view = LayoutInflater.from(activity).inflate(layoutId, null);
            initializer.initView(view);
            view.setTag(tag);
            view.setTranslationX(x);
            view.setTranslationY(y);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, lp);
            return view;
        }
    }
}
