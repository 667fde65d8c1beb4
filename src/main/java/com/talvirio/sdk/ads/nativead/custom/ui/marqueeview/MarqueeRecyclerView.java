/*
 * Horizontal RecyclerView that scrolls one item at a time. setMarqueeAdapter installs a new
 * MarqueeLinearLayoutManager, gives the adapter its mode and click listener, jumps to the middle
 * of the endless range and schedules startMarqueeRunnable. That runnable starts a Handler loop in
 * which each MARQUEE_FLAG message advances scrollPosition and posts itself again after interval,
 * until marqueeStop is set. Touch, detaching and manual steps stop the loop through stopMarquee
 * and restart it after a delay. Options and the click listener must be set before
 * setMarqueeAdapter, because only that method copies them into the layout manager and adapter.
 */
package com.talvirio.sdk.ads.nativead.custom.ui.marqueeview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MarqueeRecyclerView extends RecyclerView {
    public MarqueeLinearLayoutManager layoutManager;
    public MarqueeAdapter marqueeAdapter;

    //默认轮播模式
    public int mode = 1;

    public static final String TAG = "MarqueeRecyclerView";
    public boolean marqueeStop = true;
    public int scrollPosition = 0;
    public long interval = 1000L;
    public long marqueeStartDelay = 1000L;
    public float marqueeSpeed = 25F;
    public long marqueeStopToStartDelay = 2000L;

    //当前item的数量小于等于此值，则不执行轮播
    public int marqueeMinCount = 0;
    public boolean isTouchToScrollSupport = false;


    public static int MARQUEE_FLAG = 10086;
    public int offset = 0;
    public MarqueeOptions marqueeOptions = null;
    /**
     * Bound to the constructing thread's looper, so the view must be built on a thread with a
     * Looper, normally the main thread. Every message runs one marquee step, whatever its what.
     */
    public Handler marqueeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            marquee();
        }
    };

    public MarqueeAdapter.onMarqueeItemClickListener clickListener;
    public int marqueeDataSize = 0;

    public Runnable startMarqueeRunnable = new Runnable() {
        @Override
        public void run() {
            startMarqueeAuto();
        }
    };

    public MarqueeRecyclerView(Context context) {
        this(context,null);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(){

    }

    private void resetMarqueePosition(MarqueeAdapter mAdapter){
        // Start near the middle of the endless range, aligned to a multiple of the data size so
        // that item 0 shows first; e.g. 1073741823 with 5 items becomes 1073741820. Empty data
        // leaves the position as it is.
        int dataSize = mAdapter.getMarqueeAdapterData().size();
        if(dataSize == 0)
            return;
        int centerPosition = Integer.MAX_VALUE/2;
        centerPosition -= centerPosition%dataSize;
        layoutManager.scrollToPositionWithOffset(centerPosition,offset);
    }

    public int getCurrentPosition(){
        // With a positive offset the previous item still shows a sliver at the start edge, so the
        // current item is the first visible one plus 1.
        return offset > 0 ? layoutManager.findFirstVisibleItemPosition()+1 : layoutManager.findFirstVisibleItemPosition();
    }

    private void startMarqueeDelay(long startDelay){
        //如果条目数量小于等于限制值，则跳过轮播
        if(marqueeDataSize <= marqueeMinCount)
            return;
        // Removing any pending start first means repeated calls, such as several touches ending,
        // leave a single scheduled start.
        marqueeHandler.removeCallbacks(startMarqueeRunnable);
        marqueeHandler.postDelayed(startMarqueeRunnable,startDelay);
    }

    private void startMarqueeAuto(){
        // Clears pending starts and steps so only one loop runs, then reads where the list stands
        // so the first step moves on by exactly one item.
        stopMarquee();
        marqueeStop = false;
        scrollPosition = getCurrentPosition();
        marqueeHandler.sendEmptyMessage(MARQUEE_FLAG);
    }

    private void setMarqueeLayoutManager() {
        layoutManager = new MarqueeLinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false);
        layoutManager.setMarqueeOffset(offset);
        layoutManager.setMarqueeSpeed(marqueeSpeed);
        setLayoutManager(layoutManager);
    }

    private void marquee(){
        if(mode == 1){
            // Only mode 1 moves. The post below depends only on marqueeStop, whatever the mode.
            scrollPosition++;
            smoothScrollToPosition(scrollPosition);
        }

        if(!marqueeStop){
            // The delay counts from the start of the previous step, and a new smooth scroll
            // replaces one still running, so an interval shorter than the scroll time cuts scrolls
            // short.
            marqueeHandler.sendEmptyMessageDelayed(MARQUEE_FLAG,interval);
        }
    }

    public void startMarquee(){
        // Same guard as startMarqueeDelay; e.g. marqueeMinCount 3 with 3 items returns here, while
        // 4 items go on.
        if(marqueeDataSize <= marqueeMinCount)
            return;
        startMarqueeDelay(marqueeStartDelay);
    }

    public void stopMarquee(){
        // The flag stops marquee from posting again; removing the queued runnable and messages
        // cancels both a pending start and the next step.
        marqueeStop = true;
        marqueeHandler.removeCallbacks(startMarqueeRunnable);
        if(marqueeHandler.hasMessages(MARQUEE_FLAG))
            marqueeHandler.removeMessages(MARQUEE_FLAG);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(marqueeAdapter != null && mode == 1)
            startMarqueeDelay(marqueeStartDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopMarquee();
        super.onDetachedFromWindow();
    }

    public void setOnMarqueeItemClickListener(MarqueeAdapter.onMarqueeItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    public int getMarqueeMode(){return  mode;}

    public void setMarqueeOptions(MarqueeOptions options){
        marqueeOptions = options;
        if(marqueeOptions == null)
            return;

        interval = marqueeOptions.getMarqueeInterval();
        offset = marqueeOptions.getScrollOffset();
        marqueeStartDelay = marqueeOptions.getMarqueeStartDelay();
        marqueeSpeed = marqueeOptions.getMarqueeSpeed();
        isTouchToScrollSupport = marqueeOptions.isTouchToScrollSupport();

        marqueeStopToStartDelay = marqueeOptions.getMarqueeStopToStartDelay();
        mode = marqueeOptions.getMarqueeMode();
        marqueeMinCount = marqueeOptions.getMarqueeMinCount();
    }

    public void setMarqueeAdapter(MarqueeAdapter adapter){
        if(marqueeOptions == null){
            // Defaults go in first so mode, offset and speed are set before the layout manager and
            // adapter read them.
            marqueeOptions = new MarqueeOptions.Builder().build();
            setMarqueeOptions(marqueeOptions);
        }
        setMarqueeLayoutManager();

        this.marqueeAdapter = adapter;
        this.marqueeAdapter.setMarqueeMode(mode);
        // A null listener is still passed on; the adapter checks for null at click time, so the
        // warning is its only effect.
        if(clickListener == null) {
            ExceptionUtils.throwErrorWarning("setOnMarqueeItemClickListener should called before setMarqueeAdapter,if you don't need this listener,ignore this warning!");
        }

        this.marqueeAdapter.setOnItemClickListener(clickListener);
        setAdapter(this.marqueeAdapter);

        if(adapter.getMarqueeAdapterData() != null)
            marqueeDataSize = adapter.getMarqueeAdapterData().size();
        if(mode == 1) {
            // A brand-new layout manager has no children yet and reports no position, which
            // differs from scrollPosition's starting 0, so a first adapter jumps to the middle.
            if (needRefreshPositon())
                resetMarqueePosition(adapter);
            startMarqueeDelay(marqueeStartDelay);
        }
    }

    /**
     * 第一个可见position为0或与scrollPosition不同时需重置
     * @return  返回true时需重置position
     */
    public boolean needRefreshPositon(){
        int position = layoutManager.findFirstVisibleItemPosition();
        return  (position == 0)?true:(position == scrollPosition)?false:true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Without touch support both touch hooks return false, so touches go to the parent and no
        // drag scroll happens.
        if (!isTouchToScrollSupport) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isTouchToScrollSupport) {
            return false;
        }
        // Down or move halts looping during a drag; up or cancel restarts it after
        // marqueeStopToStartDelay, 2000 ms by default.
        int action = e.getAction();
        switch (action){
            case MotionEvent.ACTION_MOVE:
                stopMarquee();
                break;
            case MotionEvent.ACTION_DOWN:
                stopMarquee();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startMarqueeDelay(marqueeStopToStartDelay);
                break;
        }
        return super.onTouchEvent(e);
    }

    public void marqueeBackward(){
        stopMarquee();
        int position = getCurrentPosition()-1;
        // Positions out of range are skipped.
        if(position>=0&&position<getAdapter().getItemCount())
            smoothScrollToPosition(position);
        if(mode == 1)
            startMarqueeDelay(marqueeStopToStartDelay);
    }

    public void marqueeForward(){
        stopMarquee();
        int position = getCurrentPosition()+1;
        // Position 0 and positions at or past the item count are skipped.
        if(position>0&&position<getAdapter().getItemCount())
            smoothScrollToPosition(position);
        if(mode == 1)
            startMarqueeDelay(marqueeStopToStartDelay);
    }
}
