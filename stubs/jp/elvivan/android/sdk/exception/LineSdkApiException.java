// Stand-in for the sign-in SDK's API failure: its kind, HTTP status and the server's message.
package jp.elvivan.android.sdk.exception;

public class LineSdkApiException extends Exception {
    public final LineSdkApiError apiError;
    public final int httpStatusCode;
    public final String serverMessage;

    public LineSdkApiException(LineSdkApiError apiError, int httpStatusCode, String serverMessage) {
        super(apiError + " (" + httpStatusCode + "): " + serverMessage);
        this.apiError = apiError;
        this.httpStatusCode = httpStatusCode;
        this.serverMessage = serverMessage;
    }
}
