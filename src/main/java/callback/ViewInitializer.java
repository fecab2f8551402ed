package callback;

import android.view.View;

/**
 * Sets up a floating menu's view once it is inflated, before it is shown.
 */
public interface ViewInitializer {
    void initView(View view);
}
