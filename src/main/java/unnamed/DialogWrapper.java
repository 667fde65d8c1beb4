/*
 * Pairs an AlertDialog builder with a ResultWaiter, a one-shot latch that lets one thread block
 * until another reports a boolean result. scaleToInt multiplies and truncates toward zero, so 2.5f
 * and 3 give 7.
 */
package unnamed;

import android.app.AlertDialog;

import java.util.concurrent.CountDownLatch;

public class DialogWrapper {
    public final ResultWaiter state;
    public final AlertDialog.Builder builder;

    static class ResultWaiter {
        public boolean done = false;
        public final CountDownLatch latch = new CountDownLatch(1);

        public void complete(boolean result) {
            // done is written before countDown, so a thread returning from awaitResult sees it. A
            // second call changes done but releases nobody.
            done = result;
            latch.countDown();
        }
        public void awaitResult() {
            try {
                // An interrupt also ends the wait, leaving done false if complete never ran.
                latch.await();
            } catch (InterruptedException e) {
                // An interrupted wait simply returns.
            }
        }
    }

    public DialogWrapper(AlertDialog.Builder builder, ResultWaiter state) {
        this.state = state;
        this.builder = builder;
    }

    interface Callback2 {
    }

    public static int scaleToInt(float scale, int size) {
        return (int) (scale * size);
    }

}
