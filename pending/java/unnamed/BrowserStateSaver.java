/*
 * Persists a browser-state Bundle to the app cache directory and reads it back when tabs are
 * restored. saveState marshals the Bundle into a Parcel, writes it to a journal file, then renames
 * the journal over the saved file, so a half-written save never replaces the last complete one.
 * beginSave sets the saving flag under the object's lock and sends message 3 to the worker handler
 * built on BackgroundThread's looper. restore loops on wait() while saving is true, then loads the
 * file unless restored is set and hands the Bundle to TabController.restoreState.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BrowserStateSaver {

	public static final String INPROGRESS = "browser_state.parcel.journal";

	public static final String SAVED = "browser_state.parcel";

	public static BrowserStateSaver instance;

	public TabController owner;
	public Context appContext;
	public Handler mainHandler;
	public Handler workerHandler;

	public boolean saving = false;
	public boolean restored = false;
	public Bundle pendingState = null;

	public BrowserStateSaver(TabController owner) {
		this.owner = owner;
		this.appContext = this.owner.context.getApplicationContext();
		// A Handler built with no looper binds to the calling thread's looper, so the constructor
		// must run on a thread that has one.
		mainHandler = new Handler();
		workerHandler = new SaveStateHandler(this, BackgroundThread.thread.getLooper());
	}

	/**
	 * Shares the lock with loadState, so a read never overlaps a write or rename. Any failure is
	 * swallowed, and the parcel is recycled on every path.
	 */
	public synchronized void saveState(Bundle state) {
		final Parcel parcel = Parcel.obtain();
		try {
			state.writeToParcel(parcel, 0);
			final File toSave = new File(appContext.getCacheDir(), INPROGRESS);
			final FileOutputStream fos = new FileOutputStream(toSave);
			try {
				fos.write(parcel.marshall());
			} finally {
				fos.close();
			}
			final File finalFile = new File(appContext.getCacheDir(), SAVED);
			// If the rename fails, the existing target is deleted and the rename is tried once
			// more. A second failure is ignored, leaving only the journal file on disk.
			if (!toSave.renameTo(finalFile)) {
				// If the rename fails, remove the old file and try again
				finalFile.delete();
				toSave.renameTo(finalFile);
			}
		} catch (Throwable t) {
		} finally {
			parcel.recycle();
		}
	}

	public void scheduleSave() {
		// Nothing removes earlier posts, so each call within 500 ms queues another run of
		// saveRunnable.
		mainHandler.postDelayed(saveRunnable, 500);
	}

	public Runnable saveRunnable = new SaveCompleteRunnable(this);

	/**
	 * Reads the whole saved file in 4096-byte chunks and unmarshals it. Returns null when the file
	 * is missing or unreadable, or when it holds a null or empty Bundle.
	 */
	public final synchronized Bundle loadState() {
		final Parcel parcel = Parcel.obtain();
		Bundle result = null;
		FileInputStream fis = null;
		try {
			final File source = new File(appContext.getCacheDir(), SAVED);
			fis = new FileInputStream(source);
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final byte[] temp = new byte[4096];
			int read = 0;
			while((read = fis.read(temp)) > 0) {
				baos.write(temp, 0, read);
			}
			final byte[] unparcel = baos.toByteArray();
			parcel.unmarshall(unparcel, 0, unparcel.length);
			// unmarshall leaves the read position at the end of the data, so it must be rewound
			// before readBundle.
			parcel.setDataPosition(0);
			final Bundle notParceled = parcel.readBundle();
			if (notParceled != null && !notParceled.isEmpty()) {
				result = notParceled;
			}
		} catch (FileNotFoundException e) {
			// file not saved
		} catch (Throwable t) {
		} finally {
			parcel.recycle();
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {}
			}
		}
		return result;
	}

	public void beginSave() {
		synchronized(this) {
			// While a save is flagged as pending, further calls send no message.
			if (saving) {
				return;
			}
			saving = true;
		}
		workerHandler.sendEmptyMessage(3);
	}

	public void restore(Intent intent) {
		synchronized(this) {
			// The loop rechecks the flag after each wakeup. An interrupt is ignored and waiting
			// resumes.
			while(saving) {
				try {
					// wait for save to complete
					this.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		// When restored is already set, whatever pendingState holds is passed on as is, which may
		// be null.
		if (!restored) {
			this.pendingState = loadState();
		}
		owner.restoreState(pendingState, intent);
		pendingState = null;
	}

}
