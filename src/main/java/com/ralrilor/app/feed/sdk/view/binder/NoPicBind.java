/*
 * Fills a text-only feed row with the title and source ("-" as fallback), a topping label, the
 * refresh strip and a formatted time. This sits on top of the row-wide tagging and click handling
 * done by the base bind. The refresh strip reads the same per-window uid map as the picture
 * binders, keyed first by code + "_last_uid" and then by the window index as a string. Theme
 * colors are applied last.
 */
package com.ralrilor.app.feed.sdk.view.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.bean.RecContentBean;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;
import com.ralrilor.app.feed.sdk.utils.DateUtils;
import com.ralrilor.app.feed.sdk.utils.EmptyUtils;
import com.ralrilor.app.feed.sdk.utils.SPUtils;
import com.ralrilor.app.feed.sdk.view.adapter.RecycleViewAdapter;
import com.ralrilor.app.feed.sdk.widget.BaseViewHolder;

import java.util.Map;

/**
 * 无图
 */
public final class NoPicBind extends SimpleRecycleBind {
    /**
     * Preference key prefix; windowIndex selects the entry inside the stored map.
     */
    private final String code;
    private int windowIndex;

    public NoPicBind(String code, int windowIndex) {
        this.code = code;
        this.windowIndex = windowIndex;
    }

    @Override
    public final void bind(BaseViewHolder holder, RecContentBean.DataBean.ListBean itemBean, RecycleViewAdapter adapter, int position) {
        super.bind(holder, itemBean, adapter, position);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_source = holder.getView(R.id.tv_source);
        View mBottomLine = holder.getView(R.id.bottom_line);
        TextView tv_news_label = holder.getView(R.id.tv_news_label);
        TextView tv_news_time = holder.getView(R.id.tv_news_time);
        RelativeLayout rl_list_refresh = holder.getView(R.id.rl_list_refresh);

        String title = itemBean.title;
        String src = itemBean.src;
        tv_title.setText(EmptyUtils.isStrEmpty(title) ? "-" : title);
        tv_source.setText(EmptyUtils.isStrEmpty(src) ? "-" : src);
        if (itemBean.topping) {
            tv_news_label.setVisibility(View.VISIBLE);
            tv_news_label.setText(tv_news_label.getResources().getText(R.string.nox_feed_refresh_topping));
        } else {
            tv_news_label.setVisibility(View.GONE);
        }
        // An empty default means a window with no stored uid hides the strip.
        String lastUid = "";
        Map<String, String> uidMap = SPUtils.getInstance().getMap(code + "_last_uid");
        if (uidMap.containsKey(String.valueOf(windowIndex))) {
            lastUid = uidMap.get(String.valueOf(windowIndex));
        }
        if (!TextUtils.isEmpty(lastUid)) {
            // The threshold defaults to 2 when adapter.topSize is not positive. The stored item
            // shows the strip only past position topNum + 1, for example position 4 or later with
            // the default, and never when it is topped.
            int topNum = 2;
            if (adapter.topSize > 0) topNum = adapter.topSize;
            boolean uidEqual = lastUid.equals(itemBean.uid);
            boolean topping = itemBean.topping;
            rl_list_refresh.setVisibility(uidEqual && position > (topNum + 1) && !topping ? View.VISIBLE : View.GONE);
        } else {
            rl_list_refresh.setVisibility(View.GONE);
        }
        // The strip also gets a click listener, with the same item and position as the whole row.
        addClickListener(itemBean, position, rl_list_refresh);
        // A time of zero or less clears the text, so a reused row does not keep the previous
        // item's time.
        if (itemBean.time > 0){
            tv_news_time.setText(DateUtils.timeFormat(tv_news_time.getContext(), itemBean.time));
        } else {
            tv_news_time.setText("");
        }

        // Colors are set for the title, source and bottom divider once all content is in place.
        ThemeManager.setNightColor(tv_title, tv_source,mBottomLine);
    }

}
