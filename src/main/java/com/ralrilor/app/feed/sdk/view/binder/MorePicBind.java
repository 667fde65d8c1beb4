/*
 * Fills a three-picture feed row. The base bind first tags the whole row and wires its click; this
 * method then sets the title, source, topping label and time, decides on the refresh strip, and
 * loads or clears the pictures. The refresh strip depends on a per-window uid map read through
 * SPUtils under the key code + "_last_uid". The three pictures load only when the
 * Condata.ISHAVEPIC flag is on and the list has at least three entries. Theme calls run last, so
 * they apply to the final state of each view.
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
 * 三张图
 */
public final class MorePicBind extends SimpleRecycleBind {
    /**
     * Prefix of the stored preference key; with "_last_uid" appended it selects which uid map is
     * read.
     */
    private final String code;
    /**
     * Key into that map, turned into a string, so each window index has its own stored last uid.
     */
    private final int windowIndex;

    public MorePicBind(String code, int windowIndex) {
        this.code = code;
        this.windowIndex = windowIndex;
    }

    /**
     * Every condition below sets its view on both branches, so a holder reused for another item
     * keeps no label, time, strip or picture from the item it showed before.
     */
    @Override
    public final void bind(BaseViewHolder holder, RecContentBean.DataBean.ListBean itemBean, RecycleViewAdapter adapter, int position) {
        super.bind(holder, itemBean, adapter, position);
        ImageView iv1 = holder.getView(R.id.iv1);
        ImageView iv2 = holder.getView(R.id.iv2);
        ImageView iv3 = holder.getView(R.id.iv3);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_source = holder.getView(R.id.tv_source);
        LinearLayout ll_iv1 = holder.getView(R.id.ll_iv1);
        LinearLayout ll_iv2 = holder.getView(R.id.ll_iv2);
        LinearLayout ll_iv3 = holder.getView(R.id.ll_iv3);
        TextView tv_news_label = holder.getView(R.id.tv_news_label);
        TextView tv_news_time = holder.getView(R.id.tv_news_time);
        RelativeLayout rl_list_refresh = holder.getView(R.id.rl_list_refresh);
        View more_line = holder.getView(R.id.more_line);

        String title = itemBean.title;
        String src = itemBean.src;
        List<String> pics = itemBean.pics;
        // A missing or empty title or source shows "-" rather than a blank view.
        tv_title.setText(EmptyUtils.isStrEmpty(title) ? "-" : title);
        tv_source.setText(EmptyUtils.isStrEmpty(src) ? "-" : src);


        if (itemBean.topping) {
            tv_news_label.setVisibility(View.VISIBLE);
            tv_news_label.setText(tv_news_label.getResources().getText(R.string.nox_feed_refresh_topping));
        } else {
            tv_news_label.setVisibility(View.GONE);
        }
        // A time of zero or less counts as unknown and clears the text instead of formatting it.
        if (itemBean.time > 0){
            tv_news_time.setText(DateUtils.timeFormat(tv_news_time.getContext(), itemBean.time));
        } else {
            tv_news_time.setText("");
        }

        // Starts empty, so a window with no stored entry falls into the branch that hides the
        // strip.
        String lastUid = "";
        Map<String, String> uidMap = SPUtils.getInstance().getMap(code + "_last_uid");
        if (uidMap.containsKey(String.valueOf(windowIndex))) {
            lastUid = uidMap.get(String.valueOf(windowIndex));
        }
        if (!TextUtils.isEmpty(lastUid)) {
            // The threshold defaults to 2 when the adapter reports no positive topSize. The strip
            // shows only for the stored item, only if it is not topped, and only past position
            // topNum + 1. With the default that means position 4 or later; with topSize 5 it means
            // position 7 or later.
            int topNum = 2;
            if (adapter.topSize > 0) topNum = adapter.topSize;
            boolean uidEqual = lastUid.equals(itemBean.uid);
            rl_list_refresh.setVisibility(uidEqual && position > (topNum + 1) && !itemBean.topping ? View.VISIBLE : View.GONE);
        } else {
            rl_list_refresh.setVisibility(View.GONE);
        }
        // The strip gets a click listener through the same helper the base class used on the whole
        // row, with the same item and position.
        addClickListener(itemBean, position, rl_list_refresh);

        // Fewer than three URLs clears all three image views instead of loading only some. A null
        // list or the flag being off clears them too.
        if (!Condata.ISHAVEPIC || pics == null || pics.size() < 3) {
            ImageLoaderUtils.cleanerPic(iv1);
            ImageLoaderUtils.cleanerPic(iv2);
            ImageLoaderUtils.cleanerPic(iv3);
        } else {
            ImageLoaderUtils.loadRoundedPic(pics.get(0), iv1);
            ImageLoaderUtils.loadRoundedPic(pics.get(1), iv2);
            ImageLoaderUtils.loadRoundedPic(pics.get(2), iv3);
        }
        // Applied after loading or clearing, so the theme mode sees each image view together with
        // its wrapping layout.
        ThemeManager.setImageviewMode(iv1,ll_iv1);
        ThemeManager.setImageviewMode(iv2,ll_iv2);
        ThemeManager.setImageviewMode(iv3,ll_iv3);
        ThemeManager.setNightColor(tv_title, tv_source, more_line);
    }



}
