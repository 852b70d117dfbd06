package com.zxing.utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zaldevio.global.CaptureActivity;
import com.zaldevio.global.R;
import com.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the scan loop of the capture screen: asks the camera for one preview frame, decodes it on a
 * background thread inside the screen's scan frame, and either asks for the next frame or hands
 * the result to CaptureActivity.handleDecode.
 */
public class CaptureActivityHandler extends Handler {

	/** decodeMode bits: 1D bar codes, QR codes; 768 reads both. */
	public static final int BARCODE_MODE = 0x100;
	public static final int QRCODE_MODE = 0x200;
	public static final int ALL_MODE = BARCODE_MODE | QRCODE_MODE;

	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;
	private static final int QUIT = 4;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity activity;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private State state;

	public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
		this.activity = activity;
		this.cameraManager = cameraManager;
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, activity, buildReader(decodeMode));
		state = State.SUCCESS;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	private static MultiFormatReader buildReader(int decodeMode) {
		List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
		if ((decodeMode & BARCODE_MODE) != 0) {
			formats.add(BarcodeFormat.UPC_A);
			formats.add(BarcodeFormat.UPC_E);
			formats.add(BarcodeFormat.EAN_13);
			formats.add(BarcodeFormat.EAN_8);
			formats.add(BarcodeFormat.CODE_39);
			formats.add(BarcodeFormat.CODE_93);
			formats.add(BarcodeFormat.CODE_128);
			formats.add(BarcodeFormat.ITF);
			formats.add(BarcodeFormat.CODABAR);
		}
		if ((decodeMode & QRCODE_MODE) != 0) {
			formats.add(BarcodeFormat.QR_CODE);
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (!formats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);
		return reader;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == DECODE_SUCCEEDED) {
			state = State.SUCCESS;
			activity.handleDecode((Result) message.obj, message.getData());
		} else if (message.what == DECODE_FAILED) {
			// Nothing found in this frame: try the next one.
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/**
	 * Stops the preview and the decode thread and waits for it, so no frame arrives afterwards.
	 */
	public void quitSynchronously() {
		state = State.DONE;
		cameraManager.stopPreview();
		Message.obtain(decodeHandler, QUIT).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/**
	 * Decodes frames on the decode thread and reports back to the capture handler.
	 */
	private static class DecodeHandler extends Handler {
		private final CaptureActivityHandler captureHandler;
		private final CaptureActivity activity;
		private final MultiFormatReader reader;
		private boolean running = true;

		DecodeHandler(Looper looper, CaptureActivityHandler captureHandler, CaptureActivity activity,
				MultiFormatReader reader) {
			super(looper);
			this.captureHandler = captureHandler;
			this.activity = activity;
			this.reader = reader;
		}

		@Override
		public void handleMessage(Message message) {
			if (!running) {
				return;
			}
			if (message.what == DECODE) {
				decode((byte[]) message.obj, message.arg1, message.arg2);
			} else if (message.what == QUIT) {
				running = false;
				Looper.myLooper().quit();
			}
		}

		/**
		 * The frame comes in sensor orientation; it is turned 90 degrees to match the portrait
		 * screen before the scan frame is cut out of it.
		 */
		private void decode(byte[] data, int width, int height) {
			byte[] rotated = new byte[data.length];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			int rotatedWidth = height;
			int rotatedHeight = width;

			Rect rect = activity.getCropRect();
			Result rawResult = null;
			if (rect == null || rect.left < 0 || rect.top < 0 || rect.right > rotatedWidth
					|| rect.bottom > rotatedHeight || rect.width() <= 0 || rect.height() <= 0) {
				rect = new Rect(0, 0, rotatedWidth, rotatedHeight);
			}
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth,
					rotatedHeight, rect.left, rect.top, rect.width(), rect.height(), false);
			try {
				rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				// no code in this frame
			} finally {
				reader.reset();
			}

			if (rawResult != null) {
				Message message = Message.obtain(captureHandler, DECODE_SUCCEEDED, rawResult);
				message.setData(new Bundle());
				message.sendToTarget();
			} else {
				Message.obtain(captureHandler, DECODE_FAILED).sendToTarget();
			}
		}
	}
}
