/*
 * Collects an e-mail and a message and refuses to send when the trimmed message is empty.
 * Otherwise it passes both trimmed values to ApiHelper.sendFeedback, shows a confirmation and
 * closes the screen.
 */
package com.ralrilor.app.browser.ui.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralrilor.app.browser.R;

import unnamed.ApiHelper;
import unnamed.ThemedActivity;
import unnamed.ToastUtils;

/**
 * The feedback screen of the main menu: the user's e-mail and message go to the feedback server
 * through ApiHelper.sendFeedback.
 */
public class ProblemFeedBackActivity extends ThemedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_feedback);
        EditText email = findViewById(R.id.et_feedback_email);
        EditText content = findViewById(R.id.et_feedback_content);
        findViewById(R.id.iv_navigation_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_feedback_submit).setOnClickListener(v -> {
            // Because the text is trimmed first, a message of only spaces counts as empty. The
            // e-mail is never checked, so an empty one is sent as is.
            if (TextUtils.isEmpty(content.getText().toString().trim())) {
                ToastUtils.show(this, R.string.feedback_empty);
                return;
            }
            ApiHelper.sendFeedback(email.getText().toString().trim(), content.getText().toString().trim());
            // The toast and finish follow the call without checking any result from it.
            ToastUtils.show(this, R.string.feedback_sent);
            finish();
        });
    }
}
