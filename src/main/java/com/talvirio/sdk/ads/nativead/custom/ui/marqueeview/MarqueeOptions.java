/*
 * Holds marquee settings made by Builder, which starts from defaults. Some setters reject bad
 * input by logging a warning and keeping the current value instead of throwing.
 * MarqueeRecyclerView.setMarqueeOptions copies these values into its own fields, so editing an
 * options object afterwards does not change a view it was already applied to.
 */
package com.talvirio.sdk.ads.nativead.custom.ui.marqueeview;

public class MarqueeOptions {
    public int scrollOffset;
    public long marqueeInterval;
    public int marqueeOrientation;
    public long marqueeStartDelay;
    public float marqueeSpeed;
    public boolean touchToScrollSupport;
    public long marqueeStopToStartDelay;

    public int marqueeMode;
    public int marqueeMinCount;

    /**
     * Copies each builder field once, so later builder changes do not reach this object.
     */
    public MarqueeOptions(Builder builder){
        this.scrollOffset = builder.scrollOffset;
        this.marqueeInterval = builder.marqueeInterval;
        this.marqueeOrientation = builder.marqueeOrientation;
        this.marqueeStartDelay = builder.marqueeStartDelay;
        this.marqueeSpeed = builder.marqueeSpeed;
        this.touchToScrollSupport = builder.supportTouchToScroll;
        this.marqueeStopToStartDelay = builder.marqueeStopToStartDelay;
        this.marqueeMode = builder.marqueeMode;
        this.marqueeMinCount = builder.marqueeMinCount;
    }

    public int getMarqueeMinCount(){
        return marqueeMinCount;
    }

    public int getMarqueeMode(){
        return marqueeMode;
    }

    public long getMarqueeInterval() {
        return marqueeInterval;
    }

    public int getMarqueeOrientation() {
        // Any value other than 0 or 1 reads back as 0; e.g. 5 gives 0.
        return marqueeOrientation == 0||marqueeOrientation==1?marqueeOrientation:0;
    }

    public long getMarqueeStartDelay() {
        return marqueeStartDelay;
    }

    public float getMarqueeSpeed() {
        return marqueeSpeed;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }


    public boolean isTouchToScrollSupport() {
        return touchToScrollSupport;
    }

    public long getMarqueeStopToStartDelay() {
        return marqueeStopToStartDelay;
    }


    public static class Builder{
        /**
         * Pixels the target item sits past the start edge after each scroll; 0 puts it flush with
         * the edge.
         */
        public int scrollOffset = 0;
        public long marqueeInterval = 1000L; //轮播间隔时间
        public int marqueeOrientation = 0; //轮播方向,默认水平
        public long marqueeStartDelay = 1000L;//轮播起始时间

        public float marqueeSpeed = 25F; //单位ms/inch

        public boolean supportTouchToScroll = true; //支持触摸滚动

        /**
         * Pause before looping resumes after a touch ends or after marqueeForward or
         * marqueeBackward.
         */
        public long marqueeStopToStartDelay = 2000L;

        //轮播方式,默认1(循环轮播)
        public int marqueeMode = 1;
        //执行轮播的条目数限制，默认0,当前条目的最小限制才轮播，小于等于它就不执行轮播
        public int marqueeMinCount = 0;

        public Builder setMarqueeMinCount(int minCount){
            this.marqueeMinCount = minCount;
            return this;
        }

        public Builder setMarqueeMode(int mode){
            // No check is made here. MarqueeRecyclerView loops only when the mode is 1, and the
            // adapter shows the list once when it is 0.
            this.marqueeMode = mode;
            return this;
        }

        public Builder setMarqueeStopToStartDelay(long delay){
            this.marqueeStopToStartDelay = delay;
            return this;
        }

        public Builder setTouchToScrollSupport(boolean supportTouchToScroll){
            this.supportTouchToScroll = supportTouchToScroll;
            return this;
        }

        public Builder setScrollOffset(int offset) {
            this.scrollOffset = offset;
            return this;
        }
        public Builder setMarqueeInterval(long interval) {
            this.marqueeInterval = interval;
            return this;
        }

        public Builder setMarqueeOrientation(int orientation) {
            // Warns on every call but still stores the value; the getter then limits it to 0 or 1.
            ExceptionUtils.throwErrorWarning("当前版本不支持方向设置,此设置无效!");
            this.marqueeOrientation = orientation;
            return this;
        }

        public Builder setMarqueeStartDelay(long delay) {
            // Values under 1000 ms are refused with a warning and the current value is kept, e.g.
            // 500 leaves 1000; exactly 1000 is accepted.
            if(delay<1000){
                ExceptionUtils.throwErrorWarning("跑马灯开始的延时需大于1000毫秒，当前设置为*"+delay+"*,此设置不生效！");
                return this;
            }
            this.marqueeStartDelay = delay;
            return this;
        }

        public Builder setMarqueeSpeed(float speed) {
            // Only exactly zero is refused; the previous speed, 25 by default, stays.
            if(speed == 0){
                ExceptionUtils.throwErrorWarning("闹呢，设置成0咋滑，设置错误，不生效！");
                return this;
            }
            this.marqueeSpeed = speed;
            return this;
        }

        public MarqueeOptions build(){
            return new MarqueeOptions(this);
        }
    }
}
