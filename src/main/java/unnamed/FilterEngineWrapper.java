/*
 * Returns a filter content type for a url judged only by the extension at the end of its path. The
 * query and fragment are cut off, the text after the last dot is lowercased, and that text is
 * looked up in fixed groups of script, style sheet, image, font and media extensions.
 */
package unnamed;

import com.ralrilor.app.adblock.filter.FilterEngine;

import java.util.Locale;

/**
 * Guesses the kind of a request from the extension of its url's path.
 */
public class FilterEngineWrapper {

    /**
     * Null when the extension says nothing, e.g. for "https://a.com/page".
     */
    public FilterEngine.ContentType matchType(String url) {
        String path = url;
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) end = query;
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) end = fragment;
        path = path.substring(0, end);
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        switch (path.substring(dot + 1).toLowerCase(Locale.ROOT)) {
            case "js":
                return FilterEngine.ContentType.SCRIPT;
            case "css":
                return FilterEngine.ContentType.STYLESHEET;
            case "png": case "jpg": case "jpeg": case "gif": case "webp": case "bmp": case "ico": case "svg":
                return FilterEngine.ContentType.IMAGE;
            case "woff": case "woff2": case "ttf": case "otf": case "eot":
                return FilterEngine.ContentType.FONT;
            case "mp4": case "webm": case "mp3": case "ogg": case "m3u8": case "m4a": case "wav":
                return FilterEngine.ContentType.MEDIA;
            default:
                return null;
        }
    }
}
