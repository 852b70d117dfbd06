// Stand-in for the sign-in SDK's request executor (obfuscated BluetoothCommandQueue; the
// sign-in service is not here). It sends each request to the API server set in system property
// linesdk.api.url (none set: the request fails with NOT_CONFIGURED) and builds the answer from
// the server's JSON:
//   POST /oauth/accessToken {cid,code} or {refreshToken} -> {accessToken,refreshToken,expiresIn,scope}
//        (the token is stored); POST /logout {cid} -> {result} (the token is cleared)
//   GET /profile -> profile; GET /friends?type=all|favorite|channel&start&display,
//   GET /profiles?mids=a,b, GET /groups/{id}/members?start&display -> {total,start,display,users:[profile]}
//   GET /groups?start&display -> {total,start,display,groups:[{mid,name,pictureUrl}]}
//   POST /events {events,listenerId,userId,properties,customEvents} -> {messageId,timestamp,version}
//   POST /otp -> {otp,password}; POST /profile/image (multipart "Filedata") -> {result}
// where profile is {mid,displayName,pictureUrl,statusMessage}. All but the token request carry the
// stored access token.
package jp.elvivan.android.sdk.auth.request.impl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.elvivan.android.sdk.auth.TokenStore;
import jp.elvivan.android.sdk.auth.request.ProgressListener;
import jp.elvivan.android.sdk.auth.request.RequestHandler;
import jp.elvivan.android.sdk.auth.request.UploadSource;
import jp.elvivan.android.sdk.exception.LineSdkApiError;
import jp.elvivan.android.sdk.exception.LineSdkApiException;
import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.GroupMembers;
import jp.elvivan.android.sdk.model.Groups;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.PostEventResult;
import jp.elvivan.android.sdk.model.Profile;
import jp.elvivan.android.sdk.model.Users;
import jp.elvivan.android.sdk.net.upload.HttpRequest;

public final class BluetoothCommandQueue implements RequestHandler {

    @Override
    @SuppressWarnings("unchecked")
    public <RO> void handle(UploadSource r, ProgressListener<RO> future) throws Exception {
        String base = System.getProperty("linesdk.api.url");
        if (base == null || base.isEmpty()) {
            throw new LineSdkApiException(LineSdkApiError.NOT_CONFIGURED, 0, "no API server set (linesdk.api.url)");
        }
        base = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        String page = "start=" + r.getPageIndex() + "&display=" + r.getPageSize();
        Object result;
        switch (r.apiType) {
            case GET_ACCESS_TOKEN:
            case REFRESH_ACCESS_TOKEN: {
                JSONObject body = new JSONObject();
                if (r.apiType == jp.elvivan.android.sdk.api.ApiType.GET_ACCESS_TOKEN) {
                    body.put("cid", r.getCid()).put("code", r.getCode());
                } else {
                    AccessToken old = TokenStore.getInstance().getToken();
                    body.put("refreshToken", old == null ? null : old.refreshToken);
                }
                JSONObject j = json(base + "/oauth/accessToken", "POST", body, false, r, future);
                long expiresIn = j.optLong("expiresIn", -1);
                AccessToken token = new AccessToken(j.getString("accessToken"), j.optString("refreshToken"),
                        expiresIn < 0 ? -1 : System.currentTimeMillis() + expiresIn * 1000, j.optString("scope", null));
                TokenStore.getInstance().saveToken(token);
                result = token;
                break;
            }
            case GET_MY_PROFILE:
                result = profile(json(base + "/profile", "GET", null, true, r, future));
                break;
            case GET_FRIENDS:
            case GET_FAVORITE_FRIENDS:
            case GET_SAME_CHANNEL_FRIENDS: {
                String type = r.apiType == jp.elvivan.android.sdk.api.ApiType.GET_FRIENDS ? "all"
                        : r.apiType == jp.elvivan.android.sdk.api.ApiType.GET_FAVORITE_FRIENDS ? "favorite" : "channel";
                JSONObject j = json(base + "/friends?type=" + type + "&" + page, "GET", null, true, r, future);
                result = new Users(j.optInt("total"), j.optInt("start"), j.optInt("display"), profiles(j));
                break;
            }
            case GET_PROFILES: {
                StringBuilder mids = new StringBuilder();
                for (String id : r.getIds()) {
                    mids.append(mids.length() == 0 ? "" : ",").append(URLEncoder.encode(id, "UTF-8"));
                }
                JSONObject j = json(base + "/profiles?mids=" + mids, "GET", null, true, r, future);
                result = new Users(j.optInt("total"), j.optInt("start"), j.optInt("display"), profiles(j));
                break;
            }
            case GET_GROUPS: {
                JSONObject j = json(base + "/groups?" + page, "GET", null, true, r, future);
                List<Groups.Group> groups = new ArrayList<>();
                JSONArray a = j.optJSONArray("groups");
                for (int i = 0; a != null && i < a.length(); i++) {
                    JSONObject g = a.getJSONObject(i);
                    groups.add(new Groups.Group(g.getString("mid"), g.optString("name"), g.optString("pictureUrl", null)));
                }
                result = new Groups(j.optInt("total"), j.optInt("start"), j.optInt("display"), groups);
                break;
            }
            case GET_GROUP_MEMBERS: {
                JSONObject j = json(base + "/groups/" + URLEncoder.encode(r.getGroupId(), "UTF-8") + "/members?" + page,
                        "GET", null, true, r, future);
                result = new GroupMembers(r.getGroupId(), j.optInt("total"), j.optInt("start"), j.optInt("display"), profiles(j));
                break;
            }
            case UPLOAD_PROFILE_IMAGE:
                result = HttpRequest.upload().execute(base + "/profile/image", r, future);
                break;
            case POST_EVENT: {
                JSONObject body = new JSONObject().put("events", new JSONArray(java.util.Arrays.asList(r.getIds())))
                        .put("listenerId", r.getListenerId()).put("userId", r.getUserId());
                if (r.getCustomProperties() != null) {
                    body.put("properties", new JSONObject(r.getCustomProperties()));
                }
                if (r.getCustomEvents() != null) {
                    body.put("customEvents", new JSONObject(r.getCustomEvents()));
                }
                JSONObject j = json(base + "/events", "POST", body, true, r, future);
                result = new PostEventResult(j.getString("messageId"), j.optLong("timestamp"), j.optString("version", null));
                break;
            }
            case LOGOUT:
                result = json(base + "/logout", "POST", new JSONObject().put("cid", r.getCid()), true, r, future)
                        .optString("result");
                TokenStore.getInstance().clearToken();
                break;
            case GET_OTP: {
                JSONObject j = json(base + "/otp", "POST", new JSONObject(), true, r, future);
                result = new Otp(j.getString("otp"), j.getString("password"));
                break;
            }
            default:
                throw new IllegalArgumentException("unknown request " + r.apiType);
        }
        future.setResponseObject((RO) result);
    }

    private static JSONObject json(String url, String method, JSONObject body, boolean authorized, UploadSource r,
                                   ProgressListener<?> future) throws Exception {
        return (JSONObject) HttpRequest.json(method, body == null ? null : body.toString(), authorized)
                .execute(url, r, future);
    }

    private static Profile profile(JSONObject p) throws Exception {
        return new Profile(p.getString("mid"), p.optString("displayName"), p.optString("pictureUrl", null),
                p.optString("statusMessage", null));
    }

    private static List<Profile> profiles(JSONObject j) throws Exception {
        List<Profile> list = new ArrayList<>();
        JSONArray a = j.optJSONArray("users");
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(profile(a.getJSONObject(i)));
        }
        return list;
    }
}
