/*
 * An EditText that shows an error while its trimmed text is empty. The message comes from index 0
 * of the EmptyAlertEditText styleable, or from setAlertMessage. An EmptyAlertTextWatcher is
 * attached once inflation finishes.
 */
package com.ralrilor.app.browser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.theme.ColorEditText;

import unnamed.EmptyAlertTextWatcher;

public class EmptyAlertEditText extends ColorEditText {


    public EmptyAlertEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyAlertEditText);
        // getResourceId returns 0 when the attribute is absent, which leaves alertMessage null
        // until setAlertMessage is called.
        int res = typedArray.getResourceId(0, 0);
        if (res != 0) {
            alertMessage = context.getResources().getString(res);
        }
        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        addTextChangedListener(new EmptyAlertTextWatcher(this));
    }

    public String alertMessage;

    public String getTrimmedText() {
        return getText().toString().trim();
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(getTrimmedText());
    }

    public void updateError() {
        // Text of only spaces trims to empty and shows the alert; setError(null) runs only while
        // an error is currently shown.
        if (isTextEmpty()) {
            setError(alertMessage);
        } else if (getError() != null) {
            setError(null);
        }
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }
}
