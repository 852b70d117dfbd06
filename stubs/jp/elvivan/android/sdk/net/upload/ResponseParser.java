// Stand-in for the sign-in SDK's response reader: the answer body as a JSON object.
package jp.elvivan.android.sdk.net.upload;

import java.net.HttpURLConnection;

import org.json.JSONObject;

final class ResponseParser {
    static JSONObject readJson(HttpURLConnection con) throws Exception {
        return new JSONObject(HttpRequest.readAll(con.getInputStream()));
    }
}
