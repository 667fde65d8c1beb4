/*
 * Serializable wrapper around one text string, read through getText.
 */
package com.talvirio.sdk.ads.videoplay.web;

import java.io.Serializable;

public class TextHolder implements Serializable {

    public String text;

    public String getText() {
        return text;
    }

}
