/*
 * Sends API requests asynchronously and returns a future for each, merging identical requests that
 * are already in flight. Each public method builds an UploadSource for one ApiType and passes it
 * to dispatch. dispatch derives a key with RequestKeys and reuses the future registered under that
 * key, or creates and registers a new one and starts a RequestTask on a thread pool. The task
 * first tries the response cache, falls back to the request handler, and finally removes the key,
 * so a later identical call starts a new request. The key-to-future map is guarded by this
 * object's monitor.
 */
package jp.elvivan.android.sdk.auth.request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import jp.elvivan.android.sdk.api.ApiClient;
import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.api.ApiType;
import jp.elvivan.android.sdk.api.FutureStatus;
import jp.elvivan.android.sdk.auth.request.impl.BluetoothCommandQueue;
import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.GroupMembers;
import jp.elvivan.android.sdk.model.Groups;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.PostEventResult;
import jp.elvivan.android.sdk.model.Profile;
import jp.elvivan.android.sdk.model.Users;

/**
 * LINE APIのリクエスト発行クラスです。
 * 
 */
public final class LineApiClient implements ApiClient {
    /**
     * Maps request keys to the future of the request in flight; dispatch adds entries and
     * removeRequest drops them, both under synchronized(this).
     */
    private final Map<String, ProgressListener<?>> requestCache = new HashMap<String, ProgressListener<?>>();
    /**
     * A cached thread pool reuses idle threads and creates new ones with no fixed limit, so each
     * dispatched request starts without queueing.
     */
    private final Executor executor = Executors.newCachedThreadPool();
    /**
     * Performs the actual request for RequestTask and reports the outcome into the future it is
     * given.
     */
    final RequestHandler handler = new BluetoothCommandQueue();

    /**
     * Optional response cache read by dispatch and RequestTask; while it is null, both skip all
     * cache handling.
     */
    private ResponseCache listener = null;

    /**
     * リクエスト処理です。
     * 
     * @param request
     *            リクエスト
     * @param listener
     *            レスポンスの受け取り
     * @return ステータス (発行済の場合は同一のステータスを返す)
     */
    private <RO> ApiRequestFuture<RO> dispatch(final UploadSource request, ApiRequestFutureListener<RO> listener) {
        if (request == null) {
            throw new IllegalArgumentException("request is null.");
        }

        // Set only when this call created the future, so the task starts once per key and is
        // submitted after the lock is released.
        boolean invokesHttpRequest = false;
        final String key = RequestKeys.buildKey(request);
        final ProgressListener<RO> cachedStatus;
        synchronized (this) {
            ProgressListener<RO> status = null;

            try {
                // リクエストがキャッシュに登録されているかチェック
                status = (ProgressListener<RO>) requestCache.get(key);
            } catch (final Exception e) {
                // 握りつぶす
            }

            if (status == null) {
                // キャッシュに未登録の場合
                invokesHttpRequest = true;

                // ステータスを作成
                status = new ProgressListener<RO>();
                // When the response cache is enabled, a ResponseCacheListener is attached before
                // the future is put in the map, ahead of any caller listener.
                ResponseCache listener2 = this.getListener();
                if (listener2 != null) {
                    if (listener2.isEnabled()) {
                        @SuppressWarnings("unchecked")
                        ResponseCacheListener<RO> responseListener = 
                            new ResponseCacheListener<RO>(request, listener2);
                        status.addListener(responseListener);
                    }
                } 
                // キャッシュに追加
                requestCache.put(key, status);
            }
            cachedStatus = status;
        }
        if (invokesHttpRequest) {
            // リクエストの実行開始
            executor.execute(new RequestTask<RO>(key, request, cachedStatus));
        }

        // This is the caller's parameter, which shadows the field. Each caller, including one that
        // joins an existing request, adds its listener to the shared future, so all of them
        // receive the result of a single request.
        if (listener != null) {
            // リスナ登録
            cachedStatus.addListener(listener);
        }

        return cachedStatus;
    }

    private static final class ResponseCacheListener<RO> implements ApiRequestFutureListener<RO> {
        private final UploadSource request;
        private final ResponseCache listener;
        ResponseCacheListener(UploadSource request, ResponseCache listener) {
            this.request = request;
            this.listener = listener;
        }
        @Override
        public void requestComplete(ApiRequestFuture<RO> request) {
            if (request.getStatus() == FutureStatus.SUCCESS
                    && request.getResponseObject() != null) {
                // 成功時に行う処理はない
            }
        }
    }

    /**
     * An inner class, so the task can reach getListener, handler and removeRequest of its client.
     */
    private final class RequestTask<RO> implements Runnable {
        private final String key;
        private final UploadSource request;
        private final ProgressListener<RO> future;

        RequestTask(String key, UploadSource request, ProgressListener<RO> future) {
            this.key = key;
            this.request = request;
            this.future = future;
        }

        @Override
        public void run() {
            try {
                // Becomes true only when a cached response was delivered, which skips the handler
                // call.
                boolean existsResponseCache = false;
                try {
                    ResponseCache listener = getListener();
                    CachedResponse cacheLoader = null;
                    if (listener != null){
                        if(listener.isEnabled()){
                            cacheLoader = listener.getCachedResponse();
                        }
                    }
                    // Only a non-null cached object counts as a hit; anything else, including a
                    // throwable while reading the cache, leads to a real request.
                    if (cacheLoader != null && cacheLoader.responseObject != null) {
                        @SuppressWarnings("unchecked")
                        final RO responseObject = (RO) cacheLoader.responseObject;
                        future.setResponseObject(responseObject);
                        existsResponseCache = true;
                    }
                } catch (final Throwable e) {
                    // キャッシュ参照の失敗は無視してリクエストを実行する
                }
                if (!existsResponseCache) {
                    try {
                        handler.handle(request, future);
                    } catch (final Throwable e) {
                        // Any throwable from the handler is stored in the future as its exception,
                        // so listeners see a failure instead of the task dying silently.
                        future.setException(e);
                    }
                }
            } finally {
                // Runs in finally so the key is freed even after a failure; a dispatch arriving
                // afterwards starts a fresh request instead of joining this one.
                removeRequest(key);
            }
        }
    }

    public final ResponseCache getListener() {
        return listener;
    }

    /**
     * Locks the same monitor as dispatch, so removals from worker threads never interleave with a
     * caller's lookup and insert.
     */
    final void removeRequest(String mapKey) {
        synchronized (this) {
            requestCache.remove(mapKey);
        }
    }
    
    /**
     * リクエストの種類ごとに一意のキーを発行します。
     * 
     */
    public static final class RequestKeys {
        /**
         * Shared by all clients; each request in the default branch takes the next value, so those
         * requests never merge. Values wrap to negative after Integer.MAX_VALUE.
         */
        private static final AtomicInteger counter = new AtomicInteger(0);

        /**
         * The key is the ApiType ordinal followed by an underscore-joined suffix that depends on
         * the type. For example, GET_FRIENDS with page 2 and size 50 gives "<ordinal>_2_50". A
         * null request gives null.
         */
        public static final String buildKey(UploadSource request) {
            if (request == null) {
                return null;
            }
            ApiType type = request.apiType;
            StringBuilder key = new StringBuilder();

            // The ordinal prefix keeps keys of different types apart, and it changes if the enum
            // constants are reordered.
            key.append(type.ordinal());
            switch (type) {
            // These types get one key per type, so a second getAccessToken call made while one is
            // running returns the first call's future, even with a different cid or code.
            case GET_ACCESS_TOKEN:
            case REFRESH_ACCESS_TOKEN:
            case GET_MY_PROFILE:
            case GET_OTP:
            case LOGOUT:
                // すべて同じキーなので何もしない
                break;
            case UPLOAD_PROFILE_IMAGE:
                // Each upload is keyed by the request's own unique key, not by its picture data.
                key.append("_").append(request.getUniqueKey());
                break;
            case GET_FAVORITE_FRIENDS:
            case GET_FRIENDS:
            case GET_SAME_CHANNEL_FRIENDS:
            case GET_GROUPS:
            // Only page index and page size form the suffix, so calls of one type with the same
            // paging share a key.
                // ページ位置、件数まで一致したリクエストは同一と見なす
                key.append("_").append(request.getPageIndex()).append("_").append(request.getPageSize());
                break;
            // Group member requests also carry the group id, so calls for different groups never merge.
            case GET_GROUP_MEMBERS:
                // For example, group "g1" with page 1 and size 500 gives "<ordinal>_g1_1_500".
                key.append("_").append(request.getGroupId()).append("_").append(request.getPageIndex())
                        .append("_").append(request.getPageSize());
                break;
            default:
                // 上記以外はユニークキーを生成する
                key.append("_").append(counter.getAndIncrement());
                break;
            }
            return key.toString();
        }
    }

    @Override
    public ApiRequestFuture<PostEventResult> postEvent(String[] eventNames, int listenerId, String userId, Map<String, Object> customProperties, Map<String, Object> customEvents, ApiRequestFutureListener<PostEventResult> listener) {
        final UploadSource request = new UploadSource(ApiType.POST_EVENT);
        request.setIds(eventNames);
        request.setListenerId(listenerId);
        request.setUserId(userId);
        request.setCustomProperties(customProperties);
        request.setCustomEvents(customEvents);
        return dispatch(request, listener);
    }

    
    @Override
    public ApiRequestFuture<AccessToken> getAccessToken(String cid, String code, ApiRequestFutureListener<AccessToken> listener) {
        // The key ignores cid and code, so these values are used only by the request that actually
        // runs.
        final UploadSource request = new UploadSource(ApiType.GET_ACCESS_TOKEN);
        request.setCid(cid);
        request.setCode(code);
        return dispatch(request, listener);
    }

    @Override
    public ApiRequestFuture<Profile> getMyProfile(ApiRequestFutureListener<Profile> listener) {
        final UploadSource request = new UploadSource(ApiType.GET_MY_PROFILE);
        return dispatch(request, listener);
    }

    @Override
    public ApiRequestFuture<Users> getFriends(int pageIndex, int pageSize, ApiRequestFutureListener<Users> listener) {
        final UploadSource request = new UploadSource(ApiType.GET_FRIENDS);
        // The friends methods pass paging through unclamped, so page 0 and page 1 form different
        // keys.
        request.setPageIndex(pageIndex);
        request.setPageSize(pageSize);
        return dispatch(request, listener);
    }

    @Override
    public ApiRequestFuture<Users> getFavoriteFriends(int pageIndex, int pageSize, ApiRequestFutureListener<Users> listener) {
        final UploadSource request = new UploadSource(ApiType.GET_FAVORITE_FRIENDS);
        request.setPageIndex(pageIndex);
        request.setPageSize(pageSize);
        return dispatch(request, listener);
    }

    @Override
    public ApiRequestFuture<Users> getFriends(String[] list, ApiRequestFutureListener<Users> listener) {
        // GET_PROFILES takes a counter key, so every lookup by id list is sent even when the list
        // repeats.
        final UploadSource request = new UploadSource(ApiType.GET_PROFILES);
        request.setIds(list);
        return dispatch(request, listener);
    }

    @Override
    public ApiRequestFuture<Users> getSameChannelFriend(int pageIndex, int pageSize, ApiRequestFutureListener<Users> listener) {
        final UploadSource request = new UploadSource(ApiType.GET_SAME_CHANNEL_FRIENDS);
        request.setPageIndex(pageIndex);
        request.setPageSize(pageSize);
        return dispatch(request, listener);
    }

    @Override
    public ApiRequestFuture<Groups> getGroups(int pageIndex, int pageSize, ApiRequestFutureListener<Groups> listener) {
        final UploadSource request = new UploadSource(ApiType.GET_GROUPS);
        // The page index is raised to at least 1, and the size is held within 1 to 500. For
        // example, (0, 800) becomes page 1 and size 500, which is the same key as (1, 500), so the
        // two calls merge.
        request.setPageIndex((pageIndex <= 0) ? 1 : pageIndex);
        request.setPageSize((pageSize <= 0) ? 1 : ((pageSize > 500) ? 500 : pageSize));
        return dispatch(request, listener);
    }

    @Override
    public ApiRequestFuture<GroupMembers> getGroupMembers(String groupId, int pageIndex, int pageSize, ApiRequestFutureListener<GroupMembers> listener) {
        final UploadSource request = new UploadSource(ApiType.GET_GROUP_MEMBERS);
        request.setGroupId(groupId);
        // The same clamping as getGroups applies, so the group id and the clamped paging together
        // form the key.
        request.setPageIndex((pageIndex <= 0) ? 1 : pageIndex);
        request.setPageSize((pageSize <= 0) ? 1 : ((pageSize > 500) ? 500 : pageSize));
        return dispatch(request, listener);
    }

    @Override
    public ApiRequestFuture<String> uploadProfileImage(String pictureData, ApiRequestFutureListener<String> listener) {
        final UploadSource request = new UploadSource(ApiType.UPLOAD_PROFILE_IMAGE);
        request.setPictureData(pictureData);

        return dispatch(request, listener);
    }
    
    @Override
    public ApiRequestFuture<String> logout(String cid, ApiRequestFutureListener<String> listener) {
        final UploadSource request = new UploadSource(ApiType.LOGOUT);
        // LOGOUT keys ignore the cid, so concurrent logout calls share one request.
        request.setLogoutCid(cid);
        return dispatch(request, listener);
    }

    @Override
    public ApiRequestFuture<Otp> getOtp(ApiRequestFutureListener<Otp> listener) {
        // Concurrent OTP calls share one future, because GET_OTP has a single key.
        final UploadSource request = new UploadSource(ApiType.GET_OTP);
        return dispatch(request, listener);
    }

}
