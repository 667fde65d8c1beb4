/*
 * Language picker. It lists a label for each code in languageCodes and marks the saved choice. On
 * a selection it saves the new code to AppConfig, posts a LanguageChangedEvent on the default
 * EventBus and offers to restart. Confirming the restart finishes every activity ApplicationStatus
 * still holds and then kills the process.
 */
package com.ralrilor.app.browser.ui.setting.activity;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.global.ApplicationStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.AppConfigHelper;
import unnamed.CustomDialog;
import unnamed.LanguageBackListener;
import unnamed.LanguageChangedEvent;
import unnamed.OptionAdapter;
import unnamed.ThemeUtils;
import unnamed.ThemedActivity;

public class ChangeLanguageActivity extends ThemedActivity {

    public RecyclerView languageList;
    public OptionAdapter adapter;
    public ImageView backButton;
    public List<String> labels;
    /**
     * Labels and adapter positions are indexes into this array, so a row and its code always share
     * the same position.
     */
    public String[] languageCodes = new String[] {
            "default",
            "en",
            "vi",
            "th",
            "in",
            "zh_cn",
            "zh_tw"
    };
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        languageList = findViewById(R.id.rv_setting_change_language);
        backButton = findViewById(R.id.iv_setting_back);
        backButton.setOnClickListener(new LanguageBackListener(this));
        labels = new ArrayList<>();

        for (int i = 0; i < languageCodes.length; i++) {
            labels.add(getResources().getString(ThemeUtils.getLabelRes(languageCodes[i])));
        }
        String config = AppConfigHelper.loadConfig().language;
        // Falls back to row 0, "default", when the saved code matches no entry, for example when
        // it is null or a code not in the list.
        int pos = 0;
        for (int i = 0; i < languageCodes.length; i++) {
            if (TextUtils.equals(config, languageCodes[i])) {
                pos = i;
                break;
            }
        }

        languageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OptionAdapter(labels, pos);
        adapter.listener = position -> {
            // The config is loaded again when the user picks a language instead of reusing the
            // copy read in onCreate, and only its language field is changed before it is saved.
            AppConfig config1 = AppConfigHelper.loadConfig();
            config1.language = languageCodes[position];
            AppConfigHelper.saveConfig(config1);
            //send out the event.
            EventBus.getDefault().post(new LanguageChangedEvent());
            CustomDialog dialog = new CustomDialog(this);
            String title = getString(R.string.prompt);
            dialog.titleView.setText(title);
            dialog.iconView.setImageResource(android.R.drawable.ic_dialog_alert);
            dialog.setMessage(getString(R.string.prompt_reboot_app));
            dialog.setConfirmButton(getString(android.R.string.yes), v -> {
                // Each activity that is still alive is finished, references that have already been
                // cleared are skipped, and only then is the process killed.
                for (WeakReference<Activity> iter : ApplicationStatus.getRunningActivities()) {
                    Activity activity = iter.get();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                android.os.Process.killProcess(android.os.Process.myPid());
            });
            dialog.setCancelButton(getString(android.R.string.no), null);
            dialog.show();
            // This is logged on every selection, without waiting for the dialog's answer.
            AnalyticsLogger.logChangeLanguage(config1.language);
        };
        languageList.setAdapter(adapter);
    }

    public static void finishPage(ChangeLanguageActivity activity) {
        activity.finish();
    }
}
