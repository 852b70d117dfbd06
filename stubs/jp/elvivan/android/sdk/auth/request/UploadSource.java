// Stand-in for the sign-in SDK's request (obfuscated UploadSource): its kind and arguments.
package jp.elvivan.android.sdk.auth.request;

import java.util.Map;

import jp.elvivan.android.sdk.api.ApiType;

public class UploadSource {
    public final ApiType apiType;
    String[] ids;
    int listenerId;
    String userId;
    Map<String, Object> customProperties;
    Map<String, Object> customEvents;
    String cid;
    String code;
    int pageIndex;
    int pageSize;
    String groupId;
    String pictureData;

    public UploadSource(ApiType apiType) {
        this.apiType = apiType;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public void setListenerId(int listenerId) {
        this.listenerId = listenerId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCustomProperties(Map<String, Object> customProperties) {
        this.customProperties = customProperties;
    }

    public void setCustomEvents(Map<String, Object> customEvents) {
        this.customEvents = customEvents;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The client id to sign out of. */
    public void setLogoutCid(String cid) {
        this.cid = cid;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** The picture to upload: a file path, or "assets/" and an asset name. */
    public void setPictureData(String pictureData) {
        this.pictureData = pictureData;
    }

    public String getFilePath() {
        return pictureData;
    }

    /** What makes two uploads the same request: the picture. */
    public String getUniqueKey() {
        return pictureData;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String[] getIds() {
        return ids;
    }

    public int getListenerId() {
        return listenerId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getCustomProperties() {
        return customProperties;
    }

    public Map<String, Object> getCustomEvents() {
        return customEvents;
    }

    public String getCid() {
        return cid;
    }

    public String getCode() {
        return code;
    }

    public String getGroupId() {
        return groupId;
    }
}
