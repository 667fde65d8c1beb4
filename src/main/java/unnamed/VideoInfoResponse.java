/*
 * Plain data holders shaped for Gson: a reply carries a title, a success flag, a whitelists flag
 * and a list of formats. Each format has an extension, a width and height, a url, and a set of
 * HTTP header values. Gson fills the public fields directly, and the toString methods nest, so
 * printing a reply prints each format and its headers.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoInfoResponse {
    public String title;
    /**
     * Null when the reply has no formats key; toString then prints formats=null.
     */
    public List<Format> formats;
    public boolean success;
    /**
     * Starts true because Gson builds the object through the implicit no-argument constructor. A
     * reply without this key therefore keeps true, while success defaults to false.
     */
    public boolean whitelists = true;

    @Override
    public String toString() {
        return "VideoInfoResponse{" +
                "success=" + success +
                ", title='" + title + '\'' +
                ", formats=" + formats +
                ", whitelists=" + whitelists +
                '}';
    }

    public static class Format {
        public String ext;
        /**
         * width and height stay 0 when the JSON omits them.
         */
        public int height;
        public HttpHeaders http_headers;
        public String url;
        public int width;

        @Override
        public String toString() {
            return "FormatsBean{" +
                    "ext='" + ext + '\'' +
                    ", height=" + height +
                    ", http_headers=" + http_headers +
                    ", url='" + url + '\'' +
                    ", width=" + width +
                    '}';
        }

        public static class HttpHeaders {
            /**
             * SerializedName maps the hyphenated JSON keys, which are not legal Java identifiers,
             * onto these fields. The field for "Accept" is the lowercase accept.
             */
            @SerializedName("Accept-Charset")
            public String AcceptCharset;
            @SerializedName("Accept-Encoding")
            public String AcceptEncoding;
            @SerializedName("Accept-Language")
            public String AcceptLanguage;
            @SerializedName("User-Agent")
            public String UserAgent;
            @SerializedName("Accept")
            public String accept;

            /**
             * The getters and setters only pass the fields through, without checks.
             */
            public String getAcceptCharset() {
                return AcceptCharset;
            }

            public String getAcceptEncoding() {
                return AcceptEncoding;
            }

            public String getAcceptLanguage() {
                return AcceptLanguage;
            }

            public String getUserAgent() {
                return UserAgent;
            }

            public String getAccept() {
                return accept;
            }

            public void setAcceptCharset(String AcceptCharset) {
                this.AcceptCharset = AcceptCharset;
            }

            public void setAcceptEncoding(String AcceptEncoding) {
                this.AcceptEncoding = AcceptEncoding;
            }

            public void setAcceptLanguage(String AcceptLanguage) {
                this.AcceptLanguage = AcceptLanguage;
            }

            public void setUserAgent(String UserAgent) {
                this.UserAgent = UserAgent;
            }

            public void setAccept(String Accept) {
                this.accept = Accept;
            }
        }
    }
}
