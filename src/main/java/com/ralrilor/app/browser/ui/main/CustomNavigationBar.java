/*
 * Bar that shows a URL with emphasis, a security icon and a back button. bindUrl may run before or
 * after inflation: it always stores the URL and listener, and it fills the views at once only if
 * they already exist; otherwise onFinishInflate applies the stored URL. The back button forwards
 * to whatever BackClickListener is current when it is clicked, so rebinding changes the target
 * without re-registering.
 */
package com.ralrilor.app.browser.ui.main;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.omnibox.OmniboxUrlEmphasizer;

import unnamed.InputSourceHolder;
import unnamed.ScreenshotSettings;

public class CustomNavigationBar extends LinearLayout {
    public AppCompatEditText urlEditText;
    public ImageView backButton;
    public ImageView securityIcon;
    public String url;
    public BackClickListener backListener;

    public CustomNavigationBar(Context context) {
        super(context);
    }

    public CustomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Child views exist only after inflation, so before that only the fields are stored; the same
     * fixed arguments to getSecurityIcon are used here and in onFinishInflate.
     */
    public void bindUrl(String url, BackClickListener backListener) {
        this.url = url;
        this.backListener = backListener;
        if (urlEditText != null) {
            urlEditText.setText(url);
            emphasizeUrl();
        }

        if (securityIcon != null) {
            int icon = InputSourceHolder.getSecurityIcon(3, true, false);
            securityIcon.setImageResource(icon);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        backButton = (ImageView) findViewById(R.id.iv_custom_back);
        securityIcon = (ImageView) findViewById(R.id.iv_custom_security_icon);
        urlEditText = (AppCompatEditText) findViewById(R.id.tv_custom_url);
        // Applies a URL bound before inflation; a null or empty URL leaves the views in their
        // default state.
        if (!TextUtils.isEmpty(url)) {
            urlEditText.setText(url);
            int icon = InputSourceHolder.getSecurityIcon(3, true, false);
            securityIcon.setImageResource(icon);
            emphasizeUrl();
        }
        backButton.setOnClickListener(v -> {
            if (null != backListener) {
                backListener.onBackClicked();
            }
        });
    }

    /**
     * Emphasis is applied in place to the EditText's Editable, and empty text returns early.
     * Status 3 matches the value given to getSecurityIcon, the scheme is hidden, trivial
     * subdomains are shown, and the emphasis flag passed is the inverse of night mode.
     */
    public final void emphasizeUrl() {
        Editable editable = this.urlEditText.getText();
        if (editable.length() < 1) {
            return;
        }
        int status = 3;
        boolean shouldShowScheme = false;
        boolean shouldShowTrivialSubdomains = true;
        OmniboxUrlEmphasizer.applyEmphasis(editable, this.getResources(), status, shouldShowScheme,
                !ScreenshotSettings.isNightMode, shouldShowTrivialSubdomains);
    }

    /**
     * Callback to be invoked when the back button is clicked.
     */
    public interface BackClickListener {
        void onBackClicked();
    }



}
