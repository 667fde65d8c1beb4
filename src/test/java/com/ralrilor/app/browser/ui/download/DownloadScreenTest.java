/*
 * Runs real downloads from a local HTTP server through the app's download engine and checks them
 * on the Downloads screen and in the download database. The server serves zip files of fixed sizes
 * with byte-range support. Latches slow the large responses after 64 KiB so the tests can pause,
 * cancel or resume mid-transfer, and tearDown opens them so no handler is left waiting. Rows are
 * read straight from the database by title; item views are found among the list's laid-out
 * children.
 */
package com.ralrilor.app.browser.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnSQLite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DownloadDatabase;
import unnamed.DownloadHelper;
import unnamed.DownloadTaskManager;
import unnamed.DownloadListFragment;

/**
 * The Downloads screen: tabs with new-item dots, the "other" list, pause and resume, cancel,
 * opening a finished file, and select-and-delete.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreenTest {
    /**
     * Group 1 is the first byte and group 2 the last, which is empty for an open range such as
     * bytes=1000-.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    /**
     * 2 MiB, so a gated transfer is still running when the test acts on it.
     */
    private static final int BIG = 2 * 1024 * 1024;

    private HttpServer server;
    private String base;

    /**
     * Opened to let big.zip and quarter.zip run at full speed; third.zip has its own gate, so
     * resuming big.zip does not speed up the third.
     */
    private final CountDownLatch bigGate = new CountDownLatch(1);
    private final CountDownLatch thirdGate = new CountDownLatch(1);
    /** Responses of the big file still being sent. */
    private final AtomicInteger sending = new AtomicInteger();
    /** The Range header of each request for the quarter file. */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());

    /**
     * Serves size bytes honouring a byte range as the download engine asks; with a gate, each
     * response slows down after its first 64 KiB until the gate opens.
     */
    private static void serve(HttpExchange exchange, int size, CountDownLatch gate) throws IOException {
        int from = 0;
        int to = size - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        exchange.getResponseHeaders().add("Content-Type", "application/zip");
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        // With size 2097152 and Range bytes=65536-, from is 65536 and to stays 2097151, so a 206
        // with 2031616 bytes and Content-Range bytes 65536-2097151/2097152 is sent.
        if (m != null && m.find()) {
            from = Integer.parseInt(m.group(1));
            // An explicit end beyond the file is clipped to its last byte.
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + size);
            exchange.sendResponseHeaders(206, to - from + 1);
        } else {
            // Without a usable Range the whole file goes out with status 200.
            exchange.sendResponseHeaders(200, size);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            // The chunk stays zero-filled, since only the byte count matters here; the last write
            // is cut to the bytes left.
            byte[] chunk = new byte[16 * 1024];
            for (int at = from; at <= to; at += chunk.length) {
                out.write(chunk, 0, Math.min(chunk.length, to - at + 1));
                // Once 64 KiB past this response's start, each chunk waits up to 300 ms. A full 2
                // MiB body has 124 such chunks, about 37 s, until the gate opens and await returns
                // at once.
                if (gate != null && at - from >= 64 * 1024) gate.await(300, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException | IOException ignored) {
        }
        // A write failure or an interrupted wait ends the body early, but the exchange is still
        // closed here.
        exchange.close();
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the slowed responses run side by side; on the server's default single
        // thread, one slow big.zip would hold back every other request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/small.zip", e -> serve(e, 4096, null));
        server.createContext("/big.zip", e -> {
            // Counts big.zip handlers in flight; the finally block keeps the count right when
            // serve ends early, so a count of 0 means no big.zip response is still being written.
            sending.incrementAndGet();
            try {
                serve(e, BIG, bigGate);
            } finally {
                sending.decrementAndGet();
            }
        });
        server.createContext("/third.zip", e -> serve(e, BIG, thirdGate));
        server.createContext("/quarter.zip", e -> {
            // String.valueOf records a missing header as null, so a request for the whole file
            // shows in ranges too.
            ranges.add(String.valueOf(e.getRequestHeaders().getFirst("Range")));
            serve(e, BIG / 4, bigGate);
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        DownloadHost.prepare();
    }

    @After
    public void tearDown() {
        // Opening the gates lets any handler still writing finish quickly, since stop is given no
        // delay.
        bigGate.countDown();
        thirdGate.countDown();
        server.stop(0);
    }

    /**
     * Each call queries the database anew, so conditions passed to waitFor see current values; a
     * deleted row yields null.
     */
    private static Download row(String name) {
        for (Download d : DownloadDatabase.Holder.INSTANCE.queryByType(300)) {
            if (name.equals(d.title)) return d;
        }
        return null;
    }

    /**
     * Only views attached to the list are searched, so it must be laid out first; a missing row
     * fails the test.
     */
    private static DownloadItemView itemView(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            DownloadItemView view = (DownloadItemView) list.getChildAt(i);
            if (name.equals(view.getItem().title)) return view;
        }
        throw new AssertionError("no row " + name);
    }

    /** As a restart of the program: the next use of the download engine builds it anew. */
    private static void restartDownloadEngine() throws Exception {
        // Depends on the field being named singleton; otherwise getDeclaredField throws
        // NoSuchFieldException.
        Field singleton = OkDownload.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void tabsListPauseResumeCancelOpenAndDelete() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadHelper.enqueueDownload(main, base + "/small.zip", "", "small.zip", "application/zip", 4096, null, 0);
        DownloadHelper.enqueueDownload(main, base + "/big.zip", "", "big.zip", "application/zip", BIG, null, 0);
        DownloadHelper.enqueueDownload(main, base + "/third.zip", "", "third.zip", "application/zip", BIG, null, 0);
        // Waits until small.zip's row reaches status 2 and big.zip has written bytes, so the
        // screen opens mid-transfer.
        DownloadHost.waitFor(() -> row("small.zip").status == 2 && row("big.zip").currentSize > 0);

        DownloadActivity.startDownloadActivity(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class, intent).setup().visible().get();
        assertEquals(3, screen.tabLayout.getTabCount());
        // The downloads mark the other tab with a dot and leave the video tab without one; showing
        // the page at index 2 clears the dot.
        assertTrue(screen.otherTabText.getDrawNotify());
        assertFalse(screen.videoTabText.getDrawNotify());

        screen.viewPager.setCurrentItem(2);
        assertFalse(screen.otherTabText.getDrawNotify());
        // The tag is the one FragmentPagerAdapter gives its pages: android:switcher, the pager id
        // and the position.
        DownloadListFragment other = (DownloadListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + screen.viewPager.getId() + ":2");
        DownloadHost.waitFor(() -> other.adapter.getItemCount() == 3);
        assertTrue(other.folderDescView.getText().length() > 0);
        RecyclerView list = other.selectableList.recyclerView;
        // An exact 1080 by 1920 layout gives the rows their views, which itemView needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Pause the big one, then resume it to the end.
        itemView(list, "big.zip").pauseButton.performClick();
        // Status 3 is read back at once after the tap, with the written size still below BIG.
        assertEquals(3, row("big.zip").status);
        long paused = row("big.zip").currentSize;
        assertTrue(paused < BIG);
        // The engine lets go of the paused file and reports it; the row still shows it paused
        // (it takes taps 800 ms apart).
        DownloadHost.waitFor(() -> sending.get() == 0);
        // The 900 ms sleep passes the 800 ms gap in wall time, and idleFor moves the looper clock
        // a second, so the resume tap below is taken.
        Thread.sleep(900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, itemView(list, "big.zip").getItem().status);
        // Opening the gate before resuming lets the rest of big.zip arrive at full speed.
        bigGate.countDown();
        itemView(list, "big.zip").pauseButton.performClick();
        DownloadHost.waitFor(() -> row("big.zip").status == 2);
        assertEquals(BIG, new File(row("big.zip").path).length());

        // Cancel the third while it runs: its row and file go.
        String thirdPath = row("third.zip").path;
        itemView(list, "third.zip").cancelButton.performClick();
        assertNull(row("third.zip"));
        assertFalse(new File(thirdPath).exists());
        DownloadHost.waitFor(() -> other.adapter.getItemCount() == 2);

        // A finished row opens its file.
        itemView(list, "small.zip").performClick();
        // The open intent is read from the application's shadow, since it is started through the
        // application rather than the screen.
        Intent open = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(row("small.zip").path, open.getData().getPath());

        // Long press selects; delete removes the row and the file.
        String smallPath = row("small.zip").path;
        itemView(list, "small.zip").performLongClick();
        assertEquals(1, other.selectionController.getSelected().size());
        other.deleteButton.performClick();
        assertNull(row("small.zip"));
        assertFalse(new File(smallPath).exists());
        // Only big.zip is left in the list.
        assertEquals(1, other.adapter.getItemCount());
    }

    @Test
    public void pausedDownloadResumesWhereItStoppedAfterARestart() throws Exception {
        // An engine left by an earlier test keeps that test's database.
        restartDownloadEngine();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadHelper.enqueueDownload(main, base + "/quarter.zip", "", "quarter.zip", "application/zip", BIG / 4, null, 0);
        DownloadHost.waitFor(() -> row("quarter.zip").currentSize > 0);
        // The engine's task id, found from the active request by the row id, keys the breakpoint
        // record checked below.
        int id = DownloadTaskManager.activeRequests.get(row("quarter.zip").id).getId();
        // What the row's pause button does; the engine keeps the breakpoint in its database.
        DownloadTaskManager.cancelDownload(row("quarter.zip"));
        // A fresh store over the engine's database is read with that id until it holds a
        // breakpoint with bytes saved.
        DownloadHost.waitFor(() -> {
            BreakpointInfo info = new BreakpointStoreOnSQLite(main).get(id);
            return info != null && info.getTotalOffset() > 0;
        });

        // The program restarts: its download engine starts anew from that database.
        restartDownloadEngine();
        // Only requests made after the restart are kept, and the gate is opened so the resumed
        // part runs at full speed.
        ranges.clear();
        bigGate.countDown();
        // What the row's resume button does.
        DownloadTaskManager.dispatchDownload(new WeakReference<>(main), row("quarter.zip"), null);
        DownloadHost.waitFor(() -> row("quarter.zip").status == 2);
        assertEquals(BIG / 4, new File(row("quarter.zip").path).length());
        // It goes on from where it stopped, not from the start.
        assertTrue(ranges.toString(), ranges.stream().anyMatch(r -> r.matches("bytes=[1-9]\\d*-" + (BIG / 4 - 1))));
    }
}
