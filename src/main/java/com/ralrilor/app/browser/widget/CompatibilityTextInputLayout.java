/*
 * A TextInputLayout that implements ThemeAware by recolouring an EditText from a theme attribute.
 * onFinishInflate walks the child tree with collectEditTexts, which gathers every EditText and
 * also stores each one in editText as it goes. When exactly one is found, it becomes the label
 * target. The two-argument constructor turns hint animation off, and attaching turns it back on.
 */
package com.ralrilor.app.browser.widget;

import com.ralrilor.app.browser.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ThemeAware;

public class CompatibilityTextInputLayout extends TextInputLayout implements ThemeAware{

    public CompatibilityTextInputLayout(Context context) {
        super(context);
    }

    public CompatibilityTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.textInputStyle);
        // Hint animation is off from here until onAttachedToWindow, so hint changes before
        // attachment are not animated.
        setHintAnimationEnabled(false);
    }

    @Override
    public View getView() {
        return null;
    }



    public final void collectEditTexts(ViewGroup vg, ArrayList<EditText> editTexts) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View view = vg.getChildAt(i);
            // The search is depth-first, so nested groups are walked before later siblings and
            // editText ends up holding the last EditText in that order.
            if (view instanceof ViewGroup) {
                collectEditTexts((ViewGroup) view, editTexts);
            } else if (view instanceof EditText) {
                editText = (EditText) view;
                editTexts.add((EditText) view);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setHintAnimationEnabled(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ArrayList<EditText> editTexts = new ArrayList<>();
        collectEditTexts(this, editTexts);
        // With zero or several EditTexts no label target is set.
        if (editTexts.size() == 1) {
            setLabelFor(editTexts.get(0).getId());
        }
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        // A null or empty message also turns the error area off, after super.setError has cleared
        // the text.
        if (TextUtils.isEmpty(error)) {
            setErrorEnabled(false);
        }
    }

    /**
     * -1 disables setTheme's recolouring; nothing in this class assigns it, so it has to be set
     * from outside.
     */
    public int colorAttr = -1;
    public EditText editText;

    @Override
    public void setTheme(Resources.Theme theme) {
        // The colour is read from the given theme for colorAttr; if the theme has no value,
        // getColor falls back to 0, which is fully transparent.
        if (colorAttr != -1 && editText != null) {
            TypedArray typedArray = theme.obtainStyledAttributes(new int[]{colorAttr});
            int color = typedArray.getColor(0, 0);
            if (editText != null && editText instanceof TextView) {
                editText.setTextColor(color);
            }
            typedArray.recycle();
        }
    }
}
