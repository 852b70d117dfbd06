// Stand-in for the sign-in SDK's API interface that the first commit's LineApiClient implements.
package jp.elvivan.android.sdk.api;

import java.util.Map;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.GroupMembers;
import jp.elvivan.android.sdk.model.Groups;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.PostEventResult;
import jp.elvivan.android.sdk.model.Profile;
import jp.elvivan.android.sdk.model.Users;

public interface ApiClient {
    ApiRequestFuture<PostEventResult> postEvent(String[] eventNames, int listenerId, String userId,
            Map<String, Object> customProperties, Map<String, Object> customEvents,
            ApiRequestFutureListener<PostEventResult> listener);

    ApiRequestFuture<AccessToken> getAccessToken(String cid, String code, ApiRequestFutureListener<AccessToken> listener);

    ApiRequestFuture<Profile> getMyProfile(ApiRequestFutureListener<Profile> listener);

    ApiRequestFuture<Users> getFriends(int pageIndex, int pageSize, ApiRequestFutureListener<Users> listener);

    ApiRequestFuture<Users> getFavoriteFriends(int pageIndex, int pageSize, ApiRequestFutureListener<Users> listener);

    ApiRequestFuture<Users> getFriends(String[] list, ApiRequestFutureListener<Users> listener);

    ApiRequestFuture<Users> getSameChannelFriend(int pageIndex, int pageSize, ApiRequestFutureListener<Users> listener);

    ApiRequestFuture<Groups> getGroups(int pageIndex, int pageSize, ApiRequestFutureListener<Groups> listener);

    ApiRequestFuture<GroupMembers> getGroupMembers(String groupId, int pageIndex, int pageSize,
            ApiRequestFutureListener<GroupMembers> listener);

    ApiRequestFuture<String> uploadProfileImage(String pictureData, ApiRequestFutureListener<String> listener);

    ApiRequestFuture<String> logout(String cid, ApiRequestFutureListener<String> listener);

    ApiRequestFuture<Otp> getOtp(ApiRequestFutureListener<Otp> listener);
}
