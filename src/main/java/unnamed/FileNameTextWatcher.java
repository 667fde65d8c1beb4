/*
 * Enables the name dialog's download button only while the entered name contains a non-whitespace
 * character, and checks again after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Lets the name dialog download only while the file name is not blank.
 */
public class FileNameTextWatcher implements TextWatcher {
    public final DownloadNameDialog dialog;

    public FileNameTextWatcher(DownloadNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim() makes a name of only spaces count as empty, so "   " disables the button while "
        // a " enables it.
        DownloadNameDialog.getDownloadButton(dialog).setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
