/*
 * Drives one HTTP exchange over a StreamCodec. Finishing the request and reading headers report
 * any IOException to the listener, the connection finder and the codec's connection before
 * rethrowing. Body streams are wrapped so that their completion or failure reaches complete
 * exactly once. complete notifies the listener for whichever side finished and hands the outcome
 * to the call's exchangeMessageDone, whose returned exception the wrappers then throw.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class HttpExchange {
    public final CallTransmitter call;
    public final StreamCodec codec;
    public final ConnectionFinder finder;
    public final ActiveCall request;
    public boolean streaming;
    public final ExchangeListener listener;

    public HttpExchange(CallTransmitter call, ActiveCall request, ExchangeListener listener, ConnectionFinder finder, StreamCodec codec) {
        this.call = call;
        this.request = request;
        this.listener = listener;
        this.finder = finder;
        this.codec = codec;
    }

    public PooledConnection getConnection() {
        return codec.connection();
    }

    /**
     * Failure reporting order matches readResponseHeaders: listener first, then the finder, then
     * the connection's trackFailure with the exception.
     */
    public void finishRequest() throws IOException {
        try {
            codec.finishRequest();
        } catch (IOException e) {
            listener.requestFailed(request, e);
            finder.trackFailure();
            codec.connection().trackFailure(e);
            throw e;
        }
    }

    /**
     * requestBodyStart fires before the codec creates the sink; the wrapper enforces the length
     * read here, with -1 skipping every length check.
     */
    public DataSink openRequestBody(HttpRequest request, boolean streaming) {
        this.streaming = streaming;
        long contentLength = request.body.contentLength();
        listener.requestBodyStart(this.request);
        DataSink sink = codec.createRequestBody(request, contentLength);
        RequestBodySink requestBodySink = new RequestBodySink(sink, contentLength);
        return requestBodySink;
    }

    public HttpResponse.ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException {
        try {
            HttpResponse.ResponseBuilder responseBuilder = codec.readResponseHeaders(expectContinue);
            // A null builder is returned as is, without attaching this exchange.
            if (responseBuilder != null) {
                InternalAccess internal = InternalAccess.instance;
                internal.initExchange(responseBuilder, this);
            }
            return responseBuilder;
        } catch (IOException e) {
            listener.responseFailed(request, e);
            finder.trackFailure();
            codec.connection().trackFailure(e);
            throw e;
        }
    }

    /**
     * One call may finish either side or both; with both flags set the listener gets both
     * notifications with the same byte count, and failure tracking always runs before any listener
     * call.
     */
    public IOException complete(long bytesCount, boolean responseDone, boolean requestDone, IOException e) {
        if (e != null) {
            finder.trackFailure();
            codec.connection().trackFailure(e);
        }
        if (requestDone) {
            if (e != null) {
                listener.requestFailed(request, e);
            } else {
                listener.requestBodyEnd(request, bytesCount);
            }
        }
        if (responseDone) {
            if (e != null) {
                listener.responseFailed(request, e);
            } else {
                listener.responseBodyEnd(request, bytesCount);
            }
        }
        return call.exchangeMessageDone(this, requestDone, responseDone, e);
    }

    /**
     * Counts response bytes against expectedLength, where -1 disables the check, and reports once
     * through endBody, guarded by reported.
     */
    final class ResponseBodySource extends DelegatingSource {
        public final long expectedLength;
        public long bytesRead;
        public boolean closed;
        public boolean reported;

        public ResponseBodySource(ReadableSource delegate, long expectedLength) {
            super(delegate);
            this.expectedLength = expectedLength;
            // A zero-length body reports completion at construction, before any read.
            if (expectedLength == 0L) {
                endBody(null);
            }
        }

        public IOException endBody(IOException e) {
            // After the first report, later calls pass the exception through unchanged without
            // calling complete again.
            if (reported) {
                return e;
            } else {
                reported = true;
                return HttpExchange.this.complete(bytesRead, true, false, e);
            }
        }

        @Override
        public long read(DataBuffer sink, long byteCount) throws IOException {
            if (closed) {
                throw new IllegalStateException("closed");
            }
            try {
                long bytesReceived = delegate.read(sink, byteCount);
                if (bytesReceived == -1L) {
                    endBody(null);
                    return -1L;
                }
                long totalBytesRead = bytesRead + bytesReceived;
                // Example: expectedLength 10, bytesRead 8 and a read of 5 give 13, which throws
                // "expected 10 bytes but received 13"; ProtocolException is an IOException, so the
                // catch routes it through endBody.
                if (expectedLength != -1L && totalBytesRead > expectedLength) {
                    throw new ProtocolException(new StringBuilder("expected ").append(expectedLength).append(" bytes but received ").append(totalBytesRead).toString());
                }
                bytesRead = totalBytesRead;
                // Hitting the exact length reports completion without waiting for the delegate's
                // -1.
                if (totalBytesRead == expectedLength) {
                    endBody(null);
                }
                return bytesReceived;
            } catch (IOException e) {
                throw endBody(e);
            }
        }

        @Override
        public void close() throws IOException {
            if (closed) {
                return;
            }
            // closed is set before closing the delegate, so a second close returns at once even if
            // the first threw.
            closed = true;
            try {
                delegate.close();
                endBody(null);
            } catch (IOException e) {
                throw endBody(e);
            }
        }
    }

    private final class RequestBodySink extends DelegatingSink {
        public boolean closed;
        public long expectedLength;
        public long bytesWritten;
        public boolean reported;

        public RequestBodySink(DataSink delegate, long expectedLength) {
            super(delegate);
            this.expectedLength = expectedLength;
        }

        @Override
        public void write(DataBuffer source, long byteCount) throws IOException {
            if (closed) {
                throw new IllegalStateException("closed");
            }
            // bytesWritten grows only after the delegate write succeeds; the over-length
            // ProtocolException is thrown outside the try and so skips endBody. Example: expected
            // 100, written 90, writing 20 throws with 110.
            if (expectedLength == -1L || bytesWritten + byteCount <= expectedLength) {
                try {
                    delegate.write(source, byteCount);
                    bytesWritten += byteCount;
                } catch (IOException e) {
                    throw endBody(e);
                }
            } else {
                throw new ProtocolException(new StringBuilder("expected ").append(expectedLength).append(" bytes but received ").append(bytesWritten + byteCount).toString());
            }
        }

        @Override
        public void close() throws IOException {
            if (closed) {
                return;
            }
            closed = true;
            // A short body throws before the delegate closes; since closed is already true, a
            // later close returns silently.
            if (expectedLength != -1L && bytesWritten != expectedLength) {
                throw new ProtocolException("unexpected end of stream");
            }
            try {
                delegate.close();
                endBody(null);
            } catch (IOException e) {
                throw endBody(e);
            }
        }

        @Override
        public void flush() throws IOException {
            try {
                delegate.flush();
            } catch (IOException e) {
                throw endBody(e);
            }
        }

        public final IOException endBody(IOException e) {
            if (reported) {
                return e;
            }
            reported = true;
            return HttpExchange.this.complete(bytesWritten, false, true, e);
        }
    }
}
