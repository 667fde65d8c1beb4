/*
 * Runtime exception whose message adds the parcel's current read position and total data size
 * after the caller's text.
 */
package unnamed;

import android.os.Parcel;

public class ParcelReadException extends RuntimeException {
    public ParcelReadException(String msg, Parcel p) {
        super(new StringBuilder(String.valueOf(msg).length() + 41).append(msg).append(" Parcel: pos=").append(p.dataPosition()).append(" size=").append(p.dataSize()).toString());
    }
}
