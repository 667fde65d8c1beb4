package unnamed;

import android.os.Handler;

/**
 * 将 Response.ResponseCode 结果通过给定的 Handler 转交给 ResultSink。
 *
 * @see Response.ResponseCode
 * @see ResultSink
 * @see Handler
 */
public final class ResultDispatcher implements Callback2.CallbackListener {

    public final ResultSink dispatcher;
    public final Handler handler;

    public ResultDispatcher(final ResultSink dispatcher, final Handler handler) {
        this.dispatcher = dispatcher;
        this.handler = handler;
    }

    @Override
    public void onResult(final Object result) {
        // Any non-null result that is not a ResponseCode throws ClassCastException here.
        final Response.ResponseCode rc = (Response.ResponseCode) result;
        // A missing result is reported as error code 1, the same code a ResponseCode with status 1
        // would give.
        if (rc == null) {
            dispatcher.deliverError(1, handler);
        } else {
            // A zero status means the result is usable.
            if (rc.status == 0) {
                dispatcher.deliverResult(rc.result, handler);
            } else {
                dispatcher.deliverError(rc.status, handler);
            }
        }
    }

}
