/*
 * Displays the loading layout in a dialog-style activity window whose panel gets rounded corners
 * from RoundOutlineProvider.
 */
package com.talvirio.sdk.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talvirio.sdk.R;
import com.talvirio.sdk.util.LogUtils;

/**
 * Activity shown as a full-width, centered dialog. The most recently created instance is kept in
 * the static field until it is destroyed.
 */
public class LoadingDialog extends Activity {

    public static LoadingDialog instance;

    public RelativeLayout loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window sizing is set before setContentView so the window spans the screen width, wraps
        // its content height and sits centered.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);

        setContentView(R.layout.activity_loading_dialog);
        setupView();
        // Assigned after setupView, so code that reads the static field finds the panel already in
        // place.
        instance = this;


        LogUtils.logDebug("LoadingDialog", "loading dialog oncreate");
    }

    private void setupView() {
        loadingView = findViewById(R.id.loading_dialog_view);
        // The provider computes a rounded outline from the panel's current size each time the view
        // asks for it.
        loadingView.setOutlineProvider(new RoundOutlineProvider(this));
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Another LoadingDialog may have been created since this one. Clearing the field only when
        // it still points here keeps the newer instance reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
