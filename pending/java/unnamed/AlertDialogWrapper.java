/*
 * Builds and shows an alert dialog whose layout and content are driven by an AlertController. The
 * Builder copies AlertParams into the controller of a newly created dialog: title or custom title,
 * icon, message, up to three buttons, a list with its adapter and choice mode, a custom view, and
 * the cancel and key listeners. onCreate later reads those controller fields to inflate the
 * layout, fill or hide each panel, wire the buttons and scroll indicators, and attach the list
 * adapter. Values set before onCreate are stored on the controller and applied there, while
 * setTitle and the Builder also update any views that already exist. Key events reach the dialog's
 * scroll view before the default handling.
 */
package unnamed;

import com.ralrilor.app.browser.R;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertController;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class AlertDialogWrapper extends CompatDialog
  implements DialogInterface {

    /**
     * Returns resId unchanged when it is already a theme resource, and otherwise the theme's
     * alertDialogTheme attribute. For example, 0 >>> 24 is 0, so passing 0 always takes the
     * attribute lookup, while an app id like 0x7F0E0001 shifts to 0x7F and is kept.
     */
    public static int resolveDialogTheme(Context context, int resId) {
        // A value with a package id in the top byte is already a theme resource
        if (resId >>> 24 >= 1) {
            return resId;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    /**
     * Holds all dialog state: the Builder fills it, onCreate turns it into views, and the key
     * handlers read its scroll view. A new controller is made for each dialog, bound to that
     * dialog's window.
     */
    public final AlertController alertController;

    /**
     * The theme id is resolved before the superclass sees it, so passing 0 falls back to the
     * context's alertDialogTheme attribute. The controller can only be built after super()
     * returns, because it needs this dialog's context and window.
     */
    public AlertDialogWrapper(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
        alertController = new AlertController(getContext(), this, getWindow());
    }

    /**
     * Builds the view tree from the controller's fields in a fixed order: content layout, custom
     * view, message or list, buttons, title, then the decor, and finally the list adapter. The
     * decor is the spacers, the title divider and the scroll indicators, and it depends on which
     * panels ended up visible. Panels with nothing to show are set to GONE (8), and later steps
     * test that visibility, so reordering the steps changes which decor appears.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertController controller = alertController;
        // Use the side button panel layout only when it exists and was requested
        int contentLayout = controller.mButtonPanelSideLayout;
        // Example: side layout 0 gives the standard layout; side layout set but hint 0 also gives
        // the standard layout; side layout set and hint 1 gives the side layout.
        if (contentLayout == 0) {
            contentLayout = controller.mAlertDialogLayout;
        } else if (controller.mButtonPanelLayoutHint != 1) {
            contentLayout = controller.mAlertDialogLayout;
        }
        // The panel lookups that follow depend on this layout having been set first.
        controller.mDialog.getDelegate().setContentView(contentLayout);
        View parentPanel = controller.mWindow.findViewById(LayoutIds.parentPanel);
        View defaultTopPanel = parentPanel.findViewById(LayoutIds.topPanel);
        View defaultContentPanel = parentPanel.findViewById(LayoutIds.contentPanel);
        View defaultButtonPanel = parentPanel.findViewById(LayoutIds.buttonPanel);
        ViewGroup customPanel = (ViewGroup) parentPanel.findViewById(LayoutIds.customPanel);
        // A view object given to the controller wins over a layout id. A layout id is inflated
        // against customPanel for its layout params but not attached, and it is added to the
        // custom frame further down.
        View customView = controller.mView;
        if (customView == null) {
            if (controller.mViewLayoutResId != 0) {
                customView = LayoutInflater.from(controller.mContext).inflate(controller.mViewLayoutResId, customPanel, false);
            } else {
                customView = null;
            }
        }
        boolean hasCustomView = customView != null;
        if (!hasCustomView || !AlertController.canTextInput(customView)) {
            // Keep the soft keyboard from showing when nothing accepts text input
            controller.mWindow.setFlags(131072, 131072);
        }
        if (hasCustomView) {
            FrameLayout custom = (FrameLayout) controller.mWindow.findViewById(LayoutIds.custom);
            // The custom view fills the frame (MATCH_PARENT both ways), and spacing padding is
            // applied only when the builder asked for it.
            custom.addView(customView, new ViewGroup.LayoutParams(-1, -1));
            if (controller.mViewSpacingSpecified) {
                custom.setPadding(controller.mViewSpacingLeft, controller.mViewSpacingTop, controller.mViewSpacingRight,
                        controller.mViewSpacingBottom);
            }
            // When a list is also present, the custom panel's layout weight is dropped to 0 so it
            // takes no share of leftover space.
            if (controller.mListView != null) {
                ((CompatLinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0.0F;
            }
        } else {
            customPanel.setVisibility(8);
        }
        View customTopPanel = customPanel.findViewById(LayoutIds.topPanel);
        View customContentPanel = customPanel.findViewById(LayoutIds.contentPanel);
        View customButtonPanel = customPanel.findViewById(LayoutIds.buttonPanel);
        // Each default panel is paired with the same-id panel found inside the custom panel, and
        // resolvePanel picks the ViewGroup used from here on. The top panel result may be null,
        // which is why hasTopPanel checks for null below.
        ViewGroup topPanel = controller.resolvePanel(customTopPanel, defaultTopPanel);
        ViewGroup contentPanel = controller.resolvePanel(customContentPanel, defaultContentPanel);
        ViewGroup buttonPanel = controller.resolvePanel(customButtonPanel, defaultButtonPanel);
        controller.mScrollView = (NestedScrollView) controller.mWindow.findViewById(LayoutIds.scrollView);
        // The scroll view takes no focus and does no nested scrolling. Key-driven scrolling comes
        // instead from onKeyDown and onKeyUp passing events to it.
        controller.mScrollView.setFocusable(false);
        controller.mScrollView.setNestedScrollingEnabled(false);
        // A message is shown if one is set. Without one, the message view is removed, and then
        // either the list takes the scroll view's slot or, with no list either, the whole content
        // panel is hidden.
        controller.mMessageView = (TextView) contentPanel.findViewById(android.R.id.message);
        TextView messageView = controller.mMessageView;
        if (messageView != null) {
            CharSequence message = controller.mMessage;
            if (message != null) {
                messageView.setText(message);
            } else {
                messageView.setVisibility(8);
                controller.mScrollView.removeView(controller.mMessageView);
                if (controller.mListView != null) {
                    // Put the list where the scroll view was
                    ViewGroup scrollParent = (ViewGroup) controller.mScrollView.getParent();
                    int childIndex = scrollParent.indexOfChild(controller.mScrollView);
                    scrollParent.removeViewAt(childIndex);
                    scrollParent.addView(controller.mListView, childIndex, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    contentPanel.setVisibility(8);
                }
            }
        }
        controller.mButtonPositive = (Button) buttonPanel.findViewById(android.R.id.button1);
        // All three buttons share the controller's button handler. Each button is hidden unless it
        // has text or an icon, and its bit is added to whichButtons only when it is shown.
        controller.mButtonPositive.setOnClickListener(controller.mButtonHandler);
        // Bit mask of visible buttons: 1 positive, 2 negative, 4 neutral
        int whichButtons;
        if (TextUtils.isEmpty(controller.mButtonPositiveText) && controller.mButtonPositiveIcon == null) {
            controller.mButtonPositive.setVisibility(8);
            whichButtons = 0;
        } else {
            controller.mButtonPositive.setText(controller.mButtonPositiveText);
            Drawable positiveIcon = controller.mButtonPositiveIcon;
            if (positiveIcon != null) {
                int iconSize = controller.mButtonIconDimen;
                // Icons are square, mButtonIconDimen on each side, and are drawn at the start
                // (left) of the button text.
                positiveIcon.setBounds(0, 0, iconSize, iconSize);
                controller.mButtonPositive.setCompoundDrawables(controller.mButtonPositiveIcon, null, null, null);
            }
            controller.mButtonPositive.setVisibility(0);
            whichButtons = 1;
        }
        controller.mButtonNegative = (Button) buttonPanel.findViewById(android.R.id.button2);
        controller.mButtonNegative.setOnClickListener(controller.mButtonHandler);
        if (TextUtils.isEmpty(controller.mButtonNegativeText) && controller.mButtonNegativeIcon == null) {
            controller.mButtonNegative.setVisibility(8);
        } else {
            controller.mButtonNegative.setText(controller.mButtonNegativeText);
            Drawable negativeIcon = controller.mButtonNegativeIcon;
            if (negativeIcon != null) {
                int iconSize = controller.mButtonIconDimen;
                negativeIcon.setBounds(0, 0, iconSize, iconSize);
                controller.mButtonNegative.setCompoundDrawables(controller.mButtonNegativeIcon, null, null, null);
            }
            controller.mButtonNegative.setVisibility(0);
            whichButtons |= 2;
        }
        controller.mButtonNeutral = (Button) buttonPanel.findViewById(android.R.id.button3);
        controller.mButtonNeutral.setOnClickListener(controller.mButtonHandler);
        if (TextUtils.isEmpty(controller.mButtonNeutralText) && controller.mButtonNeutralIcon == null) {
            controller.mButtonNeutral.setVisibility(8);
        } else {
            controller.mButtonNeutral.setText(controller.mButtonNeutralText);
            Drawable neutralIcon = controller.mButtonNeutralIcon;
            if (neutralIcon != null) {
                int iconSize = controller.mButtonIconDimen;
                neutralIcon.setBounds(0, 0, iconSize, iconSize);
                controller.mButtonNeutral.setCompoundDrawables(controller.mButtonNeutralIcon, null, null, null);
            }
            controller.mButtonNeutral.setVisibility(0);
            whichButtons |= 4;
        }
        Context themedContext = controller.mContext;
        TypedValue outValue = new TypedValue();
        // When the theme's alertDialogCenterButtons attribute is non-zero, a button is centered
        // only if it is the single visible one. For example, positive plus neutral gives 1 | 4 =
        // 5, which matches no case and leaves the layout as is.
        themedContext.getTheme().resolveAttribute(R.attr.alertDialogCenterButtons, outValue, true);
        if (outValue.data != 0) {
            if (whichButtons == 1) {
                controller.centerButton(controller.mButtonPositive);
            } else if (whichButtons == 2) {
                controller.centerButton(controller.mButtonNegative);
            } else if (whichButtons == 4) {
                controller.centerButton(controller.mButtonNeutral);
            }
        }
        // A mask of 0 hides the whole button panel, which in turn makes the no-buttons spacer
        // below visible.
        if (whichButtons == 0) {
            buttonPanel.setVisibility(8);
        }
        if (controller.mCustomTitleView != null) {
            ViewGroup.LayoutParams titleParams = new ViewGroup.LayoutParams(-1, -2);
            // A custom title is inserted at index 0 of the top panel, full width with wrapped
            // height (-1, -2). The built-in title template is hidden so that only the custom title
            // shows.
            topPanel.addView(controller.mCustomTitleView, 0, titleParams);
            controller.mWindow.findViewById(LayoutIds.title_template).setVisibility(8);
        } else {
            controller.mIconView = (ImageView) controller.mWindow.findViewById(android.R.id.icon);
            // The standard title shows only when the title text is non-empty and mShowTitle is
            // set. Otherwise the template, the icon and the whole top panel are hidden.
            if (!TextUtils.isEmpty(controller.mTitle) && controller.mShowTitle) {
                controller.mTitleView = (TextView) controller.mWindow.findViewById(LayoutIds.alertTitle);
                controller.mTitleView.setText(controller.mTitle);
                // A resource id wins over a drawable. With neither, the icon view is hidden and
                // its padding is copied onto the title so the text keeps the same inset.
                int iconId = controller.mIconId;
                if (iconId != 0) {
                    controller.mIconView.setImageResource(iconId);
                } else {
                    Drawable icon = controller.mIcon;
                    if (icon != null) {
                        controller.mIconView.setImageDrawable(icon);
                    } else {
                        controller.mTitleView.setPadding(controller.mIconView.getPaddingLeft(),
                                controller.mIconView.getPaddingTop(), controller.mIconView.getPaddingRight(),
                                controller.mIconView.getPaddingBottom());
                        controller.mIconView.setVisibility(8);
                    }
                }
            } else {
                controller.mWindow.findViewById(LayoutIds.title_template).setVisibility(8);
                controller.mIconView.setVisibility(8);
                topPanel.setVisibility(8);
            }
        }
        // These flags are read only after every panel has been shown or hidden above. They drive
        // the spacers, the title divider, the list decor and the scroll indicators.
        boolean hasCustomPanel = customPanel.getVisibility() != 8;
        boolean hasTopPanel = topPanel != null && topPanel.getVisibility() != 8;
        boolean hasButtonPanel = buttonPanel.getVisibility() != 8;
        if (!hasButtonPanel) {
            // Without buttons, the layout's optional no-buttons spacer is made visible; the null
            // check allows for layouts that lack it.
            View spacer = contentPanel.findViewById(LayoutIds.textSpacerNoButtons);
            if (spacer != null) {
                spacer.setVisibility(0);
            }
        }
        if (hasTopPanel) {
            FrameLayout scrollView = controller.mScrollView;
            if (scrollView != null) {
                scrollView.setClipToPadding(true);
            }
            View divider;
            // The divider under the title is shown only when a message or a list sits below it; a
            // custom view alone leaves it hidden.
            if (controller.mMessage == null && controller.mListView == null) {
                divider = null;
            } else {
                divider = topPanel.findViewById(LayoutIds.titleDividerNoCustom);
            }
            if (divider != null) {
                divider.setVisibility(0);
            }
        } else {
            View spacer = contentPanel.findViewById(LayoutIds.textSpacerNoTitle);
            if (spacer != null) {
                spacer.setVisibility(0);
            }
        }
        ListView listView = controller.mListView;
        // Only a RecycleListView is told whether a title and a button panel surround it.
        if (listView instanceof AlertController.RecycleListView) {
            ((AlertController.RecycleListView) listView).setHasDecor(hasTopPanel, hasButtonPanel);
        }
        // Scroll indicators are set up only when the custom panel is hidden. The list is preferred
        // over the scroll view as the scrolling content.
        if (!hasCustomPanel) {
            ViewGroup content = controller.mListView;
            if (content == null) {
                content = controller.mScrollView;
            }
            if (content != null) {
                // 1: indicator at the top, 2: indicator at the bottom
                int indicators = (hasTopPanel ? 1 : 0) | (hasButtonPanel ? 2 : 0);
                View indicatorUp = controller.mWindow.findViewById(LayoutIds.scrollIndicatorUp);
                View indicatorDown = controller.mWindow.findViewById(LayoutIds.scrollIndicatorDown);
                // From API 23 the content view's own indicators are set through ViewCompatHelper,
                // with the computed mask and 3 covering both bits. The separate indicator views
                // are therefore removed in every case.
                if (Build.VERSION.SDK_INT >= 23) {
                    ViewCompatHelper.setScrollIndicators(content, indicators, 3);
                    if (indicatorUp != null) {
                        contentPanel.removeView(indicatorUp);
                    }
                    if (indicatorDown != null) {
                        contentPanel.removeView(indicatorDown);
                    }
                } else {
                    // Before API 23 the separate indicator views are used instead. Those outside
                    // the mask are removed and nulled, so the listeners below receive null for
                    // them.
                    if (indicatorUp != null && (indicators & 1) == 0) {
                        contentPanel.removeView(indicatorUp);
                        indicatorUp = null;
                    }
                    if (indicatorDown != null && (indicators & 2) == 0) {
                        contentPanel.removeView(indicatorDown);
                        indicatorDown = null;
                    }
                    if (indicatorUp != null || indicatorDown != null) {
                        // With a message, the scroll view holds the content and its scroll changes
                        // drive the indicators. Otherwise the list's scroll does, and with
                        // neither, the remaining indicator views are removed.
                        if (controller.mMessage != null) {
                            controller.mScrollView.setOnScrollChangeListener(
                                    new ScrollViewIndicatorListener(controller, indicatorUp, indicatorDown));
                            // The updater is posted, so it runs from the view's message queue
                            // after onCreate returns rather than during it.
                            controller.mScrollView.post(new ScrollViewIndicatorUpdater(controller, indicatorUp, indicatorDown));
                        } else {
                            ListView indicatorList = controller.mListView;
                            if (indicatorList != null) {
                                indicatorList.setOnScrollListener(
                                        new ListViewIndicatorListener(controller, indicatorUp, indicatorDown));
                                controller.mListView.post(new ListViewIndicatorUpdater(controller, indicatorUp, indicatorDown));
                            } else {
                                if (indicatorUp != null) {
                                    contentPanel.removeView(indicatorUp);
                                }
                                if (indicatorDown != null) {
                                    contentPanel.removeView(indicatorDown);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The adapter is attached last, once the list is in the view tree. mCheckedItem of -1 or
        // below means nothing is pre-checked; otherwise that row is checked and scrolled to.
        ListView itemsList = controller.mListView;
        if (itemsList != null) {
            ListAdapter adapter = controller.mAdapter;
            if (adapter != null) {
                itemsList.setAdapter(adapter);
                int checkedItem = controller.mCheckedItem;
                if (checkedItem > -1) {
                    itemsList.setItemChecked(checkedItem, true);
                    itemsList.setSelection(checkedItem);
                }
            }
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key event is offered to the message scroll view first, and only events it does not
        // consume reach the default dialog handling. mScrollView stays null until onCreate has
        // run.
        NestedScrollView scrollView = alertController.mScrollView;
        if (scrollView != null && scrollView.executeKeyEvent(event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Mirrors onKeyDown so that the scroll view sees both halves of each key press.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        NestedScrollView scrollView = alertController.mScrollView;
        if (scrollView != null && scrollView.executeKeyEvent(event)) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Stores the title on the controller so onCreate can use it, and updates the title view
     * directly when onCreate has already created it.
     */
    @Override public void setTitle(CharSequence title) {
        super.setTitle(title);
        AlertController controller = alertController;
        controller.mTitle = title;
        TextView titleView = controller.mTitleView;
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    /**
     * Sets a button by its DialogInterface id (BUTTON_POSITIVE -1, BUTTON_NEGATIVE -2,
     * BUTTON_NEUTRAL -3), passing no message and no icon.
     */
    public void setButton(int whichButton, CharSequence text,
      OnClickListener listener) {
        alertController.setButton(whichButton, text, listener, null,null);
    }

    /**
     * Collects dialog settings in AlertParams and turns them into an AlertDialogWrapper on
     * create(). The params context is wrapped in the resolved theme, and the same theme id is
     * passed to the dialog.
     */
    public static class Builder {
        public final AlertController.AlertParams params;
        public final int themeResId;

        /**
         * Creates a builder whose dialog uses the default alert dialog theme of the context.
         */
        public Builder(Context context) {
            // The first call always resolves the attribute, since 0 is never taken as a theme id.
            // The second passes that result back in and keeps it when its top byte is non-zero.
            int themeResId = resolveDialogTheme(context, 0);
            params = new AlertController.AlertParams(new ContextThemeWrapper(
                    context, resolveDialogTheme(context, themeResId)));
            this.themeResId = themeResId;
        }

        /**
         * @return An {@link AlertDialogWrapper} with the parameters specified in this
         *         builder.
         */
        public AlertDialogWrapper create() {
            // Context has already been wrapped with the appropriate theme.
            final AlertDialogWrapper dialog = new AlertDialogWrapper(params.mContext, themeResId);
            // Each call builds a new dialog with its own controller and copies every set field of
            // p into that controller.
            AlertController.AlertParams p = params;
            AlertController controller = dialog.alertController;
            // When a custom title view is set, it replaces all title and icon handling: the title
            // and every icon source in the params are ignored.
            View customTitleView = p.mCustomTitleView;
            if (customTitleView != null) {
                controller.mCustomTitleView = customTitleView;
            } else {
                CharSequence title = p.mTitle;
                if (title != null) {
                    controller.setTitle(title);
                }
                // Icon sources are applied in order: drawable, then resource id, then theme
                // attribute. The drawable path clears mIconId because onCreate prefers a non-zero
                // id, and clearing it lets the drawable be used.
                Drawable icon = p.mIcon;
                if (icon != null) {
                    controller.mIcon = icon;
                    controller.mIconId = 0;
                    ImageView iconView = controller.mIconView;
                    if (iconView != null) {
                        iconView.setVisibility(0);
                        controller.mIconView.setImageDrawable(icon);
                    }
                }
                int iconId = p.mIconId;
                if (iconId != 0) {
                    controller.setIcon(iconId);
                }
                int iconAttrId = p.mIconAttrId;
                if (iconAttrId != 0) {
                    controller.setIcon(controller.getIconAttributeResId(iconAttrId));
                }
            }
            // The message is stored for onCreate. mMessageView is non-null only if views already
            // exist, in which case its text is set directly.
            CharSequence message = p.mMessage;
            if (message != null) {
                controller.mMessage = message;
                TextView messageView = controller.mMessageView;
                if (messageView != null) {
                    messageView.setText(message);
                }
            }
            // Each button is registered under its DialogInterface id when it has text or an icon,
            // so an icon with null text still registers it.
            if (p.mPositiveButtonText != null || p.mPositiveButtonIcon != null) {
                controller.setButton(-1, p.mPositiveButtonText, p.mPositiveButtonListener, null, p.mPositiveButtonIcon);
            }
            if (p.mNegativeButtonText != null || p.mNegativeButtonIcon != null) {
                controller.setButton(-2, p.mNegativeButtonText, p.mNegativeButtonListener, null, p.mNegativeButtonIcon);
            }
            if (p.mNeutralButtonText != null || p.mNeutralButtonIcon != null) {
                controller.setButton(-3, p.mNeutralButtonText, p.mNeutralButtonListener, null, p.mNeutralButtonIcon);
            }
            // A list is created when items, a cursor or an adapter is given. Multi-choice uses an
            // items adapter, or a cursor adapter when a cursor is set, and a given mAdapter is not
            // used there. Otherwise a cursor wins over mAdapter, which in turn wins over a
            // CheckedItemAdapter built from mItems.
            if (p.mItems != null || p.mCursor != null || p.mAdapter != null) {
                AlertController.RecycleListView listView =
                        (AlertController.RecycleListView) p.mInflater.inflate(controller.mListLayout, null);
                ListAdapter adapter;
                if (p.mIsMultiChoice) {
                    Cursor cursor = p.mCursor;
                    if (cursor == null) {
                        adapter = new MultiChoiceItemsAdapter(p, p.mContext, controller.mMultiChoiceItemLayout,
                                android.R.id.text1, p.mItems, listView);
                    } else {
                        adapter = new MultiChoiceCursorAdapter(p, p.mContext, cursor, false, listView, controller);
                    }
                } else {
                    // Single-choice rows use the single-choice layout; all other lists use the
                    // plain item layout.
                    int itemLayout = p.mIsSingleChoice ? controller.mSingleChoiceItemLayout : controller.mListItemLayout;
                    Cursor cursor = p.mCursor;
                    if (cursor != null) {
                        // The cursor adapter maps the single column named by mLabelColumn to the
                        // text1 view of each row.
                        adapter = new SimpleCursorAdapter(p.mContext, itemLayout, cursor, new String[]{p.mLabelColumn},
                                new int[]{android.R.id.text1});
                    } else {
                        adapter = p.mAdapter;
                        if (adapter == null) {
                            adapter = new AlertController.CheckedItemAdapter(p.mContext, itemLayout, android.R.id.text1,
                                    p.mItems);
                        }
                    }
                }
                // The adapter and the checked position are only stored here; onCreate attaches
                // them to the list.
                controller.mAdapter = adapter;
                controller.mCheckedItem = p.mCheckedItem;
                // Only one item click handler is installed, and a plain click listener takes
                // precedence over the checkbox listener.
                if (p.mOnClickListener != null) {
                    listView.setOnItemClickListener(new ItemClickHandler(p, controller));
                } else if (p.mOnCheckboxClickListener != null) {
                    listView.setOnItemClickListener(new MultiChoiceClickHandler(p, listView, controller));
                }
                AdapterView.OnItemSelectedListener selectedListener = p.mOnItemSelectedListener;
                if (selectedListener != null) {
                    listView.setOnItemSelectedListener(selectedListener);
                }
                // Choice mode 1 is single and 2 is multiple. Single-choice wins when both flags
                // are set, and plain lists keep the default mode.
                if (p.mIsSingleChoice) {
                    listView.setChoiceMode(1);
                } else if (p.mIsMultiChoice) {
                    listView.setChoiceMode(2);
                }
                controller.mListView = listView;
            }
            // An explicit view wins over a layout id, and each branch clears the other field so
            // onCreate sees only one source. Padding is turned on only by setView with explicit
            // spacing.
            View view = p.mView;
            if (view != null) {
                if (p.mViewSpacingSpecified) {
                    controller.setView(view, p.mViewSpacingLeft, p.mViewSpacingTop, p.mViewSpacingRight,
                            p.mViewSpacingBottom);
                } else {
                    controller.mView = view;
                    controller.mViewLayoutResId = 0;
                    controller.mViewSpacingSpecified = false;
                }
            } else {
                int viewLayoutResId = p.mViewLayoutResId;
                if (viewLayoutResId != 0) {
                    controller.mView = null;
                    controller.mViewLayoutResId = viewLayoutResId;
                    controller.mViewSpacingSpecified = false;
                }
            }
            // A cancelable dialog is also closed by a touch outside it.
            dialog.setCancelable(params.mCancelable);
            if (params.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // The cancel and dismiss listeners are set even when null; the key listener is set
            // only when present.
            dialog.setOnCancelListener(params.mOnCancelListener);
            dialog.setOnDismissListener(params.mOnDismissListener);
            OnKeyListener onKeyListener = params.mOnKeyListener;
            if (onKeyListener != null) {
                dialog.setOnKeyListener(onKeyListener);
            }
            return dialog;
        }
    }
}
