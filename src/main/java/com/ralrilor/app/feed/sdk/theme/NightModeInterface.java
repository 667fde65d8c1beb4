/*
 * Callback run whenever ThemeManager's mode is set.
 */
package com.ralrilor.app.feed.sdk.theme;

public interface NightModeInterface {
    void onThemeChanged();
}
