/*
 * Builds a themed dialog from a fixed layout with an icon, a title, a content area and cancel and
 * confirm buttons, and callers fill it through chained setters. The constructor finds the views
 * and wires both buttons to run an optional listener and then dismiss. It picks background and
 * text colours from the global night mode and enabled flags. When given an Activity, it registers
 * activityListener with ApplicationStatus for that Activity. dismiss removes that listener from
 * the general list and from every activity's list before closing. show does nothing when the
 * Activity is finishing or destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.global.ApplicationStatus;

/**
 * 通用弹窗
 */
public class CustomDialog extends Dialog {

    public LinearLayout container;
    public TextView titleView;
    public TextView confirmView;
    public TextView cancelView;
    public ImageView iconView;
    public FrameLayout contentContainer;
    public Context context;
    /**
     * 确定按钮点击监听事件
     */
    public View.OnClickListener onConfirmListener;
    /**
     * 取消按钮点击监听事件
     */
    public View.OnClickListener onCancelListener;

    public CustomDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
        container = findViewById(R.id.ll_custom_dialog_container);
        iconView = findViewById(R.id.iv_dialog_icon);
        titleView = findViewById(R.id.tv_dialog_title);
        cancelView = findViewById(R.id.tv_dialog_cancel);
        confirmView = findViewById(R.id.tv_dialog_comfirm);
        contentContainer = findViewById(R.id.fl_dialog_content);
        // The listener runs before dismiss, so it can still read the dialog's views. With no
        // listener set, the button only closes the dialog.
        confirmView.setOnClickListener(v -> {
            if (onConfirmListener != null)
                onConfirmListener.onClick(v);
            dismiss();
        });
        cancelView.setOnClickListener(v -> {
            if (onCancelListener != null)
                onCancelListener.onClick(v);
            dismiss();
        });

        // For the background, isNightMode takes priority over enabled. Either flag switches all
        // text to the dark colours.
        boolean isDarkTheme = ScreenshotSettings.isNightMode || ScreenshotSettings.isEnabled;
        // Example: with night mode off and enabled on, the background is the default one while all
        // text still takes the dark colours.
        int containerBg = ScreenshotSettings.isNightMode
                ? R.drawable.shape_corner_dark_custom_dialog_bg
                : ScreenshotSettings.isEnabled
                ? R.drawable.shape_corner_default_custom_dialog_bg
                : R.drawable.shape_corner_light_custom_dialog_bg;
        container.setBackgroundResource(containerBg);

        titleView.setTextColor(getContext().getResources().getColor(isDarkTheme
                ? R.color.custom_dialog_title_text_color_dark
                : R.color.custom_dialog_title_text_color_light
        ));
        cancelView.setTextColor(getContext().getResources().getColor(isDarkTheme
                ? R.color.custom_dialog_cancel_text_color_dark
                : R.color.custom_dialog_cancel_text_color_light
        ));
        confirmView.setTextColor(getContext().getResources().getColor(isDarkTheme
                ? R.color.custom_dialog_confirm_text_color_dark
                : R.color.custom_dialog_confirm_text_color_light
        ));
        // Non-Activity contexts skip registration, so only dialogs built on an Activity get state
        // callbacks.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
           ApplicationStatus.registerStateListenerForActivity(activityListener,activity);
        }
    }

    /**
     * Field initializers run right after the super constructor call and before the constructor
     * body, so this listener already exists when the constructor registers it.
     */
    public ApplicationStatus.StateListener activityListener = new ActivityStateListener(this);

    /**
     * Replaces whatever the content area holds, including text from setMessage, so only one
     * content view is shown at a time.
     */
    public CustomDialog setCustomView(View customView) {
        if (contentContainer.getChildCount() != 0) {
            contentContainer.removeAllViews();
        }
        contentContainer.addView(customView);
        return this;
    }

    @Override
    public void dismiss() {
        // Unregister the listener from the general list and from every activity before closing.
        ApplicationStatus.StateListener listener = activityListener;
        ApplicationStatus.generalListeners.removeObserver(listener);
        // Scans all known activities, not just the one from the constructor, because the dialog
        // does not record where the listener was registered.
        for (ApplicationStatus.ActivityInfo info : ApplicationStatus.activityInfos.values()) {
            info.listeners.removeObserver(listener);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // Other contexts go straight to super.show().
        if(context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if(activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        super.show();
    }

    /**
     * Returns the context passed to the constructor rather than getContext(), which Dialog may
     * wrap in a theme.
     */
    public static Context contextOf(CustomDialog customDialog) {
        return customDialog.context;
    }

    public CustomDialog setMessage(String message) {
        if (contentContainer.getChildCount() != 0) {
            contentContainer.removeAllViews();
        }
        // Passing attachToRoot false gives the view the container's layout params. The view is
        // added only by the explicit addView below, after the old content is cleared.
        View contentView
                = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base_text, contentContainer, false);
        TextView descTextView = contentView.findViewById(R.id.tv_base_desc);
        descTextView.setText(message);
        // Read again at call time from the same flags, so if they changed since construction, the
        // message colour can differ from the title colour.
        boolean isDarkTheme = ScreenshotSettings.isNightMode || ScreenshotSettings.isEnabled;
        descTextView.setTextColor(getContext().getResources().getColor(isDarkTheme
                 ? R.color.custom_dialog_text_color_dark
                : R.color.custom_dialog_text_color_light
        ));
        contentContainer.addView(contentView);
        return this;
    }

    public CustomDialog setCancelButton(String text, View.OnClickListener listener) {
        // A null listener leaves a button that only dismisses the dialog.
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setText(text);
        this.onCancelListener = listener;
        return this;
    }

    public CustomDialog setConfirmButton(String text, View.OnClickListener listener) {
        // Like the cancel button, it stays visible from now on, and a null listener just
        // dismisses.
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setText(text);
        this.onConfirmListener = listener;
        return this;
    }
}
