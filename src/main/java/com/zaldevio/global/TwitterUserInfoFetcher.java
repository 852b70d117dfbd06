/*
 * Fetches the signed-in user's Twitter profile over HTTP, signing the GET request with OAuth 1.0a
 * from the session token. It reads the profile_image_url field, adds it to the activity's params
 * as headimgurl, cancels the delayed message 1 queued by TwitterAuthCallback, and registers the
 * user if loginEnabled is still false. The raw response is then logged on the UI thread through
 * ProfileLogTask. Any network or JSON error is printed and ends the run without registering.
 */
package com.zaldevio.global;

import com.twitter.sdk.android.core.OAuthSigning;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.internal.oauth.OAuth1aService;
import com.zaldevio.sdk.utils.ServerUrl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TwitterUserInfoFetcher implements Runnable {
    final LoginActivity activity;
    final TwitterAuthToken authToken;
    final String screenName;
    final String userId;

    TwitterUserInfoFetcher(LoginActivity activity, TwitterAuthToken authToken, String screenName, String userId) {
        this.activity = activity;
        this.authToken = authToken;
        this.screenName = screenName;
        this.userId = userId;
    }

    @Override
    public void run() {
        // The auth config from TwitterCore supplies the consumer key and secret that, with the
        // session token, sign the request.
        TwitterAuthConfig authConfig = TwitterCore.getInstance().getAuthConfig();
        OAuthSigning authClient = new OAuthSigning(authConfig, authToken);
        authClient.getOAuthEchoHeadersForVerifyCredentials();
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            String apiUrl = ServerUrl.of(String.format("https://api.twitter.com/1.1/users/show.json?screen_name=%s&user_id=%s",
                    screenName, userId));
            URL url = new URL(apiUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            // The map repeats the URL's query parameters because an OAuth 1.0a signature covers
            // them; if the two drift apart, the signature no longer matches the request.
            Map<String, String> getParams = new HashMap<>();
            getParams.put("screen_name", screenName);
            getParams.put("user_id", userId);
            OAuth1aService.signRequest(authConfig, authToken, connection, getParams);

            connection.connect();
            connection.getResponseCode();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            String inputLine;

            // Each line is appended with a trailing newline to rebuild the whole body before
            // parsing it as one JSON object.
            String result = "";
            while ((inputLine = reader.readLine()) != null) {
                result += inputLine + "\n";
            }
            JSONObject resultObject = new JSONObject(result);
            // getString throws JSONException when the field is missing, which skips registration
            // and leaves message 1 queued.
            String imgUrl = resultObject.getString("profile_image_url");
            activity.params.put("headimgurl", imgUrl);
            // Cancelling message 1 here stops the 2500 ms message from firing once the profile is
            // in hand.
            activity.uiHandler.removeMessages(1);
            if (!activity.loginEnabled) {
                activity.registerTwitterUser(activity.params);
            }
            // Logging is posted to the UI thread with runOnUiThread, while registration above runs
            // on the thread that called run.
            activity.runOnUiThread(new ProfileLogTask(this, result));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
