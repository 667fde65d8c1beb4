/*
 * Shows the history time-range choices and passes each tap to whichever of the three public
 * listeners the host set. The host calls onTaskFinished after the deletion to close the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.app.browser.R;

/**
 * Asks which history to delete: the last hour, today or all. Closes when the deletion is done.
 */
public class TimeRangeDialog extends DialogFragment {
    public static final String TAG = "TimeRangeDialog";

    /**
     * These are read when a row is tapped, not when the view is built, so the host may set them
     * before or after the dialog is shown. A null listener makes its row do nothing, and the
     * dialog stays open.
     */
    public View.OnClickListener oneHourListener;
    public View.OnClickListener todayListener;
    public View.OnClickListener clearAllListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_range, container, false);
        view.findViewById(R.id.tv_time_range_hour).setOnClickListener(v -> {
            if (oneHourListener != null) oneHourListener.onClick(v);
        });
        view.findViewById(R.id.tv_time_range_today).setOnClickListener(v -> {
            if (todayListener != null) todayListener.onClick(v);
        });
        view.findViewById(R.id.tv_time_range_all).setOnClickListener(v -> {
            if (clearAllListener != null) clearAllListener.onClick(v);
        });
        // Cancel is the only row that closes the dialog itself. The state-loss variant avoids the
        // exception a plain dismiss throws once the activity has saved its state.
        view.findViewById(R.id.tv_time_range_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    public void onTaskFinished() {
        // The deletion can finish after the fragment was removed, and dismissing is skipped then.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
