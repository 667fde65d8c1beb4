/*
 * Tinted tab-switcher icon that draws the open tab count centered over its bitmap. The constructor
 * picks an icon color from the incognito, night and isEnabled flags and applies it as both a tint
 * list and an SRC_IN color filter. It then sets up a bold, condensed, center-aligned TextPaint.
 * The text color follows the tint for the drawable's current state; it is refreshed on every state
 * change and whenever setTint installs a list. create chooses the bitmap and builds the drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.ralrilor.app.browser.R;

import java.util.Locale;

public class TabCountDrawable extends TintableDrawable {

    public final float digit1TextSize;
    public final float digit2TextSize;
    public final TextPaint textPaint;
    public final Rect textBounds = new Rect();

    // Chooses which text is shown for more than 99 tabs
    public boolean showSmiley;
    /**
     * Count of 0 or less draws no text.
     */
    public int count;
    
    public TabCountDrawable(Resources resources, Bitmap bitmap, boolean isIncognitoMode) {
        super(resources, bitmap, false);

        // isNightMode takes priority over isEnabled. Incognito ignores isEnabled.
        int iconColor;
        if (isIncognitoMode) {
            iconColor = ScreenshotSettings.isNightMode
                    ? R.color.nox_color_5c3f86
                    : R.color.nox_color_a666f2;
        } else {
            if (ScreenshotSettings.isNightMode) {
                iconColor = R.color.textcolor_main_dark;
            } else if (ScreenshotSettings.isEnabled) {
                iconColor = R.color.default_dark_theme_text_color;
            } else {
                iconColor = R.color.textcolor_main_light;
            }
        }

        // The tint list and the SRC_IN filter below both come from the same color resource.
        setTint(ColorUtils.getColorStateList(resources, iconColor));
        setColorFilter(resources.getColor(iconColor), PorterDuff.Mode.SRC_IN);
        
        digit1TextSize = resources.getDimension(R.dimen.toolbar_tab_count_text_size_1_digit);
        digit2TextSize = resources.getDimension(R.dimen.toolbar_tab_count_text_size_2_digit);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        textPaint.setColor(currentTextColor());
    }

    public static TabCountDrawable create(Resources resources, boolean isIncognitoMode) {
        // In incognito mode, the bitmap variant is chosen by ScreenshotSettings.isIncognito, not
        // by night mode.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, isIncognitoMode
                ? ScreenshotSettings.isIncognito ? R.drawable.btn_tabswitcher_incognito_night : R.drawable.btn_tabswitcher_incognito
                : R.drawable.btn_tabswitcher);
        return new TabCountDrawable(resources, bitmap, isIncognitoMode);
    }

    public final int currentTextColor() {
        // Returns 0 when no entry in the tint list matches the current state.
        return tint.getColorForState(getState(), 0);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        String text;
        // For example, 7 shows "7", 100 shows ":D", or ";)" when showSmiley is set, and 0 shows
        // nothing.
        if (count <= 0) {
            text = "";
        } else if (count > 99) {
            if (showSmiley) {
                text = ";)";
            } else {
                text = ":D";
            }
        } else {
            // Uses the default locale, so digits follow that locale's number format.
            text = String.format(Locale.getDefault(), "%d", count);
        }

        if (!text.isEmpty()) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            Rect bounds = getBounds();

            if (ScreenshotSettings.isIncognito) {
                int cx = bounds.width() / 2;
                // In incognito, 6dp is taken off the height before halving, which moves the text
                // up by 3dp.
                int cellH = (bounds.height() - DensityUtils.dp2px(6f)) / 2;
                // Places the baseline so the text box is vertically centered. With height 48,
                // bounds top -10 and bottom 0: cellH is 24, centerY is 29, and the baseline is 29,
                // so the text spans 19 to 29 around 24.
                int centerY = (cellH + ((textBounds.bottom - textBounds.top) / 2));
                canvas.drawText(text, cx, centerY - textBounds.bottom, textPaint);
            } else {
                int cx = bounds.width() / 2;
                int cellH = bounds.height() / 2;
                int centerY = (cellH + ((textBounds.bottom - textBounds.top) / 2));
                canvas.drawText(text, cx, centerY - textBounds.bottom, textPaint);
            }
        }
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        textPaint.setColor(currentTextColor());
        // Always returns true, so every state change triggers a redraw with the new text color.
        return true;
    }

    @Override
    public void setTint(ColorStateList tintList) {
        // Only a different list triggers updateTint.
        if (tint != tintList) {
            tint = tintList;
            updateTint();
        }
        // The constructor calls setTint before textPaint exists, so this check is needed there.
        // The constructor then sets the text color itself once the paint is built.
        if (this.textPaint != null) this.textPaint.setColor(currentTextColor());
    }
    
}
