/*
 * Feeds a RecyclerView with content rows plus one trailing footer row. getItemViewType picks a
 * layout code from each entry's type and picture count, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder asks an IBindHolderFactory for a binder keyed by that code,
 * the adapter's code string and windowIndex. The footer's binder is kept so setLoadCode can switch
 * its loading, end and no-network views. The constructor registers the adapter with ThemeManager,
 * and a theme change rebinds all rows.
 */
package com.ralrilor.app.feed.sdk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.bean.AdvertBean;
import com.ralrilor.app.feed.sdk.bean.RecContentBean;
import com.ralrilor.app.feed.sdk.theme.NightModeInterface;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;
import com.ralrilor.app.feed.sdk.view.binder.BindHolderFactory;
import com.ralrilor.app.feed.sdk.view.binder.FootMoreBind;
import com.ralrilor.app.feed.sdk.view.binder.IAdapterBind;
import com.ralrilor.app.feed.sdk.view.binder.IBindHolderFactory;
import com.ralrilor.app.feed.sdk.widget.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表界面数据适配类
 */
public final class RecycleViewAdapter extends RecyclerView.Adapter implements
        NightModeInterface {

    /**
     * 列表数据list
     */
    public List<RecContentBean.DataBean.ListBean> list;
    /**
     * 点击相关监听
     */
    public IAdapterBind.ViewClickListener<RecContentBean.DataBean.ListBean> viewClickListener;
    /**
     * Set when the footer row is bound; until then setLoadCode does nothing.
     */
    private FootMoreBind footMoreBind;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * Created on the first bind and reused for every later row.
     */
    private IBindHolderFactory<RecContentBean.DataBean.ListBean, RecycleViewAdapter> iBindHolderFactory;
    /**
     * 布局填充
     */
    private final LayoutInflater layoutInflater;
    public int topSize;
    private final String code;
    private int windowIndex;

    /**
     * 构造函数
     */
    public RecycleViewAdapter(Context context, String code, int windowIndex) {
        this.context = context;
        this.code = code;
        layoutInflater = LayoutInflater.from(context);
        ThemeManager.registerThemeChangeListener(this);
        this.windowIndex = windowIndex;
    }

    /**
     * item总数
     *
     * @return item总数
     */
    @Override
    public int getItemCount() {
        // A null list shows no rows at all, not even the footer; otherwise the extra slot is the
        // footer.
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
        // The last position is checked first and always gives the footer code 3, so list.get is
        // never called with the footer index.
        if (position + 1 == getItemCount()) {
            return 3;
        }
        if (list == null || list.get(position) == null) {
            return 1;
        } else {
            final RecContentBean.DataBean.ListBean listBean = list.get(position);
            // Type 1 picks its layout by picture count: none gives 4, one or two give 1, three or
            // more give 2, so an entry with 2 pics gets 1. Type 4 gives 5, and any other type or a
            // null entry gives 1.
            if (listBean.type == 1) {
                final List<String> pics = list.get(position).pics;
                if (pics == null || pics.size() == 0) {
                    return 4;
                } else if (pics.size() >= 3) {
                    return 2;
                } else {
                    return 1;
                }
            } else if (listBean.type == 4) {
                return 5;
            }
        }
        return 1;
    }

    /**
     * 替换数据，用于下拉刷新
     *
     * @param list 数据
     */
    public void pullRefreshData(List<RecContentBean.DataBean.ListBean> list) {
        // Every refresh empties map before the rows change.
        map.clear();
        if (this.list != null) {
            // The existing list object is refilled in place, so the caller's list is not kept.
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        } else {
            // With no list yet, the caller's list object itself is kept, so later uploadData calls
            // append to that same object.
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 加载更多
     *
     * @param list 数据
     */
    public void uploadData(List<RecContentBean.DataBean.ListBean> list) {
        // Does nothing until a list has been set. With 20 entries and 10 added, 10 rows are
        // inserted at 20, before the footer.
        if (this.list != null) {
            int posi = this.list.size();
            this.list.addAll(list);
            int count = list.size();
            notifyItemRangeInserted(posi, count);
        }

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
        // Codes match getItemViewType; code 5 uses the admob item layout, and any code outside 1
        // to 5 gets an empty FrameLayout.
        switch (viewType) {
            // 显示一张大图item
            case 1:
                view = layoutInflater.inflate(R.layout.recycleview_onepic_item, parent, false);
                break;
            // 显示三张小图item
            case 2:
                view = layoutInflater.inflate(R.layout.recycleview_morepic_item, parent, false);
                break;
            // 底部加载更多的item
            case 3:
                view = layoutInflater.inflate(R.layout.foot_load_more_item, parent, false);
                break;
            // 纯文本item
            case 4:
                view = layoutInflater.inflate(R.layout.recycleview_nopic_item, parent, false);
                break;
            case 5:
                view = layoutInflater.inflate(R.layout.recycleview_admob_item, parent, false);
                break;
            // 默认为空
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
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Stays null for the footer, whose position equals list.size().
        RecContentBean.DataBean.ListBean listBean = null;
        if (list != null && position < list.size() && list.get(position) != null) {
            listBean = list.get(position);
        }
        if (iBindHolderFactory == null) {
            iBindHolderFactory = new BindHolderFactory<>();
        }
        // A new binder is requested on every bind, using the same view type that chose the layout,
        // so binder and inflated views match.
        IAdapterBind<RecContentBean.DataBean.ListBean, RecycleViewAdapter> bind = iBindHolderFactory
                .createAdapterBind
                        (getItemViewType(position), code, windowIndex);
        // Only the footer's binder is kept; each footer bind replaces the previous reference.
        if (getItemViewType(position) == 3) {
            if (bind instanceof FootMoreBind) {
                footMoreBind = (FootMoreBind) bind;
            }
        }
        bind.bind(baseViewHolder, listBean, this, position);
        bind.setOnClickListener(viewClickListener);
        // Selected is set from isRead on every bind, and cleared explicitly otherwise, so a
        // recycled view never keeps a previous row's state.
        if (listBean != null && listBean.isRead) {
            baseViewHolder.itemView.setSelected(true);
        } else {
            baseViewHolder.itemView.setSelected(false);
        }
    }

    // 获取列表中第一条非置顶数据的uid
    public String getRecordUid() {
        // Skips entries with topping set or a null uid; for entries [topping, uid null, "a"] it
        // returns "a", and it returns "" when none qualifies or the list is empty.
        if (list != null && list.size() > 0) {
            for (int index = 0; index < list.size(); index++) {
                if (!list.get(index).topping && list.get(index).uid != null) {
                    return list.get(index).uid;
                }
            }
        }
        return "";
    }

    /**
     * 设置加载状态
     *
     * @param type 状态type
     */
    public void setLoadCode(int type) {
        // Does nothing before the footer has been bound. Cases 1, 2 and 4 show exactly one of the
        // three footer views and hide the other two; case 3 hides footLl and leaves the rest
        // alone, and no case sets footLl visible again.
        if (this.footMoreBind != null) {
            switch (type) {
                // 加载中
                case 1:
                    if (footMoreBind.pgb != null) {
                        footMoreBind.pgb.setVisibility(View.VISIBLE);
                    }
                    if (footMoreBind.llTheEnd != null) {
                        footMoreBind.llTheEnd.setVisibility(View.GONE);
                    }
                    if (footMoreBind.llNoNetwork != null) {
                        footMoreBind.llNoNetwork.setVisibility(View.GONE);
                    }
                    break;
                // 没有更多
                case 2:
                    if (footMoreBind.pgb != null) {
                        footMoreBind.pgb.setVisibility(View.GONE);
                    }
                    if (footMoreBind.llTheEnd != null) {
                        footMoreBind.llTheEnd.setVisibility(View.VISIBLE);
                    }
                    if (footMoreBind.llNoNetwork != null) {
                        footMoreBind.llNoNetwork.setVisibility(View.GONE);
                    }
                    break;
                // 隐藏底部
                case 3:
                    if (footMoreBind.footLl != null) {
                        footMoreBind.footLl.setVisibility(View.GONE);
                    }
                    break;
                // 无网络
                case 4:
                    if (footMoreBind.pgb != null) {
                        footMoreBind.pgb.setVisibility(View.GONE);
                    }
                    if (footMoreBind.llTheEnd != null) {
                        footMoreBind.llTheEnd.setVisibility(View.GONE);
                    }
                    if (footMoreBind.llNoNetwork != null) {
                        footMoreBind.llNoNetwork.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 夜间模式切换实现接口
     */
    @Override
    public void onThemeChanged() {
        // Rebinds every row, the footer included.
        notifyDataSetChanged();
    }

    /**
     * Maps integer keys to AdvertBean; within this class it is only cleared, by pullRefreshData.
     */
    public Map<Integer, AdvertBean> map = new HashMap<>();

}
