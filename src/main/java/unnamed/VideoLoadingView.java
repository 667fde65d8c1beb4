/*
 * Overlay view that reports the progress of a video-download request. updateStatus maps each
 * status string to an icon state, a message text and a tap action, and it schedules or removes
 * delayed MESSAGE_DISMISS_BY_SYSTEM and MESSAGE_VIDEO_ALREADY_IN_DOWNLOAD messages on its handler.
 * When a download starts, the content can play an 800 ms move-and-shrink animation toward the
 * position stored in IndicatorPosition.location, or toward a point derived from the screen centre
 * when that position is unusable. showState switches between the blinking view and the success or
 * failure icon. reset stops the blinking and clears the queued messages and the tap action.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.BlinkView;

public class VideoLoadingView extends FrameLayout {

    /**
     * State codes understood by showState: STATE_PREPARE and STATE_PENDING both show the blinking
     * view, and both failure codes show the same failure icon.
     */
    private static final int STATE_PREPARE = 21;
    private static final int STATE_SUCCESS = 22;
    private static final int STATE_FAILURE = 23;
    private static final int STATE_FAILURE_NOT_SUPPORT_DOWNLOAD_VIDEO = 24;
    private static final int STATE_PENDING = 25;

    /**
     * Message codes sent to the handler. Each updateStatus call removes any queued
     * MESSAGE_VIDEO_ALREADY_IN_DOWNLOAD before handling the new status, while
     * MESSAGE_DISMISS_BY_SYSTEM is removed only by the cases that say so and by reset.
     */
    private static final int MESSAGE_DISMISS_BY_SYSTEM = 11;
    private static final int MESSAGE_VIDEO_ALREADY_IN_DOWNLOAD = 12;

    /**
     * Status strings handled by updateStatus. Any other string falls through to the default
     * branch, where it is only recorded in lastStatus and clears the queued already-in-download
     * message.
     */
    private static final String VALUE_DOWNLOAD_REQUEST_START = "value_download_request_start";
    private static final String VALUE_DOWNLOAD_REQUEST_TIMEOUT = "value_download_request_timeout";
    private static final String VALUE_DOWNLOAD_REQUEST_NOT_CONNECT = "value_download_request_not_connect";
    private static final String VALUE_DOWNLOAD_REQUEST_FAILURE = "value_download_request_failure";
    private static final String VALUE_DOWNLOAD_REQUEST_USELESS_ADDRESS = "value_download_request_useless_address";
    private static final String VALUE_DOWNLOAD_REQUEST_USEFUL_ADDRESS = "value_download_request_useful_address";
    private static final String VALUE_DOWNLOAD_REQUEST_HAS_DOWNLOADING = "value_download_request_has_downloading";
    private static final String VALUE_DOWNLOAD_REQUEST_START_DOWNLOAD_SUCCESS = "value_download_request_start_download_success";
    private static final String VALUE_DOWNLOAD_REQUEST_DOWNLOAD_CANCEL = "value_download_request_download_cancel";
    private static final String VALUE_DOWNLOAD_REQUEST_DOWNLOAD_INTERCEPT = "value_download_request_download_intercept";
    private static final String VALUE_DOWNLOAD_VIDEO_DUPLICATE_OK = "value_download_video_duplicate_ok";
    private static final String VALUE_DOWNLOAD_VIDEO_DUPLICATE_OPEN_WITH_NEW_ACTIVITY = "value_download_video_duplicate_open_with_new_activity";
    private static final String VALUE_DOWNLOAD_VIDEO_DUPLICATE_CLOSE = "value_download_video_duplicate_close";
    private static final String VALUE_DOWNLOAD_VIDEO_NOT_FACEBOOK_DOWNLOAD_PAGE = "value_download_video_not_facebook_download_page";
    private static final String VALUE_DOWNLOAD_VIDEO_FAIL = "value_download_video_fail";
    private static final String VALUE_DOWNLOAD_VIDEO_CANCEL_PERMISSION = "value_download_video_cancel_permission";
    private static final String VALUE_DOWNLOAD_VIDEO_REJECT_PERMISSION = "value_download_video_reject_permission";
    private static final String VALUE_DOWNLOAD_VIDEO_GRANT_PERMISSION = "value_download_video_grant_permission";
    private static final String VALUE_DOWNLOAD_VIDEO_USE_CACHE_DOWNLOAD_START = "value_download_video_use_cache_download_start";
    private static final String VALUE_DOWNLOAD_VIDEO_USE_CACHE_DOWNLOAD_FREQUENT = "value_download_video_use_cache_download_frequent";
    private static final String VALUE_PARSER_GO_2_OTHER_PAGE = "value_download_parser_go2_other_page";
    /**
     * Not handled by updateStatus; it is the payload of the DownloadEvent posted when a download
     * has started.
     */
    private static final String VALUE_DOWNLOAD_INDICATE_START = "value_download_indicate_start";

    public LinearLayout contentLayout;
    public TextView messageView;
    public ImageView iconView;
    public BlinkView blinkView;

    /**
     * Receives the delayed messages scheduled below and is constructed with this view.
     */
    public Handler handler = new VideoLoadingHandler(this);

    public DismissCallback dismissCallback;
    /**
     * Updated by updateStatus for every status except HAS_DOWNLOADING and
     * USE_CACHE_DOWNLOAD_FREQUENT.
     */
    public String lastStatus;
    /**
     * Set as soon as the start-download animation is launched; nothing in this class clears it, so
     * later success statuses do not replay the animation.
     */
    public boolean animationStarted;

    public VideoLoadingView(Context context) {
        super(context);
        // Inflated without a parent, so the root's XML layout params are not applied; addView
        // below attaches it with the FrameLayout defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_video_loading, null);
        contentLayout = view.findViewById(R.id.ll_video_content);
        messageView = view.findViewById(R.id.tv_video_loading);
        iconView = view.findViewById(R.id.iv_view_video_loading);
        blinkView = view.findViewById(R.id.blink_view_video_loading);
        // The blinking prepare state is shown before the content is attached.
        showState(STATE_PREPARE);
        addView(view);
    }

    public void setDismissCallBack(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Both switches key on the same string, so a null status throws NullPointerException in the
     * first switch.
     */
    public void updateStatus(String status, String webpageUrl) {
        switch (status) {
            // The two already-downloading notes are transient and leave the previously recorded
            // status in place.
            case VALUE_DOWNLOAD_REQUEST_HAS_DOWNLOADING:
            case VALUE_DOWNLOAD_VIDEO_USE_CACHE_DOWNLOAD_FREQUENT:
                break; // keep lastStatus
            default:
                lastStatus = status;
                break;
        }

        // Removing the pending already-in-download message before every status stops an earlier
        // one from reaching the handler after a newer status has replaced that note.
        handler.removeMessages(MESSAGE_VIDEO_ALREADY_IN_DOWNLOAD);

        switch (status) {
            case VALUE_DOWNLOAD_REQUEST_START:// 请求开始
                // This also removes any pending dismiss, so one scheduled by an earlier failure
                // does not reach the handler during a new request.
                showState(STATE_PENDING);
                messageView.setText(getResources().getString(R.string.ready_download_video) + "  ");
                messageView.setOnClickListener(null);
                handler.removeMessages(MESSAGE_DISMISS_BY_SYSTEM);
                break;
            case VALUE_DOWNLOAD_REQUEST_USEFUL_ADDRESS:
                // The text suffix varies by stage: two spaces at the start, '. ' once a usable
                // address arrives, and '..' for a cached start.
                messageView.setText(getResources().getString(R.string.ready_download_video) + ". ");
                messageView.setOnClickListener(null);
                break;
            case VALUE_DOWNLOAD_REQUEST_USELESS_ADDRESS:// 地址无效，延迟3s
                showState(STATE_FAILURE);
                messageView.setText(R.string.request_network_failure);
                messageView.setOnClickListener(null);
                // A dismiss is queued for 3000 ms; any dismiss already queued stays, because this
                // case does not remove it first.
                handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_BY_SYSTEM, 3000);
                break;
            case VALUE_DOWNLOAD_REQUEST_HAS_DOWNLOADING:// 正在下载
                messageView.setText(R.string.in_download_queue);
                // The already-in-download message is queued 2000 ms out, while lastStatus still
                // holds the status from before this note.
                handler.sendEmptyMessageDelayed(MESSAGE_VIDEO_ALREADY_IN_DOWNLOAD, 2000); //延迟2s
                break;
            case VALUE_DOWNLOAD_VIDEO_USE_CACHE_DOWNLOAD_FREQUENT:
                // Unlike HAS_DOWNLOADING, this variant also removes a pending dismiss.
                handler.removeMessages(MESSAGE_DISMISS_BY_SYSTEM);
                messageView.setText(R.string.in_download_queue);
                handler.sendEmptyMessageDelayed(MESSAGE_VIDEO_ALREADY_IN_DOWNLOAD, 2000); //延迟2s
                break;
            case VALUE_DOWNLOAD_REQUEST_DOWNLOAD_INTERCEPT: // 下载被拦截或取消
            case VALUE_DOWNLOAD_REQUEST_DOWNLOAD_CANCEL:
                // Intercept and cancel keep the current text and icon and only queue a dismiss
                // after 500 ms.
                handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_BY_SYSTEM, 500);
                break;
            case VALUE_DOWNLOAD_REQUEST_START_DOWNLOAD_SUCCESS: // 开始下载，播放动画
                messageView.setText(R.string.download_started);
                showState(STATE_SUCCESS);
                messageView.setOnClickListener(null);
                // The animation requires the view to be visible, and it runs only once per
                // instance because animationStarted is set before it starts.
                if (getVisibility() == VISIBLE && !animationStarted) {
                    animationStarted = true;
                    Context context = Utils.getApp();
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();
                    Point point = new Point();
                    // getRealSize includes the system bars, so below the navigation bar height is
                    // subtracted when the activity has one, e.g. 1080x2340 with a 130 px bar gives
                    // pointx 1080 and pointy 2210. getContext() must be an Activity, or the cast
                    // throws.
                    display.getRealSize(point);
                    int pointx = point.x;
                    int pointy = point.y - (DeviceUtils.hasNavigationBar((Activity) getContext()) ? DeviceUtils.getNavigationBarHeight() : 0);
                    // 获取下载ball 的坐标
                    int[] ballPosition = IndicatorPosition.location;
                    int ballX = ballPosition[0];
                    int ballY = ballPosition[1];
                    String tag = "downloadStart: ";
                    StringBuilder sb = new StringBuilder(tag);
                    sb.append("point.x\t\t");
                    sb.append(point.x);
                    sb.append("\tpoint.y\t");
                    sb.append(point.y);
                    sb.append("\tballX\t");
                    sb.append(ballX);
                    sb.append("\tballY\t");
                    sb.append(ballY);
                    sb.append("\t getStatusBarHeight \t");
                    sb.append(DeviceUtils.getStatusBarHeight());
                    sb.toString();
                    ObjectAnimator translationX = null;
                    ObjectAnimator translationY = null;
                    // 如果未获取获取坐标， 或者获取坐标小于状态栏高度， 则取屏幕中线为位移参考点
                    if ((ballX == 0 && ballY == 0) || (ballX <= 0 && ballY <= DeviceUtils.getStatusBarHeight())) {
                        // The x target is half the width less 60 dp; with pointx 1080 and
                        // dp2px(60) of 180, the result is 540 - 180 = 360.
                        translationX = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, (pointx >> 1) - DensityUtils.dp2px(60f));
                        // The y target is half the usable height less 90 dp when
                        // ScreenshotSettings.isSaved is set, or less 140 dp otherwise.
                        translationY = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, (pointy >> 1) - DensityUtils.dp2px(ScreenshotSettings.isSaved ? 90f : 140f));
                    } else {
                        int screenWidth = DeviceUtils.getScreenWidth();
                        // With isSaved set, the stored position is ignored and the same target as
                        // the 90 dp fallback is used.
                        if (ScreenshotSettings.isSaved) {
                            translationX = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, (pointx >> 1) - DensityUtils.dp2px(60f));
                            translationY = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, (pointy >> 1) - DensityUtils.dp2px(90f));
                        } else if (ballX > screenWidth >> 1) {
                            translationX = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, (pointx >> 1) - DensityUtils.dp2px(60f));
                            translationY = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, ballY - (pointy >> 1));
                        } else {
                            // Left half: the x offset has the same size but is negated, so the
                            // content moves left.
                            translationX = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, -((pointx >> 1) - DensityUtils.dp2px(60f)));
                            translationY = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, ballY - (pointy >> 1));
                        }

                    }
                    // Scaling from 1 to 0 while translating shrinks the content to nothing at the
                    // target; all four animators share the 800 ms duration and the decelerating
                    // interpolator.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1, 0);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1, 0);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(translationX, translationY, scaleX, scaleY);
                    animatorSet.setDuration(800);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.addListener(new AnimatorEndListener(this, animatorSet));
                    animatorSet.start();
                }
                // The event is posted on every start-download success, even when the view is
                // hidden or the animation has already played.
                EventBus.getDefault().post(new DownloadEvent(VALUE_DOWNLOAD_INDICATE_START));

                break;
            case VALUE_DOWNLOAD_REQUEST_TIMEOUT:
                showState(STATE_FAILURE);
                handler.removeMessages(MESSAGE_DISMISS_BY_SYSTEM);
                messageView.setText(R.string.request_time_out);
                // Tapping only restores the ready text; the 6000 ms dismiss queued below remains
                // pending.
                messageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageView.setText(getResources().getString(R.string.ready_download_video) + "  ");
                    }
                });
                // Failures that offer a tap action stay for 6000 ms, twice the 3000 ms of the
                // plain network-failure message.
                handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_BY_SYSTEM, 6 * 1000);
                break;
            case VALUE_DOWNLOAD_REQUEST_NOT_CONNECT:// 无网络
                showState(STATE_FAILURE);
                messageView.setText(R.string.request_network_failure);
                handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_BY_SYSTEM, 3 * 1000);
                messageView.setOnClickListener(null);
                break;
            case VALUE_DOWNLOAD_VIDEO_DUPLICATE_CLOSE:
                showState(STATE_FAILURE);
                handler.removeMessages(MESSAGE_DISMISS_BY_SYSTEM);
                messageView.setText(R.string.cancel_download_video);
                handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_BY_SYSTEM, 3 * 1000);
                break;
            case VALUE_DOWNLOAD_REQUEST_FAILURE:
                showState(STATE_FAILURE);
                messageView.setText(R.string.download_video_error);
                messageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageView.setText(getResources().getString(R.string.ready_download_video) + "  ");
                    }
                });
                handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_BY_SYSTEM, 6 * 1000);
                break;
            case VALUE_DOWNLOAD_VIDEO_FAIL:
                // Shares the failure icon but uses its own state code; pending dismisses are
                // removed before the new 6000 ms one is queued.
                showState(STATE_FAILURE_NOT_SUPPORT_DOWNLOAD_VIDEO);
                handler.removeMessages(MESSAGE_DISMISS_BY_SYSTEM);
                messageView.setText(R.string.video_not_support_download);
                messageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageView.setText(getResources().getString(R.string.ready_download_video) + "  ");
                    }
                });
                handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_BY_SYSTEM, 6 * 1000);
                break;
            case VALUE_DOWNLOAD_VIDEO_NOT_FACEBOOK_DOWNLOAD_PAGE:
            case VALUE_DOWNLOAD_VIDEO_DUPLICATE_OPEN_WITH_NEW_ACTIVITY:
                // Pending dismisses are removed and one is queued with no delay, so the handler
                // receives it on its next pass.
                handler.removeMessages(MESSAGE_DISMISS_BY_SYSTEM);
                handler.sendEmptyMessage(MESSAGE_DISMISS_BY_SYSTEM);
                break;
            // Duplicate-ok and permission-granted change nothing here beyond lastStatus and the
            // cleared already-in-download message.
            case VALUE_DOWNLOAD_VIDEO_DUPLICATE_OK:
                break;
            case VALUE_DOWNLOAD_VIDEO_CANCEL_PERMISSION:
            case VALUE_DOWNLOAD_VIDEO_REJECT_PERMISSION:
                showState(STATE_FAILURE_NOT_SUPPORT_DOWNLOAD_VIDEO);
                messageView.setText(R.string.reject_permission_sdcard);
                // A dismiss is queued for 4000 ms; earlier queued dismisses are left in place.
                handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_BY_SYSTEM, 4 * 1000);
                break;
            case VALUE_DOWNLOAD_VIDEO_GRANT_PERMISSION:
                break;
            case VALUE_DOWNLOAD_VIDEO_USE_CACHE_DOWNLOAD_START:
                // A cached start removes pending dismisses and returns to the blinking prepare
                // state.
                handler.removeMessages(MESSAGE_DISMISS_BY_SYSTEM);
                showState(STATE_PREPARE);
                messageView.setText(getResources().getString(R.string.ready_download_video) + "..");
                break;
            case VALUE_PARSER_GO_2_OTHER_PAGE:
                // INVISIBLE hides the content but keeps its layout space, and a dismiss follows
                // after 2000 ms.
                contentLayout.setVisibility(View.INVISIBLE);
                handler.sendEmptyMessageDelayed(MESSAGE_DISMISS_BY_SYSTEM, 2000);
                break;
            default:
                break;
        }
    }

    /**
     * Only request start, already-downloading and cached start count as downloading;
     * USEFUL_ADDRESS and USE_CACHE_DOWNLOAD_FREQUENT do not, and a null status throws
     * NullPointerException.
     */
    public static boolean isDownloadingStatus(String status) {
        switch (status) {
            case VALUE_DOWNLOAD_REQUEST_START:
            case VALUE_DOWNLOAD_REQUEST_HAS_DOWNLOADING:
            case VALUE_DOWNLOAD_VIDEO_USE_CACHE_DOWNLOAD_START:
                return true;
            default:
                return false;
        }
    }

    /**
     * Both blinking states stop any running blink before scheduling a new one, so repeated calls
     * restart it. An unknown code leaves every view unchanged.
     */
    public final void showState(int state) {
        switch (state) {
            case STATE_PREPARE:
                iconView.setVisibility(GONE);
                blinkView.setVisibility(VISIBLE);
                blinkView.stopBlink();
                blinkView.scheduleBlink();
                break;
            case STATE_SUCCESS:
                blinkView.setVisibility(GONE);
                blinkView.stopBlink();
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.download_video_success);
                break;
            case STATE_FAILURE:
                blinkView.setVisibility(GONE);
                blinkView.stopBlink();
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.download_video_failure);
                break;
            case STATE_FAILURE_NOT_SUPPORT_DOWNLOAD_VIDEO:
                blinkView.setVisibility(GONE);
                blinkView.stopBlink();
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.download_video_failure);
                break;
            case STATE_PENDING:
                iconView.setVisibility(GONE);
                blinkView.setVisibility(VISIBLE);
                blinkView.stopBlink();
                blinkView.scheduleBlink();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the blink, drops both kinds of queued message and removes the tap action. Texts,
     * icons, visibility, lastStatus and animationStarted are left as they are.
     */
    public void reset() {
        blinkView.stopBlink();
        if (handler != null) {
            handler.removeMessages(MESSAGE_VIDEO_ALREADY_IN_DOWNLOAD);
            handler.removeMessages(MESSAGE_DISMISS_BY_SYSTEM);
        }
        messageView.setOnClickListener(null);
    }

    public interface DismissCallback {
        void dismiss();
    }
}
