// Stand-in for the sign-in SDK's request executor interface: runs a request and completes its
// future.
package jp.elvivan.android.sdk.auth.request;

public interface RequestHandler {
    <RO> void handle(UploadSource request, ProgressListener<RO> future) throws Exception;
}
