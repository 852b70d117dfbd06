// Stand-in for the sign-in SDK's API error kinds.
package jp.elvivan.android.sdk.exception;

public enum LineSdkApiError {
    /** The server answered with an error status. */
    SERVER_ERROR,
    /** No API server is set. */
    NOT_CONFIGURED,
    /** No access token is stored. */
    NOT_AUTHORIZED
}
