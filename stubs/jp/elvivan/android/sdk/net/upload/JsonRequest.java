// Stand-in for the sign-in SDK's JSON request: sends the JSON body (if any), answers the JSON the
// server returns, or fails with the server's error.
package jp.elvivan.android.sdk.net.upload;

import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLSocketFactory;

import jp.elvivan.android.sdk.auth.request.ProgressListener;
import jp.elvivan.android.sdk.auth.request.UploadSource;
import jp.elvivan.android.sdk.exception.LineSdkApiError;
import jp.elvivan.android.sdk.exception.LineSdkApiException;

final class JsonRequest extends HttpRequest {
    private final String method;
    private final String body;

    JsonRequest(String method, String body, boolean authorized, SSLSocketFactory sslSocketFactory) {
        super(authorized, sslSocketFactory);
        this.method = method;
        this.body = body;
    }

    @Override
    protected void writeBody(HttpURLConnection con, UploadSource dataSource, ProgressListener progressListener)
            throws Exception {
        con.setRequestMethod(method);
        prepareConnection(con);
        if (body != null) {
            byte[] bytes = body.getBytes("UTF-8");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            con.setFixedLengthStreamingMode(bytes.length);
            OutputStream os = con.getOutputStream();
            try {
                os.write(bytes);
            } finally {
                os.close();
            }
        }
    }

    @Override
    protected Object readResponse(HttpURLConnection con) throws Exception {
        if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new LineSdkApiException(LineSdkApiError.SERVER_ERROR, con.getResponseCode(), readErrorResponse(con));
        }
        return ResponseParser.readJson(con);
    }
}
