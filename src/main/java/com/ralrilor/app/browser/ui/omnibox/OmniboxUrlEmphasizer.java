/*
 * Colours the parts of a URL held in a Spannable. The scheme is coloured by security level, the
 * text between scheme and host and everything after the host get a muted colour, and the host gets
 * an emphasised colour; night mode replaces most of these with a single dark-theme text colour.
 * applyEmphasis parses the text with Uri, locates the scheme and host by searching the string,
 * packs their offsets into a UrlSpanRange, and attaches spans directly to the given Spannable.
 * Both span classes implement the UrlEmphasisSpan marker, which gives them a shared type.
 */
package com.ralrilor.app.browser.ui.omnibox;

import android.content.res.Resources;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.ralrilor.app.browser.R;

import java.util.Locale;

import unnamed.ColorUtils;
import unnamed.ScreenshotSettings;

/**
 * 地址栏重点强调部分绘制
 */
public class OmniboxUrlEmphasizer {

    public static void applyEmphasis(Spannable spannable, Resources res, int securityLevel,
                                     boolean isEnse, boolean isDarkTheme, boolean isLocalFile) {
        final String url = spannable.toString();
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String scheme = uri.getScheme();

        // 计算 scheme 和 host 在 url 中的位置
        int[] spanIndices = new int[4];
        if (TextUtils.isEmpty(scheme)) {
            spanIndices[0] = 0;
            spanIndices[1] = 0;
        } else {
            spanIndices[0] = url.indexOf(scheme);
            spanIndices[1] = scheme.length();
        }
        if(TextUtils.isEmpty(host)){
            spanIndices[2] = 0;
            spanIndices[3] = 0;
        }else{
            // If the host text does not appear literally in the string, the host range collapses
            // to length 0 at index 0, and no host spans are set.
            spanIndices[2] = Math.max(url.indexOf(host), 0);
            spanIndices[3] = url.indexOf(host) < 0 ? 0 : host.length();
        }
        UrlSpanRange spanRange = new UrlSpanRange(spanIndices[0], spanIndices[1], spanIndices[2], spanIndices[3]);

        // This muted colour is used for the scheme by default, for the gap between scheme and
        // host, and for the text after the host.
        int nonEmphasizedColorId = isDarkTheme ? R.color.url_emphasis_non_emphasized_text :
                R.color.url_emphasis_light_non_emphasized_text;
        boolean strikethroughScheme = false;
        final int schemeStartIndex = spanRange.mSchemeStartIndex;
        final int schemeEndIndex = spanRange.mSchemeStartIndex + spanRange.mSchemeLength;
        final int hostStartIndex = spanRange.mHostStartIndex;
        final int hostEndIndex = spanRange.mHostStartIndex + spanRange.mHostLength;

        // 只有 scheme 不为空时才处理 scheme 的颜色
        final boolean isSchemeNotEmpty = spanRange.mSchemeLength > 0;
        if (isSchemeNotEmpty) {
            int schemeColorId = nonEmphasizedColorId;
            // When isEnse is true, the scheme keeps the muted colour with no strikethrough,
            // whatever the security level.
            if(!isEnse){
                switch (securityLevel) {
                    // Levels 0 and 1 use the default text colour only for a data scheme and the
                    // muted colour for any other scheme; night mode overrides both.
                    case 0:
                    case 1:
                        // data url 使用默认文字颜色
                        String scheme1 = spanRange.extractScheme(url);
                        boolean schemeIsDataUrl = "data".equals(scheme1);
                        schemeColorId = schemeIsDataUrl ? isDarkTheme ? R.color.url_emphasis_default_text :
                                R.color.url_emphasis_light_default_text : nonEmphasizedColorId;
                        if(ScreenshotSettings.isNightMode){
                            schemeColorId = R.color.textcolor_main_dark;
                        }
                        break;
                    // Levels 2 and 3 change the scheme colour only for local files.
                    case 2:
                    case 3:
                        if (isLocalFile) {
                            schemeColorId = R.color.url_emphasis_security_text_color;
                        }
                        break;
                    // 安全错误时 scheme 加删除线
                    case 5:
                        // Level 5 always strikes through the scheme but turns it red only for
                        // local files. Any other level keeps the muted colour.
                        strikethroughScheme = true;
                        if (isLocalFile) {
                            schemeColorId = R.color.google_red_700;
                        }
                        break;
                    default:
                        break;
                }

            }

            if (strikethroughScheme) {
                StrikethroughSpan unimportantSecuritySpan = new UrlEmphasisSecurityErrorSpan();
                if (schemeStartIndex < schemeEndIndex) {
                    spannable.setSpan(unimportantSecuritySpan, schemeStartIndex, schemeEndIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            UrlEmphasisColorSpan unimportantSchemeSpan = new UrlEmphasisColorSpan(
                    ColorUtils.getColor(res, schemeColorId));
            // Each guard keeps spans non-empty, so a zero-length range is skipped rather than set.
            if (schemeStartIndex < schemeEndIndex) {
                spannable.setSpan(unimportantSchemeSpan, schemeStartIndex, schemeEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            boolean isUrlHostNotEmpty = spanRange.mHostLength > 0;
            if (isUrlHostNotEmpty) {
                if (ScreenshotSettings.isNightMode) {
                    nonEmphasizedColorId = R.color.textcolor_main_dark;
                }
                UrlEmphasisColorSpan normalScheme = new UrlEmphasisColorSpan(ColorUtils.getColor(res, nonEmphasizedColorId));
                if (schemeEndIndex < hostStartIndex) {
                    spannable.setSpan(normalScheme, schemeEndIndex, hostStartIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        final boolean isUrlHostNotEmpty = spanRange.mHostLength > 0;
        if (isUrlHostNotEmpty) {
            int hostColorId = isDarkTheme ? R.color.url_emphasis_domain_and_registry :
                    R.color.url_emphasis_light_domain_and_registry;
            // Night mode takes precedence over the theme flag for the host colour.
            hostColorId = ScreenshotSettings.isNightMode ? (R.color.textcolor_main_dark) : (hostColorId);
            UrlEmphasisColorSpan secondSpan = new UrlEmphasisColorSpan(ColorUtils.getColor(res, hostColorId));
            if (hostStartIndex < hostEndIndex) {
                spannable.setSpan(secondSpan, hostStartIndex, hostEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Text after the host, such as "/path" from index 19 onward, gets the muted or night
            // colour. Nothing is set when the host ends the URL.
            if (hostEndIndex < url.length()) {
                int restColorId = ScreenshotSettings.isNightMode ? (R.color.textcolor_main_dark) : (nonEmphasizedColorId);
                UrlEmphasisColorSpan secondumantSpan = new UrlEmphasisColorSpan(
                        ColorUtils.getColor(res, restColorId));
                spannable.setSpan(secondumantSpan, hostEndIndex, url.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else{
            // Without a host, only a data URL gets a span here. For data:text/plain,hi the scheme
            // ends at index 4, and indices 4 to the end are coloured, while the scheme keeps the
            // colour chosen above.
            boolean schemeIsDataUrl2 = "data".equals(spanRange.extractScheme(url));
            if(schemeIsDataUrl2){
                int dataColorId = ScreenshotSettings.isNightMode ? (R.color.textcolor_main_dark) : (nonEmphasizedColorId);
                final UrlEmphasisColorSpan dataColorSpan = new UrlEmphasisColorSpan(
                        ColorUtils.getColor(res, dataColorId));
                if (spanRange.mSchemeStartIndex + spanRange.mSchemeLength < url.length()) {
                    spannable.setSpan(dataColorSpan,
                            spanRange.mSchemeStartIndex + spanRange.mSchemeLength, url.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

    }


    /**
     * Holds offsets and lengths measured in the same string that extractScheme is later given.
     */
    public static class UrlSpanRange {
        public final int mSchemeStartIndex;
        public final int mSchemeLength;
        public final int mHostStartIndex;
        public final int mHostLength;

        public UrlSpanRange(int schemeStartIndex, int schemeLength, int hostStartIndex, int hostLength) {
            mSchemeStartIndex = schemeStartIndex;
            mSchemeLength = schemeLength;
            mHostStartIndex = hostStartIndex;
            mHostLength = hostLength;
        }

        /**
         * Returns the empty string when there is no scheme, so comparing the result with "data"
         * simply fails.
         */
        public String extractScheme(String url) {
            if (mSchemeLength <= 0) return "";

            String rawscheme = url.subSequence(mSchemeStartIndex, mSchemeStartIndex + mSchemeLength)
                    .toString();

            // Scheme should be interpreted case-insensitively.
            return rawscheme.toLowerCase(Locale.US);
        }
    }

    /**
     * Marker interface with no methods, implemented by both span classes below so they share one
     * type.
     */
    interface UrlEmphasisSpan {
    }

    static class UrlEmphasisSecurityErrorSpan extends StrikethroughSpan implements UrlEmphasisSpan {
        public UrlEmphasisSecurityErrorSpan() {
        }
    }

    static class UrlEmphasisColorSpan extends ForegroundColorSpan implements UrlEmphasisSpan {
        public UrlEmphasisColorSpan(int color) {
            super(color);
        }
    }
}
