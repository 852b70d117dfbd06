// Stand-in for the sign-in SDK's response cache interface.
package jp.elvivan.android.sdk.auth.request;

public interface ResponseCache {
    boolean isEnabled();

    CachedResponse getCachedResponse();
}
