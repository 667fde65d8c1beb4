/*
 * Collects a four-digit code from a number pad, shows how many digits are in as dots, and hands
 * the finished digits to a subclass. onCreateView inflates the pad and wires each digit key to
 * appendDigit and the delete key to drop the last digit. Both paths end in refreshInputView, which
 * reads inputNumbers to light the dots. appendDigit calls onPasswordEntered when the list reaches
 * PASSWORD_LENGTH; subclasses reset or redraw the digits through refresh. showPage lets a page
 * replace itself with the next one in the same container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the incognito password screen: a hint, four dots and a number pad. When the fourth
 * digit is entered, onPasswordEntered decides what happens with inputNumbers.
 */
public abstract class BasePasswordDialog extends Fragment {
    /**
     * Number of digits that completes an entry; appendDigit ignores any key once this many are
     * stored.
     */
    public static final int PASSWORD_LENGTH = 4;

    /**
     * Entered digits in order, each 0 to 9; shared by the key listeners, refresh and the subclass
     * that checks them.
     */
    public final List<Integer> inputNumbers = new ArrayList<>();
    public TextView passwordHintView;
    public LinearLayout passwordInputView;

    public abstract String getTitleText();

    public abstract void onPasswordEntered();

    /**
     * With clear true the digits are dropped first, so every dot dims; with false the dots are
     * only redrawn from the current list.
     */
    public static void refresh(BasePasswordDialog dialog, boolean clear) {
        if (clear) {
            dialog.inputNumbers.clear();
        }
        dialog.refreshInputView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_password_input, container, false);
        passwordHintView = rootView.findViewById(R.id.tv_password_hint);
        passwordInputView = rootView.findViewById(R.id.ll_password_dots);
        passwordHintView.setText(getTitleText());
        int[] keys = {R.id.tv_key_0, R.id.tv_key_1, R.id.tv_key_2, R.id.tv_key_3, R.id.tv_key_4,
                R.id.tv_key_5, R.id.tv_key_6, R.id.tv_key_7, R.id.tv_key_8, R.id.tv_key_9};
        for (int i = 0; i < keys.length; i++) {
            // Index i is the digit on the key, because keys lists the ids from 0 to 9; the final
            // copy is needed for the lambda.
            final int digit = i;
            rootView.findViewById(keys[i]).setOnClickListener(v -> appendDigit(digit));
        }
        rootView.findViewById(R.id.tv_key_delete).setOnClickListener(v -> {
            if (!inputNumbers.isEmpty()) {
                inputNumbers.remove(inputNumbers.size() - 1);
                refreshInputView();
            }
        });
        refreshInputView();
        return rootView;
    }

    public void appendDigit(int digit) {
        // A fifth press is ignored, so onPasswordEntered cannot run again for one entry until the
        // list is cleared.
        if (inputNumbers.size() >= PASSWORD_LENGTH) {
            return;
        }
        inputNumbers.add(digit);
        refreshInputView();
        // This check follows refreshInputView, so the fourth dot is drawn before the subclass
        // reacts.
        if (inputNumbers.size() == PASSWORD_LENGTH) {
            onPasswordEntered();
        }
    }

    /**
     * Fills one dot per entered digit.
     */
    public void refreshInputView() {
        // Null until onCreateView has run, and refresh may be called before that.
        if (passwordInputView == null) {
            return;
        }
        for (int i = 0; i < passwordInputView.getChildCount(); i++) {
            // With two digits entered, dots 0 and 1 are activated at full alpha and the rest are
            // dimmed to 0.3.
            passwordInputView.getChildAt(i).setActivated(i < inputNumbers.size());
            passwordInputView.getChildAt(i).setAlpha(i < inputNumbers.size() ? 1f : 0.3f);
        }
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    /**
     * Shows the next page in this page's place; back returns to this page.
     */
    public void showPage(Fragment page, String tag) {
        View view = getView();
        if (view == null || getFragmentManager() == null) {
            return;
        }
        // The container id comes from this page's parent view, so the new page goes where this one
        // sits; addToBackStack makes back restore this page.
        int containerId = ((View) view.getParent()).getId();
        getFragmentManager().beginTransaction()
                .replace(containerId, page, tag)
                .addToBackStack(tag)
                .commit();
    }
}
