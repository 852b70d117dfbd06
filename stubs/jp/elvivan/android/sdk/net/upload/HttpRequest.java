// Stand-in for the sign-in SDK's HTTP request base that the first commit's MultipartUploadRequest
// extends: opens the connection, has the subclass write the body and read the answer. An
// authorized request carries the stored access token as a Bearer token.
package jp.elvivan.android.sdk.net.upload;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import jp.elvivan.android.sdk.auth.TokenStore;
import jp.elvivan.android.sdk.auth.request.ProgressListener;
import jp.elvivan.android.sdk.auth.request.UploadSource;
import jp.elvivan.android.sdk.exception.LineSdkApiError;
import jp.elvivan.android.sdk.exception.LineSdkApiException;
import jp.elvivan.android.sdk.model.AccessToken;

public abstract class HttpRequest {
    private final boolean authorized;
    private final SSLSocketFactory sslSocketFactory;

    protected HttpRequest(boolean authorized, SSLSocketFactory sslSocketFactory) {
        this.authorized = authorized;
        this.sslSocketFactory = sslSocketFactory;
    }

    /** A multipart file upload. */
    public static HttpRequest upload() {
        return new MultipartUploadRequest(HttpsURLConnection.getDefaultSSLSocketFactory());
    }

    /** A JSON request: GET with no body, else the body is sent. */
    public static HttpRequest json(String method, String body, boolean authorized) {
        return new JsonRequest(method, body, authorized, HttpsURLConnection.getDefaultSSLSocketFactory());
    }

    protected abstract void writeBody(HttpURLConnection con, UploadSource dataSource,
                                      ProgressListener progressListener) throws Exception;

    protected abstract Object readResponse(HttpURLConnection con) throws Exception;

    protected void prepareConnection(HttpURLConnection con) throws LineSdkApiException {
        con.setConnectTimeout(15000);
        con.setReadTimeout(30000);
        if (con instanceof HttpsURLConnection && sslSocketFactory != null) {
            ((HttpsURLConnection) con).setSSLSocketFactory(sslSocketFactory);
        }
        if (authorized) {
            AccessToken token = TokenStore.getInstance().getToken();
            if (token == null) {
                throw new LineSdkApiException(LineSdkApiError.NOT_AUTHORIZED, 0, "no access token stored");
            }
            con.setRequestProperty("Authorization", "Bearer " + token.accessToken);
        }
    }

    protected String readErrorResponse(HttpURLConnection con) throws Exception {
        InputStream in = con.getErrorStream();
        return in == null ? con.getResponseMessage() : readAll(in);
    }

    static String readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public final Object execute(String url, UploadSource dataSource, ProgressListener progressListener) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            writeBody(con, dataSource, progressListener);
            return readResponse(con);
        } finally {
            con.disconnect();
        }
    }
}
