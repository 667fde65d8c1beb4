/*
 * Tab card frame that can lay an error overlay over its first child. setCardState stores the
 * state; for 1111 or 1112 it inflates view_container_tab_card, tags it "TabCardFrameLayout" and
 * inserts it at child index 1 after removing any earlier one, and for 1113 it removes it. Colours
 * are read from resources once at construction, and the ScreenshotSettings flags read when the
 * overlay is built pick among them, so an existing overlay keeps its colours when the flags
 * change.
 */
package com.ralrilor.app.browser.ui.main.switchtab.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

import unnamed.ScreenshotSettings;

public class TabCardFrameLayout extends FrameLayout {

    /**
     * Starts at 1113, the value setCardState uses to remove the overlay.
     */
    public int cardState = 1113;
    public int lightBgColor, defaultBgColor, darkBgColor,  incognitoBgColor;
    public int lightTextColor, darkTextColor, defaultDarkTextColor, highlightTextColor;

    public TabCardFrameLayout(Context context) {
        super(context);
        initColors();
    }

    public TabCardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    public TabCardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors();
    }

    /**
     * 初始化日夜颜色
     */
    public final void initColors() {
        lightBgColor = getResources().getColor(R.color.bg_main_light);
        defaultBgColor = getResources().getColor(R.color.bg_default_color);
        darkBgColor = getResources().getColor(R.color.bg_main_dark);
        incognitoBgColor = getResources().getColor(R.color.incognito_purple_bg);

        lightTextColor = getResources().getColor(R.color.textcolor_main_light);
        defaultDarkTextColor = getResources().getColor(R.color.default_dark_theme_text_color);
        darkTextColor = getResources().getColor(R.color.textcolor_main_dark);
        highlightTextColor = getResources().getColor(R.color.text_highlight_color);
    }

    /**
     * 设置卡片显示状态
     * @param state 状态值
     * @param url 错误出现的页面地址
     */
    public void setCardState(int state, String url) {
        // Stored before the switch because showErrorCard reads cardState to choose between the
        // icon and the hidden row; values other than 1111 to 1113 are only stored.
        this.cardState = state;
        // 1111 and 1112 show the error card, 1113 removes it
        switch (state) {
            case 1111: {
                showErrorCard(url);
                break;
            }
            case 1112: {
                showErrorCard(url);
                break;
            }
            case 1113: {
                removeErrorCard();
            }
            default: {
                break;
            }
        }
    }

    /**
     * 显示错误提示界面
     * @param url url
     */
    public final void showErrorCard(String url) {
        boolean hasError = false;
        // The tag is the only marker of the overlay, and a found one is removed first, so repeated
        // calls leave a single overlay.
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if(child.getTag() instanceof String) {
                if(TextUtils.equals((String) child.getTag(), "TabCardFrameLayout")) {
                    hasError = true;
                    break;
                }
            }
        }
        if(hasError) {
            removeErrorCard();
        }
        // Inflated without attaching so that addView below can place it at a set index with
        // match-parent params.
        View container = LayoutInflater.from(getContext()).inflate(R.layout.view_container_tab_card, this, false);
        container.setTag("TabCardFrameLayout");
        LinearLayout titleHost = container.findViewById(R.id.ll_card_tab_error_page_title);
        TextView urlText = container.findViewById(R.id.tv_card_tab_error_page);
        urlText.setText(url);
        // Title colour priority: isNightMode, then isIncognito, then isEnabled, else light.
        if(ScreenshotSettings.isNightMode) {
            titleHost.setBackgroundColor(darkBgColor);
            urlText.setTextColor(darkTextColor);
        } else {
            if(ScreenshotSettings.isIncognito) {
                titleHost.setBackgroundColor(incognitoBgColor);
                urlText.setTextColor(highlightTextColor);
            } else if(ScreenshotSettings.isEnabled) {
                titleHost.setBackgroundColor(defaultBgColor);
                urlText.setTextColor(defaultDarkTextColor);
            } else {
                titleHost.setBackgroundColor(lightBgColor);
                urlText.setTextColor(lightTextColor);
            }
        }
        // 1111 sets the day or night error icon; 1112 instead hides the rl_card_tab_error_page
        // block.
        if(cardState == 1111) {
            ImageView icon = container.findViewById(R.id.iv_error_page);
            icon.setImageResource(ScreenshotSettings.isNightMode ? R.drawable.ic_error_page_night : R.drawable.ic_error_page_day);
        } else {
            RelativeLayout urlHost = container.findViewById(R.id.rl_card_tab_error_page);
            urlHost.setVisibility(GONE);
        }
        // Unlike the title, the card background ignores isIncognito.
        container.setBackgroundColor(getResources().getColor(ScreenshotSettings.isNightMode ? R.color.bg_main_dark : ScreenshotSettings.isEnabled ?
                R.color.bg_default_color : R.color.bg_main_light));
        // Index 1 places the overlay above child 0 and below any later children; the frame must
        // already hold at least one child, since ViewGroup rejects an index past its child count.
        addView(container, 1,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 移除错误提示界面
     */
    public final void removeErrorCard() {
        // -1 marks that no tagged child was found, in which case nothing is removed; only the
        // first match is taken.
        int index = -1;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if(child.getTag() instanceof String) {
                if(TextUtils.equals((String) child.getTag(), "TabCardFrameLayout")) {
                    index = i;
                    break;
                }
            }
        }
        if(index != -1) {
            removeView(getChildAt(index));
        }
    }
}
