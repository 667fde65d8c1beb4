package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralrilor.app.browser.widget.EmptyAlertEditText;

/**
 * Shows or clears the field's "must not be empty" error as the text changes.
 */
public class EmptyAlertTextWatcher implements TextWatcher {
    public final EmptyAlertEditText editText;

    public EmptyAlertTextWatcher(EmptyAlertEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.updateError();
    }
}
