/*
 * Callback that maps a view and its insets to the insets to apply.
 */
package unnamed;

import android.view.View;

public interface ViewTransformer {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
