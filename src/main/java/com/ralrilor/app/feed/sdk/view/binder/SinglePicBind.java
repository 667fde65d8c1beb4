/*
 * Fills a feed row with one small picture on the right. The base bind tags the row and wires its
 * click; this method then sets the title, source, topping label and time, decides on the refresh
 * strip, and loads or clears the image. The refresh strip follows the same rule as the other
 * binders, using the uid stored for this window under code + "_last_uid". Theme calls come last,
 * so they apply to the final image and text state.
 */
package com.ralrilor.app.feed.sdk.view.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.bean.Condata;
import com.ralrilor.app.feed.sdk.bean.RecContentBean;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;
import com.ralrilor.app.feed.sdk.utils.DateUtils;
import com.ralrilor.app.feed.sdk.utils.EmptyUtils;
import com.ralrilor.app.feed.sdk.utils.ImageLoaderUtils;
import com.ralrilor.app.feed.sdk.utils.SPUtils;
import com.ralrilor.app.feed.sdk.view.adapter.RecycleViewAdapter;
import com.ralrilor.app.feed.sdk.widget.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 一张小图
 */
public final class SinglePicBind extends SimpleRecycleBind {
    /**
     * Prefix of the preference key that holds the per-window map of last uids.
     */
    private String code;
    private int windowIndex;

    /**
     * windowId is stored as windowIndex, the key later looked up in that map as a string.
     */
    public SinglePicBind(String code, int windowId) {
        this.code = code;
        this.windowIndex = windowId;
    }


    @Override
    public final void bind(BaseViewHolder holder, RecContentBean.DataBean.ListBean itemBean, RecycleViewAdapter adapter, int position) {
        super.bind(holder, itemBean, adapter, position);
        ImageView iv_right = holder.getView(R.id.iv_right);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_source = holder.getView(R.id.tv_source);
        View mBottomLine = holder.getView(R.id.bottom_line);
        TextView tv_news_label = holder.getView(R.id.tv_news_label);
        TextView tv_news_time = holder.getView(R.id.tv_news_time);
        LinearLayout rl_iv = holder.getView(R.id.rl_iv);
        RelativeLayout rl_list_refresh = holder.getView(R.id.rl_list_refresh);

        String title = itemBean.title;
        String src = itemBean.src;
        List<String> pics = itemBean.pics;
        // A missing or empty title or source shows "-" instead of an empty view.
        tv_title.setText(EmptyUtils.isStrEmpty(title) ? "-" : title);
        tv_source.setText(EmptyUtils.isStrEmpty(src) ? "-" : src);
        if (itemBean.topping) {
            tv_news_label.setVisibility(View.VISIBLE);
            tv_news_label.setText(tv_news_label.getResources().getText(R.string.nox_feed_refresh_topping));
        } else {
            tv_news_label.setVisibility(View.GONE);
        }
        // A time of zero or less clears the text instead of formatting it.
        if (itemBean.time > 0) {
            tv_news_time.setText(DateUtils.timeFormat(tv_news_time.getContext(), itemBean.time));
        } else {
            tv_news_time.setText("");
        }

        // Stays empty when the window has no stored entry, which hides the strip.
        String lastUid = "";
        Map<String, String> uidMap = SPUtils.getInstance().getMap(code + "_last_uid");
        if (uidMap.containsKey(String.valueOf(windowIndex))) {
            lastUid = uidMap.get(String.valueOf(windowIndex));
        }
        if (!TextUtils.isEmpty(lastUid)) {
            // With no positive adapter.topSize the threshold is 2, so the stored item shows the
            // strip only at position 4 or later; topSize 3 moves that to 5 or later. Topped items
            // never show it.
            int topNum = 2;
            if (adapter.topSize > 0) topNum = adapter.topSize;
            boolean uidEqual = lastUid.equals(itemBean.uid);
            boolean topping = itemBean.topping;
            rl_list_refresh.setVisibility(uidEqual && position > (topNum + 1) && !topping ? View.VISIBLE : View.GONE);
        } else {
            rl_list_refresh.setVisibility(View.GONE);
        }
        // The strip gets a click listener through the helper the base class used on the whole row.
        addClickListener(itemBean, position, rl_list_refresh);

        // Only the first URL is used. A null list, an empty list, an empty first entry or the
        // Condata.ISHAVEPIC flag being off clears the image view instead.
        if (!Condata.ISHAVEPIC || pics == null || pics.size() <= 0 || EmptyUtils.isStrEmpty(pics.get(0))) {
            ImageLoaderUtils.cleanerPic(iv_right);
        } else {
            ImageLoaderUtils.loadRoundedPic(pics.get(0), iv_right);
        }
        // Theme mode is applied to the image and its wrapping layout after loading or clearing,
        // then colors go to the text and divider.
        ThemeManager.setImageviewMode(iv_right, rl_iv);
        ThemeManager.setNightColor(tv_title, tv_source, mBottomLine);
    }
}
