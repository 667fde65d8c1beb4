/*
 * A dialog fragment that shows site suggestions as pages in a ViewPager tied to a TabLayout.
 * initView finds the views, wires the adapter, builds a custom view for each tab, puts the first
 * tab in the selected state and attaches the tab and page listeners. It then tints the quit icon
 * from the ScreenshotSettings flags. Showing or attaching the dialog sets the activity's status
 * bar to the dialog colour. Dismissing it, or tapping the quit area, restores the navigation bar
 * colour. The static accessors expose currentPosition, changed and the adapter to code outside the
 * fragment.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

public class SelectSiteDialog extends BaseDialog {

    public static final String TAG = "Soa";

    public TabLayout tabLayout;

    public ViewPager viewPager;

    public TintedImageView quitIcon;

    public SelectSitePagerAdapter adapter;

    public ColorStateList secondaryTextColors;

    public ColorStateList primaryTextColors;

    /**
     * Index of the selected page. initView sets it to 0, matching the first tab, which it marks as
     * selected.
     */
    public int currentPosition;
    /**
     * A flag that only the static accessors read or write in this class.
     */
    public boolean changed;

    /**
     * The arguments bundle is empty, so the dialog carries no setup values.
     */
    public static SelectSiteDialog newInstance() {

        Bundle args = new Bundle();

        SelectSiteDialog fragment = new SelectSiteDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty override: the superclass is not called and nothing is written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_site_suggestion;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        tabLayout = rootView.findViewById(R.id.tab_select_site);

        viewPager = rootView.findViewById(R.id.vp_select_site);

        quitIcon = rootView.findViewById(R.id.iv_quit_select_dialog);
        // The child fragment manager keeps the page fragments tied to this dialog's lifecycle.
        adapter = new SelectSitePagerAdapter(getChildFragmentManager(), getActivity());

        viewPager.setAdapter(adapter);
        // This creates one tab per adapter page, so the loop below must run after it.
        tabLayout.setupWithViewPager(viewPager);

        rootView.findViewById(R.id.fl_quit).setOnClickListener(clickedView -> {
            // Bypasses this class's dismiss override, so the navigation bar colour is restored right
            // here instead.
            SelectSiteDialog.super.dismiss();
            FragmentActivity fragment = SelectSiteDialog.this.getActivity();
            if (fragment instanceof ThemedActivity) {
                ((ThemedActivity) fragment).applyNavigationBarColor();
            }
        });
        viewPager.setCurrentItem(0);

        tabLayout.addOnTabSelectedListener(new SiteTabSelectedListener(this));

        // Tab i takes its title from adapter.titleResIds[i], so that array needs at least as many
        // entries as there are tabs. Tab 0 is shown selected with white text and a visible
        // indicator. Every other tab gets grey text and a hidden indicator.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                if (tab.getCustomView() == null) {
                    // A tab that already has a custom view keeps it. Only the text and the
                    // indicator are reset.
                    tab.setCustomView(R.layout.layout_tab_select_site_suggestion);
                }
                TextView tabTxt = tab.getCustomView().findViewById(R.id.tv_tab);
                tabTxt.setText(adapter.context.getResources().getString(adapter.titleResIds[i]));
                View bottomIndicator = tab.getCustomView().findViewById(R.id.bottom_indicator);
                if (i == 0){
                    tabTxt.setSelected(true);
                    bottomIndicator.setVisibility(View.VISIBLE);
                    tabTxt.setTextColor(getResources().getColor((R.color.white)));
                }else{
                    tabTxt.setSelected(false);
                    bottomIndicator.setVisibility(View.GONE);
                    tabTxt.setTextColor(getResources().getColor(R.color.nox_color_a2b0c2));
                }
            }
        }

        currentPosition = 0;
        // The listener is added after currentPosition is reset, so the first page change sees 0 as
        // the previous index.
        viewPager.addOnPageChangeListener(new SitePageChangeListener(this));

        // Clearing first keeps an earlier filter from surviving when night mode is off.
        quitIcon.clearColorFilter();
        if (ScreenshotSettings.isNightMode) {
            quitIcon.setColorFilter(getResources().getColor(R.color.iconcolor_main_dark), PorterDuff.Mode.SRC_IN);
        }
        quitIcon.postInvalidate();
        // All views that need to be tinted need to be added here

        secondaryTextColors = ColorUtils.getColorStateList(getResources(), R.color.default_dark_theme_second_text_color);
        primaryTextColors = ColorUtils.getColorStateList(getResources(), R.color.textcolor_main_dark);
        // For example, with night mode off and isEnabled on, the icon takes secondaryTextColors.
        TintedImageView [] views = {quitIcon};
        for (TintedImageView k: views) {
            // Night mode takes precedence over isEnabled; with neither set, the tint is null.
            k.setTint(
                    ScreenshotSettings.isNightMode ?
                            primaryTextColors :
                            ScreenshotSettings.isEnabled ?
                                    secondaryTextColors :
                                    null
            );
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // The colour is set after show, when the activity may already be attached.
        super.show(fragmentManager, tag);
        // The status bar takes the dialog colour after the superclass call, here and in
        // onAttach.
        setDialogColor(R.color.nox_color_636f7f);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setDialogColor(R.color.nox_color_636f7f);
    }

    /**
     * 按弹窗颜色设置状态栏颜色
     * @param bgColor 颜色资源 id
     */
    public final void setDialogColor(int bgColor){
        // If the host activity is not a ThemedActivity, the status bar colour is left unchanged.
        FragmentActivity fragment = this.getActivity();
        if (fragment instanceof ThemedActivity) {
            ((ThemedActivity) fragment).applyStatusBarColor(getResources().getColor(bgColor));
        }
    }

    @Override
    public void dismiss() {
        // The navigation bar colour is restored after dismissing, but only for a ThemedActivity
        // host.
        super.dismiss();
        FragmentActivity fragment = getActivity();
        if (fragment instanceof ThemedActivity){
            ((ThemedActivity) fragment).applyNavigationBarColor();
        }
    }

    public static int getCurrentPosition(SelectSiteDialog dialog) {
        return dialog.currentPosition;
    }

    /**
     * Returns the value it assigned. For example, setCurrentPosition(d, 2) returns 2.
     */
    public static int setCurrentPosition(SelectSiteDialog dialog, int currentPosition) {
        dialog.currentPosition = currentPosition;
        return currentPosition;
    }

    public static boolean isChanged(SelectSiteDialog dialog) {
        return dialog.changed;
    }

    /**
     * Like setCurrentPosition, it returns the value it stored.
     */
    public static boolean setChanged(SelectSiteDialog dialog, boolean changed) {
        dialog.changed = changed;
        return changed;
    }

    public static SelectSitePagerAdapter getAdapter(SelectSiteDialog dialog) {
        return dialog.adapter;
    }
}
