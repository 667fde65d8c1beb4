/*
 * Subclasses supply a layout id and bind views in initView, which runs from onViewCreated once the
 * layout is inflated; the dialog uses a translucent theme without a title.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog fragment showing the layout getLayoutId() over the whole window; initView binds it.
 * cancelListener hears when the dialog goes away.
 */
public abstract class BaseDialog extends DialogFragment {

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Runs on every dismissal, by user cancel or by code, because it is called from onDismiss.
     */
    public CancelListener cancelListener;

    public abstract int getLayoutId();

    public void initView(View view) {
    }

    public void dismissDialog() {
        // Allows state loss, so closing after the host saved its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the style applies to it.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
