// Stand-in for the sign-in SDK's pending request.
package jp.elvivan.android.sdk.api;

public interface ApiRequestFuture<RO> {
    FutureStatus getStatus();

    RO getResponseObject();

    Throwable getCause();
}
