// Stand-in for a response the sign-in SDK's response cache holds.
package jp.elvivan.android.sdk.auth.request;

public class CachedResponse {
    public final Object responseObject;

    public CachedResponse(Object responseObject) {
        this.responseObject = responseObject;
    }
}
