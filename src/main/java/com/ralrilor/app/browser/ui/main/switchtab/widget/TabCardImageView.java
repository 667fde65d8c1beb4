/*
 * Draws one card in the tab switcher. It paints the image drawn by the base class and then, unless
 * the card is hidden, adds a translucent overlay when selected, a coloured bar of height barHeight
 * along the top, a title clipped between the two insets, and security and refresh icons centred
 * inside those insets. Callers set the title and call updateState or updateStateAndHeight, which
 * choose the bar and text colours and post a redraw that onDraw then reads. The icon bitmaps are
 * decoded during drawing at half the bar height and kept in fields. They are recycled only when a
 * barHeight of -1 is passed.
 */
package com.ralrilor.app.browser.ui.main.switchtab.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralrilor.app.browser.R;

import android.support.v7.widget.AppCompatImageView;
import unnamed.DensityUtils;
import unnamed.ScreenshotSettings;

/**
 * Tab card that draws, over whatever AppCompatImageView draws, a bar of height barHeight along the top
 * holding the title and two icons. A selected card also gets a translucent overlay below the bar.
 */
public class TabCardImageView extends AppCompatImageView {

    /**
     * Set only through updateStateAndHeight. selected adds the overlay below the bar and takes
     * priority in the colour choice, while hidden makes onDraw stop after the base image.
     */
    public boolean selected;
    public boolean hidden;

    public Paint overlayPaint;
    public Paint backgroundPaint;
    public Paint titlePaint;

    /**
     * Both insets are 28dp. The title starts at leftInset and is clipped before rightInset, and
     * each icon is centred horizontally within its inset.
     */
    public int leftInset;
    public int rightInset;

    /**
     * Background and text colour pairs are read once from resources in initPaints, and
     * updateStateAndHeight copies one pair into the paints per state.
     */
    public int lightBgColor;
    public int darkBgColor;
    public int incognitoBgColor;
    public int defaultBgColor;

    public int lightTextColor;
    public int darkTextColor;
    public int highlightTextColor;
    public int defaultDarkTextColor;

    public String title;

    /**
     * -1 means no bar: onDraw then skips both icons, and the overlay path starts at y = -1, so it
     * covers the whole card.
     */
    public int barHeight = -1;
    /**
     * These caches are filled in onDraw through the getters and released only when
     * updateStateAndHeight receives -1. A change from one positive height to another therefore
     * keeps the icon size decoded earlier.
     */
    public Bitmap securityBitmap;
    public Bitmap refreshBitmap;

    /**
     * Returns the cached icon while it is usable. Otherwise it decodes the drawable and fits it
     * into a square of half the bar height, so barHeight 96 gives a 48 by 48 box. The caller
     * stores the result in refreshBitmap.
     */
    private Bitmap getRefreshBitmap(){
        int size = barHeight/2;
        if(refreshBitmap != null && !refreshBitmap.isRecycled()){
            return refreshBitmap;
        }
        Bitmap decodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_omnibox_refresh);

        float destWidth = size;
        float destHeight = size;
        Bitmap scaledBitmap = scaleAndRotate(decodeBitmap, destWidth, destHeight, 0);
        // The decoded source is only needed for scaling, so it is freed right away unless scaling returned it.
        if (scaledBitmap != decodeBitmap) {
            decodeBitmap.recycle();
        }
        return scaledBitmap;
    }

    /**
     * Same decode, fit and recycle steps as getRefreshBitmap, applied to the security icon.
     */
    private Bitmap getSecurityBitmap(){
        int size = barHeight/2;
        if(securityBitmap != null && !securityBitmap.isRecycled()){
            return securityBitmap;
        }
        Bitmap decodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.omnibox_https_valid_green);
        float destWidth = size;
        float destHeight = size;
        Bitmap scaledBitmap = scaleAndRotate(decodeBitmap, destWidth, destHeight, 0);
        if (scaledBitmap != decodeBitmap) {
            decodeBitmap.recycle();
        }
        return scaledBitmap;

    }

    /**
     * Every constructor calls this before any state update, because updateStateAndHeight and
     * onDraw use these paints and colour fields directly.
     */
    public final void initPaints() {
        overlayPaint = new Paint();
        overlayPaint.setColor(getResources().getColor(R.color.render_dark_bg));
        // An alpha of 80 out of 255 lays a dark tint of about 31% opacity over the card image.
        overlayPaint.setAlpha(80);
        overlayPaint.setStyle(Paint.Style.FILL);
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        titlePaint = new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setStrokeWidth(10);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        // Title text is drawn at 60% of the address bar's URL text size.
        titlePaint.setTextSize((float) (getResources().getDimension(R.dimen.location_bar_url_text_size) * 0.6));
        leftInset = rightInset = DensityUtils.dpToPx(getContext(), 28);
        lightBgColor = getResources().getColor(R.color.bg_main_light);
        darkBgColor = getResources().getColor(R.color.bg_main_dark);
        incognitoBgColor = getResources().getColor(R.color.incognito_purple_bg);
        defaultBgColor = getResources().getColor(R.color.bg_default_color);

        lightTextColor = getResources().getColor(R.color.textcolor_main_light);
        darkTextColor = getResources().getColor(R.color.textcolor_main_dark);
        highlightTextColor = getResources().getColor(R.color.text_highlight_color);
        defaultDarkTextColor = getResources().getColor(R.color.default_dark_theme_text_color);
    }

    public TabCardImageView(Context context) {
        super(context, null, 0);
        initPaints();
    }

    public TabCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaints();
    }

    public TabCardImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Passing -1 marks the card as having no bar, which also frees any cached icons.
     */
    public void updateState(boolean selected, boolean hidden, boolean hasIncognito) {
        updateStateAndHeight(selected, hidden, hasIncognito, -1);
    }

    /**
     * The colours are chosen before barHeight is stored, and postInvalidate queues the redraw in
     * which onDraw reads the new state.
     */
    public void updateStateAndHeight(boolean selected, boolean hidden, boolean hasIncognito, int barHeight) {
        this.selected = selected;
        this.hidden = hidden;
        if(barHeight == -1){
            // 没有底栏时候,bitmap复位
            if(refreshBitmap != null && !refreshBitmap.isRecycled()){
                refreshBitmap.recycle();
                refreshBitmap = null;
            }

            if(securityBitmap != null && !securityBitmap.isRecycled()){
                securityBitmap.recycle();
                securityBitmap = null;
            }
        }
        // Colour priority is selected, then incognito, then night mode, then the light theme.
        if (selected) {
            backgroundPaint.setColor(darkBgColor);
            titlePaint.setColor(darkTextColor);
        } else if (hasIncognito) {
            backgroundPaint.setColor(incognitoBgColor);
            titlePaint.setColor(highlightTextColor);
        } else if (ScreenshotSettings.isNightMode){
            backgroundPaint.setColor(defaultBgColor);
            titlePaint.setColor(defaultDarkTextColor);
        } else {
            backgroundPaint.setColor(lightBgColor);
            titlePaint.setColor(lightTextColor);

        }
        this.barHeight = barHeight;
        postInvalidate();
    }

    /**
     * Only stores the title and requests no redraw, so the new text appears at the next
     * invalidation, such as one from updateStateAndHeight.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until layout has given the view a non-zero size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        if (hidden) {
            return;
        }

        // 选中的页签会有蒙层
        // 没有底栏的时候 会全部使用 mask
        // 有底栏的时候,只使用底栏下面的部分
        Path path;
        if(selected){
            path = new Path();
            path.moveTo(0, barHeight);
            path.lineTo(getWidth(), barHeight);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            canvas.drawPath(path, overlayPaint);
        }

        // 按钮栏颜色绘制
        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth(), barHeight);
        path.lineTo(0, barHeight);
        canvas.drawPath(path, backgroundPaint);

        String displayTitle = null;
        // 标题文字绘制
        if(!TextUtils.isEmpty(title)){
            // 文字由于传入的是(0,0) 因此baseLine就是这个的delta
            Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
            float descent = fontMetrics.bottom;
            // This is the distance from the centre of the glyph box down to the baseline. With top
            // -30 and bottom 8 it is (8+30)/2-8 = 11, so a 100px bar gives textY 50+11 = 61.
            float baseline = (descent - fontMetrics.top)/2 - descent;

            float textY = barHeight/2+baseline;

            // 截断超出左右边距的文字
            if (!TextUtils.isEmpty(title)) {
                // The room for text is the view width minus both insets, so a 400px card with 84px
                // insets leaves 232px.
                int despWidth = getWidth()-leftInset-rightInset;
                int mNameLength = title.length();
                float[] widths = new float[mNameLength];
                titlePaint.getTextWidths(title, widths);
                int cutLength = widths.length;
                int width = 0;
                // Glyph widths are summed into an int, and the loop stops at the first character
                // whose width makes the sum reach the limit; that character is excluded. With a
                // 100px limit and 30px glyphs, the sum reaches 120 at index 3, so three characters
                // are kept.
                for (int i = 0; i < widths.length; i++) {
                    width += widths[i];
                    if (despWidth <= width) {
                        cutLength = i;
                        break;
                    }
                }
                displayTitle = title;
                // cutLength 0 means even the first glyph is too wide, and in that case the full
                // title is drawn.
                if (cutLength > 0 && cutLength != mNameLength) {
                    displayTitle = displayTitle.substring(0, cutLength);
                }
            }
            if (!TextUtils.isEmpty(displayTitle)) {
                canvas.drawText(displayTitle, leftInset, textY, titlePaint);
            }
        }

        // 安全图标和刷新图标分别在左右边距区域内居中, 并在按钮栏内垂直居中

        if(barHeight == -1){
            return;
        }

        // Each getter returns either the cached bitmap or a newly decoded one, and assigning the
        // result here is what fills the cache for later frames.
        securityBitmap = getSecurityBitmap();
        if (securityBitmap != null && !securityBitmap.isRecycled()){
            // Centred in the left inset and in the bar: an 84px inset and a 48px icon give x = 18,
            // and y = (barHeight - icon height)/2.
            canvas.drawBitmap(securityBitmap, (leftInset-securityBitmap.getWidth())/2, (barHeight-securityBitmap.getHeight())/2, new Paint());
        }
        refreshBitmap = getRefreshBitmap();
        if (refreshBitmap!= null && !refreshBitmap.isRecycled()){
            // x is the left edge of the right inset plus half its unused width, mirroring the
            // security icon on the opposite side.
            canvas.drawBitmap(refreshBitmap, (getWidth()-rightInset) + (rightInset-refreshBitmap.getWidth())/2, (barHeight-refreshBitmap.getHeight())/2, new Paint());
        }
    }


    /**
     * Centralize the operation of zooming and matrix rotation
     *
     * @param ICON the original picture to deal with
     * @param dst_w new pictures width
     * @param dst_h new pictures height
     * @param degree new pictures rotation angle, unit::DEGREE
     * @return the scaled and rotated picture
     */
    public final Bitmap scaleAndRotate(Bitmap ICON, float dst_w, float dst_h, float degree) {
        int w = ICON.getWidth();
        int h = ICON.getHeight();
        // calculate the scala
        float scaleWidth = dst_w / w;
        float scaleHeight = dst_h / h;
        // min scale
        float scale = Math.min(scaleWidth, scaleHeight);
        // Matrix Setting
        Matrix matrix = new Matrix();
        // The smaller of the two ratios is used for both axes, so the whole image fits the box
        // with its aspect ratio kept. A 96x48 icon fitted to 48x48 gives ratios 0.5 and 1.0, so
        // the scale is 0.5 and the result is 48x24. Rotation is applied after scaling.
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        Bitmap dest = Bitmap.createBitmap(ICON, 0, 0, w, h, matrix, true);
        return dest;
    }

}
