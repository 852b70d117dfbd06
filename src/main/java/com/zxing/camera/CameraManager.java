package com.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens the back camera for the scan screen, picks the preview size, shows the preview in portrait
 * and hands single preview frames to the decoder on request.
 */
public class CameraManager {

	private static final String TAG = CameraManager.class.getSimpleName();

	private final Context context;
	private final CameraPreviewCallback previewCallback;
	private Camera camera;
	private Point cameraResolution;
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
		this.previewCallback = new CameraPreviewCallback(this);
	}

	/**
	 * Opens the camera (once) and starts drawing its preview into the given surface.
	 *
	 * @throws IOException when no camera can be opened or the surface cannot be used
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("Camera could not be opened");
			}
			camera = theCamera;
		}
		Camera.Parameters parameters = theCamera.getParameters();
		Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
		if (size != null) {
			parameters.setPreviewSize(size.width, size.height);
			cameraResolution = new Point(size.width, size.height);
		} else {
			Camera.Size current = parameters.getPreviewSize();
			cameraResolution = new Point(current.width, current.height);
		}
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		try {
			theCamera.setParameters(parameters);
		} catch (RuntimeException e) {
			Log.w(TAG, "Camera rejected parameters", e);
		}
		// The screen is portrait, the sensor landscape.
		theCamera.setDisplayOrientation(90);
		theCamera.setPreviewDisplay(holder);
	}

	/**
	 * The largest size that has no more pixels than the screen, or the largest one when all are
	 * bigger.
	 */
	private Camera.Size choosePreviewSize(List<Camera.Size> supported) {
		if (supported == null || supported.isEmpty()) {
			return null;
		}
		List<Camera.Size> sizes = new ArrayList<Camera.Size>(supported);
		Collections.sort(sizes, new CameraSizeComparator(this));
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		long screenArea = (long) metrics.widthPixels * metrics.heightPixels;
		for (Camera.Size size : sizes) {
			if ((long) size.width * size.height <= screenArea) {
				return size;
			}
		}
		return sizes.get(0);
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message what, with width and height in arg1 and
	 * arg2 and the bytes in obj.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * Preview size in sensor orientation (x is the long side), or null before openDriver.
	 */
	public Point getCameraResolution() {
		return cameraResolution;
	}
}
