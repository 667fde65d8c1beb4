/*
 * Manages the connection of a set of API clients behind one shared lock. The constructor wraps
 * each Client in a ConnectedApi keyed by its ClientKey. connect() clears earlier results and
 * starts an availability check through the shared ApiManager, and isConnected() turns true once
 * connectionResults is set with no connectionError. Calls that reach enqueue() before then wait in
 * pendingRequests until flushPendingRequests() sends them on in order, or until disconnect()
 * removes them. The static helpers read the per-client results to choose an error to report and to
 * compute the scopes stored on the ApiClientImpl holder.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public final class ApiClientConnection implements ClientConnection
{
    /**
     * Set by connect() and cleared only by disconnect() within this class, so a second connect()
     * with no disconnect() in between returns at once.
     */
    public boolean connecting;
    public final Lock lock;
    public final Looper looper;
    public final Condition connectedCondition;
    public final PlayServicesAvailability availability;
    public final ApiClientImpl connectionHolder;
    /**
     * Boolean flag per ApiClient, read by findErrorResult and isRetryable. The constructor unboxes
     * the flag for every client in its map argument, so each of those clients needs a non-null
     * Boolean here.
     */
    public final Map<ApiClient<?>, Boolean> clientScopes;
    public final Map<ApiClient.ClientKey<?>, ConnectedApi<?>> clients;
    /**
     * Holds only the entries whose Client reports requiresSignIn(). The same ConnectedApi object
     * sits in both maps.
     */
    public final Map<ApiClient.ClientKey<?>, ConnectedApi<?>> authenticatedClients;
    /**
     * Calls made while not connected, kept in FIFO order. flushPendingRequests() dispatches them
     * and disconnect() empties the queue.
     */
    public final Queue<ApiCall<?, ?>> pendingRequests;
    public final ConnectionSettings clientSettings;
    public final boolean resumeOnConnect;
    public final boolean autoManage;
    /**
     * Null after connect() and after disconnect(). Once set, getConnectionResult() looks up
     * entries by each ConnectedApi's apiKey.
     */
    public Map<ApiKey<?>, ConnectionResult> connectionResults;
    public Map<ApiKey<?>, ConnectionResult> lastResults;
    /**
     * A non-null value keeps isConnected() false even when connectionResults is set.
     */
    public ConnectionResult connectionError;
    /**
     * The shared ApiManager singleton. connect() and the autoManage paths in enqueue() and
     * flushPendingRequests() go through it.
     */
    public final ApiManager clientManager;

    public ApiClientConnection(final Context context, final Lock lock, final Looper looper, final PlayServicesAvailability availability, final Map<ApiClient.ClientKey<?>, ApiClient.Client> map, final ConnectionSettings clientSettings, final Map<ApiClient<?>, Boolean> clientScopes, final ApiClient.ClientBuilder<? extends SignInApiClient, SignInSettings> clientBuilder, final ArrayList<ApiCallbacks> list, final ApiClientImpl connectionHolder, final boolean autoManage) {
        this.clients = new HashMap<ApiClient.ClientKey<?>, ConnectedApi<?>>();
        this.authenticatedClients = new HashMap<ApiClient.ClientKey<?>, ConnectedApi<?>>();
        this.pendingRequests = new LinkedList<ApiCall<?, ?>>();
        this.lock = lock;
        this.looper = looper;
        this.connectedCondition = lock.newCondition();
        this.availability = availability;
        this.connectionHolder = connectionHolder;
        this.clientScopes = clientScopes;
        this.clientSettings = clientSettings;
        this.autoManage = autoManage;
        // Indexes each ApiClient by its client key, so the entries of map, which use the same
        // keys, can be matched to their ApiClient.
        final HashMap<Object, ApiClient<?>> hashMap = new HashMap<Object, ApiClient<?>>();
        final Iterator<ApiClient<?>> iterator = clientScopes.keySet().iterator();
        while (iterator.hasNext()) {
            final ApiClient<?> apiClient = iterator.next();
            hashMap.put(apiClient.getClientKey(), apiClient);
        }
        // Callbacks are indexed by their api field. A client with no callbacks gets null passed to
        // its ConnectedApi.
        final HashMap<Object, ApiCallbacks> hashMap2 = new HashMap<Object, ApiCallbacks>();
        for (final ApiCallbacks callbacks : list) {
            hashMap2.put(callbacks.api, callbacks);
        }
        for (final Map.Entry<ApiClient.ClientKey<?>, ApiClient.Client> entry : map.entrySet()) {
            final ApiClient<?> apiClient2 = hashMap.get(entry.getKey());
            final ApiClient.Client client = entry.getValue();
            ((BaseClient)client).requiresPlayServices();
            clientScopes.get(apiClient2).booleanValue();
            final ConnectedApi connectedApi = new ConnectedApi(context, apiClient2, looper, client, hashMap2.get(apiClient2), clientSettings, clientBuilder);
            this.clients.put(entry.getKey(), connectedApi);
            if (client.requiresSignIn()) {
                this.authenticatedClients.put(entry.getKey(), connectedApi);
            }
        }
        this.resumeOnConnect = false;
        this.clientManager = ApiManager.getInstance();
    }

    /**
     * Reads every ConnectedApi's entry in connectionResults, so it must run only after that map
     * holds a result for each apiKey; a missing entry throws at the A() call. A result counts when
     * A() is false and the scope flag is false, z() is true or availability reports c as
     * user-recoverable. Matches with c equal to 4 under autoManage go to signInRequiredResult and
     * all others go to errorResult. The first match of each kind in HashMap iteration order is
     * kept, because any int is <= Integer.MAX_VALUE.
     */
    public static ConnectionResult findErrorResult(final ApiClientConnection connection) {
        final Iterator iterator = connection.clients.values().iterator();
        ConnectionResult errorResult = null;
        ConnectionResult signInRequiredResult = null;
        int errorPriority = 0;
        int signInRequiredPriority = 0;
        while (iterator.hasNext()) {
            final BaseApi baseApi = (ConnectedApi)iterator.next();
            final ApiClient api = baseApi.getApi();
            final ApiKey apiKey = baseApi.apiKey;
            final ConnectionResult connectionResult = connection.connectionResults.get(apiKey);
            if (!connectionResult.A() && (!connection.clientScopes.get(api).booleanValue() || connectionResult.z() || connection.availability.isUserRecoverableError(connectionResult.c))) {
                if (connectionResult.c == 4 && connection.autoManage) {
                    api.builder.getPriority();
                    if (signInRequiredResult != null && signInRequiredPriority <= Integer.MAX_VALUE) {
                        continue;
                    }
                    signInRequiredResult = connectionResult;
                    signInRequiredPriority = Integer.MAX_VALUE;
                    continue;
                }
                api.builder.getPriority();
                if (errorResult != null && errorPriority <= Integer.MAX_VALUE) {
                    continue;
                }
                errorResult = connectionResult;
                errorPriority = Integer.MAX_VALUE;
            }
        }
        // Example: with one c == 4 match and one other match, both priorities equal
        // Integer.MAX_VALUE, the > test is false, and errorResult is returned. With only c == 4
        // matches, the result is null.
        return (errorResult != null && signInRequiredResult != null && errorPriority > signInRequiredPriority) ? signInRequiredResult : errorResult;
    }

    /**
     * Sets connectionHolder.validatedScopes to the required scopes plus the scopes of each API in
     * apiScopes whose current result passes A(). An API with no result, as before connection, adds
     * nothing. Without settings the set is empty.
     */
    public static void updateGrantedScopes(final ApiClientConnection connection) {
        final ConnectionSettings clientSettings = connection.clientSettings;
        if (clientSettings == null) {
            connection.connectionHolder.validatedScopes = Collections.emptySet();
            return;
        }
        // Copied into a new HashSet, so adding API scopes leaves clientSettings.requiredScopes
        // unchanged.
        final Set scopes = new HashSet<>(clientSettings.requiredScopes);
        final Map apiScopes = connection.clientSettings.apiScopes;
        for (final ApiClient apiClient : (Set<ApiClient>) apiScopes.keySet()) {
            final ConnectionResult connectionResult = connection.getConnectionResult(apiClient.getClientKey());
            if (connectionResult != null && connectionResult.A()) {
                scopes.addAll(((ConnectionSettings.ScopeEntry) apiScopes.get(apiClient)).scopes);
            }
        }
        connection.connectionHolder.validatedScopes = scopes;
    }

    /**
     * Drains pendingRequests in FIFO order. Under autoManage, a call whose client result has c
     * equal to 4 is failed with a Status and skipped when the manager holds no sign-in client for
     * its apiKey. Every other call is handed to its ConnectedApi. Each call's clientKey must be a
     * key of clients, since a null from clients.get() throws. onConnected(null) runs after the
     * loop, even when the queue started empty.
     */
    public static void flushPendingRequests(final ApiClientConnection connection) {
        while (!connection.pendingRequests.isEmpty()) {
            final ApiCall apiCall = connection.pendingRequests.remove();
            final ApiClient.ClientKey clientKey = apiCall.clientKey;
            if (connection.autoManage) {
                final ConnectionResult connectionResult = connection.getConnectionResult(clientKey);
                int failed;
                if (connectionResult != null && connectionResult.c == 4) {
                    final ApiManager clientManager = connection.clientManager;
                    final ApiKey apiKey = connection.clients.get(clientKey).apiKey;
                    System.identityHashCode(connection.connectionHolder);
                    final ApiManager.ClientEntry clientEntry = clientManager.clientEntries.get(apiKey);
                    if (clientEntry != null) {
                        final SignInHelper signInHelper = clientEntry.signInHelper;
                        SignInApiClient signInClient;
                        if (signInHelper == null) {
                            signInClient = null;
                        }
                        else {
                            signInClient = signInHelper.signInClient;
                        }
                        if (signInClient != null) {
                            final Context context = clientManager.context;
                            ((BaseClient)signInClient).prepare();
                            throw null;
                        }
                    }
                    failed = 1;
                    apiCall.setFailedResult(new Status(1, 4, null, null));
                }
                else {
                    failed = 0;
                }
                if (failed != 0) {
                    continue;
                }
            }
            // The call is added to the tracker and gets the release listener in h before its
            // ConnectedApi sees it. enqueue() repeats the same three steps when already connected.
            final CallTracker callTracker = connection.connectionHolder.callTracker;
            callTracker.calls.add(apiCall);
            final CallReleaseListener releaseListener = callTracker.releaseListener;
            apiCall.h.set(releaseListener);
            connection.clients.get(clientKey).enqueue(apiCall);
        }
        connection.connectionHolder.onConnected((Bundle) null);
    }

    /**
     * True only when A() and z() are both false, the API's scope flag is true and availability
     * reports c as user-recoverable. Unlike findErrorResult, a false scope flag or a true z()
     * makes this return false.
     */
    public final boolean isRetryable(final ConnectedApi<?> connectedApi, final ConnectionResult connectionResult) {
        if (!connectionResult.A() && !connectionResult.z() && this.clientScopes.get(connectedApi.api).booleanValue()) {
            ((BaseClient)connectedApi.client).requiresPlayServices();
            if (this.availability.isUserRecoverableError(connectionResult.c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the call it was given. Under autoManage, a result with c equal to 4 fails the call
     * at once without queuing it. Otherwise a call made while not connected is parked in
     * pendingRequests. A call made while connected is tracked and sent straight to its
     * ConnectedApi after the lock is released.
     */
    @Override
    public final <A extends ApiClient.AnyClient, T extends ApiCall<? extends ApiResult, A>> T enqueue(final T apiCall) {
        final ApiClient.ClientKey clientKey = apiCall.clientKey;
        if (this.autoManage) {
            final ConnectionResult connectionResult = this.getConnectionResult(clientKey);
            int failed;
            if (connectionResult != null && connectionResult.c == 4) {
                final ApiManager clientManager = this.clientManager;
                final ApiKey apiKey = this.clients.get(clientKey).apiKey;
                System.identityHashCode(this.connectionHolder);
                final ApiManager.ClientEntry clientEntry = clientManager.clientEntries.get(apiKey);
                if (clientEntry != null) {
                    final SignInHelper signInHelper = clientEntry.signInHelper;
                    SignInApiClient signInClient;
                    if (signInHelper == null) {
                        signInClient = null;
                    }
                    else {
                        signInClient = signInHelper.signInClient;
                    }
                    if (signInClient != null) {
                        final Context context = clientManager.context;
                        ((BaseClient)signInClient).prepare();
                        throw null;
                    }
                }
                failed = 1;
                apiCall.setFailedResult(new Status(1, 4, null, null));
            }
            else {
                failed = 0;
            }
            if (failed != 0) {
                return apiCall;
            }
        }
        this.lock.lock();
        try {
            // isConnected() takes this.lock again while it is already held here, so the lock
            // passed to the constructor must be reentrant or this call deadlocks.
            if (!this.isConnected()) {
                this.pendingRequests.add(apiCall);
                return apiCall;
            }
        }
        finally {
            this.lock.unlock();
        }
        final CallTracker callTracker = this.connectionHolder.callTracker;
        callTracker.calls.add(apiCall);
        final CallReleaseListener releaseListener = callTracker.releaseListener;
        apiCall.h.set(releaseListener);
        this.clients.get(clientKey).enqueue(apiCall);
        return apiCall;
    }

    /**
     * Clears the old results and error, so isConnected() reads false during the attempt. It sends
     * a message with what 3 to the manager's handler and starts an availability check over every
     * ConnectedApi. An AvailabilityCallback for this connection is attached to that check and runs
     * on this.looper through a LooperExecutor; the listener is added before flush() is called on
     * the task.
     */
    @Override
    public final void connect() {
        this.lock.lock();
        try {
            if (this.connecting) {
                return;
            }
            this.connecting = true;
            this.connectionResults = null;
            this.lastResults = null;
            this.connectionError = null;
            final Handler handler = this.clientManager.handler;
            handler.sendMessage(handler.obtainMessage(3));
            final PendingTask pendingTask = this.clientManager.checkAvailability(this.clients.values());
            final LooperExecutor executor = new LooperExecutor(this.looper);
            final AvailabilityCallback callback = new AvailabilityCallback(this, null);
            final PendingTaskImpl taskImpl = (PendingTaskImpl)pendingTask;
            taskImpl.listeners.add(new CompletionListener(executor, callback));
            taskImpl.flush();
        }
        finally {
            this.lock.unlock();
        }
    }

    @Override
    public final boolean isConnected() {
        this.lock.lock();
        try {
            return this.connectionResults != null && this.connectionError == null;
        }
        finally {
            this.lock.unlock();
        }
    }

    /**
     * Resets all connection state and empties pendingRequests, clearing each call's h before
     * calling a() on it. signalAll() then wakes every thread awaiting connectedCondition, so none
     * stays blocked after the reset.
     */
    @Override
    public final void disconnect() {
        this.lock.lock();
        try {
            this.connecting = false;
            this.connectionResults = null;
            this.lastResults = null;
            this.connectionError = null;
            while (!this.pendingRequests.isEmpty()) {
                final ApiCall<?, ?> apiCall = this.pendingRequests.remove();
                apiCall.h.set(null);
                apiCall.a();
            }
            this.connectedCondition.signalAll();
        }
        finally {
            this.lock.unlock();
        }
    }

    /**
     * Returns null before results exist or for a key not in clients. Otherwise it returns the
     * entry for that client's apiKey, which is null if the map lacks it.
     */
    public final ConnectionResult getConnectionResult(final ApiClient.ClientKey<?> clientKey) {
        this.lock.lock();
        try {
            final ConnectedApi<?> connectedApi = this.clients.get(clientKey);
            if (this.connectionResults != null && connectedApi != null) {
                return this.connectionResults.get(connectedApi.apiKey);
            }
            return null;
        }
        finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void dump(final String s, final FileDescriptor fileDescriptor, final PrintWriter printWriter, final String[] array) {
    }
}
