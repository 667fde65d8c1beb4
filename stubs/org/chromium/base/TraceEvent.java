/*
 * Stand-in for the embedded web engine: trace sections. Nothing is traced.
 */
package org.chromium.base;

public final class TraceEvent {

    private TraceEvent() {
    }

    /** Begins a section. */
    public static void a(String name, String arg) {
    }

    /** Ends a section. */
    public static void b(String name) {
    }
}
