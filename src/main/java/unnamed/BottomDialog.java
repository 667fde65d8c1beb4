package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that shows one layout at the given gravity of the window, e.g. a bottom sheet with
 * Gravity.BOTTOM. With matchWidth the content spans the window's width.
 */
public class BottomDialog extends Dialog {
    public View contentView;

    public BottomDialog(Context context, int layoutRes, int gravity, boolean matchWidth) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = View.inflate(context, layoutRes, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(gravity);
            window.setLayout(matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public <T extends View> T findView(int id) {
        return contentView.findViewById(id);
    }
}
