// Stand-in for the sign-in SDK's user profile.
package jp.elvivan.android.sdk.model;

public class Profile {
    public final String mid;
    public final String displayName;
    public final String pictureUrl;
    public final String statusMessage;

    public Profile(String mid, String displayName, String pictureUrl, String statusMessage) {
        this.mid = mid;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
        this.statusMessage = statusMessage;
    }
}
