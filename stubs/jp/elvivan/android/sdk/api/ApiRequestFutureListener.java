// Stand-in for the sign-in SDK's request completion callback.
package jp.elvivan.android.sdk.api;

public interface ApiRequestFutureListener<RO> {
    void requestComplete(ApiRequestFuture<RO> future);
}
