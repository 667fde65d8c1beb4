/*
 * Holds the views of one tab card in the tab switcher's RecyclerView. Each view is looked up once
 * by id in the constructor, so binding code can reach it without repeated findViewById calls.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.switchtab.widget.SwitchTabRelativeLayout;
import com.ralrilor.app.browser.ui.main.switchtab.widget.TabCardFrameLayout;
import com.ralrilor.app.browser.ui.main.switchtab.widget.TabCardImageView;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

public class TabViewHolder extends RecyclerView.ViewHolder {
    public SwitchTabRelativeLayout switchTabContainer;
    public TabCardImageView tabImage;
    public LinearLayout titleContainer;
    public LinearLayout tabContainer;
    public TintedImageView urlIcon;
    public TextView titleView;
    public RelativeLayout bottomBar;
    public ImageView deleteButton;
    public TabCardFrameLayout cardContainer;

    /**
     * itemView must be inflated from the tab card layout that defines all nine ids used below.
     */
    public TabViewHolder(View itemView) {
        super(itemView);

        // A cast throws ClassCastException at construction if the layout declares a different view
        // type under that id. A missing id leaves the field null.
        switchTabContainer = (SwitchTabRelativeLayout) itemView.findViewById(R.id.srl_switch_tab_container);

        tabImage = (TabCardImageView) itemView.findViewById(R.id.iv_item_switch_tab);

        titleContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_switch_tab_title_container);

        tabContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_switch_tab_container);

        urlIcon = (TintedImageView) itemView.findViewById(R.id.iv_item_switch_tab_url_icon);

        titleView = (TextView) itemView.findViewById(R.id.tv_item_switch_tab_title);

        bottomBar = (RelativeLayout) itemView.findViewById(R.id.rl_item_switch_tab_bottom);

        deleteButton = (ImageView) itemView.findViewById(R.id.iv_item_switch_tab_delete);

        cardContainer = (TabCardFrameLayout) itemView.findViewById(R.id.fl_item_switch_tab_card_container);
    }
}
