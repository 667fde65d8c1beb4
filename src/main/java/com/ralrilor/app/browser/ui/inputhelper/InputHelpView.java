/*
 * Shows a five-column grid of URL fragments, each inserted at the cursor of the URL input when
 * tapped, plus a centred InputExpandView for scrolling. The grid holds the prefix list while the
 * input is empty and the suffix list once it has text. updateFilter switches lists only when the
 * text moves between empty and non-empty; it shows the expand view only for non-empty text,
 * disabling the centre grid cell meanwhile. The observer supplies the edit text and, in
 * setObserver, gets a text-change listener attached to its source holder.
 */
package com.ralrilor.app.browser.ui.inputhelper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.UrlInputView;

import java.util.ArrayList;

import unnamed.InputHelperBase;
import unnamed.InputSourceHolder;
import unnamed.HelpItemAdapter;
import unnamed.InputTextHost;
import unnamed.InputHelpScrollListener;
import unnamed.InputHelpViewCallback;

public class InputHelpView extends InputHelperBase {

    /**
     * Mode values that InputExpandView reads and stores; collapsed is its starting mode.
     */
    public static final int MODE_COLLAPSED = 13;
    public static final int MODE_SCROLLING = 12;
    private InputExpandView expandView;

    private InputTextHost observer;
    private ArrayList<String> currentItems;
    private RecyclerView recyclerView;
    private HelpItemAdapter adapter;
    /**
     * Grid content while the input is empty.
     */
    private String[] prefixSuggestions = {"www.", "m.", "wap.", ".", "/"};
    /**
     * Grid content once the input has text.
     */
    private String[] suffixSuggestions = {".", "/", "", ".com", ".net"};
    private int selectedPosition = -1;
    private int cursorPosition = 0;

    /**
     * Text seen by the previous updateFilter call. An empty value makes the next call rebuild the
     * list.
     */
    private String lastText;

    /**
     * Set after the first layout so the expand view is sized only once.
     */
    private boolean laidOut = false;

    public InputHelpView(Context context) {
        this(context, null);
    }

    public InputHelpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputHelpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.nox_view_input_help, this, false);
        recyclerView = view.findViewById(R.id.rv_view_input_help);
        expandView = view.findViewById(R.id.input_expand_nox_item_view);
        // The expand view sends its expand and scroll events to a listener that holds this view.
        expandView.setInputExpandObserver(new InputHelpScrollListener(InputHelpView.this));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        currentItems = new ArrayList<>();
        // The list is filled before the adapter is created, so the grid starts with the prefix
        // list.
        setHelpContent(prefixSuggestions);
        adapter = new HelpItemAdapter(currentItems);
        // Inserts the tapped suggestion at the cursor position of the URL input.
        adapter.onItemClickListener = position -> {
            if (observer != null && observer.getSourceHolder() != null) {
                UrlInputView editText = observer.getSourceHolder().getEditText();

                StringBuffer buffer = new StringBuffer();
                int index = editText.getSelectionStart();

                String originalStr = editText.getText().toString();

                // For empty input, the text becomes the tapped item with the cursor at its end.
                // Otherwise the item is spliced in at the selection start. For example, "abcdef"
                // with the cursor at 3 and item "/" becomes "abc/def", and the cursor moves to 4.
                if (TextUtils.isEmpty(originalStr)) {
                    buffer.append(currentItems.get(position));
                    editText.setText(buffer.toString());
                    if (!TextUtils.isEmpty(buffer.toString())) {
                        editText.setSelection(buffer.toString().length());
                    }
                } else {
                    String preStr = editText.getText().toString().substring(0, index);
                    String subStr = editText.getText().toString().substring(index, originalStr.length());
                    if (!TextUtils.isEmpty(preStr)) {
                        buffer.append(preStr);
                    }
                    buffer.append(currentItems.get(position));
                    if (!TextUtils.isEmpty(subStr)) {
                        buffer.append(subStr);
                    }
                    editText.setText(buffer.toString());
                    editText.setSelection(index + currentItems.get(position).length());

                }
            }
        };
        recyclerView.setAdapter(adapter);

        addView(view);
    }

    /**
     * Clears and refills the existing list in place rather than replacing it. Adapter notification
     * happens in updateFilter, not here.
     */
    private void setHelpContent(String[] contents) {
        if (currentItems == null) {
            return;
        }
        currentItems.clear();
        for (int i = 0; i < contents.length; i++) {
            currentItems.add(contents[i]);
        }
    }

    /**
     * Position 2 is the middle cell of the five-column row. The method returns quietly if that
     * holder is not currently bound.
     */
    private void setRecyclerViewCenterItemEnable(boolean enable) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(2);
        if (holder == null) {
            return;
        }
        holder.itemView.setEnabled(enable);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout sizes the expand view: it is centred and given an eighth of this
        // view's width, so a width of 800 gives 100 pixels. Later layouts leave its params alone.
        if (!laidOut) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) expandView.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.width = getWidth() / 8;
            expandView.setLayoutParams(lp);
        }
        laidOut = true;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // On each show, the list follows the current input text. Without an input, the list resets
        // to prefixes and lastText is cleared, so the next non-empty update rebuilds it.
        if (visibility == VISIBLE) {
            if (observer != null && observer.getSourceHolder() != null) {
                updateFilter(observer.getSourceHolder().getEditText().getText().toString());
            } else {
                lastText = "";
                setHelpContent(prefixSuggestions);
            }
        }
    }

    public void updateFilter(String filterStr) {
        // The list is rebuilt only on a change between empty and non-empty (or when both are
        // empty). Two non-empty texts in a row leave the list, the expand view and the centre cell
        // untouched.
        if (TextUtils.isEmpty(lastText) || TextUtils.isEmpty(filterStr)) {

            if (TextUtils.isEmpty(filterStr)) {
                setHelpContent(prefixSuggestions);
                if (expandView.getVisibility() != GONE) {
                    expandView.setVisibility(GONE);
                    setRecyclerViewCenterItemEnable(true);
                }
            } else {
                setHelpContent(suffixSuggestions);
                if (expandView.getVisibility() != VISIBLE) {
                    expandView.setVisibility(VISIBLE);
                    setRecyclerViewCenterItemEnable(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Recorded on every call, including calls that changed nothing.
        lastText = filterStr;
    }

    public static InputTextHost getObserver(InputHelpView view) {
        return view.observer;
    }

    public static int getSelectedPosition(InputHelpView view) {
        return view.selectedPosition;
    }

    public static void setSelectedPosition(InputHelpView view, int position) {
        view.selectedPosition = position;
    }

    public static int getCursorPosition(InputHelpView view) {
        return view.cursorPosition;
    }

    public static void setCursorPosition(InputHelpView view, int position) {
        view.cursorPosition = position;
    }

    /**
     * observer must not be null, since its source holder is read straight away. When a holder
     * exists, its text changes are routed to an InputHelpViewCallback for this view.
     */
    public void setObserver(InputTextHost observer) {
        this.observer = observer;
        InputSourceHolder inputSourceHolder = observer.getSourceHolder();
        if (inputSourceHolder != null) {
            inputSourceHolder.setOnTextChangeListener(new InputHelpViewCallback(this));
        }
    }



    public static InputExpandView getExpandView(InputHelpView view) {
        return view.expandView;
    }
}
