/*
 * Dialog that lets the user confirm or rename a file before it downloads. initView binds the
 * views, styles them by the incognito and night flags in ScreenshotSettings, and fills them
 * through updateFileInfo from fileName, mimeType and fileSize. Those three must be set before
 * initView, or updateFileInfo must be called again afterwards. The download button saves the
 * checkbox into AppConfig, passes the edited name and mime type to the listener, and drives the
 * interstitial ad flags. A soft-keyboard callback tracks the keyboard height, stores the first
 * height seen per orientation, and shifts the content up so the name field stays visible.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

public class DownloadNameDialog extends BaseDialog {

    public static final String TAG = "tja";
    public TextView tvTotalSize;
    public ImageView ivType;
    public EditText edtFileName;
    public CheckBox cbDownloadDirect;
    public View btnDownloadNow;

    public String fileName;
    public String mimeType;
    public long fileSize;
    /**
     * Set just before the listener hears of a confirm, and left false when no listener is
     * attached.
     */
    public boolean downloadClicked;

    public TintedImageView ivClose;
    public View contentView;
    /**
     * Keyboard height known for the current orientation, or 0 when none is known yet. It only
     * grows, to the largest height reported.
     */
    public int keyboardHeight;
    public DownloadNameListener listener;

    /**
     * Gives other classes the download button, which is null until initView has run.
     */
    public static View getDownloadButton(DownloadNameDialog dialog) {
        return dialog.btnDownloadNow;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        contentView = v.findViewById(R.id.dialog_content_view);
        ivClose = v.findViewById(R.id.iv_close);
        ivType = v.findViewById(R.id.iv_download_type);
        edtFileName = v.findViewById(R.id.edt_file_name);
        // The name field starts out unfocusable by touch, so the keyboard opens only through its
        // click listener below, which also shifts the content up.
        edtFileName.setFocusableInTouchMode(false);
        tvTotalSize = v.findViewById(R.id.tv_file_total_size);
        cbDownloadDirect = v.findViewById(R.id.rd_check_down_direct_next_time);
        if (ScreenshotSettings.isIncognito) {
            cbDownloadDirect.setButtonDrawable(R.drawable.selector_single_choice_night);
        } else {
            cbDownloadDirect.setButtonDrawable(R.drawable.selector_single_choice_day);
        }
        btnDownloadNow = v.findViewById(R.id.btn_down_load_right_now);
        if (ScreenshotSettings.isNightMode) {
            btnDownloadNow.setBackgroundResource(R.drawable.selector_btn_down_load_right_now_dark);
        } else {
            btnDownloadNow.setBackgroundResource(R.drawable.selector_btn_down_load_right_now);
        }
        ivClose.setOnClickListener(v1 -> dismissDialog());
        // Taps on the outer container dismiss the dialog.
        v.findViewById(R.id.rl_content_download_now_dialog).setOnClickListener(v12 -> dismissDialog());
        // clickable to prevent background click
        contentView.setClickable(true);
        updateFileInfo();
        btnDownloadNow.setOnClickListener(v13 -> {
            String newFileName = edtFileName.getText().toString();
            boolean downloadResetNameNextTime = cbDownloadDirect.isChecked();
            // A missing config is created first so the flag can be stored. The checkbox state is
            // saved even when no listener is set.
            AppConfig config = AppConfigHelper.loadConfig();
            if (config == null) {
                AppConfigHelper.initConfig();
                config = AppConfigHelper.loadConfig();
            }
            config.downloadResetName = downloadResetNameNextTime;
            AppConfigHelper.saveConfig(config);
            // downloadClicked is set only when a listener exists to receive the confirm.
            if (listener != null) {
                downloadClicked = true;
                listener.onConfirm(newFileName, mimeType);
            }
            // With isEnabled true and isSkipped starting false, the first confirm only sets
            // isSkipped and saves showDownloadInterstitialAd. Each later confirm calls
            // showInterstitialAd, as long as isSkipped stays true.
            if (ScreenshotSettings.isSkipped && ScreenshotSettings.isEnabled) {
                AdManager.getInstance().showInterstitialAd("YOUR_AD_UNIT_ID", mimeType);
            }
            if (!ScreenshotSettings.isSkipped && ScreenshotSettings.isEnabled) {
                ScreenshotSettings.isSkipped = true;
                AppConfig config1 = AppConfigHelper.loadConfig();
                config1.showDownloadInterstitialAd = true;
                AppConfigHelper.saveConfig(config1);
            }
            KeyboardUtils.hideSoftInput(edtFileName);
            dismissDialog();
        });
        edtFileName.addTextChangedListener(new FileNameTextWatcher(this));
        if (getActivity() != null) {
            if (getActivity() != null) {
                // The stored height is picked by the requested orientation. An unspecified
                // orientation falls back to comparing screen height and width, so a screen taller
                // than it is wide uses the portrait value.
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    keyboardHeight = AppConfigHelper.getKeyboardHeightPortrait();
                } else if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    keyboardHeight = AppConfigHelper.getKeyboardHeightLand();
                } else {
                    if (DeviceUtils.getScreenHeight() > DeviceUtils.getScreenWidth()) {
                        keyboardHeight = AppConfigHelper.getKeyboardHeightPortrait();
                    } else {
                        keyboardHeight = AppConfigHelper.getKeyboardHeightLand();
                    }
                }
            }
            // The callback receives the current keyboard height, which is 0 when the keyboard
            // closes.
            KeyboardUtils.registerSoftInputChangedListener(getActivity(), height -> {
                // The content is shifted here only when no height was known or the keyboard
                // closed, and height 0 resets the translation to 0. For example, with
                // keyboardHeight 0 and a report of 800, the content moves up by 800 and 800
                // becomes the known height.
                if (keyboardHeight == 0 || height == 0) {
                    contentView.setTranslationY(-height);
                }
                if (height > keyboardHeight) {
                    keyboardHeight = height;
                }
                // Closing the keyboard makes the field unfocusable by touch again, so reopening it
                // goes through the click listener.
                if (height == 0) {
                    edtFileName.setFocusableInTouchMode(false);
                }
                // Each orientation's height is persisted only while its stored value is still 0,
                // so only the first height seen is kept. Later, larger heights update only the
                // in-memory keyboardHeight.
                if (height > 0) {
                    if (getActivity() != null) {
                        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            if (AppConfigHelper.getKeyboardHeightPortrait() == 0) {
                                AppConfigHelper.setKeyboardHeightPortrait(height);
                            }
                        } else if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (AppConfigHelper.getKeyboardHeightLand() == 0) {
                                AppConfigHelper.setKeyboardHeightLand(height);
                            }
                        } else {
                            if (DeviceUtils.getScreenHeight() > DeviceUtils.getScreenWidth()) {
                                if (AppConfigHelper.getKeyboardHeightPortrait() == 0) {
                                    AppConfigHelper.setKeyboardHeightPortrait(height);
                                }
                            } else {
                                if (AppConfigHelper.getKeyboardHeightLand() == 0) {
                                    AppConfigHelper.setKeyboardHeightLand(height);
                                }
                            }
                        }
                    }
                }
            });
        }
        edtFileName.setOnClickListener(v14 -> {
            // With a known height, the content moves up before the keyboard opens. With 0, the
            // soft-input callback makes the shift once the height arrives.
            if (keyboardHeight > 0) {
                contentView.setTranslationY(-keyboardHeight);
            }
            KeyboardUtils.showSoftInput(v14);
            edtFileName.setFocusableInTouchMode(true);
        });
    }

    @Override
    public void dismissDialog() {
        // edtFileName is null when initView has not run, so the keyboard call is skipped.
        if (edtFileName != null) {
            KeyboardUtils.hideSoftInput(edtFileName);
        }
        dismissAllowingStateLoss();
    }

    public final void updateFileInfo() {
        // Returns without effect until the views are bound and both name and mime type are set, so
        // a call before initView changes nothing.
        if (ivType == null || edtFileName == null || tvTotalSize == null || fileName == null || mimeType == null)
            return;

        // A generic octet-stream type is replaced by the type mapped from the name's extension,
        // and the refined type is what the listener later receives. For example, 'a.tar.gz' looks
        // up '.gz' with its dot; with no entry for it, the generic type stays.
        if (mimeType.equals("application/octet-stream") && fileName.contains(".")) {
            String extension = fileName.substring(fileName.lastIndexOf("."));
            if (!TextUtils.isEmpty(extension)) {
                String temp = DownloadUtils.EXTENSION_MIME_TYPES.get(extension);
                if (!TextUtils.isEmpty(temp)) {
                    mimeType = temp;
                }
            }
        }
        ivType.setImageResource(DownloadUtils.getFileIconResource(mimeType));
        edtFileName.setText(fileName);

        // A size of 0 is treated as unknown and hides the size text.
        if (fileSize != 0) {
            tvTotalSize.setText(DownloadUtils.formatFileSize(fileSize));
        } else {
            tvTotalSize.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_down_load_reset_file_name;
    }

    public interface DownloadNameListener {
        void onConfirm(String filename, String mimeType);
    }
}
