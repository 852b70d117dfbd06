// Stand-in for the Spotify SDK's sign-in request.
package com.spotify.sdk.android.authentication;

public class AuthenticationRequest {
    final String clientId;
    final AuthenticationResponse.Type responseType;
    final String redirectUri;
    final String[] scopes;

    AuthenticationRequest(Builder builder) {
        clientId = builder.clientId;
        responseType = builder.responseType;
        redirectUri = builder.redirectUri;
        scopes = builder.scopes;
    }

    /**
     * This stub's Builder offers only setScopes; the SDK's Builder also sets state, dialog display
     * and custom parameters.
     */
    public static class Builder {
        final String clientId;
        final AuthenticationResponse.Type responseType;
        final String redirectUri;
        String[] scopes = new String[0];

        public Builder(String clientId, AuthenticationResponse.Type responseType, String redirectUri) {
            this.clientId = clientId;
            this.responseType = responseType;
            this.redirectUri = redirectUri;
        }

        public Builder setScopes(String[] scopes) {
            this.scopes = scopes;
            return this;
        }

        public AuthenticationRequest build() {
            return new AuthenticationRequest(this);
        }
    }
}
