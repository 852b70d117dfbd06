/*
 * Shows either an about page or a search-settings page, chosen by the "wheretoAbout" extra, with a
 * Spotify log in/out row on both. For the settings page, onCreate loads the option string arrays,
 * reads the saved indices through uploadActionLogs and shows the current choice of each setting.
 * The click listener refills optionItems from the matching array and passes it, the target
 * TextView and a dialog code to DialogHelper. Spotify login starts in openSpotifyLogin and
 * finishes in onActivityResult, which updates spotifyLoggedIn, the row text and PhoneMusicManager;
 * logout sends a broadcast and resets the same state.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevio.bean.SelectableItem2;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.utils.VoiceConfig;
import com.spotify.sdk.android.authentication.AuthenticationClient;
import com.spotify.sdk.android.authentication.AuthenticationRequest;
import com.spotify.sdk.android.authentication.AuthenticationResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AboutActivity extends FillBaseActivity {
	/**
	 * These arrays are loaded only in the search-settings branch of onCreate, so on the about page
	 * they stay null and the click handlers that index them depend on the settings page being
	 * shown.
	 */
	private String[] assistantOptions, languageOptions, onlineOptions, qualityOptions, stopOptions;
	private int sourceType, aboutType, fiilSearchType;
	/**
	 * Each value is used directly as an index into its option array in onCreate, so it must be
	 * below that array's length; assistantIndex comes from the "fiilSearch" extra and the rest
	 * come from preferences.
	 */
	private int assistantIndex, languageIndex, onlineIndex, qualityIndex, stopIndex;
	@ViewInject(R.id.ll_about_about)
	private LinearLayout aboutLayout;
	@ViewInject(R.id.ll_about_searchset)
	private LinearLayout searchSetLayout;

	@ViewInject(R.id.rl_about_assistant)
	private RelativeLayout assistantLayout;
	@ViewInject(R.id.tv_about_assistant)
	private TextView assistantText;
	@ViewInject(R.id.rl_about_assistant_view)
	private View assistantView;

	@ViewInject(R.id.rl_about_language)
	private RelativeLayout languageLayout;
	@ViewInject(R.id.tv_about_language)
	private TextView languageText;

	@ViewInject(R.id.rl_about_online)
	private RelativeLayout onlineLayout;
	@ViewInject(R.id.tv_about_online)
	private TextView onlineText;

	@ViewInject(R.id.rl_about_quality)
	private RelativeLayout qualityLayout;
	@ViewInject(R.id.tv_about_quality)
	private TextView qualityText;

	@ViewInject(R.id.rl_about_stop)
	private RelativeLayout stopLayout;
	@ViewInject(R.id.rl_about_stopview)
	private View stopView;
	@ViewInject(R.id.tv_about_stop)
	private TextView stopText;

	@ViewInject(R.id.rl_about_spotify)
	private RelativeLayout spotifyLayout;
	@ViewInject(R.id.tv_about_spotify)
	private TextView spotifyText;
	@ViewInject(R.id.view_spotify)
	private View spotifyView;

	@ViewInject(R.id.iv_main_menu)
	private ImageView mainMenuIcon;
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.iv_more_setting)
	private ImageView moreSettingIcon;
	@ViewInject(R.id.tv_about_agreement)
	private TextView agreementText;
	@ViewInject(R.id.tv_version_code)
	private TextView versionText;
	/**
	 * One list is shared by all the option dialogs: each click clears and refills it, and the
	 * dialog receives this same list instance.
	 */
	ArrayList<SelectableItem2> optionItems = new ArrayList<>();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mainMenuIcon = null;
		titleText = null;
		agreementText = null;
		languageLayout = null;
		stopLayout = null;
		qualityLayout = null;
		onlineLayout = null;

		languageText = null;
		onlineText = null;
		qualityText = null;
		stopText = null;

		languageOptions = null;
		onlineOptions = null;
		qualityOptions = null;
		stopOptions = null;
		optionItems.clear();
		System.gc();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// xUtils injection must run after setContentView so the @ViewInject fields resolve against
		// the inflated layout; every view field used below depends on it.
		x.view().inject(this);
		adjustTitlePadding();
		spotifyLayout.setVisibility(View.VISIBLE);
		spotifyView.setVisibility(View.VISIBLE);
		// Login state is read once here and then kept in spotifyLoggedIn, which the click handler
		// and onActivityResult update together with the row text.
		spotifyLoggedIn = PhoneMusicManager.getInstance().isSpotiSuc();
		if (spotifyLoggedIn) {
			spotifyText.setText(getString(R.string.spotify_log_out));
		} else {
			spotifyText.setText(getString(R.string.spotify_log_in));
		}
		mainMenuIcon.setImageResource(R.drawable.btn_back);

		// A value of 1 shows the about section and 2 shows the search settings; any other value,
		// including the default 0, sets neither the title nor the section visibility.
		aboutType = getIntent().getIntExtra("wheretoAbout", 0);
		switch (aboutType) {//1 about, 2 search set
			case 1:
				titleText.setText(getResources().getString(R.string.about_fill));
				aboutLayout.setVisibility(View.VISIBLE);
				searchSetLayout.setVisibility(View.GONE);
				break;
			case 2:
				fiilSearchType = getIntent().getIntExtra("fiilSearch", 0);
				aboutLayout.setVisibility(View.GONE);
				searchSetLayout.setVisibility(View.VISIBLE);
				titleText.setText(getResources().getString(R.string.moreset_searchset));

				assistantOptions = getResources().getStringArray(R.array.search_assistant);
				languageOptions = getResources().getStringArray(R.array.search_language);
				onlineOptions = getResources().getStringArray(R.array.search_online);
				qualityOptions = getResources().getStringArray(R.array.search_quality);
				stopOptions = getResources().getStringArray(R.array.search_stop);
				// The assistant index comes from the caller rather than from preferences, so a
				// "fiilSearch" value of 1 shows assistantOptions[1].
				assistantIndex = fiilSearchType;
				// This must run before the setText calls below because it fills languageIndex,
				// onlineIndex, qualityIndex and stopIndex, which would otherwise still be 0.
				uploadActionLogs();
				assistantText.setText(assistantOptions[assistantIndex]);
				languageText.setText(languageOptions[languageIndex]);
				onlineText.setText(onlineOptions[onlineIndex]);
				qualityText.setText(qualityOptions[qualityIndex]);
				stopText.setText(stopOptions[stopIndex]);
				break;
			default:
				break;
		}
		sourceType = getIntent().getIntExtra("whatthe", 0);
		// The stop row is shown only for "whatthe" values 5 or 7 and is hidden for every other
		// value.
		if (sourceType == 5 || sourceType == 7) {
			stopLayout.setVisibility(View.VISIBLE);
			stopView.setVisibility(View.VISIBLE);
		} else {
			stopLayout.setVisibility(View.GONE);
			stopView.setVisibility(View.GONE);
		}
		// For source 2 the assistant row keeps whatever visibility the layout gives it.
		if (sourceType != 2) {
			assistantLayout.setVisibility(View.VISIBLE);
			assistantView.setVisibility(View.VISIBLE);
		}

		moreSettingIcon.setVisibility(View.GONE);
		// setFlags replaces all paint flags with the underline flag alone, which is why
		// antialiasing has to be switched back on afterwards.
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementText.getPaint().setAntiAlias(true); // 抗锯齿

		// If the package lookup fails, the version text stays as the layout defines it.
		try {
			versionText.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		setClickListeners();
	}

	// Loads the saved search settings; -1 means not set yet
	private void uploadActionLogs() {
		if (PrefsUtils.getIntforSearch(this, "searchlanguage") == -1) {
			// When no language is saved, a VoiceConfig search language of 0 maps to index 0 and
			// any other value maps to 1.
			if (VoiceConfig.getInstance().getSearchLanager(AboutActivity.this) == 0) {
				languageIndex = 0;
			} else {
				languageIndex = 1;
			}
		}else {
			languageIndex = PrefsUtils.getIntforSearch(this, "searchlanguage");
		}
		// A stored -1 becomes index 0 and any other stored value is used as is, so a saved 2 gives
		// onlineOptions[2].
		onlineIndex = PrefsUtils.getIntforSearch(this, "searchonline") == -1 ? 0 : PrefsUtils.getIntforSearch(this, "searchonline");
		qualityIndex = PrefsUtils.getIntforSearch(this, "searchquality") == -1 ? 0 : PrefsUtils.getIntforSearch(this, "searchquality");
		stopIndex = PrefsUtils.getIntforSearch(this, "searchstop") == -1 ? 0 : PrefsUtils.getIntforSearch(this, "searchstop");
	}

	private void setClickListeners() {
		mainMenuIcon.setOnClickListener(new AboutClickListener());
		agreementText.setOnClickListener(new AboutClickListener());
		LogUtils.i("setOnClick __ isConnectFiilDivaPro " + (FiilManager.getInstance().getDeviceInfo().getEarType() == 5));
		// When the device ear type is 5, the assistant row gets no listener, so it can be visible
		// but does nothing when tapped.
		if (FiilManager.getInstance().getDeviceInfo().getEarType() != 5) {
			assistantLayout.setOnClickListener(new AboutClickListener());
		}
		languageLayout.setOnClickListener(new AboutClickListener());
		onlineLayout.setOnClickListener(new AboutClickListener());
		qualityLayout.setOnClickListener(new AboutClickListener());
		stopLayout.setOnClickListener(new AboutClickListener());
		spotifyLayout.setOnClickListener(new AboutClickListener());
	}

	/**
	 * Changes only the index used to mark the current choice the next time the assistant dialog
	 * opens; it leaves assistantText untouched.
	 */
	public void changeIntAssistant(int index) {
		assistantIndex = index;
	}

	private class AboutClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Every row has its own listener instance, and this switch on the view id decides what
			// each tap does.
			switch (view.getId()) {
				case R.id.iv_main_menu:
					finish();
					overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
					break;
				case R.id.rl_about_language:
					// Preferences are reloaded before the list is built so that the marked entry
					// reflects a choice saved by an earlier dialog.
					uploadActionLogs();
					optionItems.clear();
					for (int i = 0; i < languageOptions.length; i++) {
						SelectableItem2 item = new SelectableItem2(languageOptions[i], i);
						// Only the entry at the current index gets setIsSelect, with false; the
						// other entries keep whatever SelectableItem2 sets by default.
						if (languageIndex == i) {
							item.setIsSelect(false);
						}
						optionItems.add(item);
					}
					// The last argument tells the dialog which setting it edits: 1 language, 2
					// online, 3 quality, 4 stop, 5 assistant, as paired in this switch.
					DialogHelper.getInstance().showSearchDialog(AboutActivity.this, optionItems, languageText, 1);
					break;
				case R.id.rl_about_online:
					uploadActionLogs();
					optionItems.clear();
					for (int i = 0; i < onlineOptions.length; i++) {
						SelectableItem2 item = new SelectableItem2(onlineOptions[i], i);
						if (onlineIndex == i) {
							item.setIsSelect(false);
						}
						optionItems.add(item);
					}
					DialogHelper.getInstance().showSearchDialog(AboutActivity.this, optionItems, onlineText, 2);
					break;
				case R.id.rl_about_quality:
					uploadActionLogs();
					optionItems.clear();
					for (int i = 0; i < qualityOptions.length; i++) {
						SelectableItem2 item = new SelectableItem2(qualityOptions[i], i);
						if (qualityIndex == i) {
							item.setIsSelect(false);
						}
						optionItems.add(item);
					}
					DialogHelper.getInstance().showSearchDialog(AboutActivity.this, optionItems, qualityText, 3);
					break;
				case R.id.rl_about_stop:
					uploadActionLogs();
					optionItems.clear();
					for (int i = 0; i < stopOptions.length; i++) {
						SelectableItem2 item = new SelectableItem2(stopOptions[i], i);
						if (stopIndex == i) {
							item.setIsSelect(false);
						}
						optionItems.add(item);
					}
					DialogHelper.getInstance().showSearchDialog(AboutActivity.this, optionItems, stopText, 4);
					break;
				case R.id.tv_about_agreement:
					Intent intent = new Intent(AboutActivity.this, XieyiActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
					break;
				// The assistant branch skips uploadActionLogs because its index comes from the
				// extra or from changeIntAssistant, not from preferences.
				case R.id.rl_about_assistant:
					optionItems.clear();
					for (int i = 0; i < assistantOptions.length; i++) {
						SelectableItem2 item = new SelectableItem2(assistantOptions[i], i);
						if (assistantIndex == i) {
							item.setIsSelect(false);
						}
						optionItems.add(item);
					}
					DialogHelper.getInstance().showSearchDialog(AboutActivity.this, optionItems, assistantText, 5);
					break;
				case R.id.rl_about_spotify:
					// Logging out takes effect at once. Logging in posts TransportCommand(99) and
					// opens the auth screen, and the state changes only when onActivityResult
					// receives a token.
					if (spotifyLoggedIn) {
						Intent spotifyIntent = new Intent();
						spotifyIntent.setAction("about_spotify_logout");
						sendBroadcast(spotifyIntent);
						PhoneMusicManager.getInstance().setSpotiSuc(false);
						spotifyLoggedIn = false;
						spotifyText.setText(getString(R.string.spotify_log_in));
					} else {
						EventBus.getDefault().post(new TransportCommand(99));
						openSpotifyLogin();
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// The back key finishes with the same slide animation as the back icon and returns
			// true, so the default back handling does not also run.
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
				return true;
			default:
				return super.onKeyUp(keyCode, event);
		}
	}

	private static final String SPOTIFY_CLIENT_ID = "YOUR_SPOTIFY_CLIENT_ID";
	private static final String SPOTIFY_REDIRECT_URI = "f002-android://author";
	/**
	 * onActivityResult compares against this code to recognise the Spotify auth result.
	 */
	private static final int SPOTIFY_REQUEST_CODE = 1337;
	private boolean spotifyLoggedIn;

	private void openSpotifyLogin() {
		// Requests a token response with four scopes, using the redirect URI above.
		AuthenticationRequest request = new AuthenticationRequest.Builder(SPOTIFY_CLIENT_ID, AuthenticationResponse.Type.TOKEN, SPOTIFY_REDIRECT_URI)
				.setScopes(new String[]{"user-read-private", "playlist-read", "playlist-read-private", "streaming"})
				.build();
		AuthenticationClient.openLoginActivity(this, SPOTIFY_REQUEST_CODE, request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Check if result comes from the correct activity
		if (requestCode == SPOTIFY_REQUEST_CODE) {
			AuthenticationResponse response = AuthenticationClient.getResponse(resultCode, intent);
			// The response is posted to EventBus for every outcome before it is handled here.
			EventBus.getDefault().post(response);
			switch (response.getType()) {
				// On a token, the logged-in flag is set both here and in PhoneMusicManager, a log
				// entry is saved, the row switches to "log out" and "spodifyshow" is stored as
				// true.
				case TOKEN:
					spotifyLoggedIn = true;
					saveLog("22105", "");
					PhoneMusicManager.getInstance().setSpotiSuc(true);
					spotifyText.setText(getString(R.string.spotify_log_out));
					PrefsUtils.setBoolean(AboutActivity.this, "spodifyshow", true);
					break;
				// On an error, the user is told the login failed, and spotifyLoggedIn and the row
				// text stay as they were.
				case ERROR:
					LogUtils.e("SpotifySdkDemo+Auth error: " + response.getError());
					ToastUtils.showToast(this, getString(R.string.umeng_socialize_text_login_fail));
					break;
				// For any other response type, the local flag and the "spodifyshow" preference are
				// cleared, while the row text and the PhoneMusicManager flag are left unchanged.
				default:
					// Handle other cases
					LogUtils.e("SpotifySdkDemo+Auth result: " + response.getType());
					PrefsUtils.setBoolean(AboutActivity.this, "spodifyshow", false);
					spotifyLoggedIn = false;
			}
		}
	}
}
