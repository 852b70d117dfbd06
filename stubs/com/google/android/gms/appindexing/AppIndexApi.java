// Stand-in for the app-indexing service (not here): it keeps the actions started and not yet
// ended; a call needs a client connected with AppIndex.API.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class AppIndexApi {
    private final List<String> running = new ArrayList<>();

    AppIndexApi() {
    }

    public PendingResult<Status> start(GoogleApiClient client, Action action) {
        if (!client.isConnected() || !client.hasApi(AppIndex.API)) {
            return new PendingResult<>(new Status(CommonStatusCodes.NOT_CONNECTED));
        }
        running.add(action.type + " " + action.object.url);
        // The result is ready at once; no request goes to the indexing service.
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    public PendingResult<Status> end(GoogleApiClient client, Action action) {
        if (!client.isConnected() || !client.hasApi(AppIndex.API)) {
            return new PendingResult<>(new Status(CommonStatusCodes.NOT_CONNECTED));
        }
        running.remove(action.type + " " + action.object.url);
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }
}
