/*
 * Holds the app-wide theme mode as static state and maps day resources to their night variants. In
 * any mode other than 1, a resource id is resolved to the resource of the same type named with a
 * "_night" suffix, and the result is cached per type and name. setThemeMode notifies every
 * registered NightModeInterface in registration order. The helpers restyle text, divider and image
 * views through this lookup, using the application context's resources.
 */
package com.ralrilor.app.feed.sdk.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.feed.sdk.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class ThemeManager {
    /**
     * Registration order is notification order; duplicates are rejected on registration.
     */
    private static List<NightModeInterface> mThemeChangeListenerList = new LinkedList<>();
    /**
     * 1 selects the day resources; any other value selects the "_night" variants.
     */
    public static int mThemeMode = 1;
    /**
     * Outer key is the resource type name, inner key is the entry name with "_night" appended,
     * value is the resolved id.
     */
    private static HashMap<String, HashMap<String, Integer>> sCachedNightResrouces = new HashMap<>();


    /**
     * Notifies every registered listener even when the mode is unchanged. Listeners stay
     * referenced by this static list until they are unregistered.
     */
    public static void setThemeMode(int themeMode) {
        mThemeMode = themeMode;
        if (mThemeChangeListenerList.size() > 0) {
            for (NightModeInterface nmi : mThemeChangeListenerList) {
                nmi.onThemeChanged();
            }
        }
    }

    /**
     * Returns 0 when context is null and resId unchanged in mode 1; otherwise, for example, color
     * "line" resolves to color "line_night".
     */
    public static int getCurrentThemeRes(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        if (mThemeMode == 1) {
            return resId;
        }
        String resourceEntryName = context.getResources().getResourceEntryName(resId);
        String resourceTypeName = context.getResources().getResourceTypeName(resId);
        HashMap<String, Integer> resMapByType = sCachedNightResrouces.get(resourceTypeName);
        // A missing type map is created here and stored only after a lookup succeeds.
        if (resMapByType == null) {
            resMapByType = new HashMap<>();
        }
        Integer nightResId = resMapByType.get(resourceEntryName + "_night");
        // A cached 0 counts as a miss, so names with no night variant are looked up again on each
        // call.
        if (nightResId == null || nightResId == 0) {
            try {
                nightResId = context.getResources().getIdentifier(resourceEntryName + "_night", resourceTypeName, context.getPackageName());
                resMapByType.put(resourceEntryName + "_night", nightResId);
                sCachedNightResrouces.put(resourceTypeName, resMapByType);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return nightResId;
    }


    public static void registerThemeChangeListener(NightModeInterface nm) {
        // The contains check keeps a listener from being notified twice per mode change.
        if (!mThemeChangeListenerList.contains(nm)) {
            mThemeChangeListenerList.add(nm);
        }
    }

    public static void unregisterThemeChangeListener(NightModeInterface nm) {
        mThemeChangeListenerList.remove(nm);
    }

    /**
     * 根据模式设置字体颜色
     */
    public static void setNightColor(TextView textView, TextView timeTextView, View line) {
        if (textView.getContext() == null) {
            return;
        }
        Context context = textView.getContext();
        // Title text takes a colour state list, so it can vary with view state, while the time
        // text and divider take single colours.
        ColorStateList titleColorStateList = context.getApplicationContext().getResources().getColorStateList(ThemeManager.getCurrentThemeRes(context.getApplicationContext(), R.color.item_title_color));
        textView.setTextColor(titleColorStateList);
        int unselect_text_color = context.getApplicationContext().getResources().getColor(ThemeManager.getCurrentThemeRes(context.getApplicationContext(), R.color.unselect_text_color));
        timeTextView.setTextColor(unselect_text_color);
        line.setBackgroundColor(context.getApplicationContext().getResources().getColor(getCurrentThemeRes(context.getApplicationContext(), R.color.line)));
    }

    public static void setImageviewMode(ImageView imageview, LinearLayout llError) {
        if (imageview.getContext() == null) {
            return;
        }
        Context context = imageview.getContext();
        imageview.setColorFilter(context.getApplicationContext().getResources().getColor(ThemeManager.getCurrentThemeRes(context.getApplicationContext(), R.color.item_image_color)));
        // The error background is chosen directly by mode rather than through the "_night" lookup.
        llError.setBackground(context.getApplicationContext().getResources().getDrawable(mThemeMode == 1 ? R.drawable.error : R.drawable.error_night));
    }

}
