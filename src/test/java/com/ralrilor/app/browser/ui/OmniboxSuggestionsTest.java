/*
 * Robolectric tests drive the suggestion panel with a local suggestion server that is started for
 * each test and set as the engines' suggest_url. setUp focuses the omnibox so that typing updates
 * the panel, which is reached through the bar's grandparent frame. type remembers how many
 * requests the server has seen, sets the text, and then polls until a new request has arrived and
 * the given condition holds. row idles the main looper and then returns a view from the laid-out
 * panel row at an adapter position.
 */
package com.ralrilor.app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.stub.SuggestServer;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BrowserFrame;
import unnamed.SuggestionPanel;
import unnamed.TabManager;

/**
 * The omnibox's suggestion panel while typing: words from the suggestion server (the default
 * engine's suggest_url), search history rows, the copy row and clearing the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class OmniboxSuggestionsTest {
    private SuggestServer server;
    private MainActivity activity;
    private NavigationBarPhone bar;
    private SuggestionPanel panel;

    @Before
    public void setUp() throws Exception {
        server = SuggestServer.start();
        // The user's engine is Bing (Google's suggestions always go to Google's own host), its
        // suggestions come from the local server.
        LocalEngines.use(server.url(), server.suggestUrl(), "Bing");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bar = activity.getTabController().getUrlBar();
        panel = ((BrowserFrame) bar.getParent().getParent()).suggestionPanel;
        bar.urlInputView.requestFocus();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types text and waits until the server was asked and the panel shows what shown expects. */
    private void type(String text, BooleanSupplier shown) throws Exception {
        // The baseline means only requests caused by this text count as new.
        int before = server.requests.size();
        bar.urlInputView.setText(text);
        // Gives up without failing after 80 rounds of 25 ms, so the assertions that follow decide
        // the result.
        for (int i = 0; i < 80 && (server.requests.size() == before || !shown.getAsBoolean()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The panel's row at position, as laid out on screen. */
    private View row(int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return panel.contentView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void serverSuggestionsShowWhileTypingAndAPickedOneIsSearched() throws Exception {
        // Waits until the panel holds six items, not just for the first server reply.
        type("ca", () -> panel.items.size() == 6);

        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(6, panel.items.size());
        assertEquals("cable", panel.items.get(1).key);
        row(1, R.id.tv_suggestion_url).performClick();

        assertEquals(server.url() + "/search/Bing?q=cake", activity.getTabController().getCurrentTab().getUrl());
        assertEquals(View.GONE, panel.getVisibility());
        // The search started from the panel must be recorded first in recent history, with its
        // search term.
        assertEquals("cake", TabManager.getInstance().getRecentHistory().get(0).searchTerm);
    }

    @Test
    public void historyRowsCopyRowAndClearHistory() throws Exception {
        type("cake", () -> true);
        // Submitting "cake" stores it as a search, and focusing again afterwards reopens editing
        // for the next step.
        bar.urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        bar.urlInputView.requestFocus();
        // More than one item means at least one row has appeared after row 0.
        type("cak", () -> panel.items.size() > 1);
        // Row 1 is expected to hold the stored "cake" search, with an item type of 5.
        assertEquals(5, panel.items.get(1).type);
        assertEquals("cake", panel.items.get(1).text);

        // Tapping row 0's title copies the typed text to the clipboard and shows a confirmation
        // toast.
        row(0, R.id.tv_suggestion_title).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("cak", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        // With the text cleared, the panel holds three items, and tapping row 2's title opens a
        // dialog.
        bar.clearButton.performClick();
        assertEquals(3, panel.items.size());
        row(2, R.id.tv_suggestion_title).performClick();
        // Confirming in the dialog clears the search history.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_comfirm).performClick();
        assertTrue(TabManager.getInstance().getRecentHistory().isEmpty());
        // Clearing the history also empties the panel.
        assertTrue(panel.items.isEmpty());
    }
}
