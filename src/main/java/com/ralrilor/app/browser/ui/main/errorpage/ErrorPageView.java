package com.ralrilor.app.browser.ui.main.errorpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

import unnamed.Delegatable;
import unnamed.Delegator;

/**
 * The page shown over the web content when a page cannot be loaded: the address, the reason and
 * a button that loads the page again.
 */
public class ErrorPageView extends LinearLayout {

    public TextView urlView;
    public TextView messageView;
    public Delegatable callback;

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        urlView = findViewById(R.id.tv_error_page_url);
        messageView = findViewById(R.id.tv_error_page_message);
        findViewById(R.id.tv_error_page_reload).setOnClickListener(view -> {
            if (callback instanceof Delegator) {
                ((Delegator) callback).delegate.reloadPage();
            }
        });
    }

    public void setErrorInfo(String url, String message) {
        urlView.setText(url);
        messageView.setText(message);
    }

    public void setOnErrorPageCallBack(Delegatable callback) {
        this.callback = callback;
    }
}
