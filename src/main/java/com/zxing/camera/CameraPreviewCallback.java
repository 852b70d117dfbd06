package com.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * A single preview frame will be returned to the handler supplied. The data will arrive as byte[]
 * in the message.obj field, with width and height encoded as message.arg1 and message.arg2,
 * respectively.
 */
public class CameraPreviewCallback implements Camera.PreviewCallback {

	private static final String logTag = "f";

	private final CameraManager cameraManager;
	private Handler handler;
	private int messageWhat;

	public CameraPreviewCallback(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	/**
	 * Each call arms delivery of exactly one preview frame to this handler.
	 */
	public void setHandler(Handler previewHandler, int previewMessageWhat) {
		this.handler = previewHandler;
		this.messageWhat = previewMessageWhat;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = cameraManager.getCameraResolution();
		// The field is read once, so the null check and the send use the same handler.
		Handler thePreviewHandler = handler;
		if (cameraResolution != null && thePreviewHandler != null) {
			Message message = thePreviewHandler.obtainMessage(messageWhat,
					cameraResolution.x, cameraResolution.y, data);
			message.sendToTarget();
			// Clearing makes delivery one-shot. Later frames are logged and dropped until
			// setHandler is called again.
			handler = null;
		} else {
			Log.d(logTag, "Got preview callback, but no handler or resolution available");
		}
	}

}
