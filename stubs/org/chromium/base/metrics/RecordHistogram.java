/*
 * Stand-in for the embedded web engine: histogram metrics. Nothing is recorded.
 */
package org.chromium.base.metrics;

public final class RecordHistogram {

    private RecordHistogram() {
    }

    /** Records one sample of a sparse histogram. */
    public static void a(String name, int sample) {
    }
}
