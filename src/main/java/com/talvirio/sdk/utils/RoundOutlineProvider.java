/*
 * Outline for the loading dialog's panel: a rectangle covering the whole view with 5 dp corners,
 * converted to pixels using the dialog as context.
 */
package com.talvirio.sdk.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.talvirio.sdk.util.DensityUtils;

public class RoundOutlineProvider extends ViewOutlineProvider {

    public final LoadingDialog dialog;

    public RoundOutlineProvider(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dpToPx(dialog, 5.0));
    }
}
