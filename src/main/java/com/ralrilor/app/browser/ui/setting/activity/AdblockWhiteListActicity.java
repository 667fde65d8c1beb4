/*
 * Adds and removes ad-block whitelist domains and keeps two stores in step: UserAdblockWhiteList
 * entries in the ObjectBox store, which the list shows, and AdBlocker's whitelist. Adding saves
 * the entry and, if AdblockHelper doesn't already report the text as whitelisted, adds it to
 * AdBlocker. Removing deletes the entry and drops the domain from AdBlocker unless it appears in
 * AdblockHelper.defaultWhitelist. After each change loadWhitelist rebuilds domains from the store
 * and the adapter is told to redraw.
 */
package com.ralrilor.app.browser.ui.setting.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.UserAdblockWhiteList;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdBlocker;
import unnamed.AdblockHelper;
import io.objectbox.Box;
import unnamed.KeyboardUtils;
import unnamed.ThemedActivity;
import unnamed.WhiteListAdapter;
import unnamed.WhiteListBackListener;

public class AdblockWhiteListActicity extends ThemedActivity {

    public AppCompatEditText domainEdit;
    public RelativeLayout addDomainLayout;
    public RecyclerView whitelistView;
    public ImageView backButton;
    /**
     * This list is shared with the adapter, and loadWhitelist clears and refills it in place, so
     * the adapter must keep holding this same instance.
     */
    public ArrayList<String> domains = new ArrayList<>();
    public WhiteListAdapter adapter;
    public TextView promptView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_adblock_whitelist);
        domainEdit = findViewById(R.id.et_whitelist_edit_domain);
        backButton = findViewById(R.id.iv_setting_back);
        addDomainLayout = findViewById(R.id.rl_whitelist_add_domain);
        promptView = findViewById(R.id.tv_whitelist_prompt);
        whitelistView = findViewById(R.id.rv_whitelist);

        domainEdit.requestFocus();
        backButton.setOnClickListener(new WhiteListBackListener(this));
        // The keyboard's Go action runs the same add path as tapping the add row, then hides the
        // keyboard.
        domainEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                addDomainLayout.callOnClick();
                KeyboardUtils.hideSoftInput(this);
                return true;
            }
            return false;
        });
        addDomainLayout.setOnClickListener(v -> {
            String url = domainEdit.getText().toString().trim();
            // The text is trimmed before the check, so input that is only whitespace is ignored as
            // well.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            url = url.trim();
            final Box box =
                    AdblockHelper.boxStore.boxFor(UserAdblockWhiteList.class);
            // An entry found for the url is put back with the same url; otherwise a new entity is
            // created and stored.
            UserAdblockWhiteList entity = AdblockHelper.getWhiteListEntry(url);
            if (entity == null) {
                entity = new UserAdblockWhiteList();
                entity.url = url;
                box.put(entity);
            } else {
                entity.url = url;
                box.put(entity);
            }
            // AdBlocker is updated only when AdblockHelper does not already treat the field's text
            // as whitelisted, so a domain is not added to it a second time.
            if (!AdblockHelper.isWhitelisted(domainEdit.getText().toString())) {
                AdBlocker.addToWhitelist(domainEdit.getText().toString().trim());
            }
            // The store is reread before notifying so the new entry appears, and the field is then
            // cleared for the next domain.
            loadWhitelist();
            adapter.notifyDataSetChanged();
            domainEdit.setText("");
            KeyboardUtils.hideSoftInput(this);
        });

        whitelistView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list is loaded before the adapter is built so it starts with the stored domains;
        // promptView has to be found by this point, because loadWhitelist sets its visibility.
        loadWhitelist();
        adapter = new WhiteListAdapter(domains);

        // Delete callback from the adapter: the position is ignored, and the stored entry is
        // looked up by the domain text.
        adapter.listener = (position, domain) -> {
            final Box box = AdblockHelper.boxStore.boxFor(UserAdblockWhiteList.class);
            UserAdblockWhiteList whiteListUrl = AdblockHelper.getWhiteListEntry(domain);
            if (whiteListUrl != null) {
                box.remove(whiteListUrl);
            }
            // Domains listed in defaultWhitelist stay in AdBlocker's whitelist even after the user's
            // stored entry is deleted.
            if (AdblockHelper.isWhitelisted(domain)) {
                boolean isForbidden = false;
                // This is a linear scan that matches only exact strings.
                for (int i = 0; i < AdblockHelper.defaultWhitelist.length; i++) {
                    if (TextUtils.equals(AdblockHelper.defaultWhitelist[i], domain)) {
                        isForbidden = true;
                        break;
                    }
                }
                if (!isForbidden) {
                    AdBlocker.removeFromWhitelist(domain);
                }
            }
            loadWhitelist();
            adapter.notifyDataSetChanged();
        };
        whitelistView.setAdapter(adapter);
    }

    /**
     * Refills domains with the url of every stored entry, in the order find returns them, and
     * shows promptView only when at least one entry exists.
     */
    public final void loadWhitelist() {
        domains.clear();
        final Box box = AdblockHelper.boxStore.boxFor(UserAdblockWhiteList.class);
        final List entries = box.query().build().find();
        for (int i = 0; i < entries.size(); i++) {
            final UserAdblockWhiteList entry = (UserAdblockWhiteList) entries.get(i);
            domains.add(entry.url);
        }
        promptView.setVisibility(domains.size() == 0 ? View.GONE : View.VISIBLE);
    }
}
