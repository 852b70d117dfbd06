// Stand-in for the sign-in SDK's request future (obfuscated ProgressListener): it ends once, with a
// response or a failure, tells each listener (at once if added later), and tracks upload progress.
package jp.elvivan.android.sdk.auth.request;

import java.util.ArrayList;
import java.util.List;

import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.api.FutureStatus;

public class ProgressListener<RO> implements ApiRequestFuture<RO> {
    private final List<ApiRequestFutureListener<RO>> listeners = new ArrayList<>();
    private FutureStatus status = FutureStatus.PROCESSING;
    private RO responseObject;
    private Throwable cause;
    private long sent;
    private long total;

    public void addListener(ApiRequestFutureListener<RO> listener) {
        synchronized (this) {
            if (status == FutureStatus.PROCESSING) {
                listeners.add(listener);
                return;
            }
        }
        listener.requestComplete(this);
    }

    public void setResponseObject(RO responseObject) {
        this.responseObject = responseObject;
        finish(FutureStatus.SUCCESS);
    }

    public void setException(Throwable cause) {
        this.cause = cause;
        finish(FutureStatus.FAILED);
    }

    public void cancel() {
        finish(FutureStatus.CANCELED);
    }

    private void finish(FutureStatus end) {
        List<ApiRequestFutureListener<RO>> toTell;
        synchronized (this) {
            if (status != FutureStatus.PROCESSING) {
                return;
            }
            status = end;
            toTell = new ArrayList<>(listeners);
            listeners.clear();
            notifyAll();
        }
        for (ApiRequestFutureListener<RO> l : toTell) {
            l.requestComplete(this);
        }
    }

    public synchronized boolean isDone() {
        return status != FutureStatus.PROCESSING;
    }

    public synchronized void onProgress(long sent, long total) {
        this.sent = sent;
        this.total = total;
    }

    @Override
    public synchronized FutureStatus getStatus() {
        return status;
    }

    @Override
    public RO getResponseObject() {
        return responseObject;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
