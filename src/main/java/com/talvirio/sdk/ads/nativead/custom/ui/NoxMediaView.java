/*
 * Shows an ad's media inside a FrameLayout, and picks how to fill it from the ad's network source
 * name. For "Noxmobi" it builds either a video player with a white mask, a thumbnail and a play
 * button stacked over it, or, when the video url fails the check or has no cached copy, a rotating
 * marquee of the ad's images. Any other source name goes to the adapter that AdUnitManager returns
 * for that name. Results reach a NoxMediaListener through onMediaShowSuccess, onMediaShowError and
 * onMediaClick. The width-to-height scale stored while filling is later used by onMeasure to
 * derive the height from an exact width.
 */
package com.talvirio.sdk.ads.nativead.custom.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.cache.FileDownloadManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.nativead.custom.ui.marqueeview.MarqueeAdapter;
import com.talvirio.sdk.ads.nativead.custom.ui.marqueeview.MarqueeOptions;
import com.talvirio.sdk.ads.nativead.custom.ui.marqueeview.MarqueeRecyclerView;
import com.talvirio.sdk.ads.nativead.custom.ui.marqueeview.MarqueeViewHolder;
import com.talvirio.sdk.ads.videoplay.media.VideoFrameUtils;
import com.talvirio.sdk.ads.videoplay.media.VideoPlayView;
import com.talvirio.sdk.ads.videoplay.media.VideoPlayListener;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.utils.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class NoxMediaView extends FrameLayout {
    public static final String TAG = "NoxMediaView";

    public Context context;

    /**
     * Stored by show only after the source name passes its check. The video callbacks and the
     * image path report show results through this field, while the click handlers call the
     * listener captured by fillNoxmobiView.
     */
    public NoxMediaListener mediaListener;

    public VideoPlayView videoPlayView;

    public ImageView thumbImageView;

    public ImageView videoPlayButton;

    public View videoMasking;

    /**
     * Replaced by the ad's image list on every Noxmobi fill, and it may become null then. Its
     * first entry is the still image shown after a video finishes or fails.
     */
    public List<String> currentImages;

    public String currentLocalUrl;

    /**
     * Zero means the ratio is unknown, and then onMeasure keeps the default measurement.
     */
    public float scale = 0;

    /**
     * True from video setup until the video finishes or fails, and false whenever the image path
     * is taken.
     */
    public boolean isVideoShowing = false;

    public boolean showVideo = false;

    public NoxMediaView(Context context) {
        super(context);
        this.context = context;
        this.currentImages = new ArrayList<>();
    }

    public NoxMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.currentImages = new ArrayList<>();
    }

    public NoxMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.currentImages = new ArrayList<>();
    }

    private boolean checkVideoUrl(String url) {
        // Accepts only a non-empty url that starts with "http" and ends in ".mp4". A url ending in
        // ".mp4?t=1" fails and falls back to images.
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || !url.endsWith(".mp4")) {
            return false;
        }

        return true;
    }

    private void addVideoView(String url) {
        videoPlayView = new VideoPlayView(context);
        videoPlayView.setClickable(false);
        // -1 is MATCH_PARENT for both sides.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(- 1, - 1);
        // Previous media is cleared first, so the player becomes the bottom child. The mask,
        // thumbnail and play button added later stack above it.
        removeAllViews();
        addView(videoPlayView, layoutParams);

        videoPlayView.setOnVideoPlayListener(new VideoPlayListener() {
            @Override
            public void onVideoStart() {
                // Hides both cover layers so the playing video can be seen, and counts playback
                // start as a successful show.
                thumbImageView.setVisibility(View.GONE);
                videoMasking.setVisibility(View.GONE);
                LogUtils.logDebug(TAG, "video start");
                if (mediaListener != null) {
                    mediaListener.onMediaShowSuccess();
                }
            }

            @Override
            public void onVideoPaused(String videoPath, float cuttentPosition) {
                // The float position is truncated to a long, and the frame at that point is shown
                // as a still over the player. The play button appears, and the thumbnail stops
                // taking clicks while the video is paused.
                showVideoThumb(videoPath,(long)cuttentPosition);
                videoPlayButton.setVisibility(View.VISIBLE);
                thumbImageView.setClickable(false);
            }

            @Override
            public void onVideoPlaying() {

            }

            @Override
            public void onVideoProgressChanged(float currentPosition, float totalPosition) {

            }

            public void onVideoSkip() {

            }

            @Override
            public void onVideoFinished(String videoPath, float currentPosition, Bitmap lastFrame) {
                // When images exist, the first one covers the player and the thumbnail takes
                // clicks again, which report through onMediaClick.
                if (currentImages != null && currentImages.size() > 0) {
                    GlideLoader.with(context)
                            .load(currentImages.get(0))
                            .into(thumbImageView);
                    thumbImageView.setVisibility(View.VISIBLE);
                    videoMasking.setVisibility(View.VISIBLE);
                    thumbImageView.setClickable(true);
                }
                isVideoShowing = false;
            }

            public void onVideoClose() {

            }

            @Override
            public void onVideoError(int errorCode, String errorMessage) {
                // An error is passed on only when no image exists. Otherwise the first image
                // replaces the video and no error is reported.
                if (currentImages != null && currentImages.size() > 0) {
                    GlideLoader.with(context)
                            .load(currentImages.get(0))
                            .into(thumbImageView);
                    thumbImageView.setVisibility(View.VISIBLE);
                    videoMasking.setVisibility(View.VISIBLE);
                    thumbImageView.setClickable(true);
                } else if (mediaListener != null) {
                    mediaListener.onMediaShowError(errorCode, errorMessage);
                }
                isVideoShowing = false;
            }
        });

        videoPlayView.playVideo(url, 2);
    }

    private void addThumbImg() {
        thumbImageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(- 1, - 1);
        layoutParams.gravity = Gravity.CENTER;
        addView(thumbImageView, layoutParams);
    }

    private void addVideoMasking() {
        videoMasking = new View(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(- 1, - 1);
        layoutParams.gravity = Gravity.CENTER;
        // An opaque white layer sits between the player and the thumbnail, so the player stays
        // hidden while the thumbnail is shown.
        videoMasking.setBackgroundColor(0xffffffff);
        addView(videoMasking, layoutParams);

    }

    private void addPlayButton() {
        videoPlayButton = new ImageView(context);
        videoPlayButton.setImageResource(R.drawable.play_img);
        // -2 is WRAP_CONTENT, so the button keeps its drawable's size and sits centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(- 2, - 2);
        layoutParams.gravity = Gravity.CENTER;

        videoPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayView != null) {
                    videoPlayView.resumeVideo();
                }
                videoPlayButton.setVisibility(View.GONE);

                // The Handler is created in onClick, so the delayed hide runs on the main thread
                // 100 ms after the resume request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        thumbImageView.setVisibility(View.GONE);
                        videoMasking.setVisibility(View.GONE);
                    }
                },100);

            }
        });

        addView(videoPlayButton, layoutParams);

        // The button is added hidden, and only a pause shows it.
        videoPlayButton.setVisibility(View.GONE);
    }

    private void fillNoxmobiView(final NativeAd mAd, final NoxMediaListener listener) {
        String videoUrl = mAd.getVideoUrl();
        currentImages = mAd.getImageUrls();
        LogUtils.logDebug(TAG, "video url : " + videoUrl);
        int videoWidth = mAd.getVideoWidth();
        int videoHeight = mAd.getVideoHeight();
        // The measured sizes are used only in the log line below.
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // Updated from both sizes when they are non-zero, for example 1280x720 gives about 1.778. A
        // zero size resets scale to 0.
        if(videoWidth!=0&&videoHeight!=0){
            scale = (float) videoWidth / videoHeight;
        } else {
            scale = 0;
        }


        LogUtils.logDebug(TAG, "fillNoxmobiView===scale:" + scale);
        LogUtils.logDebug(TAG, "video params:videoWidth:" + videoWidth + "---videoHeight:" + videoHeight + "---viewWidth:" + viewWidth + "---viewHeight:" + viewHeight + "---width:" + getWidth() + "---height:" + getHeight());

        // The result decides the path below: the video is played from this path, never from the
        // remote url.
        currentLocalUrl = FileDownloadManager.getInstance().getAdSourceCachePath(context, videoUrl);
        LogUtils.logDebug(TAG, "video final url : " + currentLocalUrl);
        // the video is used only when its cache path differs from the remote url
        if (checkVideoUrl(videoUrl) && !videoUrl.equals(currentLocalUrl)) {
            LogUtils.logDebug(TAG, "video setup");
            isVideoShowing = true;

            // The order sets the stacking. addVideoView removes all children first, then the mask,
            // the thumbnail and the play button each land on top, so the button ends uppermost.
            addVideoView(currentLocalUrl);
            addVideoMasking();
            addThumbImg();
            addPlayButton();
            // Thumbnail taps report through the listener passed to this fill, not through
            // mediaListener.
            thumbImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.logDebug(TAG, "NoxMediaView === click");
                    if (listener != null) {
                        listener.onMediaClick();
                    }
                }
            });

        } else {
            isVideoShowing = false;

            // With no images, the current children are removed and the error goes to
            // mediaListener.
            if (currentImages == null || currentImages.size() == 0) {
                removeAllViews();
                if (mediaListener != null) {
                    mediaListener.onMediaShowError(- 1, "ad source error");
                }
                return;
            }
            MarqueeRecyclerView marqueeView = new MarqueeRecyclerView(context);
            // Images rotate every 3000 ms after a 3000 ms start delay, and touch scrolling is
            // turned off.
            marqueeView.setMarqueeOptions(new MarqueeOptions.Builder()
                    .setMarqueeMode(1)
                    .setTouchToScrollSupport(false)
                    .setMarqueeMinCount(1)
                    .setMarqueeInterval(3000L)
                    .setMarqueeStartDelay(3000L)
                    .build());

            marqueeView.setOnMarqueeItemClickListener(new MarqueeAdapter.onMarqueeItemClickListener() {
                @Override
                public void onItemClick(Object data, int position) {
                    LogUtils.logDebug(TAG, "NoxMediaView === click");

                    if (listener != null) {
                        listener.onMediaClick();
                    }
                }
            });

            marqueeView.setMarqueeAdapter(new MarqueeAdapter(context, currentImages) {
                @Override
                public int getMarqueeItemLayout() {
                    return R.layout.nox_media_image_item;
                }

                @Override
                public void onBindMarqueeViewHolder(MarqueeViewHolder holder, int position) {
                    // The adapter data is currentImages, so each entry is cast to a String url and
                    // bound into the item's image view.
                    String image = (String) getMarqueeAdapterData().get(position);
                    holder.setImage(R.id.item_media_image, image);
                }
            });


            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(- 1, - 1);
            // Any earlier media is removed so the marquee is the only child.
            removeAllViews();
            addView(marqueeView, layoutParams);

            // Success is reported as soon as the marquee is attached, before any image has
            // finished loading.
            if (mediaListener != null) {
                mediaListener.onMediaShowSuccess();
            }
        }

    }

    private void showVideoFirstFrameThumb(String videoPath) {
        Bitmap bitmap = VideoFrameUtils.getFirstFrame(videoPath);
        thumbImageView.setImageBitmap(bitmap);
        thumbImageView.setVisibility(View.VISIBLE);
        videoMasking.setVisibility(View.VISIBLE);
    }

    private void showVideoThumb(String videoPath,long position) {
        Bitmap bitmap = VideoFrameUtils.getFrameAtTime(videoPath,position);
        thumbImageView.setImageBitmap(bitmap);
        thumbImageView.setVisibility(View.VISIBLE);
        videoMasking.setVisibility(View.VISIBLE);
    }


    /**
     * A null ad fails with -1 before the listener is stored. An empty source name also fails, with
     * "ad source type error".
     */
    public void show(final NativeAd adObject, final NoxMediaListener listener) {
        if (adObject == null) {
            if (listener != null) {
                listener.onMediaShowError(- 1, "ad source error");
            }
            return;
        }

        final String networkSourceName = adObject.getNetworkSourceName();
        if (! TextUtils.isEmpty(networkSourceName)) {

            mediaListener = listener;

            switch (networkSourceName) {
                case "Noxmobi":
                    fillNoxmobiView(adObject, listener);
                    break;
                // "AdMob" and "Facebook" fall through to default, so they are handled exactly like
                // any other non-Noxmobi name: an adapter lookup by name.
                case "AdMob":
                case "Facebook":
                default:
                    final AbstractAdapter availableAdapter =
                            AdUnitManager.getInstance().getAvailableAdapter(networkSourceName);
                    if (availableAdapter != null) {
                        availableAdapter.fillNoxMediaView(this, adObject, listener);
                    } else {
                        if (listener != null) {
                            // No adapter available for the name gives the error "third error".
                            listener.onMediaShowError(- 1, "third error");
                        }
                    }
                    break;
            }

        } else {
            if (listener != null) {
                listener.onMediaShowError(- 1, "ad source type error");
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        LogUtils.logDebug(TAG,
                "onMeasure----widthMode:" + widthMeasureMode + "---heightMode:" + heightMeasureMode);

        // This runs only for an exact width with an at-most height, and it derives the height as
        // width / scale. With scale 1280/720 ≈ 1.778 and a width of 1080, the height becomes 607.
        // Other mode pairs keep the size from super.onMeasure.
        if (widthMeasureMode == MeasureSpec.EXACTLY &&
                heightMeasureMode == MeasureSpec.AT_MOST) {

            if (scale == 0) {
                return;
            }

            int height = (int) (sizeWidth / scale);
            LogUtils.logDebug(TAG, "scale -------" + scale);
            LogUtils.logDebug(TAG,
                    "onMeasure---exactly:::::width:" + getWidth() + "---height::" + getHeight() +
                            "---measureWidth:" + getMeasuredWidth() + "----measureHeight:" +
                            getMeasuredHeight() + "----sizeWidth:" + sizeWidth + "---sizeHeight:" +
                            height);
            setMeasuredDimension(sizeWidth, height);
        }

    }

}
