package com.ralrilor.app.adblock.filter;

/**
 * The ad-block filter engine's vocabulary: the kinds of request a rule can apply to.
 */
public class FilterEngine {

    /**
     * Request kinds; each name is a key of UrlRule.OPTIONS.
     */
    public enum ContentType {
        OTHER, SCRIPT, IMAGE, STYLESHEET, OBJECT, SUBDOCUMENT, DOCUMENT, WEBSOCKET, WEBRTC, PING,
        XMLHTTPREQUEST, OBJECT_SUBREQUEST, MEDIA, FONT, POPUP, GENERICBLOCK, ELEMHIDE, GENERICHIDE
    }
}
