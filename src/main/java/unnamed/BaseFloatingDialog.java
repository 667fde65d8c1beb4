/*
 * Builds a dialog without a title and with a transparent window background, then inflates the
 * subclass layout into it; initView runs inside onCreateView, before the view is attached.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment floating over its activity, built from getLayoutId(); a subclass binds its
 * views in initView.
 */
public abstract class BaseFloatingDialog extends DialogFragment {

    public abstract int getLayoutId();

    public void initView(View view) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, so it is done
        // here as the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateDialog runs before onCreateView, so the dialog normally exists here; the check
        // covers a fragment shown without a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void dismissDialog() {
        // Always allows state loss, so closing after the host saved its state does not throw.
        dismissInternal(true);
    }

    /**
     * Closes the dialog; with allowStateLoss it also closes after the activity saved its state.
     */
    public void dismissInternal(boolean allowStateLoss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
