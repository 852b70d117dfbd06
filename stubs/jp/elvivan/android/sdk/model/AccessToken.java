// Stand-in for the sign-in SDK's access token.
package jp.elvivan.android.sdk.model;

public class AccessToken {
    public final String accessToken;
    public final String refreshToken;
    /** When the token expires, in ms since the epoch; -1 if unknown. */
    public final long expire;
    public final String scope;

    public AccessToken(String accessToken, String refreshToken, long expire, String scope) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expire = expire;
        this.scope = scope;
    }
}
