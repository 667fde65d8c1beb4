/*
 * Declares the controller-side callback interface for media session updates and a Binder stub that
 * turns incoming transactions into calls. Each transaction code selects one event. The stub reads
 * that event's arguments from the request parcel in a fixed order and either calls one of the six
 * interface methods directly or posts a numbered message through the ControllerCallback reached
 * via the stub's callbackRef. A nullable parcelable argument is preceded by an int flag: nonzero
 * means the object follows, zero means null is delivered. Every handled code returns true, and
 * unknown codes fall through to Binder's own handling.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.util.List;

public interface IMediaControllerCallback extends IInterface
{
    /**
     * These six methods are called directly by the stub for transaction codes 2, 4, 5, 6, 7 and 8.
     * The other events bypass them and are posted to the ControllerCallback as messages.
     */
    void onExtrasChanged(final Bundle p0);
    
    void onMetadataChanged(final MediaMetadataCompat p0);
    
    void onVolumeInfoChanged(final ParcelableVolumeInfo p0);
    
    void onQueueChanged(final List<MediaSessionCompat.QueueItem> p0);
    
    void onQueueTitleChanged(final CharSequence p0);
    
    void onSessionDestroyed();
    
    /**
     * Several transaction codes cast this to ControllerCallback.CallbackStub to reach callbackRef.
     * A subclass that is not a CallbackStub therefore throws ClassCastException for codes 1, 3, 9,
     * 10, 11, 12 and 13.
     */
    abstract class Stub extends Binder implements IMediaControllerCallback
    {
        /**
         * Attaching this object under the descriptor makes queryLocalInterface with the same
         * descriptor return it in-process. Every transaction below checks that same descriptor
         * string.
         */
        public Stub() {
            this.attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        }
        
        @Override
        public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            // Starts as null so that code 1 passes a null bundle when the flag int is zero.
            Bundle bundle = null;
            switch (n) {
                default: {
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                // Answers a descriptor query by writing the descriptor string to the reply. No
                // enforceInterface check is made here.
                case 1598968902: {
                    parcel2.writeString("android.support.v4.media.session.IMediaControllerCallback");
                    return true;
                }
                case 1: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // The event string must be read before the bundle flag, matching the order the
                    // sender wrote them.
                    final String string = parcel.readString();
                    if (parcel.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(parcel);
                    }
                    // If callbackRef no longer yields a callback, the event is read and then
                    // dropped, but the transaction still reports success.
                    final ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
                    if (callback != null) {
                        callback.postToHandler(1, string, bundle);
                    }
                    return true;
                }
                case 2: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    this.onSessionDestroyed();
                    return true;
                }
                case 3: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    PlaybackStateCompat fromParcel;
                    if (parcel.readInt() != 0) {
                        fromParcel = PlaybackStateCompat.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        fromParcel = null;
                    }
                    final ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
                    if (callback != null) {
                        // Playback state goes out as message 2, not 3, so message numbers do not
                        // always match transaction codes.
                        callback.postToHandler(2, fromParcel, null);
                    }
                    return true;
                }
                case 4: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    MediaMetadataCompat fromParcel2;
                    if (parcel.readInt() != 0) {
                        fromParcel2 = MediaMetadataCompat.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        fromParcel2 = null;
                    }
                    this.onMetadataChanged(fromParcel2);
                    return true;
                }
                case 5: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // The whole list is rebuilt from typed QueueItem entries. What a null list on
                    // the wire produces is left to Parcel.createTypedArrayList.
                    this.onQueueChanged(parcel.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR));
                    return true;
                }
                case 6: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    CharSequence fromParcel3;
                    if (parcel.readInt() != 0) {
                        fromParcel3 = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
                    }
                    else {
                        fromParcel3 = null;
                    }
                    this.onQueueTitleChanged(fromParcel3);
                    return true;
                }
                case 7: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    Bundle fromParcel4;
                    if (parcel.readInt() != 0) {
                        fromParcel4 = Bundle.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        fromParcel4 = null;
                    }
                    this.onExtrasChanged(fromParcel4);
                    return true;
                }
                case 8: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    ParcelableVolumeInfo fromParcel5;
                    if (parcel.readInt() != 0) {
                        fromParcel5 = ParcelableVolumeInfo.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        fromParcel5 = null;
                    }
                    this.onVolumeInfoChanged(fromParcel5);
                    return true;
                }
                case 9: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // A plain int with no presence flag, boxed and posted as message 9.
                    final int readInt = parcel.readInt();
                    final ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
                    if (callback != null) {
                        callback.postToHandler(9, Integer.valueOf(readInt), null);
                    }
                    return true;
                }
                case 10: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // The int is consumed so the parcel is fully read, but nothing is done with
                    // it. Code 10 always returns true without notifying anyone.
                    parcel.readInt();
                    final ControllerCallback.CallbackStub stub = (ControllerCallback.CallbackStub) this;
                    return true;
                }
                case 11: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // Any nonzero int becomes true. For example, 1 or 5 posts Boolean.TRUE as
                    // message 11, and 0 posts FALSE.
                    final boolean enabled = parcel.readInt() != 0;
                    final ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
                    if (callback != null) {
                        callback.postToHandler(11, Boolean.valueOf(enabled), null);
                    }
                    return true;
                }
                case 12: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    final int readInt = parcel.readInt();
                    final ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
                    if (callback != null) {
                        callback.postToHandler(12, Integer.valueOf(readInt), null);
                    }
                    return true;
                }
                case 13: {
                    parcel.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    final ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
                    if (callback != null) {
                        // Carries no payload, so both message arguments are null.
                        callback.postToHandler(13, null, null);
                    }
                    return true;
                }
            }
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
