/*
 * Card-style tab switcher: a horizontal RecyclerView shows one card per TaskRecord in the
 * inherited items list, and TabSwitchAdapter keeps a snap helper and a TabIndicateView in step
 * with it. Transitions use animBackground, a full-width image: showScreenshot sizes it and loads
 * the page bitmap through Glide, showEnterAnimation shrinks it to a card, and playExitAnimation
 * grows the selected card's image back to full size. The inherited isBusy flag is shared with
 * helper classes through the static accessors; while it is set, touches are intercepted and the
 * four buttons ignore clicks. Some tab removals, new tabs and close-all end in captureCurrentPage,
 * which marks the page busy and hands a drawing-cache bitmap to CaptureCallback.
 */
package com.ralrilor.app.browser.ui.main.switchtab.card;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.switchtab.widget.SwitchTabRecyclerView;
import com.ralrilor.app.browser.ui.main.switchtab.widget.TabCardImageView;
import com.ralrilor.app.browser.ui.main.switchtab.widget.TabIndicateView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.AppConfigHelper;
import unnamed.BaseSwitchTabPage;
import unnamed.BrowserTab;
import unnamed.CardAdapter;
import unnamed.CardAdapterListener;
import unnamed.CardSwitchAnimationListener;
import unnamed.CardSwitchTabDivider;
import unnamed.CaptureCallback;
import unnamed.ColorUtils;
import unnamed.DensityUtils;
import unnamed.GlideApp;
import unnamed.GlideRequest;
import unnamed.HideOnAnimationEnd;
import unnamed.ScreenshotLoadListener;
import unnamed.ScreenshotSettings;
import unnamed.SwitchTabModeEvent;
import unnamed.SwitchTabHandler;
import unnamed.SwitchTabSnapHelper;
import unnamed.TabBrowserActivity;
import unnamed.TabController;
import unnamed.TabSwitchAdapter;
import unnamed.TabViewHolder;
import unnamed.ThemeUtils;
import unnamed.ThemedActivity;
import unnamed.TaskRecord;
import unnamed.ToastUtils;

/**
 * Handles clicks from its own exit, incognito, new-tab and detail buttons in onClick; the
 * activity, items, selectedIndex and isBusy fields it uses come from BaseSwitchTabPage.
 */
public class CardSwitchTabPage extends BaseSwitchTabPage implements View.OnClickListener{

    public SwitchTabRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public CardAdapter adapter;
    /**
     * Start as the default display size, then onLayout replaces them with this view's own size;
     * screenWidth / 5 is the horizontal offset used for every scroll to the selected card.
     */
    public int screenWidth, screenHeight;
    public LinearLayout incognitoContainer, cardContainer;
    public ImageView incognitoButton;
    public ImageView exitButton;
    public TabIndicateView indicateView;

    //before switch to card , first visible
    public int firstVisiblePos;
    /**
     * Full-width image that stands in for the card list during the enter and exit animations.
     */
    public TabCardImageView animBackground;

    public CardSwitchTabDivider itemDecoration;
    public TabSwitchAdapter indicatorController;
    public PopupWindow detailPopup;
    public ImageView detailButton;
    public ImageView newTabButton;

    /**
     * Message 113 is posted with a 300 ms delay after every deleteItem call; release removes
     * messages 111, 112 and 113.
     */
    public Handler handler = new SwitchTabHandler(this);
    /**
     * Set in onLayout (true when height is at least width) and passed to the adapter and to the
     * screenshot capture.
     */
    public boolean portrait = false;

    public CardSwitchTabPage(Context context) {
        super(context);
    }

    public CardSwitchTabPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardSwitchTabPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // accessors used by the page's helper classes
    public static boolean setBusy(CardSwitchTabPage page, boolean busy) {
        // Returns the value it stored so helpers can use the call inside an expression; markBusy
        // and changeBusy do exactly the same.
        page.isBusy = busy;
        return busy;
    }

    public static boolean markBusy(CardSwitchTabPage page, boolean busy) {
        page.isBusy = busy;
        return busy;
    }

    public static boolean changeBusy(CardSwitchTabPage page, boolean busy) {
        page.isBusy = busy;
        return busy;
    }

    /**
     * Hands out the list object itself, the same one given to the adapter, so changes made through
     * it alter what the cards show.
     */
    public static ArrayList<TaskRecord> getItems(CardSwitchTabPage page) {
        return page.items;
    }

    /**
     * getSelectedIndex, selectedIndexOf, currentSelectedIndex, selectedPosition and
     * getCurrentIndex all return the same selectedIndex field.
     */
    public static int getSelectedIndex(CardSwitchTabPage page) {
        return page.selectedIndex;
    }

    public static TabIndicateView getIndicateView(CardSwitchTabPage page) {
        return page.indicateView;
    }

    public static int selectedIndexOf(CardSwitchTabPage page) {
        return page.selectedIndex;
    }

    public static int currentSelectedIndex(CardSwitchTabPage page) {
        return page.selectedIndex;
    }

    public static CardSwitchTabDivider getItemDecoration(CardSwitchTabPage page) {
        return page.itemDecoration;
    }

    public static SwitchTabRecyclerView getRecyclerView(CardSwitchTabPage page) {
        return page.recyclerView;
    }

    public static int selectedPosition(CardSwitchTabPage page) {
        return page.selectedIndex;
    }

    public static LinearLayoutManager getLayoutManager(CardSwitchTabPage page) {
        return page.layoutManager;
    }

    public static CardAdapter getAdapter(CardSwitchTabPage page) {
        return page.adapter;
    }

    public static void startExitAnimation(CardSwitchTabPage page) {
        page.playExitAnimation();
    }

    public static Handler getSwitchHandler(CardSwitchTabPage page) {
        return page.handler;
    }

    public static TabCardImageView getAnimBackground(CardSwitchTabPage page) {
        return page.animBackground;
    }

    public static TabBrowserActivity getActivity(CardSwitchTabPage page) {
        return page.activity;
    }

    public static int getCurrentIndex(CardSwitchTabPage page) {
        return page.selectedIndex;
    }

    /**
     * Delegates to the base class openTab with the adapter position.
     */
    public static void openTabAt(CardSwitchTabPage page, int pos) {
        page.openTab(pos);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation: finds the views, builds the layout manager, adapter,
        // decoration and snap helper, and wires the indicator to them.
        recyclerView = findViewById(R.id.rv_switch_page);

        incognitoButton = findViewById(R.id.iv_switch_incognito);
        exitButton = findViewById(R.id.iv_switchtab_exit);
        newTabButton = findViewById(R.id.iv_switchtab_newtab);
        detailButton = findViewById(R.id.iv_switch_tab_card_detail);
        incognitoContainer = findViewById(R.id.ll_switch_tab_incognito_mode);
        indicateView = findViewById(R.id.switch_tab_indicate);
        cardContainer = findViewById(R.id.ll_switch_tab_card_container);
        animBackground = findViewById(R.id.iv_switch_tab_anim_bg);

        ColorUtils.getColor(getResources(), R.color.incognito_icon_color);
        ColorUtils.getColor(getResources(), R.color.white);
        ColorUtils.getColor(getResources(), R.color.textcolor_main_dark);

        // Whole-display size is only a first guess; the first layout with a different view size
        // overwrites it and refreshes the adapter.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // Horizontal and not reversed; the subclass swallows layout exceptions instead of
        // crashing.
        layoutManager = new LinearLayoutManagerEx(getContext(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives this page and the shared items list, so later index and size
        // changes here are visible to it.
        adapter = new CardAdapter(this, getContext(), items);
        recyclerView.setAdapter(adapter);

        itemDecoration = new CardSwitchTabDivider(getContext(), this);
        // Removing before adding leaves exactly one copy of this decoration attached; onLayout and
        // deleteItem repeat the pair so offsets are recomputed.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);

        // Card-level events from the adapter go to CardAdapterListener, which holds this page.
        adapter.listener = new CardAdapterListener(this);

        incognitoButton.setOnClickListener(this);
        newTabButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        // The snap helper is given the recycler explicitly before it is attached.
        SwitchTabSnapHelper snap = new SwitchTabSnapHelper(this);
        snap.switchTabRecyclerView = recyclerView;
        snap.attachToRecyclerView(recyclerView);

        // The controller's fields must be set before the three listeners are registered, because
        // each registration reads those fields back.
        indicatorController = new TabSwitchAdapter();
        indicatorController.indicateView = indicateView;
        indicatorController.recyclerView = recyclerView;
        indicatorController.snapHelper = snap;
        indicatorController.indicateView.setOnIndiacateChangeListener(indicatorController);
        indicatorController.snapHelper.snapListener = indicatorController;
        indicatorController.recyclerView.addOnScrollListener(indicatorController.scrollListener);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Dismisses the detail popup when the page is hidden so it does not stay on screen over
        // other content.
        if(visibility != VISIBLE && detailPopup != null && detailPopup.isShowing()) detailPopup.dismiss();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While busy, every touch is taken by this view, so the card list and buttons receive
        // none.
        if (isBusy) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Skips layouts that happen before the view has a real size.
        if (getWidth() == 0 || getHeight() == 0) return;

        // Runs only when the size differs from the last one seen, such as after rotation or the
        // first layout after inflation.
        if (screenWidth != getWidth() || screenHeight != getHeight()) {
            final int w = getWidth();
            final int h = getHeight();
            screenWidth = w;
            screenHeight = h;

            updateIndicator();

            if (selectedIndex < items.size()) {
                // Offset puts the selected card a fifth of the width from the left edge, e.g. 1080
                // px wide gives 216 px.
                layoutManager.scrollToPositionWithOffset(selectedIndex, screenWidth/5);
            } else {
                Log.d("CardSwitchTabPage", "configure change and not scroll current pos = " + firstVisiblePos + " select pos = " + selectedIndex);
            }

            // Landscape uses INVISIBLE, which keeps the indicator and incognito bar's space;
            // portrait shows the indicator and shows the incognito bar only in incognito mode.
            if ( w > h ) {
                portrait = false;

                indicateView.setVisibility(View.INVISIBLE);
                incognitoContainer.setVisibility(View.INVISIBLE);
            } else {
                portrait = true;

                indicateView.setVisibility(View.VISIBLE);
                if (ScreenshotSettings.isIncognito) incognitoContainer.setVisibility(View.VISIBLE);
            }

            // The adapter gets the new size and orientation, and Glide's memory cache is cleared
            // so the cards rebound by notifyDataSetChanged load their bitmaps again rather than
            // reuse ones sized for the old dimensions.
            if (adapter != null && recyclerView != null && itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(itemDecoration);
                adapter.width = screenWidth;
                adapter.height = screenHeight;
                adapter.portrait = portrait;
                GlideApp.get(adapter.context).clearMemory();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // A themeAttr of -1 means no theme attribute is bound, so only the view refreshes below
        // run.
        if (themeAttr != -1) {
            ThemeUtils.applyTheme(this, theme, themeAttr);
        }

        updateThemeViews();
        updateIncognitoViews();

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void release() {
        // Unhooks the scroll listener and pending messages; after activity is nulled,
        // captureCurrentPage, updateSelectedIndex and setScreenshotPath must not run, since they
        // use it unchecked.
        if (indicatorController != null) indicatorController.recyclerView.removeOnScrollListener(indicatorController.scrollListener);
        if (handler != null) {
            handler.removeMessages(111);
            handler.removeMessages(112);
            handler.removeMessages(113);
        }
        activity = null;
    }

    @Override
    public void onShow() {
        // Clears a busy flag left over from a previous session so touches and clicks work again.
        isBusy = false;
        syncState();
        updateThemeViews();
        updateIncognitoViews();
        if (adapter != null) {
            // Replaces the index set by syncState with the position of the tab controller's
            // current tab.
            updateSelectedIndex();
            adapter.notifyDataSetChanged();
        }
        // Indicator starts at the selected tab, not the first visible one.
        indicateView.setTabCountAndIndex(items.size(), selectedIndex);
    }

    @Override
    public void syncState() {
        super.syncState();
        // Keeps the adapter's notion of the selected card equal to the page's.
        adapter.selectedIndex = selectedIndex;
    }

    @Override
    public void exit() {
        isBusy = true;
        // Indicator and firstVisiblePos are read before the animation; playExitAnimation then
        // looks up the selected card, and only afterwards is the list scrolled to it if it was not
        // first visible.
        updateIndicator();
        playExitAnimation();
        if (firstVisiblePos != selectedIndex) {
            layoutManager.scrollToPositionWithOffset(selectedIndex, screenWidth/5);
        }
    }

    public int getSelectPos() {
        return selectedIndex;
    }

    public final TabCardImageView getCardImageView(final int pos) {
        View farView = layoutManager.findViewByPosition(pos);
        // Null when the position has no laid-out view, which covers off-screen cards and -1.
        if (farView == null) return null;
        return (TabCardImageView)farView.findViewById(R.id.iv_item_switch_tab);
    }

    public void updateScreenshot(String path){
        // Position is captured before syncState so a change in the selection can be detected.
        final int pos = getSelectPos();

        syncState();

        // When the selection moved, the list scrolls to the new one instead of refreshing a card;
        // otherwise only the selected card is rebound.
        if (selectedIndex != pos) {
            if (selectedIndex < items.size()) {
                layoutManager.scrollToPositionWithOffset(selectedIndex, screenWidth/5);
            }

            Log.d("CardSwitchTabPage", "update pic in list error target pos = " + pos + " and select pos = " + selectedIndex);
        } else {
            if (items.size() > pos) adapter.notifyItemChanged(pos);
        }
    }

    public void showScreenshot(Bitmap src) {
        if (src == null || src.isRecycled()) return;
        updateIndicator();

        final int scrW = screenWidth;
        // Card height scaled up to full screen width, taking the card width as 3/5 of
        // adapter.width; e.g. width 1080, height 1920, bottomOffset 120: 1800*3/5=1080,
        // 1080*1080/648=1800 px, leaving (1920-1800)/2=60 px above and below.
        final int scrH = (adapter.height - adapter.bottomOffset) * 3 / 5 * scrW / (adapter.width * 3 / 5);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animBackground.getLayoutParams();

        params.width = screenWidth;
        params.height = scrH;
        final int topNBottom = (screenHeight - scrH)/2;
        params.topMargin = topNBottom;
        params.bottomMargin = topNBottom;
        animBackground.setLayoutParams(params);
        // Incognito only when there is a current tab under a TabController and that tab's page
        // state says so; false in every other case.
        final boolean isIncognito = activity != null && activity.getTabController() != null && activity.getTabController() instanceof TabController &&
                (activity.getTabController()).getCurrentTab() != null
                ? (activity.getTabController()).getCurrentTab().pageState.incognito : false;

        animBackground.updateState(ScreenshotSettings.isNightMode, isIncognito, ScreenshotSettings.isIncognito);

        // Loads the bitmap at screen width; ScreenshotLoadListener receives the incognito flag and
        // the vertical margin for when the load finishes.
        GlideRequest<Bitmap> bitmapGlideRequest = GlideApp.with(this).asBitmap().load(src).override(scrW, 0);
        bitmapGlideRequest.listener(new ScreenshotLoadListener(this, isIncognito, topNBottom));
        bitmapGlideRequest.into(animBackground);
    }

    public final void captureCurrentPage() {
        // Needs a live activity; the page stays busy while the content view's drawing cache is
        // turned into a bitmap and passed, with that view, to CaptureCallback.
        ViewGroup mainView = activity.getTabController().callbacks.getContentView();
        isBusy = true;
        mainView.setDrawingCacheEnabled(true);
        mainView.buildDrawingCache();
        ThemeUtils.captureBitmap(mainView.getDrawingCache(), true, false, false, false, portrait,
                new CaptureCallback(CardSwitchTabPage.this, mainView));
    }

    public final void playExitAnimation() {
        isBusy = true;
        ImageView v = getCardImageView(selectedIndex);
        // Without a laid-out selected card or its image, the animation is skipped: the page hides
        // at once and the activity UI is refreshed.
        if (v == null || v.getDrawable() == null) {
            setVisibility(View.INVISIBLE);
            activity.refreshUi();
            return;
        }

        cardContainer.setVisibility(View.INVISIBLE);
        animBackground.setVisibility(View.VISIBLE);

        // Ratio of card to background size, e.g. a 648x1080 card over a 1080x1800 background gives
        // 0.6 and 0.6.
        float widthS = ((float) v.getWidth())/animBackground.getWidth();
        float heightS = ((float)v.getHeight())/animBackground.getHeight();

        Matrix m1 = v.getImageMatrix();
        Matrix m2 = new Matrix();
        m2.set(m1);
        // Copies the card's image matrix and divides out that ratio, so the same drawable fills
        // the larger background the way it fills the card.
        m2.postScale(1.0f/widthS, 1.0f/heightS);
        animBackground.setImageMatrix(m2);
        animBackground.setImageDrawable(v.getDrawable());

        AnimationSet animationSet = new AnimationSet(getContext(), null);
        // Lifts the image by 25 dp at the same time as the 150 ms scale.
        TranslateAnimation transfer = new TranslateAnimation(0, 0, 0, -DensityUtils.dpToPx(getContext(), 25));
        transfer.setDuration(150);
        transfer.setFillAfter(true);
        animationSet.addAnimation(transfer);
        // Grows from the card ratio back to full size around the background's centre;
        // HideOnAnimationEnd is notified when it ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(widthS, 1, heightS, 1, animBackground.getMeasuredWidth()/2,
                animBackground.getMeasuredHeight()/2);
        scaleAnimation.setDuration(150);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new HideOnAnimationEnd(this));
        animationSet.addAnimation(scaleAnimation);

        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animBackground.startAnimation(animationSet);
    }

    public void refreshItems() {
        syncState();
        if (adapter != null) 
        adapter.notifyDataSetChanged();
    }

    /**
     * No-op until the layout manager exists.
     */
    public void scrollToSelected() {
        if (layoutManager != null) {
            syncState();
            layoutManager.scrollToPositionWithOffset(selectedIndex, screenWidth/5);
        }
    }

    public void updateIndicator() {
        // -1 when no card is fully visible, in which case the indicator is left unchanged.
        firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
        // A result equal to the item count is pulled back to the last card, e.g. 3 items and
        // position 3 shows index 2 of 3.
        if (items.size() == firstVisiblePos) {
            firstVisiblePos--;
        }

        // Any position still past the end shows a single-tab indicator at index 0.
        if (firstVisiblePos >= items.size()) {
            indicateView.setTabCountAndIndex(1, 0);
        } else if (firstVisiblePos != -1){
            indicateView.setTabCountAndIndex(items.size(), firstVisiblePos);
        }
    }

    public final void updateThemeViews() {
        // Incognito takes priority over night mode, which takes priority over day.
        newTabButton.setBackgroundResource(ScreenshotSettings.isIncognito? R.drawable.shape_corner_new_tab_incognito_bg : ScreenshotSettings.isNightMode?
                R.drawable.shape_corner_new_tab_night_bg : R.drawable.shape_corner_new_tab_day_bg);

        if (ScreenshotSettings.isIncognito) {
            incognitoButton.setImageResource(R.drawable.switch_tab_day_incognito_on);
        } else {
            // mutate gives this icon its own drawable state so the white SRC_IN tint (-1 is
            // 0xFFFFFFFF) does not carry over to other users of the same resource.
            Drawable d = getResources().getDrawable(R.drawable.switch_tab_incognito_off).mutate();
            d.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            incognitoButton.setImageDrawable(d);
        }
        final int bg = ScreenshotSettings.isIncognito ? R.color.switch_card_bg_inconito_bg : ScreenshotSettings.isNightMode? R.color.switch_card_bg_night_bg
                : R.color.switch_card_bg_day_bg;
        setBackgroundColor(getContext().getResources().getColor(bg));

        indicateView.updateIndicatorColor();

        final int exitIcon = R.drawable.ic_exit_switch_tab;
        exitButton.setImageResource(exitIcon);

        final int moreDetail = R.drawable.ic_more_detail;
        detailButton.setImageResource(moreDetail);
        // Unlike updateIncognitoViews, this also re-themes the incognito bar's children but leaves
        // its visibility alone.
        ThemeUtils.applyThemeToChildren(incognitoContainer, getContext().getTheme());
    }

    public final void updateIncognitoViews() {
        // Returns early if called before inflation has found the views.
        if (incognitoButton == null) return;
        newTabButton.setBackgroundResource(ScreenshotSettings.isIncognito? R.drawable.shape_corner_new_tab_incognito_bg : ScreenshotSettings.isNightMode?
                R.drawable.shape_corner_new_tab_night_bg : R.drawable.shape_corner_new_tab_day_bg);

        if (ScreenshotSettings.isIncognito) {
            incognitoButton.setImageResource(R.drawable.switch_tab_day_incognito_on);
        } else {
            Drawable d = getResources().getDrawable(R.drawable.switch_tab_incognito_off).mutate();
            d.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            incognitoButton.setImageDrawable(d);
        }
        final int bg = ScreenshotSettings.isIncognito ? R.color.switch_card_bg_inconito_bg : ScreenshotSettings.isNightMode? R.color.switch_card_bg_night_bg
                : R.color.switch_card_bg_day_bg;
        setBackgroundColor(getContext().getResources().getColor(bg));

        indicateView.updateIndicatorColor();

        // The bar needs both incognito mode and portrait; otherwise it is GONE, not INVISIBLE as
        // in onLayout.
        final int status = ScreenshotSettings.isIncognito && portrait? VISIBLE : GONE;
        incognitoContainer.setVisibility(status);
    }

    public void updateSelectedIndex() {
        BrowserTab browserTab = activity.getTabController().getCurrentTab();
        // Stays -1 when there is no current tab or it is not in the list; tabs are matched by
        // reference and null entries are skipped.
        selectedIndex = -1;
        if (browserTab != null) {
            List list = activity.getTabController().tabManager.tabs;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) continue;
                if (list.get(i) == browserTab) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        if (adapter != null)
            adapter.selectedIndex = selectedIndex;
    }

    public static void deleteItem(CardSwitchTabPage page, final int pos, final TabViewHolder viewHolder) {
        page.items.size();
        // Out-of-range or -1 positions change nothing and only post the delayed 113 message.
        if (pos >= page.items.size() || pos == -1) {
            page.handler.sendEmptyMessageDelayed(113, 300);
            return;
        }

        final TaskRecord taskRecord = page.items.remove(pos);

        boolean refreshFlag = false;
        // If the base removal reports true, the page goes busy and a capture follows instead of a
        // local list refresh.
        if (page.removeItem(taskRecord)) {
            page.isBusy = true;
            refreshFlag = true;
        } else {
            page.syncState();
            page.updateIndicator();
            page.items.size();

            page.adapter.notifyItemRemoved(pos);
            // Removing shifts later cards down, so they are rebound; e.g. 5 items, remove 2 leaves
            // 4 and rebinds 2 and 3; removing the last rebinds the new last card.
            if (pos != page.items.size()) {
                page.adapter.notifyItemRangeChanged(pos, page.items.size() - pos);
            } else {
                page.adapter.notifyItemChanged(page.items.size() - 1);
            }
            page.recyclerView.removeItemDecoration(page.itemDecoration);
            page.recyclerView.addItemDecoration(page.itemDecoration);
        }

        if (refreshFlag) {
            page.captureCurrentPage();
        } else {
            page.handler.sendEmptyMessageDelayed(113, 300);
        }
    }

    public static void showEnterAnimation(CardSwitchTabPage page, final int yOffset) {
        // Shows the page and refreshes the activity UI before the card list and background become
        // visible.
        page.setVisibility(VISIBLE);
        TabBrowserActivity activity = page.activity;
        if (activity != null) activity.refreshUi();

        page.cardContainer.setVisibility(View.VISIBLE);
        page.animBackground.setVisibility(View.VISIBLE);

        AnimationSet animationSet = new AnimationSet(page.getContext(), null);

        // 0.6 is the fallback when the first visible card has no view, matching the 3/5 card width
        // assumed in showScreenshot.
        float widthS = 0.6f;
        float heightS = 0.6f;
        ImageView v = page.getCardImageView(page.firstVisiblePos);
        if (v != null) {
            widthS = ((float) v.getWidth())/page.animBackground.getWidth();
            heightS = ((float)v.getHeight())/page.animBackground.getHeight();
        }

        // Shrinks from full size to the card size; the pivot is the screen centre raised by
        // yOffset; CardSwitchAnimationListener handles the end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, widthS, 1, heightS, page.screenWidth/2,
                page.screenHeight/2 - yOffset);
        scaleAnimation.setDuration(150);
        scaleAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);

        scaleAnimation.setAnimationListener(new CardSwitchAnimationListener(page));

        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        page.animBackground.startAnimation(animationSet);
    }

    // stores the screenshot path on the selected item and on its matching browser tab
    public static void setScreenshotPath(CardSwitchTabPage page, String path) {
        // Requires selectedIndex to be a valid position in items and a live activity.
        TaskRecord taskRecord = page.items.get(page.selectedIndex);
        taskRecord.screenshotPath = path;
        List list = page.activity.getTabController().tabManager.tabs;
        int i = 0;
        while (i < list.size()) {
            BrowserTab browserTab = (BrowserTab) list.get(i);
            // Matches the browser tab by id and stops at the first match; its saved state, if any,
            // also gets the path under "screenShot".
            if (browserTab == null || taskRecord.id != browserTab.id) {
                i++;
                continue;
            }
            browserTab.screenshotPath = path;
            Bundle savedState = browserTab.savedState;
            if (savedState != null) {
                savedState.putString("screenShot", browserTab.screenshotPath);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switchtab_exit:
                // Exit, incognito and new-tab clicks are ignored while busy; the detail button
                // checks isBusy inside clickOnDetail.
                if (isBusy) return;
                exit();
                break;
            case R.id.iv_switch_incognito:
                if (isBusy) return;

                // Flips the global incognito flag before setIncognito; its callback refreshes the
                // activity UI, and a MainActivity also re-applies its theme and schedules an
                // unlock after 1000 ms.
                ScreenshotSettings.isIncognito = !ScreenshotSettings.isIncognito;
                setIncognito(ScreenshotSettings.isIncognito, new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) activity.refreshUi();
                    }
                });
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity)activity).applyTheme();
                    ((MainActivity)activity).scheduleUnlock(1000);
                }
                break;

            case R.id.iv_switch_tab_card_detail:
                clickOnDetail();
                break;

            case R.id.iv_switchtab_newtab:
                if (isBusy) return;
                if(activity == null) return;
                // At 50 or more tabs a toast is shown and no tab is added.
                if(activity.getTabCount() >= 50) {
                    ToastUtils.show(getContext(), activity.getResources().getString(R.string.max_tabs_warning), Toast.LENGTH_SHORT);
                    return;
                }
                // After adding the tab, the content view is captured with the page marked busy.
                addNewTab();
                captureCurrentPage();
                break;
        }
    }

    private void clickOnDetail() {
        if (isBusy) return;

        // A new popup and config snapshot are made on every click; the toggle label names the mode
        // that is not active.
        final AppConfig config = AppConfigHelper.loadConfig();

        final View root = LayoutInflater.from(getContext()).inflate(R.layout.popup_show_detail, null, false);
        detailPopup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = (LinearLayout) root.findViewById(R.id.ll_switch_tab_pop_container);

        TextView closeRoot = (TextView) root.findViewById(R.id.tv_switch_tab_card_closeall);
        TextView toggleView = (TextView) root.findViewById(R.id.tv_switch_tab_card_toggle);
        final String descrip = activity.getString(config.switchTabUseListMode ? R.string.tab_switch_to_card : R.string.tab_switch_to_list);
        toggleView.setText(descrip);
        closeRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close-all marks the page busy, clears all data through MainActivity, notifies
                // tabs changed, then resyncs and captures the page.
                isBusy = true;
                detailPopup.dismiss();

                AnalyticsLogger.logCloseAllTab();
                if (activity != null) {
                    ((MainActivity) activity).clearAllData();
                    ToastUtils.show(getContext(), activity.getResources().getString(R.string.clear_all_tabs_prompt), Toast.LENGTH_SHORT);
                    activity.onTabsChanged();
                }
                syncState();
                updateIndicator();
                captureCurrentPage();
            }
        });
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPopup.dismiss();
                // Flips the saved list/card mode and posts a SwitchTabModeEvent on the default
                // EventBus with showPage set.
                config.switchTabUseListMode = !config.switchTabUseListMode;
                AppConfigHelper.saveConfig(config);

                SwitchTabModeEvent event = new SwitchTabModeEvent();
                event.showPage = true;
                EventBus.getDefault().post(event);
                AnalyticsLogger.logEvent(AnalyticsLogger.switchToListPreviewMode);
            }
        });
        // Night mode wins over isEnabled, which wins over the day background.
        final int bg = ScreenshotSettings.isNightMode ? R.drawable.shape_pop_up_item_night : ScreenshotSettings.isEnabled?
                R.drawable.shape_pop_up_item_default : R.drawable.shape_pop_up_item_day;
        layout.setBackgroundResource(bg);

        // Outside-touchable, focusable and a non-null background together let a tap outside close
        // the popup.
        detailPopup.setOutsideTouchable(true);
        detailPopup.setFocusable(true);
        detailPopup.setBackgroundDrawable(new BitmapDrawable());

        int location[] = new int[2];
        detailButton.getLocationInWindow(location);
        // Anchored to the top-end corner, 15 dp in from the end, just below the detail button in
        // window coordinates.
        detailPopup.showAtLocation(detailButton, Gravity.TOP | Gravity.END, DensityUtils.dpToPx(getContext(), 15), location[1] + detailButton.getHeight());
    }
}
