// Stand-in for the sign-in SDK's API service (jp.elvivan.android.sdk sends its requests to the address in system
// property linesdk.api.url; standin.Host points it at the stand-in server's /signin/). It answers from what it
// receives and keeps it in memory:
//   POST /oauth/accessToken {cid,code}: a new token pair for the client, issued to the start's account (system
//        properties stub.account.id/name); {refreshToken}: a new pair in place of that one, for the same account
//   GET /profile: the token's account; POST /profile/image (multipart "Filedata"): keeps the picture for the account
//   POST /logout {cid}: revokes the token of that client.
// Every request but the token request carries "Authorization: Bearer <access token>"; an unknown token gets 401.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class SignInApi implements HttpHandler {
    private static final Pattern FILE = Pattern.compile("name=\"Filedata\"; filename=\"([^\"]*)\"[^\\n]*\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n");

    private final Map<String, String[]> tokens = new HashMap<>();    // access token -> cid, account id, name, refresh token
    private final Map<String, String> pictures = new HashMap<>();    // account id -> "file name:contents" of its upload

    /** The account id that an access token was issued to, null once revoked or never issued. */
    public synchronized String account(String accessToken) {
        String[] t = tokens.get(accessToken);
        return t == null ? null : t[1];
    }

    /** The picture the account uploaded last, as "file name:contents", or null. */
    public synchronized String picture(String account) {
        return pictures.get(account);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/signin", "");
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JSONObject json = type.startsWith("application/json")
                ? JSON.parseObject(new String(body.getBytes(ISO_8859_1), UTF_8)) : new JSONObject();
        Object reply;
        synchronized (this) {
            String[] t = tokens.get(auth);
            if (path.equals("/oauth/accessToken")) {
                reply = token(json);
            } else if (t == null) {
                reply = null;
            } else if (path.equals("/profile")) {
                reply = new JSONObject().fluentPut("mid", t[1]).fluentPut("displayName", t[2]);
            } else if (path.equals("/profile/image")) {
                Matcher m = FILE.matcher(body);
                String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
                if (!type.startsWith("multipart/form-data") || !m.find() || body.indexOf(boundary, m.end()) < 0) {
                    reply = null;
                } else {
                    pictures.put(t[1], m.group(1) + ":" + body.substring(m.end(), body.indexOf(boundary, m.end())));
                    reply = new JSONObject().fluentPut("result", "ok");
                }
            } else if (path.equals("/logout") && t[0].equals(json.getString("cid"))) {
                tokens.remove(auth);
                reply = new JSONObject().fluentPut("result", "ok");
            } else {
                reply = null;
            }
        }
        byte[] out = (reply == null ? "{\"error\":\"not signed in or bad request\"}" : JSON.toJSONString(reply)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(reply == null ? 401 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Issues a token pair for a client's code, or in place of the pair a refresh token belongs to. */
    private JSONObject token(JSONObject request) {
        String refresh = request.getString("refreshToken"), id = System.getProperty("stub.account.id");
        String[] t = null;
        if (refresh != null) {
            for (Iterator<String[]> i = tokens.values().iterator(); i.hasNext() && t == null; ) {
                String[] old = i.next();
                if (refresh.equals(old[3])) {
                    t = old;
                    i.remove();
                }
            }
        } else if (request.getString("cid") != null && request.getString("code") != null && id != null) {
            t = new String[] {request.getString("cid"), id, System.getProperty("stub.account.name"), null};
        }
        if (t == null) return null;
        String access = "at-" + UUID.randomUUID();
        t[3] = "rt-" + UUID.randomUUID();
        tokens.put(access, t);
        return new JSONObject().fluentPut("accessToken", access).fluentPut("refreshToken", t[3])
                .fluentPut("expiresIn", 3600);
    }
}
