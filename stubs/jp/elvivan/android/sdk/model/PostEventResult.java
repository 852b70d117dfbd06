// Stand-in for the sign-in SDK's posted-event receipt.
package jp.elvivan.android.sdk.model;

public class PostEventResult {
    public final String messageId;
    public final long timestamp;
    public final String version;

    public PostEventResult(String messageId, long timestamp, String version) {
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.version = version;
    }
}
