// Stand-in for the Spotify SDK's sign-in response.
package com.spotify.sdk.android.authentication;

/**
 * Unlike the SDK's response, this stub carries no authorization code or state to read.
 */
public class AuthenticationResponse {
    public enum Type {
        TOKEN, CODE, ERROR, EMPTY, UNKNOWN
    }

    private final Type type;
    private final String accessToken;
    private final String error;
    private final int expiresIn;

    AuthenticationResponse(Type type, String accessToken, String error, int expiresIn) {
        this.type = type;
        this.accessToken = accessToken;
        this.error = error;
        this.expiresIn = expiresIn;
    }

    public Type getType() {
        return type;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getError() {
        return error;
    }

    public int getExpiresIn() {
        return expiresIn;
    }
}
