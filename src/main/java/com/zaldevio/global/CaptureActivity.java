package com.zaldevio.global;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevio.bean.Constants;
import com.zaldevio.callback.ConfirmCallback;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PermissionUtils;
import com.zaldevio.utils.VoiceConfig;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;
import com.zxing.utils.BeepManager;
import com.zxing.utils.CaptureActivityHandler;
import com.zxing.utils.InactivityTimer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class CaptureActivity extends FillBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
	private final static String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Request code that onActivityResult matches to recognise the gallery picker result.
	 */
	private static final int imagePickRequestCode = 110;
	private InactivityTimer inactivityTimer;
	private RelativeLayout cropView;
	private SurfaceView previewSurface = null;
	private CameraManager cameraManager;
	private RelativeLayout containerLayout;
	private ImageView scanLine;
	private BeepManager beepManager;
	/**
	 * Read from the "flag" intent extra, default 0; only the values 1 and 2 make back close the
	 * screen.
	 */
	private int mode;
	Bitmap bitmap;
	String scanResult = "";
	private Button backButton;
	private Button backgroundButton;
	/**
	 * Shared by the direct permission request and the rationale callback, so
	 * onRequestPermissionsResult matches both.
	 */
	int permissionRequestCode = 1;
	private final int defaultRequestCode = 0;
	CaptureActivityHandler captureHandler;
	private static final String[] cameraPermissions = new String[] { Manifest.permission.CAMERA };
	TextView errorText;
	private int sourceFlag;
	private TextView profitText;
	Handler messageHandler = new CaptureMessageHandler(this);
	/**
	 * Null until initCamera2 builds the handler, and null again after onPause or a failed camera
	 * open.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	protected void onDestroy() {
		// The timer is shut down before super.onDestroy; the other fields are dropped afterwards,
		// and a bitmap loaded from the gallery is recycled if it has not been already.
		inactivityTimer.shutdown();
		super.onDestroy();
		cameraManager = null;
		captureHandler = null;
		inactivityTimer = null;
		beepManager = null;
		previewSurface = null;
		containerLayout = null;
		cropView = null;
		scanLine = null;

		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}

		backButton = null;
		backgroundButton = null;
		errorText = null;
		messageHandler=null;
		cropRect = null;
		System.gc();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Keeps the screen on while scanning so the screen timeout does not cut off the preview.
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);
		Intent intent =getIntent();
		mode = intent.getIntExtra("flag",0);
		sourceFlag = intent.getIntExtra("comeFlag", 0);
		// The camera is not opened here; onResume or surfaceCreated opens it, and a denied request
		// shows the error dialog from onRequestPermissionsResult.
		requestCameraPermission();
		initCaptureViews();
		TextView tt = (TextView) findViewById(R.id.tv_head_title);
		tt.setText(getResources().getText(R.string.scan_title));

		profitText = (TextView) findViewById(R.id.tv_scan_profit);
		String language = VoiceConfig.getInstance().getLanager(this);
		// For non-Chinese locales the tip is coloured from the first "on" to its end, or over the
		// whole text if "on" is absent. For example, a 20-character tip with "on" at index 8
		// colours characters 8 to 19.
		if (!language.contains("zh_")) {
			String text_string = getString(R.string.scan_tip);
			int start = text_string.indexOf("on");
			int end = text_string.length();
			if (start == -1) {
				start = 0;
			}
			if (end == -1) {
				end = 0;
			}
			Spannable sp = new SpannableString(text_string);
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#f0c952")),
					start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			profitText.setText(sp);
		}

		findViewById(R.id.capture_mask_top).setOnClickListener(new CaptureMaskClickListener(this));
	}



	private void initCaptureViews() {
		previewSurface = (SurfaceView) findViewById(R.id.capture_preview);
		containerLayout = (RelativeLayout) findViewById(R.id.capture_container);
		cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		backgroundButton= (Button)findViewById(R.id.btn_capture_bkg);
		backButton=(Button)findViewById(R.id.btn_head_back);
		errorText=(TextView)findViewById(R.id.tv_capture_error);

		backButton.setOnClickListener(this);
		backgroundButton.setOnClickListener(this);
		Constants.setCapActivity(true);

		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		// The scan line slides from the top of its parent down to 90% of the parent height over
		// 4.5 seconds and restarts without end, because a repeat count of -1 means infinite.
		TranslateAnimation mAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
				0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		mAnimation.setDuration(4500);
		mAnimation.setRepeatCount(-1);
		mAnimation.setRepeatMode(Animation.RESTART);
		scanLine.startAnimation(mAnimation);

	}

	// 这里打开相册
	protected void openImagePicker() {
		Intent intent = new Intent();
		// Before KitKat the picker uses ACTION_GET_CONTENT, and from KitKat on
		// ACTION_OPEN_DOCUMENT; both are limited to image types.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
		}
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), imagePickRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked image is decoded like a camera frame; an image without a code shows the error.
		if (requestCode == imagePickRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				// Pixels are copied row by row with the stride equal to the width, so a 1000x800
				// image needs an array of 800000 ints. If decodeStream returned null, getWidth
				// throws and the catch shows the error text.
				int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
				bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
				RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
				handleDecode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))), null);
			} catch (Exception e) {
				LogUtils.e("no code in the picked image " + e);
				errorText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new CameraManager is built on every resume because onPause closes the driver, and the
		// handler is cleared so initCamera2 creates a fresh one.
		cameraManager = new CameraManager(getApplication());
		captureHandler = null;
		// If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
		// it once the surface is ready.
		if (hasSurface) {
			initCamera2(previewSurface.getHolder());
		} else {
			previewSurface.getHolder().addCallback(this);
		}
		inactivityTimer.onResume();
		Constants.setCapActivity(true);
	}

	@Override
	protected void onPause() {
		// The handler stops first so that no decode work runs while the beep manager and the
		// camera driver are closed after it.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		Constants.setCapActivity(false);

		inactivityTimer.onPause();
		beepManager.close();
		cameraManager.closeDriver();
		// The callback is removed only when there is no surface, which mirrors onResume adding it
		// only in that case.
		if (!hasSurface) {
			previewSurface.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// hasSurface keeps a repeated callback from opening the camera twice; surfaceDestroyed
		// resets it.
		if (!hasSurface) {
			hasSurface = true;
			initCamera2(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public void handleDecode(Result rawResult, Bundle bundle) {
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
		LogUtils.i("数值+获取到扫码的值"+rawResult.getText());
		if(rawResult.getText().startsWith("http://")) {
			errorText.setVisibility(View.VISIBLE);
			if(sourceFlag==0) {
				saveLog("20703", null);
			}else {
				saveLog("20115", null);
			}
			new ScanUrlThread(this).start();
		}else {
			errorText.setVisibility(View.GONE);
			Intent intent = new Intent();
			intent.putExtra("serial", rawResult.getText());
			setResult(200, intent);
			this.finish();
		}

	}

	/**
	 * True while the preview surface exists; surfaceCreated sets it and surfaceDestroyed clears
	 * it.
	 */
	private boolean hasSurface;

	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A late surface callback arriving after the camera is open returns here and does not
		// reopen the camera.
		if (cameraManager.isOpen()) {
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		// Failures are only logged. A throw from openDriver leaves captureHandler as onResume set
		// it (null) and leaves cropRect unchanged.
		try {
			cameraManager.openDriver(surfaceHolder);
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
			}
			// This must run after openDriver because it reads the camera resolution.
			calculateCropRect();
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
		}
	}

	private void showCameraErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("相机打开出错，请稍后重试");
		builder.setPositiveButton("确定", new CaptureFinishClickListener(this));	
		builder.setOnCancelListener(new CaptureCancelListener(this));
		builder.show();
	}

	/**
	 * Does nothing when no handler exists, for example while the activity is paused.
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		if (captureHandler != null) {
			captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
		}
	}

	public Rect getCropRect() {
		return cropRect;
	}

	private Rect cropRect = null;

	private void calculateCropRect() {
		// Each screen value is scaled by the camera size over the container size, multiplying
		// before dividing so the integer truncation happens once. For example, a 1920x1080
		// resolution gives cWidth 1080 and cHeight 1920. A 720x1280 container with a 500x500 frame
		// at left 110 and top 300 then yields the rect (165, 450, 915, 1200).
		int cWidth = cameraManager.getCameraResolution().y;
		int cHeight = cameraManager.getCameraResolution().x;

		int[] location = new int[2];
		cropView.getLocationInWindow(location);

		int cropLeft = location[0];
		// getLocationInWindow includes the status bar, so its height is subtracted to measure from
		// the top of the content.
		int cropTop = location[1] - getStatusBarHeight2();//扫描框顶部距离屏幕顶部距离

		int cropWidth = cropView.getWidth();
		int cropHeight = cropView.getHeight();

		// 获取布局容器的宽高
		int containerWidth = containerLayout.getWidth();
		int containerHeight = containerLayout.getHeight();

		// 计算最终截取的矩形的左上角顶点x坐标
		int x = cropLeft * cWidth / containerWidth;
		// 计算最终截取的矩形的左上角顶点y坐标
		int y = cropTop * cHeight / containerHeight;

		// 计算最终截取的矩形的宽度
		int width = cropWidth * cWidth / containerWidth;
		// 计算最终截取的矩形的高度
		int height = cropHeight * cHeight / containerHeight;

		// 生成最终的截取的矩形
		cropRect = new Rect(x, y, width + x, height + y);
	}

	/**
	 * Looks up the status bar dimension id through reflection; on any failure it prints the stack
	 * trace and returns 0, so the crop top is left uncorrected.
	 */
	private int getStatusBarHeight2() {
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			return getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_capture_bkg:
				// The background button returns result code 3 with an empty intent.
				setResult(3, new Intent());
				finish();
				break;
			case R.id.btn_head_back:
				handleBackPress();
				break;
			default:
				break;
		}
	}


	private void handleBackPress(){
		// Mode 1 returns result code 1 and mode 2 returns result code 2, each with a slide-out
		// transition; any other mode leaves the screen open.
		switch (mode){
			case 1:
				Intent intent = new Intent();
				this.setResult(1, intent);
				finish();
				this.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
				break;
			case 2:
				Intent intent1 = new Intent();
				LogUtils.i("百度语音 ++录音的问题22222222BlueToothService里面+command");
				this.setResult(2, intent1);
				finish();
				this.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
				break;
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed in every case, even when handleBackPress does nothing for the
		// current mode.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下返回按钮
			handleBackPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	private void requestCameraPermission() {
		// permission has not been granted.
		if (!PermissionUtils.hasSelfPermissions(this, cameraPermissions)) {

			// When a rationale should be shown, the dialog comes first and the request is issued
			// from ActivityPermissionCallback.proceed; otherwise the request is made at once.
			if (PermissionUtils.shouldShowRequestPermissionRationale(this, cameraPermissions)) {
				showPermissionRationale(new ActivityPermissionCallback(this));
			} else {
				ActivityCompat.requestPermissions(this, cameraPermissions, permissionRequestCode);
			}
		}
	}

	private void showPermissionRationale(final ConfirmCallback callback) {
		showPermissionRationaleDialog(R.string.scan_use_camer, callback);
	}

	private void showPermissionRationaleDialog(@StringRes int messageResId, final ConfirmCallback callback) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this)
				.setPositiveButton("允许", new SslProceedListener(this, callback))
				.setNegativeButton("不允许", new SslCancelFinishListener(this, callback));
		builder.setCancelable(false).setMessage(messageResId).show();
	}


	/**
	 * Holds the activity weakly so a pending dialog does not keep it reachable; proceed
	 * re-requests the permission, while cancel only checks the reference and does nothing more.
	 */
	private final class ActivityPermissionCallback implements ConfirmCallback {

		private final WeakReference<Activity> activityRef;

		private ActivityPermissionCallback(Activity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void proceed() {
			final Activity activity = activityRef.get();
			if (activity == null) return;

			ActivityCompat.requestPermissions(activity, cameraPermissions, permissionRequestCode);
		}

		@Override
		public void cancel() {
			final Activity activity = activityRef.get();

			if (activity == null) return;
		}
	}


	@Override
	public void onRequestPermissionsResult(final int requestCode,
										   @NonNull final String permissions[],
										   @NonNull final int[] grantResults) {
		// With a target SDK below M and the permission still missing, this returns without showing
		// anything. In every other case a denied grant result shows the camera error dialog,
		// whichever way the rationale check goes.
		if (requestCode == permissionRequestCode) {
			if (PermissionUtils.getTargetSdkVersion(this) < Build.VERSION_CODES.M
					&& !PermissionUtils.hasSelfPermissions(this, cameraPermissions)) {
				return;
			}
			if (!PermissionUtils.verifyPermissions(grantResults)) {
				if(!PermissionUtils.shouldShowRequestPermissionRationale(this, cameraPermissions)){
					showCameraErrorDialog();
				}else {
					showCameraErrorDialog();
				}
			}
		}
	}


}
