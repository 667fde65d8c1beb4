/*
 * Passes a sign-in result to a ConnectingState held only through a WeakReference, so this handler
 * does not keep that state alive. If the state has already been collected, the result is dropped.
 * Otherwise the result is wrapped in a SignInResultTask and posted as message 1 on the state
 * holder's handler, so it is handled on that handler's thread.
 */
package unnamed;

import android.os.Message;

import com.google.android.gms.signin.internal.zaj;

import java.lang.ref.WeakReference;

public final class SignInResultHandler extends SignInCallbacksBase {
    public final WeakReference<ConnectingState> clientRef;

    public SignInResultHandler(final ConnectingState referent) {
        this.clientRef = new WeakReference<ConnectingState>(referent);
    }

    @Override
    public final void onSignInComplete(final zaj zaj) {
        final ConnectingState connectingState = this.clientRef.get();
        if (connectingState == null) {
            return;
        }
        final ClientStateHolder stateHolder = connectingState.stateHolder;
        final SignInResultTask resultTask = new SignInResultTask(this, connectingState, connectingState, zaj);
        final Message message = stateHolder.handler.obtainMessage(1, resultTask);
        stateHolder.handler.sendMessage(message);
    }
}
