package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralrilor.app.browser.ui.main.NavigationBarPhone;

/**
 * Find in page: searches the page for the find bar's text as it changes.
 */
public class OmniboxTextWatcher implements TextWatcher {
    public final NavigationBarPhone bar;

    public OmniboxTextWatcher(NavigationBarPhone bar) {
        this.bar = bar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        NavigationBarPhone.findInPage(bar, s.toString());
    }
}
