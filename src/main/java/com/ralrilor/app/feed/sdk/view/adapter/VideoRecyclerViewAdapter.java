/*
 * Shows video entries in a RecyclerView followed by one footer row, binding each row directly in
 * the adapter. getItemViewType marks only the last position as the footer. onBindViewHolder fills
 * title, duration, source with view count and thumbnail for video rows, applies theme colors, and
 * stores the footer's views into fields. setLoadCode toggles those stored footer views, and clicks
 * on video rows pass the entry's url and uid to onItemClickListener. The constructor registers the
 * adapter with ThemeManager, and a theme change rebinds all rows.
 */
package com.ralrilor.app.feed.sdk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.bean.AdvertBean;
import com.ralrilor.app.feed.sdk.bean.Condata;
import com.ralrilor.app.feed.sdk.bean.RecVideoContentBean;
import com.ralrilor.app.feed.sdk.theme.NightModeInterface;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;
import com.ralrilor.app.feed.sdk.utils.DateUtils;
import com.ralrilor.app.feed.sdk.utils.EmptyUtils;
import com.ralrilor.app.feed.sdk.utils.ImageLoaderUtils;
import com.ralrilor.app.feed.sdk.widget.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频列表界面适配类
 */
public final class VideoRecyclerViewAdapter extends RecyclerView.Adapter implements
        NightModeInterface {

    /**
     * 视频item
     */
    private final int VIDEO_ITEM = 1;
    /**
     * 底部加载更多item
     */
    private final int FOOT_LOAD_MORE = 2;

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 列表数据list
     */
    public List<RecVideoContentBean.DataBean.ListBean> list;

    /**
     * 布局填充
     */
    private final LayoutInflater layoutInflater;

    /**
     * 底部加载更多布局相关的view
     */
    private RelativeLayout footLl;
    /**
     * These and footLl are null until the footer row is bound and are overwritten by each footer
     * bind; setLoadCode null-checks every one.
     */
    private LinearLayout llTheEnd;
    private ProgressBar pgb;
    private LinearLayout llNoNetwork;

    /**
     * 点击item的监听器
     */
    public OnItemClickListener onItemClickListener;

    /**
     * item点击的监听器
     */
    public interface OnItemClickListener {
        /**
         * item被点击
         *
         * @param url url
         * @param uId uid
         */
        void onItemClick(String url, String uId);
    }

    /**
     * Within this class it is only cleared, in pullRefreshData.
     */
    private Map<Integer, AdvertBean> map = new HashMap<>();

    /**
     * 构造函数
     */
    public VideoRecyclerViewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        ThemeManager.registerThemeChangeListener(this);
    }

    /**
     * item总数
     *
     * @return item总数
     */
    @Override
    public int getItemCount() {
        // A null list shows no rows at all, not even the footer.
        if (list == null) {
            return 0;
        }
        return list.size() + 1;
    }

    /**
     * 获取itemView的类别 用于创建ViewHodler
     *
     * @param position item的位置
     * @return item类型
     */
    @Override
    public int getItemViewType(int position) {
        // Every position but the last is a video row.
        if (position + 1 == getItemCount()) {
            return FOOT_LOAD_MORE;
        }
        return VIDEO_ITEM;
    }

    /**
     * 替换数据，用于下拉刷新
     *
     * @param list 数据
     */
    public void pullRefreshData(List<RecVideoContentBean.DataBean.ListBean> list) {
        if (map != null && map.size() > 0) {
            map.clear();
        }
        // When a list already exists its contents are replaced in place; an empty list skips the
        // clear because there is nothing to remove.
        if (this.list != null && this.list.size() > 0) {
            this.list.clear();
        }
        if (this.list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        } else {
            // With no list yet, the caller's list object itself is kept, so it stays shared with
            // the caller.
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取视频uid
     *
     * @param mInt 索引
     * @return uid
     */
    public String getUid(int mInt) {
        // Returns "" when the list is null, the index is at or past its end (the footer position
        // included) or the entry is null; a present entry's uid is returned as is, even if it is
        // null.
        if (list != null && mInt < list.size() && list.get(mInt) != null) {
            return list.get(mInt).uid;
        }
        return "";
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   ViewGroup
     * @param viewType item类别
     * @return 相应的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        // Only codes 1 and 2 are produced by getItemViewType; any other code gets a bare
        // FrameLayout.
        switch (viewType) {
            case VIDEO_ITEM:
                view = layoutInflater.inflate(R.layout.recyclerview_video_item_two, parent, false);
                break;
            case FOOT_LOAD_MORE:
                view = layoutInflater.inflate(R.layout.foot_load_more_item, parent, false);
                break;
            default:
                view = new FrameLayout(parent.getContext());
                break;
        }
        return new BaseViewHolder(view);
    }

    /**
     * 设置ViewHolder显示数据
     *
     * @param holder   BaseViewHolder
     * @param position item的位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        RecVideoContentBean.DataBean.ListBean listBean = null;
        // The footer index equals list.size(), so listBean stays null there.
        if (list != null && position < list.size() && list.get(position) != null) {
            listBean = list.get(position);
        }
        // The video branch reads listBean fields only when the entry is non-null; a null entry
        // shows the default placeholders.
        if (getItemViewType(position) == VIDEO_ITEM) {
            String title;
            String src;
            String pic;
            String viewCount;
            String duration;
            // 获取数据
            title = listBean != null ? listBean.title : null;
            src = listBean != null ? listBean.src : null;
            pic = listBean != null ? listBean.pic : null;
            viewCount = listBean != null ? listBean.viewCnt : null;
            duration = listBean != null ? listBean.duration : null;

            // 找到相应的控件
            RelativeLayout rlVideo = (RelativeLayout) viewHolder.getView(R.id.rl_video);
            ImageView ivVideo = (ImageView) viewHolder.getView(R.id.iv_video);
            TextView tvDuration = (TextView) viewHolder.getView(R.id.tv_duration);
            TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
            TextView tvNewsLabel = (TextView) viewHolder.getView(R.id.tv_news_label);
            TextView tvSource = (TextView) viewHolder.getView(R.id.tv_source);
            TextView tvNewsTime = (TextView) viewHolder.getView(R.id.tv_news_time);

            // 加载图片
            if (Condata.ISHAVEPIC && !EmptyUtils.isStrEmpty(pic)) {
                ImageLoaderUtils.loadRoundedPic(pic, ivVideo);
                if (ivVideo.getContext() != null) {
                    // The tint comes from item_image_color as resolved by ThemeManager for the
                    // current theme.
                    ivVideo.setColorFilter(ivVideo.getContext().getApplicationContext().getResources()
                            .getColor(ThemeManager.getCurrentThemeRes(
                                    ivVideo.getContext()
                                            .getApplicationContext(), R.color.item_image_color)));
                }
            } else {
                ImageLoaderUtils.cleanerPic(ivVideo);
            }
            // 设置完相关数据后设置给控件
            tvTitle.setText(EmptyUtils.isStrEmpty(title) ? "-" : title);
            // 判断是否有时长返回
            tvDuration.setText(EmptyUtils.isStrEmpty(duration) ? "00:00" :
                    DateUtils.getFormateTime(duration));
            // 浏览量文字
            String viewsTxt = context != null ? context.getApplicationContext().getResources()
                    .getString(R.string.feed_views) : "";

            // An empty src or viewCnt shows "-", just as an empty title shows "-" and an empty
            // duration shows "00:00". With src "News" and viewCnt "12" the text is "News · 12"
            // followed by the feed_views string. A null context leaves that suffix empty.
            tvSource.setText((EmptyUtils.isStrEmpty(src) ? "-" : src)
                    + " \u00b7 " + (EmptyUtils.isStrEmpty(viewCount) ? "-" : viewCount)
                    + viewsTxt);
            // 隐藏标签和时间
            tvNewsLabel.setVisibility(View.GONE);
            tvNewsTime.setVisibility(View.GONE);

            // Text colors are resolved through ThemeManager.getCurrentThemeRes; the background is
            // error when ThemeManager.mThemeMode is 1 and error_night for any other value.
            if (tvTitle.getContext() != null) {
                Context context = tvTitle.getContext();
                // 列表标题
                tvTitle.setTextColor(context.getResources()
                        .getColorStateList(ThemeManager.getCurrentThemeRes(context, R.color
                                .ads_title_color)));
                // 来源文字
                tvSource.setTextColor(context.getResources().getColor(
                        ThemeManager.getCurrentThemeRes(context, R.color.ads_body_color)));
                // 背景样式
                rlVideo.setBackground(context.getApplicationContext().getResources()
                        .getDrawable(ThemeManager.mThemeMode == 1
                                ? R.drawable.error : R.drawable.error_night));
            }
        } else if (getItemViewType(position) == FOOT_LOAD_MORE) {
            // Keeps the footer's views for setLoadCode; a later footer bind overwrites them.
            footLl = (RelativeLayout) viewHolder.getView(R.id.foot_ll);
            llTheEnd = (LinearLayout) viewHolder.getView(R.id.ll_the_end);
            pgb = (ProgressBar) viewHolder.getView(R.id.pgb);
            llNoNetwork = (LinearLayout) viewHolder.getView(R.id.ll_no_network);
        }
        // 设置资讯item点击监听
        if (position < list.size()) {
            // Captured per bind so the click reports the entry bound at that time; a null entry
            // sends null url and uid.
            final RecVideoContentBean.DataBean.ListBean finalListBean = listBean;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Read at click time, so a listener set after binding still receives clicks,
                    // and a null listener makes clicks do nothing.
                    if (onItemClickListener != null) {
                        String uid = null;
                        String url = null;
                        if (finalListBean != null) {
                            url = finalListBean.url;
                            uid = finalListBean.uid;
                        }
                        onItemClickListener.onItemClick(url, uid);
                    }
                }
            });
        }
    }

    /**
     * 设置foot加载状态
     *
     * @param type code
     */
    public void setLoadCode(int type) {
        // Cases 1, 2 and 4 show exactly one of pgb, llTheEnd and llNoNetwork and hide the other
        // two. Case 3 hides footLl, and no case sets it visible again. Before the footer is bound
        // every field is null, so nothing changes.
        switch (type) {
            // 加载中
            case 1:
                if (pgb != null) {
                    pgb.setVisibility(View.VISIBLE);
                }
                if (llTheEnd != null) {
                    llTheEnd.setVisibility(View.GONE);
                }
                if (llNoNetwork != null) {
                    llNoNetwork.setVisibility(View.GONE);
                }
                break;
            // 没有更多
            case 2:
                if (pgb != null) {
                    pgb.setVisibility(View.GONE);
                }
                if (llTheEnd != null) {
                    llTheEnd.setVisibility(View.VISIBLE);
                }
                if (llNoNetwork != null) {
                    llNoNetwork.setVisibility(View.GONE);
                }
                break;
            // 隐藏底部
            case 3:
                if (footLl != null) {
                    footLl.setVisibility(View.GONE);
                }
                break;
            // 无网络
            case 4:
                if (pgb != null) {
                    pgb.setVisibility(View.GONE);
                }
                if (llTheEnd != null) {
                    llTheEnd.setVisibility(View.GONE);
                }
                if (llNoNetwork != null) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 夜间模式切换实现接口
     */
    @Override
    public void onThemeChanged() {
        // Rebinds every row so the theme colors and background chosen in onBindViewHolder are
        // applied again.
        notifyDataSetChanged();
    }

}
