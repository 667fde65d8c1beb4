/*
 * Tracks the URL field's three editing states and reports each change to one listener. Losing
 * focus resets the field to normal. refreshState promotes a focused normal field to highlighted. A
 * text change that alters the length while the field is focused and highlighted moves it to
 * edited. changeState ignores a move to the current state, so the listener only hears real
 * changes.
 */
package com.ralrilor.app.browser.ui.main;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The omnibox's URL field. Its state: 0 shows the page, 1 focused, 2 the user is typing.
 */
public class UrlInputView extends AppCompatEditText {

    public interface StateListener {
        void onStateChanged(int state);
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_HIGHLIGHTED = 1;
    public static final int STATE_EDITED = 2;

    public StateListener stateListener;
    public int state = STATE_NORMAL;

    public UrlInputView(Context context) {
        super(context);
    }

    public UrlInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void updateInputState(UrlInputView view, int state) {
        view.changeState(state);
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public int getState() {
        return state;
    }

    public boolean isEditing() {
        return state == STATE_EDITED;
    }

    public void changeState(int newState) {
        // The early return means the listener does not fire twice for the same state, for example
        // when refreshState runs on a field that is already highlighted.
        if (state == newState) return;
        state = newState;
        if (stateListener != null) stateListener.onStateChanged(state);
    }

    /** Focused means highlighted until the user types. */
    public void refreshState() {
        // A focused field that is already edited stays edited; only a normal one is promoted.
        if (!hasFocus()) changeState(STATE_NORMAL);
        else if (state == STATE_NORMAL) changeState(STATE_HIGHLIGHTED);
    }

    public void onUnfocused() {
        changeState(STATE_NORMAL);
    }

    public void moveCursorToStart() {
        setSelection(0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only highlighted moves to edited. Because lengths are compared, replacing one character
        // with another (lengthBefore 1, lengthAfter 1) does not count as typing. Once edited,
        // later changes leave the state alone until focus is lost.
        if (hasFocus() && state == STATE_HIGHLIGHTED && lengthBefore != lengthAfter) changeState(STATE_EDITED);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus does not highlight the field here; refreshState does that.
        if (!focused) changeState(STATE_NORMAL);
    }
}
