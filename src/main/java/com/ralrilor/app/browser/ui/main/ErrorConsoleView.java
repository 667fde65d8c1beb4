/*
 * Collapsible panel that lists JavaScript console messages and has a text field and button for
 * evaluating input. Its layout is inflated on the first setConsoleState call, and any messages
 * already in pendingMessages are then moved into the list. setConsoleState switches among three
 * states: 0 shows only the header with minimized text, 1 shows the header, list and evaluation
 * row, and 2 hides all three. Static accessors expose the web view, input field and current state
 * to other classes.
 */
package com.ralrilor.app.browser.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilor.android.webkit.ConsoleMessage;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;

import java.util.Iterator;
import java.util.Vector;

import unnamed.ErrorConsoleSendListener;
import unnamed.HeaderClickListener;

/**
 * View that shows JS console messages.
 */
public class ErrorConsoleView extends LinearLayout {

    /**
     * Starts at 2, the fully hidden state, before any layout exists.
     */
    public int consoleState = 2;
    /**
     * Guards the one-time inflation in setConsoleState; all child view fields stay null until it
     * becomes true.
     */
    public boolean initialized = false;

    // UI elements we need to enable/disable
    public ErrorConsoleListView listView;
    public TextView headerView;
    public LinearLayout evalContainer;
    public Button evalButton;
    public EditText evalEditText;
    /**
     * Holds messages that arrive before inflation; this class only drains it, so it stays null
     * unless it is set elsewhere.
     */
    public Vector<ConsoleMessage> pendingMessages;

    public WebView webView;


    public ErrorConsoleView(Context context) {
        super(context);
    }

    public static WebView getWebView(ErrorConsoleView callback) {
        return callback.webView;
    }

    public static EditText getEvalEditText(ErrorConsoleView callback) {
        return callback.evalEditText;
    }

    public static int getConsoleState(ErrorConsoleView callback) {
        return callback.consoleState;
    }

    public void setConsoleState(int state) {
        // Inflation happens on the first call whatever state is requested, so even
        // setConsoleState(2) builds the views.
        if (!this.initialized) {
            LayoutInflater inflater = (LayoutInflater) this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.layout_error_console, this);
            this.headerView = (TextView) findViewById(R.id.error_console_header_id);
            this.listView = (ErrorConsoleListView) findViewById(R.id.error_console_list_id);
            this.evalContainer = (LinearLayout) findViewById(R.id.error_console_eval_view_group_id);
            this.evalEditText = (EditText) findViewById(R.id.error_console_eval_text_id);
            this.evalButton = (Button) findViewById(R.id.error_console_eval_button_id);
            this.evalButton.setOnClickListener(new ErrorConsoleSendListener(this));
            this.headerView.setOnClickListener(new HeaderClickListener(this));
            // Queued messages move into the list in arrival order, and the queue is then emptied
            // so they are not added twice.
            if (this.pendingMessages != null) {
                Iterator iterator = this.pendingMessages.iterator();

                while (iterator.hasNext()) {
                    ConsoleMessage message = (ConsoleMessage) iterator.next();
                    this.listView.addMessage(message);
                }

                this.pendingMessages.clear();
            }

            this.initialized = true;
        }
        // A state other than 0, 1 or 2 leaves visibilities as they were but is still stored in
        // consoleState.
        switch(state) {
            case 0:
                this.headerView.setVisibility(VISIBLE);
                this.headerView.setText(R.string.error_console_header_text_minimized);
                this.listView.setVisibility(GONE);
                this.evalContainer.setVisibility(GONE);
                break;
            case 1:
                this.headerView.setVisibility(VISIBLE);
                this.headerView.setText(R.string.error_console_header_text_maximized);
                this.listView.setVisibility(VISIBLE);
                this.evalContainer.setVisibility(VISIBLE);
                break;
            case 2:
                this.headerView.setVisibility(GONE);
                this.listView.setVisibility(GONE);
                this.evalContainer.setVisibility(GONE);
        }

        this.consoleState = state;
    }



    /**
     * List view for Console Error Messages
     */
    public static class ErrorConsoleListView extends ListView {

        /**
         * Created in the constructor and bound as this list's adapter; addMessage and
         * clearMessages change its vector directly and then notify it.
         */
        public MessageAdapter adapter;

        public ErrorConsoleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.adapter = new MessageAdapter(context);
            this.setAdapter(this.adapter);
        }

        public void addMessage(ConsoleMessage message) {
            this.adapter.messages.add(message);
            this.adapter.notifyDataSetChanged();
            // The selection is set to the new count, one past the last index (3 after a third
            // message), to move the list toward the newest entry.
            this.setSelection(this.adapter.messages.size());
        }

        public void clearMessages() {
            this.adapter.messages.clear();
            this.adapter.notifyDataSetChanged();
        }

        /**
         * Adapter class for interfacing with the
         * textual representations of the messages
         */
        private static class MessageAdapter extends BaseAdapter
                implements ListAdapter {

            /**
             * Backing store that ErrorConsoleListView appends to and clears itself.
             */
            public Vector<ConsoleMessage> messages;
            public LayoutInflater inflater;

            // Constructor
            public MessageAdapter(Context context) {
                messages = new Vector();

                // Cache the LayoutInflate to avoid asking for a new one each time
                inflater =
                        (LayoutInflater)context.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
            }

            // BaseAdapter implementation

            public boolean areAllItemsEnabled() {
                // Rows are for display only, so no item is enabled or clickable.
                return false;
            }

            public boolean isEnabled(int pos) {
                return false;
            }

            // ListAdapter implementation

            public int getCount() {
                return messages.size();
            }

            public Object getItem(int number) {
                return messages.get(number);
            }

            public long getItemId(int id) {
                return id;  // The id is just the position
            }

            public boolean hasStableIds() {
                return true;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ConsoleMessage message = messages.get(position);
                // A null entry in the vector produces a null row view.
                if (message == null) {
                    return null;
                }

                // A recycled row is reused; the platform two-line item is inflated only when none
                // is supplied.
                if (convertView == null) {
                    convertView = inflater.inflate(android.R.layout.two_line_list_item,
                            parent, false);
                }

                TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
                TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);

                // The first line shows source and line number, for example script.js:12, and the
                // second line shows the message text.
                String srcId = message.sourceId()
                        + ":" + message.lineNumber();
                text1.setText(srcId);
                text2.setText(message.message());

                // Set the color by message level
                switch (message.messageLevel().ordinal()) {
                    case 0:
                        text2.setTextColor(Color.BLUE);
                        break;
                    case 2:
                        text2.setTextColor(Color.rgb(255, 192, 0));
                        break;
                    case 3:
                        text2.setTextColor(Color.RED);
                        break;
                    default:
                        text2.setTextColor(Color.LTGRAY);
                        break;
                }

                return convertView;
            }

        }

    }


}
