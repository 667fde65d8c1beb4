/*
 * Base bind shared by the feed row binders. After the parent bind, it tags the row's root view
 * with "itemView" under R.id.nox_list_item_name and attaches click handling to it through
 * addClickListener, using the item and its position.
 */
package com.ralrilor.app.feed.sdk.view.binder;

import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.bean.RecContentBean;
import com.ralrilor.app.feed.sdk.view.adapter.RecycleViewAdapter;
import com.ralrilor.app.feed.sdk.widget.BaseViewHolder;

public class SimpleRecycleBind extends EmptyBind<RecContentBean.DataBean.ListBean, RecycleViewAdapter> {
    @Override
    public void bind(BaseViewHolder holder, RecContentBean.DataBean.ListBean data, RecycleViewAdapter adapter, int position) {
        super.bind(holder, data, adapter, position);
        holder.itemView.setTag(R.id.nox_list_item_name,"itemView");
        addClickListener(data, position, holder.itemView);
    }
}
