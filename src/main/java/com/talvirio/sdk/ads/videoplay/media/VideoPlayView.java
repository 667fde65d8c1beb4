/*
 * Plays one video source through a MediaPlayer drawn on this TextureView and reports playback
 * events to a VideoPlayListener. playVideo stores the source and registers this view as the
 * surface listener; the player is only built and prepared when onSurfaceTextureAvailable supplies
 * a surface. Pause and resume follow visibility and screen-off changes. The paused, completed,
 * screenOn and playMode fields decide whether a new surface or a resume rebinds, rebuilds or
 * restarts the player. The video size drives onMeasure when one side is exact, and otherwise a
 * centring transform matrix; completion and errors stop the progress messages.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

import com.talvirio.sdk.util.LogUtils;

public class VideoPlayView extends TextureView implements TextureView.SurfaceTextureListener,
    MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener
{
    private static final String TAG = "NoxVideoView";


    /**
     * What code for the progress messages; every send and removal in this class uses it.
     */
    private static final int PROGRESS = 1221;

    public VideoPlayListener playListener;


    /**
     * Created lazily when a surface appears or on a resume after screen-off, and set to null by
     * release and by a failed rebuild.
     */
    public MediaPlayer mediaPlayer;


    /**
     * Width and height stay 0 until onVideoSizeChanged, and onMeasure applies the aspect ratio
     * only when both are non-zero.
     */
    public int videoWidth;

    public int videoHeight;

    public String sourceUrl;

    /**
     * Wraps the current SurfaceTexture; released and nulled when the texture is destroyed.
     */
    public Surface surface;

    /**
     * Makes onInfo forward onVideoPlaying at most once, and only once a listener is present.
     */
    public boolean playingNotified = false;


    //是否可以播放
    public boolean playable = true;

    /**
     * Set by pauseVideo; onSurfaceTextureAvailable uses it to choose between a fresh reset and
     * rebinding the surface.
     */
    public boolean paused = false;

    /**
     * Set on completion; after that, resumeVideo and new surfaces do nothing.
     */
    public boolean completed = false;

    /**
     * Player position in milliseconds, captured at the last pause.
     */
    public int currentPosition = 0;

    /**
     * 本地记录surface 是否已经准备好（播放视频源的真正通道是surface）
     */
    public boolean surfaceReady = false;

    /**
     * Set by onMeasure when one side is exact and the other AT_MOST; onVideoSizeChanged then
     * requests a layout instead of applying a matrix.
     */
    public boolean exactMeasure = false;

    /**
     * Copied from sourceUrl when preparation starts, and passed to the pause and finish callbacks.
     */
    public String playingUrl = null;

    /**
     * 播放模式
     */
    public int playMode = 1;

    /**
     * Guards pauseVideo and resumeVideo so they do nothing before a source is set.
     */
    public boolean started  = false;

    public Handler progressHandler = new ProgressHandler(this);



    /**
     * Screen state sampled at the last pauseVideo; resumeVideo rebuilds a released player only
     * when this was false.
     */
    public boolean screenOn = true;


    public VideoPlayView(Context context)
    {
        this(context, null, 0);
    }

    public VideoPlayView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

    }

    public static MediaPlayer getMediaPlayer(VideoPlayView view)
    {
        return view.mediaPlayer;
    }

    public static boolean setSurfaceReady(VideoPlayView view, boolean surfaceReady)
    {
        view.surfaceReady = surfaceReady;
        return surfaceReady;
    }

    public static boolean isSurfaceReady(VideoPlayView view)
    {
        return view.surfaceReady;
    }

    public static boolean setPlayable(VideoPlayView view, boolean playable)
    {
        view.playable = playable;
        return playable;
    }

    public static VideoPlayListener getPlayListener(VideoPlayView view)
    {
        return view.playListener;
    }

    public static Handler getProgressHandler(VideoPlayView view)
    {
        return view.progressHandler;
    }

    public static int getCurrentPosition(VideoPlayView view)
    {
        return view.currentPosition;
    }

    public static boolean isPaused(VideoPlayView view)
    {
        return view.paused;
    }

    public void setOnVideoPlayListener(VideoPlayListener listener)
    {
        this.playListener = listener;
    }

    /**
     * Playback does not begin here: registering the listener defers player creation to
     * onSurfaceTextureAvailable.
     */
    public void setupVideoView(String path)
    {
        this.sourceUrl = path;
        setSurfaceTextureListener(this);

        started = true;
    }

    /**
    * 播放视频
    *
    * @param path 本地或网络视频地址
    */
    public void playVideo(String path, int playMode)
    {

        // With playMode 1, a return to VISIBLE resumes playback; with playMode 2, a new surface
        // that arrives while paused only rebinds the player.
        this.playMode = playMode;
        setupVideoView(path);
        started = true;
    }

    /**
     * Volume changes need an existing player; before creation or after release they are ignored.
     */
    public void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
        }
    }

    public void unmute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1, 1);
        }
    }


    /**
     * 暂停视频
     */
    public void pauseVideo()
    {
        if (!started) return;
        // A player that is not playing is left alone and no paused event is sent. Otherwise the
        // position is read before pause, so the callback and a later restart know where playback
        // stopped.
        if(mediaPlayer != null && mediaPlayer.isPlaying())
        {
            paused = true;
            currentPosition = mediaPlayer.getCurrentPosition();
            LogUtils.logDebug(TAG, "pauseVideo-----currentPostion:" + currentPosition);
            mediaPlayer.pause();

            if(playListener != null)
            {
                playListener.onVideoPaused(playingUrl, currentPosition);
            }
        }

        // The screen state is sampled even when nothing was paused, so the next resume sees the
        // latest value.
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);

        screenOn = pm.isScreenOn();

        LogUtils.logDebug(TAG, "screen----" + (pm.isScreenOn()));

    }

    /**
     * 释放Player 资源
     */
    public void release()
    {
        if(mediaPlayer != null)
        {
            // stop can throw IllegalStateException in states such as before preparation, so it is
            // caught and release still runs.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }


        if(progressHandler != null)
        {
            // The handler reference is dropped only when PROGRESS messages were pending; otherwise
            // it is kept.
            if (progressHandler.hasMessages(PROGRESS)) {
                progressHandler.removeMessages(PROGRESS);
                progressHandler = null;
            }


        }

    }

    /**
     * 继续播放视频
     */
    public void resumeVideo()
    {


        LogUtils.logDebug(TAG, "resumeVideo" + screenOn);

        // A finished video, or one never started, cannot resume.
        if (completed) {
            return;
        }

        if (!started) {
            return;
        }

        if (progressHandler != null) {

            LogUtils.logDebug(TAG, "porgressHandler is not null");

            if (progressHandler.hasMessages(PROGRESS)) {
                progressHandler.removeMessages(PROGRESS);
            }
            // Restarts the progress messages, removing any queued one first so that only one is in
            // flight.
            progressHandler.sendEmptyMessage(PROGRESS);
        }

        // With no player, the view either rebuilds it (when the screen was off at the last pause)
        // or waits for onSurfaceTextureAvailable to create it.
        if(mediaPlayer == null)
        {

            if (!screenOn) {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(sourceUrl);

                    LogUtils.logDebug(TAG, "sourceUrl----" + sourceUrl);

                    mediaPlayer.setSurface(surface);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Preparation is asynchronous, and StartPreparedListener receives the prepared
                    // player.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new StartPreparedListener(this));
                    mediaPlayer.setOnVideoSizeChangedListener(this);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnInfoListener(this);
                    mediaPlayer.setOnErrorListener(this);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A data-source failure discards the half-built player and reports error code
                    // -1.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    if(playListener != null)
                    {
                        playListener.onVideoError(-1, "create player error");
                    }
                }

            }
            return;
        }


        LogUtils.logDebug(TAG, "resumeVideo");

        // An existing player is restarted only when it is not already playing.
        if(!mediaPlayer.isPlaying())
        {
            mediaPlayer.start();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.logDebug(TAG, "onVisibilityChanged----" + visibility);
        if (visibility != VISIBLE) {
            pauseVideo();
        } else {
            // Any visibility other than VISIBLE pauses; only playMode 1 resumes automatically when
            // the view becomes visible again.
            if (playMode == 1) {
                resumeVideo();
            }

        }

    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen-off pauses, but screen-on does not resume; that is left to visibility changes.
        if (screenState == View.SCREEN_STATE_OFF) {
           pauseVideo();
        }
    }

/**
 * surface 准备好之后才能真正开始播放视频
 * @param surface
 * @param width
 * @param height
 */

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        LogUtils.logDebug(TAG, "onSurfaceTextureAvailable----width:" + width + "---height:" + height);

        if (completed) {

            return;
        }

        // A new Surface is wrapped for every texture, because the old one is released in
        // onSurfaceTextureDestroyed.
        this.surface = new Surface(surface);
        try {
            if(mediaPlayer == null)
            {
                mediaPlayer = new MediaPlayer();
            }
            else if(!paused)
            {
                // A player that was not paused is reset so a new data source can be set; a paused
                // one keeps its state until the checks below.
                mediaPlayer.reset();
            }

            if(paused)
            {
                surfaceReady = false;
                LogUtils.logDebug(TAG, "reset------");

                // In playMode 2 the paused player keeps its prepared state and position and just
                // draws to the new surface.
                if (playMode == 2) {
                    mediaPlayer.setSurface(this.surface);
                    return;
                }

                // Other modes restart the paused player from scratch on the new surface.
                mediaPlayer.reset();
            }


            // With no source, the player is left created but idle.
            if (TextUtils.isEmpty(sourceUrl)) {
                return;
            }
            playingUrl = sourceUrl;
            mediaPlayer.setDataSource(sourceUrl);
            LogUtils.logDebug(TAG, "sourceUrl----" + sourceUrl);
            mediaPlayer.setSurface(this.surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            // ResumePreparedListener handles the prepared event on this path.
            mediaPlayer.setOnPreparedListener(new ResumePreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnErrorListener(this);

        } catch (IOException e) {
            e.printStackTrace();

            // A failed setDataSource leaves the player in place and reports error code -1.
            if(playListener != null)
            {
                playListener.onVideoError(-1, "create player error");
            }

        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {
        LogUtils.logDebug(TAG, "onSurfaceTextureSizeChanged---width:" + width + "--height:" + height);

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        LogUtils.logDebug(TAG, "onSurfaceTextureDestroyed");
        //surface 消失之后pause
        if(progressHandler != null)
        {
            // Progress messages stop before pausing, since the surface they update is going away.
            if (progressHandler.hasMessages(PROGRESS)) {
                progressHandler.removeMessages(PROGRESS);
            }
        }

        pauseVideo();

        if(this.surface != null)
        {
            this.surface.release();
            this.surface = null;
        }

        // Returning true tells TextureView that the SurfaceTexture may be released now.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {
        LogUtils.logDebug(TAG, "onSurfaceTextureUpdated");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        LogUtils.logDebug(TAG, "onVideoSizeChanged----width:" + width + "---height:" + height);
        // The sizes are read from the view's own player field rather than from the callback
        // argument.
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();

        //如果宽或者高其中一个是match_parent 或者固定值（这个表明父布局对该值已经有了确定值，一般是非window_content） ,可以调用父布局的measure，按照宽或者高的比例得出另一个值
        if(exactMeasure)
        {
            // With exactMeasure, onMeasure derives the non-exact side from the video aspect ratio,
            // so no matrix is needed.
            requestLayout();
            return;
        }
        //其余情况直接按视频比例更新变换矩阵
        updateVideoTransform();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // Duration stays 0 if the player cannot report it; otherwise it is in milliseconds, as
        // MediaPlayer returns it.
        float duration = 0;

        try {
            duration = mp.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.logDebug(TAG, "onCompletion-------duration:" + duration);

        if (playListener != null) {

            // getBitmap captures the last rendered frame from the TextureView for the listener.
            playListener.onVideoFinished(playingUrl, duration, getBitmap());

        }

        if(progressHandler != null)
        {
            if (progressHandler.hasMessages(PROGRESS)) {
                progressHandler.removeMessages(PROGRESS);
            }
        }
        // Marks playback done so that resumeVideo and later surfaces skip replay, then makes the
        // view clickable.
        completed = true;
        setClickable(true);

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        if(playListener != null)
        {
            playListener.onVideoError(-1,"player error");

        }

        // The player is released before the progress messages are cleared; release may already
        // have dropped the handler, hence the null check.
        release();

        if(progressHandler != null)
        {
            if (progressHandler.hasMessages(PROGRESS)) {
                progressHandler.removeMessages(PROGRESS);
            }
        }


        // Returning false tells MediaPlayer that this listener did not handle the error.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LogUtils.logDebug(TAG, "onInfo-----what:" + what + "---extra:" + extra);

        // Any info event, whatever its what code, counts as the first sign of playback.
        if (!playingNotified)
        {
            if(playListener != null)
            {
                playListener.onVideoPlaying();
                playingNotified = true;
            }
        }

        return false;
    }


    /**
     * Fits the video inside the view while keeping its aspect ratio. TextureView first stretches
     * the frame to the view, so the pre-scale restores the video's pixel size, the translate
     * centres it, and the post-scale by the smaller of sx and sy shrinks it around the view
     * centre. Example: a 1080x1920 view and a 1920x1080 video give sx 0.5625 and sy about 1.78.
     * The frame is centred with offset (-420, 420) and scaled by 0.5625 to 1080x607.5, leaving
     * bars at top and bottom.
     */
    private void updateVideoTransform()
    {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int videoW = videoWidth;
        int videoH = videoHeight;

        float sx = (float) viewWidth / (float) videoW;
        float sy = (float) viewHeight / (float) videoH;


        float mylw = viewWidth;
        float mylh = viewHeight;


        Matrix matrix = new Matrix();
        // Integer division, so an odd size difference loses half a pixel.
        matrix.preTranslate((viewWidth - videoW) / 2,
            (viewHeight - videoH) / 2);
        matrix.preScale(videoW / mylw, videoH / mylh);
        LogUtils.logDebug(TAG, "update center---sx:" + sx + "---sy:" + sy);
        // Picks the smaller factor so the whole frame stays visible.
        if (sx >= sy) {

            matrix.postScale(sy, sy, viewWidth / 2, viewHeight / 2);
        } else {

            matrix.postScale(sx, sx, viewWidth / 2, viewHeight / 2);
        }

        LogUtils.logDebug(TAG, "update ---------viewWidth:" + viewWidth + "----viewHeight:" + viewHeight+"---translate X:"+((viewWidth - videoW) / 2) +"-----translate Y:"+((viewHeight - videoH) / 2)
         +"------viewMeasuredWidth:"+getMeasuredWidth() +"---viewMeasuredHeight:"+getMeasuredHeight()
        );

        setTransform(matrix);
        postInvalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measurement stands unless the spec pair below applies and the video size
        // is known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        LogUtils.logDebug(TAG, "onMeasure----widthMode:" + width + "---heightMode:" + height);
        //当 宽和高其中一个确定值（match_parent或者固定值），可以调用measure公式计算出另一个值（宽或者高）
        //调用场景：onVideoSizeChanged;
        if ((width == MeasureSpec.EXACTLY  && height == MeasureSpec.AT_MOST)
            || (width == MeasureSpec.AT_MOST && height == MeasureSpec.EXACTLY)
            )
        {
            // exactMeasure is set even while the video size is still 0, so onVideoSizeChanged
            // requests a layout rather than applying a matrix.
            exactMeasure = true;

            if (videoWidth != 0 && videoHeight != 0) {
                float scale = (float) videoWidth  / videoHeight;
                // An AT_MOST width means height is the fixed side and width follows from the
                // ratio. Example: width EXACTLY 1080, height AT_MOST and a 1920x1080 video give
                // scale about 1.78, so w=1080 and h=(int)(1080/1.78)=607.
                boolean fixedHeight = width == MeasureSpec.AT_MOST;
                int w = fixedHeight ? (int) (heightSize * scale) : widthSize;
                int h = fixedHeight ? heightSize : (int) (widthSize / scale);
                LogUtils.logDebug(TAG, "scale -------" + scale);
                LogUtils.logDebug(TAG, "onMeasure---exactly:::::width:" + this.getWidth() + "---height::" + this.getHeight() + "---measureWidth:" + this.getMeasuredWidth() + "----measureHeight:" + this.getMeasuredHeight()
                    + "----sizeWidth:" + w + "---sizeHeight:" + h);

                setMeasuredDimension(w, h);

                return;
            }

        }
        LogUtils.logDebug(TAG, "onMeasure widthMeasureSpec:" + widthMeasureSpec + "---heightMs:" + heightMeasureSpec + "----width:" + this.getWidth() + "----height:" + this.getHeight()
            + "---measuredWidth:" + this.getMeasuredWidth() + "---measuredHeight:" + this.getMeasuredHeight());
    }
}
