/*
 * Stand-in for the embedded web engine: user-action metrics. Nothing is recorded.
 */
package org.chromium.base.metrics;

public final class RecordUserAction {

    private RecordUserAction() {
    }

    public static void record(String action) {
    }
}
