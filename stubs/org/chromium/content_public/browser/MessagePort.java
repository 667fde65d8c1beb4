/*
 * Stand-in for the embedded web engine: one end of a message channel to a page. No script runs in
 * the stand-in, so no port is ever made; these are types only.
 */
package org.chromium.content_public.browser;

public interface MessagePort {

    /** Receives the messages of a port. */
    interface a {
    }
}
