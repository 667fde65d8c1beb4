/*
 * Bottom-anchored prompt asking whether a web origin may use location. show attaches the prompt to
 * the container given by setContentView, records the origin and the engine callback, and fills in
 * the message. onPermissionResult handles the user's answer: it hides the prompt, saves the choice
 * and remember flag through UrlPermissionManager, and answers the callback. If sharing is allowed
 * but the app lacks the location permission, the answer waits for a runtime request handled by
 * PermissionGrantedCallback.
 */
package com.ralrilor.app.browser.ui.main;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.android.webkit.GeolocationPermissions;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.UrlPermission;
import com.ralrilor.app.browser.widget.theme.ColorLinerLayout;

import unnamed.DontShareClickListener;
import unnamed.PermissionGrantedCallback;
import unnamed.RememberClickListener;
import unnamed.ShareClickListener;
import unnamed.UrlPermissionManager;

/**
 * Geolocation permissions prompt for the browser.
 */
public class GeolocationPermissionsPrompt extends ColorLinerLayout {

    public TextView messageView;
    public TextView shareButton;
    public TextView dontShareButton;
    public CheckBox rememberCheckBox;
    /**
     * Origin and engine callback of the request currently shown; both are set by show and read by
     * onPermissionResult.
     */
    public String origin;
    public GeolocationPermissions.Callback permissionCallback;
    public LinearLayout rememberLayout;
    public FrameLayout contentContainer;

    public GeolocationPermissionsPrompt(Context context) {
        super(context, null);
    }

    public GeolocationPermissionsPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public static CheckBox getRememberCheckBox(GeolocationPermissionsPrompt prompt) {
        return prompt.rememberCheckBox;
    }

    public static String getOrigin(GeolocationPermissionsPrompt prompt) {
        return prompt.origin;
    }

    public static GeolocationPermissions.Callback getPermissionCallback(GeolocationPermissionsPrompt prompt) {
        return prompt.permissionCallback;
    }


    private void setMessage(CharSequence host) {
        String message = getResources().getString(
                R.string.geolocation_permissions_prompt_message);
        messageView.setText(String.format(message, host));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        messageView = (TextView) findViewById(R.id.message);
        shareButton = (TextView) findViewById(R.id.share_button);
        dontShareButton = (TextView) findViewById(R.id.dont_share_button);
        rememberCheckBox = (CheckBox) findViewById(R.id.remember);
        rememberLayout = (LinearLayout) findViewById(R.id.ll_remember);
        // Each listener is given this prompt so it can act on the request currently shown.
        shareButton.setOnClickListener(new ShareClickListener(GeolocationPermissionsPrompt.this));
        dontShareButton.setOnClickListener(new DontShareClickListener(GeolocationPermissionsPrompt.this));
        rememberLayout.setOnClickListener(new RememberClickListener(GeolocationPermissionsPrompt.this));
    }

    public void setContentView(FrameLayout contentContainer) {
        this.contentContainer = contentContainer;
    }

    /**
     * Show a layout querying the user for geolocation permissions.
     */
    public void show(String origin, GeolocationPermissions.Callback callback) {
        // Without a container the prompt is only made visible where it is. With a container, it is
        // first detached from any current parent so addView does not reject it, then added at full
        // width along the bottom.
        if (contentContainer != null) {
            if (getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(GeolocationPermissionsPrompt.this);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            contentContainer.addView(GeolocationPermissionsPrompt.this, layoutParams);
        }


        this.origin = origin;
        this.permissionCallback = callback;

        // Strip "http://" from plain http origins
        boolean isHttp = "http".equals(Uri.parse(this.origin).getScheme());
        this.setMessage(isHttp ? this.origin.substring(7) : this.origin);
        // Each new request starts with remember checked.
        rememberCheckBox.setChecked(true);
        GeolocationPermissionsPrompt.this.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the layout querying the user for geolocation permissions.
     */
    public void hide() {
        // The prompt is removed from its parent only when a container was set; otherwise hide
        // leaves it attached.
        if (contentContainer != null) {
            ViewParent parent = this.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(GeolocationPermissionsPrompt.this);
            }
        }
    }

    /**
     * Runs for both answers. The choice is saved before the engine is told, so the stored record
     * exists even while a runtime permission request is still pending.
     */
    public static void onPermissionResult(
            GeolocationPermissionsPrompt prompt, boolean hasLocationPermission) {
        prompt.hide();
        final boolean isRemember = prompt.rememberCheckBox.isChecked();
        UrlPermission bean = new UrlPermission();
        bean.url = prompt.origin;
        bean.hasLocationPermission = hasLocationPermission;
        bean.isRemember = isRemember;
        UrlPermissionManager.getInstance().savePermission(bean);
        if (hasLocationPermission) {
            // An allow is passed to the engine at once only if the app already holds location
            // permission; otherwise a request is made, and PermissionGrantedCallback, which holds
            // the prompt and the saved record, handles the outcome.
            if (PermissionUtils.isGranted(new String[]{Manifest.permission_group.LOCATION})) {
                prompt.permissionCallback.invoke(prompt.origin, hasLocationPermission, isRemember);
            } else {
                String[] permissions = {Manifest.permission_group.LOCATION};
                PermissionUtils permissionUtils = new PermissionUtils(permissions);
                permissionUtils.callback(new PermissionGrantedCallback(prompt, bean));
                permissionUtils.request();
            }
        } else {
            // A refusal needs no app permission, so it is reported at once with the remember flag.
            prompt.permissionCallback.invoke(prompt.origin, false, isRemember);
        }

    }

}
