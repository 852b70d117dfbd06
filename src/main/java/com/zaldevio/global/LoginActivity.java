/*
 * Runs the login screen: it wires click handlers for the social login buttons, guest entry,
 * agreement checkbox and terms link, then starts each provider's authorization through UMShareAPI
 * or the Twitter client. Provider results come back as string maps to the register methods, which
 * copy them into the shared thirdPartyInfo map with an acctype code and send it through
 * serverClient, with loginHelper handling the response. saveThirdParty stores that map in
 * preferences and then asks for bound earphones; a successful answer opens the earphone chooser
 * once. onActivityResult must pass results to both SDKs for their callbacks to fire, and onDestroy
 * detaches listeners and drops references.
 */
package com.zaldevio.global;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.bean.ActivityStack3;
import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.handler.BindEarHandler;
import com.zaldevio.handler.LoginHttpHandler;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * serverClient, saveLog and requestPermissionIfNeeded are used without being declared here, so
 * they are inherited from FillBaseActivity; every request below goes through serverClient, with
 * loginHelper or dialogCallback receiving the reply.
 */
@SuppressWarnings("WeakerAccess")
public class LoginActivity extends FillBaseActivity {

	/**
	 * The screen height.
	 */
	private int screenHeight;

	/**
	 * The screen width.
	 */
	private int screenWidth;

	/**
	 * The Display metrics.
	 */
	private DisplayMetrics displayMetrics;

	/**
	 * The Bg image.
	 */
	@ViewInject(R.id.iv_login_bg)
	private ImageView bgImage;

	/**
	 * The Wx button.
	 */
	@ViewInject(R.id.btn_wx)
	private Button wxButton;

	/**
	 * The Twitter login button.
	 */
	@ViewInject(R.id.btn_login_twitter)
	private Button twitterLoginButton;

	/**
	 * 初始化Button组件Login facebook button.
	 */
	@ViewInject(R.id.btn_login_facebook)
	private Button facebookButton;
	/**
	 * The No login.
	 */
	@ViewInject(R.id.tv_login_no)
	private TextView tvNoLogin;

	/**
	 * The Login frame.
	 */
	@ViewInject(R.id.iv_login_frame)
	private ImageView ivLoginFrame;

	/**
	 * The Agree.
	 */
	@ViewInject(R.id.tv_login_agree)
	private TextView tvLoginAgree;

	/**
	 * The Scroll view.
	 */
	@ViewInject(R.id.sv_login)
	private ScrollView scrollView;

	/**
	 * The Twitter button.
	 */
	private TwitterLoginButton twitterButton;

	/**
	 * The Last click time.
	 */
	private long lastClickTime;
	/**
	 * A click on this button only hands a fixed track title to PhoneMusicManager; it changes no
	 * login state.
	 */
	@ViewInject(R.id.btn_login_skip)
	private Button btnLoginSkip;
	/**
	 * The Login helper.
	 */
	private LoginHttpHandler loginHelper = null;
	/**
	 * Starts true and is flipped by each tap on the frame image; while false,
	 * checkAgreementOrToast makes the three provider buttons and guest entry show a toast and
	 * stop.
	 */
	private boolean agreementChecked = true;

	/**
	 * Remembers which provider was tapped last (2 WEIXIN, 3 Twitter, 4 Facebook, -1 none), so
	 * onRequestPermissionsResult knows which authorization to start once storage permission is
	 * granted.
	 */
	private int pendingPlatform = -1;

	/**
	 * 创建UMShareAPI
	 */
	UMShareAPI shareApi2;
	public boolean loginEnabled;
	/**
	 * Set after the earphone chooser is started so a repeated bound-earphone callback does not
	 * start it again.
	 */
	public boolean chooserOpened;
	/**
	 * The Params.
	 */
	Map<String, String> params = new HashMap<>();
	/**
	 * The Ui handler.
	 */
	Handler uiHandler = new MainHandler(this);

	/**
	 * 第三方授权回调
	 */
	private UMAuthListener authListener2 = new ShareAuthListener2(this);

	UMAuthListener umAuthListener = new ShareLoginListener(this);

	/**
	 * The Third party info.
	 */
	Map<String, String> thirdPartyInfo;
	/**
	 * The Dialog callback.
	 */
	private BindEarHandler dialogCallback = new LoginRequestCallback(this, this, serverClient);

	/**
	 * Listeners are detached and fields nulled so that queued handler work, SDK callbacks or
	 * dialog callbacks no longer reach this activity after teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are removed before uiHandler is set to null, so nothing queued can run
		// against the destroyed activity.
		uiHandler.removeCallbacksAndMessages(null);
		dialogCallback.setContext(null);
		wxButton.setOnClickListener(null);
		twitterLoginButton.setOnClickListener(null);
		facebookButton.setOnClickListener(null);
		tvNoLogin.setOnClickListener(null);
		ivLoginFrame.setOnClickListener(null);
		tvLoginAgree.setOnClickListener(null);
		btnLoginSkip.setOnClickListener(null);
		scrollView.setOnTouchListener(null);
		authListener2 = null;
		umAuthListener = null;
		dialogCallback = null;
		uiHandler = null;
		scrollView = null;
		bgImage = null;
		wxButton = null;
		twitterLoginButton = null;
		facebookButton = null;
		tvNoLogin = null;
		ivLoginFrame = null;
		btnLoginSkip = null;
		shareApi2 = null;
		thirdPartyInfo = null;
		loginHelper.setContext(null);
		displayMetrics = null;

		System.gc();
		// Unregisters from the activity stack that onCreate added it to.
		ActivityStack3.removeActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before injection, because x.view().inject resolves each
		// @ViewInject field from the inflated views; without it the view fields stay null and
		// uploadActionLogs fails.
		setContentView(R.layout.activity_login);
		x.view().inject(this);
		shareApi2 = UMShareAPI.get(LoginActivity.this);

		// loginHelper must exist before any click can start a login, since every registration and
		// bind request passes it as the response handler.
		loginHelper = new LoginHttpHandler(this);
		uploadActionLogs();

		// Resets the counter so the first Weibo callback in this activity instance sends a
		// registration.
		sinaCallCount = 0;

		PrefsUtils.setBoolean(this, "isFirstApp", true);
		ActivityStack3.addActivity(this);
		//推特登录
		twitterButton = findViewById(R.id.btn_twitter);
		// This hidden TwitterLoginButton only serves as the target of onActivityResult forwarding
		// and carries the callback; the visible Twitter button uses TwitterAuthClient directly.
		twitterButton.setCallback(new TwitterLoginCallback(this));

	}

	/**
	 * Sets the click and touch listeners.
	 */
	private void uploadActionLogs() {
		// Each view gets its own ClickListener, but all instances share this activity's
		// lastClickTime, agreementChecked and pendingPlatform, because ClickListener is an inner
		// class.
		wxButton.setOnClickListener(new ClickListener());
		twitterLoginButton.setOnClickListener(new ClickListener());
		facebookButton.setOnClickListener(new ClickListener());
		tvNoLogin.setOnClickListener(new ClickListener());
		ivLoginFrame.setOnClickListener(new ClickListener());
		tvLoginAgree.setOnClickListener(new ClickListener());
		btnLoginSkip.setOnClickListener(new ClickListener());
		scrollView.setOnTouchListener(new TouchConsumer(this));
		// 设置登录页自适应背景
		initBackground();
	}

	/**
	 * Init background.
	 */
	private void initBackground() {
		// Scales the background by the width ratio on both axes, so height follows the image's
		// aspect ratio rather than the screen's; for example a 720x1280 bitmap on a 1080-wide
		// screen gets factor 1.5 and becomes 1080x1920.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// A sample size of 1 decodes the resource at full resolution before scaling.
		o.inSampleSize = 1;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.iv_login_bg, o);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = (float) screenWidth / width;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);
		Bitmap zoomedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		if (bitmap != null) {
			bgImage.setImageBitmap(zoomedBitmap);
		}
	}

	/**
	 * Check agreement or toast.
	 *
	 * @return the boolean
	 */
	private boolean checkAgreementOrToast() {
		// Returns true when the caller must stop, that is when the agreement box is unchecked; in
		// that case it also shows the login_toast text.
		if (!agreementChecked) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.login_toast), 1500, 13);
			return true;
		}
		return false;
	}

	/**
	 * Register qq user.
	 *
	 * @param userEntity the user entity
	 */
	void registerQqUser(Map<String, String> userEntity) {
		// Maps the openid, screen_name, profile_image_url and gender keys onto acc, name, photo
		// and sex, tags the payload with acctype 2 and sends it at once.
		if (thirdPartyInfo == null) {
			return;
		}
		// A missing key becomes the empty string through the ternary, so thirdPartyInfo never
		// receives a null for these fields.
		String openid = String.valueOf(userEntity.get("openid") == null ? "" : userEntity.get("openid"));
		String name = String.valueOf(userEntity.get("screen_name") == null ? "" : userEntity.get("screen_name"));
		String profile_image_url = String.valueOf(userEntity.get("profile_image_url") == null ? "" : userEntity.get("profile_image_url"));
		String gender = String.valueOf(userEntity.get("gender") == null ? "" : userEntity.get("gender"));
		thirdPartyInfo.put("acc", String.valueOf(openid == null ? "" : String.valueOf(userEntity.get("openid"))));
		thirdPartyInfo.put("name", String.valueOf(name == null ? "" : String.valueOf(userEntity.get("screen_name"))));
		thirdPartyInfo.put("photo", String.valueOf(profile_image_url == null ? "" : String.valueOf(userEntity.get("profile_image_url"))));
		thirdPartyInfo.put("sex", String.valueOf(gender == null ? "" : String.valueOf(userEntity.get("gender"))));
		thirdPartyInfo.put("acctype", "2");
		// The whole provider map is serialized as JSON into info, so the server receives every
		// field the SDK returned, not only the four copied above.
		JSONObject json = new JSONObject(userEntity);
		thirdPartyInfo.put("info", json.toString());
		serverClient.regThirdParty(loginHelper, thirdPartyInfo);
		Set<String> keys = thirdPartyInfo.keySet();
		for (String key : keys) {
			// Runs after the request is sent and logs each payload entry at error level.
			Log.e("TAG",  key + ":" + thirdPartyInfo.get(key));
		}
	}

	/**
	 * Register facebook user.
	 *
	 * @param entity the entity
	 */
	void registerFacebookUser(Map<String, String> entity) {
		// Facebook supplies no gender here, so sex is fixed at 0 and acctype is 4; id, name and
		// profilePictureUri fill acc, name and photo.
		if (thirdPartyInfo == null) {
			return;
		}
		String id = String.valueOf(entity.get("id") == null ? "" : entity.get("id"));
		String name = String.valueOf(entity.get("name") == null ? "" : entity.get("name"));
		String profile_picture_uri = String.valueOf(entity.get("profilePictureUri") == null ? "" : entity.get("profilePictureUri"));
		thirdPartyInfo.put("acc", String.valueOf(id == null ? "" : String.valueOf(entity.get("id"))));
		thirdPartyInfo.put("name", String.valueOf(name == null ? "" : String.valueOf(entity.get("name"))));
		thirdPartyInfo.put("photo", String.valueOf(profile_picture_uri == null ? "" : String.valueOf(entity.get("profilePictureUri"))));
		thirdPartyInfo.put("sex", "0");
		thirdPartyInfo.put("acctype", "4");
		JSONObject json = new JSONObject(entity);
		thirdPartyInfo.put("info", json.toString());
		serverClient.regThirdParty(loginHelper, thirdPartyInfo);
		Set<String> keys = thirdPartyInfo.keySet();
		for (String key : keys) {
		}
	}

	/**
	 * 推特注册登录
	 *
	 * @param result the result
	 */
	final void registerTwitterUser(Map<String, String> result) {

		// Twitter payloads use acctype 5 and also carry the access token under token, which no
		// other register method sets.
		if (thirdPartyInfo == null) {
			return;
		}

		LogUtils.i("数值+++获取twitter的值" + result.keySet());
		String usid = String.valueOf(result.get("usid") == null ? "" : result.get("usid"));
		String username = String.valueOf(result.get("username") == null ? "" : result.get("username"));
		String headimgurl = String.valueOf(result.get("headimgurl") == null ? "" : result.get("headimgurl"));
		String accessToken = String.valueOf(result.get("access_token") == null ? "" : result.get("access_token"));
		thirdPartyInfo.put("acc", String.valueOf(usid == null ? "" : String.valueOf(result.get("usid"))));
		thirdPartyInfo.put("name", String.valueOf(username == null ? "" : String.valueOf(result.get("username"))));
		thirdPartyInfo.put("photo", String.valueOf(headimgurl == null ? "" : String.valueOf(result.get("headimgurl"))));
		thirdPartyInfo.put("sex", "0");
		thirdPartyInfo.put("acctype", "5");
		thirdPartyInfo.put("token", String.valueOf(accessToken == null ? "" : String.valueOf(result.get("access_token"))));
		JSONObject json = new JSONObject(result);
		thirdPartyInfo.put("info", json.toString());
		serverClient.regThirdParty(loginHelper, thirdPartyInfo);
		Set<String> keys = thirdPartyInfo.keySet();
		for (String key : keys) {
			// 令牌及含令牌的原始数据不写入日志
			if ("token".equals(key) || "info".equals(key)) {
				continue;
			}
			Log.e("TAG",  key + ":" + thirdPartyInfo.get(key));
		}
	}

	/**
	 * Counts Weibo callbacks within this activity; onCreate resets it to zero.
	 */
	private int sinaCallCount;

	/**
	 * Register weibo user.
	 *
	 * @param result the result
	 */
	final void registerWeiboUser(Map<String, String> result) {

		// Uses acctype 3 and only registers on the first call; later calls still overwrite
		// thirdPartyInfo without sending anything.
		if (result == null) {
			return;
		}

		if (thirdPartyInfo == null) {
			return;
		}

		String name = String.valueOf(result.get("screen_name") == null ? "" : result.get("screen_name"));
		String profile_image_url = String.valueOf(result.get("avatar_hd") == null ? "" : result.get("avatar_hd"));
		String id = String.valueOf(result.get("id") == null ? "" : result.get("id"));

		thirdPartyInfo.put("acc", id == null ? "" : String.valueOf(result.get("id")));
		thirdPartyInfo.put("name", name == null ? "" : String.valueOf(result.get("screen_name")));
		thirdPartyInfo.put("photo", profile_image_url == null ? "" : String.valueOf(result.get("avatar_hd")));
		String gendarFlag = result.get("gender");
		// Only the value m maps to 1; any other gender string gives 2.
		thirdPartyInfo.put("sex", gendarFlag.equals("m") ? "1" : "2");
		thirdPartyInfo.put("acctype", "3");
		//去除头像等信息
		result.remove("status");
		result.remove("cover_image_phone");
		result.remove("avatar_large");
		result.remove("profile_image_url");
		JSONObject json = new JSONObject(result);
		thirdPartyInfo.put("info", json.toString());
		//仅在第一次回调时注册
		sinaCallCount++;
		// With the count at 1 the request is sent; a second callback makes it 2 and the request is
		// skipped.
		if (sinaCallCount == 1)
			serverClient.regThirdParty(loginHelper, thirdPartyInfo);
		Set<String> keys = thirdPartyInfo.keySet();
		for (String key : keys) {
			Log.e("TAG" , key + ":" + thirdPartyInfo.get(key));
		}
	}

	/**
	 * Save third party.
	 *
	 * @param pf the pf
	 */
	public void saveThirdParty(int pf) {
		// Copies seven payload fields into preferences, then starts the bind lookup; the order
		// matters because bindThirdPartyAccount reads the account id back from third_acc rather
		// than from the map.
		if (thirdPartyInfo == null) {
			return;
		}
		PrefsUtils.setString(getBaseContext(), "third_acc", thirdPartyInfo.get("acc"));
		PrefsUtils.setString(getApplicationContext(), "third_name", thirdPartyInfo.get("name"));
		PrefsUtils.setString(getApplicationContext(), "third_photo", thirdPartyInfo.get("photo"));
		PrefsUtils.setString(getApplicationContext(), "third_sex", thirdPartyInfo.get("sex"));
		PrefsUtils.setString(getApplicationContext(), "third_acctype", thirdPartyInfo.get("acctype"));
		PrefsUtils.setString(getApplicationContext(), "third_token", thirdPartyInfo.get("token"));
		PrefsUtils.setString(getApplicationContext(), "third_info", thirdPartyInfo.get("info"));
		bindThirdPartyAccount();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both SDKs; without this forwarding neither the UMShareAPI listeners
		// nor the Twitter callback would be called after the provider screen returns.
		shareApi2.onActivityResult(requestCode, resultCode, data);
		twitterButton.onActivityResult(requestCode, resultCode, data);
	}

	private void bindThirdPartyAccount() {
		// This local map hides the params field; each call sends a new request with oper 2 and the
		// stored third_acc as uid.
		Map<String, String> params = new HashMap<>();
		params.put("oper", String.valueOf(2));
		params.put("uid", PrefsUtils.getString(getBaseContext(), "third_acc"));//获取第三方id
		serverClient.bound(loginHelper, params);
	}

	public void gainBoundEarSuccecc(List<BoundSingle> earphones) {
		// The earphone list is not read; any success logs event 20106, opens the chooser with
		// enterChoose 0 and closes the login screen.
		saveLog("20106", "登录页");
		if (!chooserOpened) {
			Intent intent = new Intent(LoginActivity.this, ChooseEarphoneActivity.class);
			intent.putExtra("enterChoose", 0);
			startActivity(intent);
			finish();
			chooserOpened = true;
		}
	}

	/**
	 * Failure leaves the user on the login screen without feedback.
	 */
	public void gainBoundEarFail(int code) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 当前处于离线登录，需要检查网络，以及提醒用户连接网络
		if (AppStateAccessor.getInstance().getFillMode(this) == FiilApplication.FillMode.LOGIN_NO_NET) {
			showNoNetDialog();
		}
	}

	/**
	 * Show no net dialog.
	 */
	final void showNoNetDialog() {

		Resources resources = getResources();
		String netContent = resources.getString(R.string.no_net_profit);
		String keep = resources.getString(R.string.tourists_acces);
		String openNet = resources.getString(R.string.link_net);
		// dialogCallback receives the user's choice between staying a guest and opening network
		// settings.
		DialogHelper.getInstance().showLoginActivityDialog(this, null, serverClient, dialogCallback, netContent, keep, openNet);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 1 matches the storage permission calls in ClickListener; a denial, an empty
		// result or another code does nothing.
		if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Only WEIXIN and Facebook are resumed here; the Twitter branch never requests
			// permission, so value 3 needs no case.
			if (pendingPlatform == 2) {
				if (!FileUtils.isApplicationAvilibleByPackageName(this, "com.tencent.mm")) {
					ToastUtils.getInstanse(this).showToast(getString(R.string.install_weixin));
					return;
				}
				shareApi2.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener2);//执行对应的方法
				saveLog("20101", "weixin");
			} else if (pendingPlatform == 4) {
				if (!FileUtils.isApplicationAvilibleByPackageName(this, "com.facebook.katana")) {
					ToastUtils.getInstanse(this).showToast(getString(R.string.install_facebook));
					return;
				}
				shareApi2.doOauthVerify(this, SHARE_MEDIA.FACEBOOK, authListener2);//执行对应的方法
				saveLog("20101", "facebook");// Facebook
			}
		}

	}

	/**
	 * Fetch twitter user.
	 *
	 * @param session the session
	 * @param result  the result
	 */
	void fetchTwitterUser(final TwitterAuthToken session, String result, String screenName) {
		// Each call starts a new unpooled thread that runs TwitterUserInfoFetcher with this
		// activity, the token, the result string and the screen name.
		new Thread(new TwitterUserInfoFetcher(this,session, result, screenName)).start();

	}

    /**
     * Hashes each signing certificate with SHA, which standard providers resolve to SHA-1, and
     * Base64-encodes it with flag 0, the DEFAULT mode that adds a trailing newline. Only the last
     * signature's hash is returned; any exception is logged and gives null.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), 0));

                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }

	/**
	 * The type Click listener.
	 */
	class ClickListener implements View.OnClickListener {
		final LoginActivity activity = LoginActivity.this;

		@Override
		public void onClick(View v) {
			// Taps within 1000 ms of the last provider login are ignored; for example a Facebook
			// tap at 5000 ms blocks every button until after 6000 ms. Only the three provider
			// branches update lastClickTime, so the guest, frame, terms and music taps never start
			// the window.
			if (System.currentTimeMillis() - lastClickTime <= 1000) {
				return;
			}
			switch (v.getId()) {
				case R.id.btn_login_twitter:
					if (checkAgreementOrToast())
						return;
					// pendingPlatform is set before authorization begins so a later permission
					// result knows which provider to resume.
					pendingPlatform = 3;
					saveLog("20101","twitter" );
					new TwitterAuthClient()
							.authorize(LoginActivity.this, new TwitterAuthCallback(this));
					lastClickTime = System.currentTimeMillis();

					break;
				case R.id.btn_login_facebook:

					if (checkAgreementOrToast())
						return;
					pendingPlatform = 4;
					SHARE_MEDIA facebook = SHARE_MEDIA.FACEBOOK;
					// The install toast and early return happen only when
					// requestPermissionIfNeeded returns true and the client package is absent; in
					// every other case authorization starts straight away, and
					// onRequestPermissionsResult may start it again when the grant arrives.
					if (requestPermissionIfNeeded(1, Manifest.permission.READ_EXTERNAL_STORAGE)
							&& !FileUtils.isApplicationAvilibleByPackageName(LoginActivity.this,"com.facebook.katana")){
						ToastUtils.getInstanse(LoginActivity.this).showToast(getString(R.string.install_facebook));
						return;
					}

					shareApi2.doOauthVerify(LoginActivity.this, facebook, authListener2);// 执行登录的方法
					saveLog("20101", "facebook");// Facebook
					lastClickTime = System.currentTimeMillis();
					break;

				case R.id.btn_wx:
					if (checkAgreementOrToast())
						return;
					pendingPlatform = 2;
					SHARE_MEDIA wx = SHARE_MEDIA.WEIXIN;
					if (requestPermissionIfNeeded(1, Manifest.permission.READ_EXTERNAL_STORAGE)
							&& !FileUtils.isApplicationAvilibleByPackageName(LoginActivity.this,"com.tencent.mm")){
						ToastUtils.getInstanse(LoginActivity.this).showToast(getString(R.string.install_weixin));
						return;
					}

					shareApi2.doOauthVerify(LoginActivity.this, wx, authListener2);//执行对应的方法
					saveLog("20101", "weixin");
					lastClickTime = System.currentTimeMillis();
					break;
				case R.id.tv_login_no:
					if (checkAgreementOrToast())
						return;
					// Guest mode is stored before the chooser starts, with enterChoose 6; unlike
					// the bind path, this activity is not finished.
					AppStateAccessor.getInstance().setFillMode(LoginActivity.this, FiilApplication.FillMode.TOURISTS);
					saveLog("20103", "");
					saveLog("20106", "登录页");
					Intent data = new Intent(LoginActivity.this, ChooseEarphoneActivity.class);
					data.putExtra("enterChoose", 6);
					startActivity(data);

					// The TransportCommand is posted only while a GAIA link is up.
					if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
						EventBus.getDefault().post(new TransportCommand(23, 0));
					}

					break;
				case R.id.iv_login_frame:
					// Unchecking shows iv_wel_frame1; checking again shows iv_wel_frame2 and sets
					// the four login buttons enabled.
					if (agreementChecked) {
						ivLoginFrame.setBackgroundResource(R.mipmap.iv_wel_frame1);
						agreementChecked = !agreementChecked;
					} else {
						ivLoginFrame.setBackgroundResource(R.mipmap.iv_wel_frame2);
						agreementChecked = !agreementChecked;
						wxButton.setEnabled(true);
						twitterLoginButton.setEnabled(true);
						facebookButton.setEnabled(true);
						tvNoLogin.setEnabled(true);
					}
					break;
				case R.id.tv_login_agree:
					// The terms link opens XieyiActivity and is not gated by the agreement state.
					Intent tv_login_agree = new Intent(LoginActivity.this, XieyiActivity.class);
					startActivity(tv_login_agree);
					saveLog("20102", "");
					break;
				case R.id.btn_login_skip:
					PhoneMusicManager.getInstance().selectMusicByPhone(LoginActivity.this, "沧海一声笑");
					break;

				default:
					break;
			}
		}
	}

}
