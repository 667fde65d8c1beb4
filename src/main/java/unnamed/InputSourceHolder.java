package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.UrlInputView;

/**
 * The omnibox bar: holds the URL field, tells its input listener what was submitted and shows the
 * current tab's state. NavigationBarPhone is the phone layout of it.
 */
public abstract class InputSourceHolder extends RelativeLayout
        implements View.OnFocusChangeListener, TextWatcher {

    /** Told of text changes in the URL field (the input-help strip). */
    public interface Callback {
    }

    /** Told of what the user submits in the URL field. */
    public interface InputListener {
        void onInput(String query, String domain, String inputType);
    }

    public UrlInputView urlInputView;
    public TabHostCallbacks tabHost;
    public BrowserPage browserPage;
    public InputListener inputListener;
    public Callback textChangeListener;
    public String lastText;
    public int themeResId = -1;
    public int iconConfig;
    public boolean incognito;
    public boolean offline;
    public boolean webMode;
    public boolean focused;

    public InputSourceHolder(Context context) {
        super(context);
    }

    public InputSourceHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputSourceHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        urlInputView = (UrlInputView) findViewById(R.id.url_input_view);
        urlInputView.setOnFocusChangeListener(this);
        urlInputView.addTextChangedListener(this);
        urlInputView.setOnEditorActionListener((v, actionId, event) -> onInputAction(actionId, event));
    }

    /** 0 when no icon is configured for the level; the bar then shows its own logo. */
    public static int resolveIconResource(int level, boolean dark, int config) {
        return 0;
    }

    public static int getSecurityIcon(int level, boolean dark, boolean incognito) {
        return resolveIconResource(level, dark, 0);
    }

    public UrlInputView getEditText() {
        return urlInputView;
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    public void setOnTextChangeListener(Callback listener) {
        this.textChangeListener = listener;
    }

    /** Enter submits the field's text to the input listener. */
    public boolean onInputAction(int actionId, KeyEvent event) {
        boolean enter = actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL;
        if (!enter || (event != null && event.getAction() != KeyEvent.ACTION_DOWN)) return false;
        submit();
        return true;
    }

    /** Hands the field's text to the input listener; blank text is ignored. */
    public void submit() {
        String text = urlInputView.getText() == null ? "" : urlInputView.getText().toString();
        if (TextUtils.isEmpty(text.trim())) return;
        if (inputListener != null) inputListener.onInput(text, null, "input");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        lastText = s.toString();
    }

    /** Input mode: the URL field has the focus. */
    public boolean isInputActive() {
        return urlInputView != null && urlInputView.hasFocus();
    }

    public boolean isEditingUrl() {
        return isInputActive();
    }

    public boolean isEditing() {
        return isInputActive();
    }

    public boolean isExpanded() {
        return isInputActive();
    }

    public boolean isSearching() {
        return isInputActive() && urlInputView.isEditing();
    }

    public boolean isSearchShown() {
        return isInputActive();
    }

    public boolean isHomeShown() {
        return !webMode;
    }

    public boolean isMenuShowing() {
        return false;
    }

    public void setFocusState(boolean focused) {
        this.focused = focused;
    }

    /** Focuses the URL field and opens the keyboard. */
    public void startEditing() {
        setVisibility(View.VISIBLE);
        urlInputView.setFocusable(true);
        urlInputView.setFocusableInTouchMode(true);
        urlInputView.requestFocus();
        KeyboardUtils.showKeyboard(urlInputView);
    }

    /** Leaves input mode: the bar itself takes the focus from the URL field. */
    public void collapse() {
        if (urlInputView.hasFocus()) {
            KeyboardUtils.hideKeyboard(urlInputView);
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    public void clearInputFocus() {
        collapse();
    }

    public void setWebMode(boolean webMode) {
        this.webMode = webMode;
        setVisibility(View.VISIBLE);
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setIncognitoMode(boolean incognito) {
        this.incognito = incognito;
    }

    /** Shows the tab's URL and whether it is loading. */
    public void onTabDataChanged(BrowserTab tab) {
        if (tab.inPageLoad) onStartLoading();
        else onStopLoading();
        setDisplayTitle(tab.getUrl());
    }

    public void onTabChanged(BrowserTab tab) {
    }

    public void onStartLoading() {
    }

    public void onStopLoading() {
    }

    public void setDisplayTitle(String title) {
    }

    public void setFavicon(Bitmap favicon) {
    }

    public void setLock(Drawable icon) {
    }

    public void setCurrentUrlIsBookmark(boolean isBookmark) {
    }

    public void updateBackForwardState(boolean canBack, boolean canForward) {
    }

    public void setTheme(Resources.Theme theme) {
    }
}
