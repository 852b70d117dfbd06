/*
 * Main screen of the app. It picks a device pager fragment from the ear type in the launching
 * intent and keeps the title, side menu, more-setting button, upgrade icon and bottom music bar in
 * step with that choice. heatSetMode and earType carry the state: applyInitialEarType and
 * showDifferetHeatSet set them, switchFragment swaps the fragment in the one container, and the
 * event and icon code reads them back. Device changes arrive as CommandInfo events through
 * EventBus, registered in onCreate and unregistered in onDestroy. Server replies come back through
 * public callbacks such as getHttpDeviceVersionSucc.
 */
package com.zaldevio.global;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zaldevio.application.FiilApplication;
import com.zaldevio.bean.ActivityStack2;
import com.zaldevio.bean.ActivityStack3;
import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.BoundSingleManager;
import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.ListEarInfo;
import com.zaldevio.bean.SportDataBean;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bean.VersionInfo;
import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.dialog.DialogManager;
import com.zaldevio.doorstore.AlwaysMarqueeTextView;
import com.zaldevio.handler.BindEarHandler;
import com.zaldevio.handler.MainHandler;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.main.BasePagerFragment;
import com.zaldevio.main.BurnPagerFragment;
import com.zaldevio.main.HeatPagerDriifterProFragment;
import com.zaldevio.main.HeatSetPagerBestieFragment;
import com.zaldevio.main.HeatSetPagerCaratFragment;
import com.zaldevio.main.HeatSetPagerCaratLiteFragment;
import com.zaldevio.main.HeatSetPagerCaratProFragment;
import com.zaldevio.main.HeatSetPagerDivaFragment;
import com.zaldevio.main.HeatSetPagerDivaProFragment;
import com.zaldevio.main.HeatSetPagerDivaWiredFragment;
import com.zaldevio.main.HeatSetPagerFiilFragment;
import com.zaldevio.main.HeatSetPagerVoxFragment;
import com.zaldevio.main.HeatSetPagerWirelessFragment;
import com.zaldevio.main.HeatetPagerDriifterFragment;
import com.zaldevio.main.MePagerFragment;
import com.zaldevio.response.ApiRequest;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.service.PlayerServer;
import com.zaldevio.utils.ActivityStack;
import com.zaldevio.utils.AppDataManager;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.MusicSyncManager;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.utils.UserIdSync;
import com.zaldevio.utils.VoiceConfig;
import com.zaldevio.view.MyLinearLayout;
import com.zaldevio.view.SlidingMenu;
import com.spotify.sdk.android.authentication.AuthenticationClient;
import com.spotify.sdk.android.authentication.AuthenticationRequest;
import com.spotify.sdk.android.authentication.AuthenticationResponse;
import com.lorvinor.CreateEarphoneActivity;
import com.lorvinor.SoundService;
import com.lorvinor.burn.BurnManager;
import com.lorvinor.burn.BurnSigle;
import com.lorvinor.burn.BurnState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主界面
 */
public class MainActivity extends FillBaseActivity {

    /**
     * Static, so it outlives this activity; getBurnPagerFragment and onDestroy both reset it to
     * false.
     */
    public static boolean burnPagerActive;

    /**
     * Fragment tags used by initData and fragmentTagFor. heatSetDivaTag and heatSetDivaTag2 hold
     * the same string, as do divaProTag and divaPro2Tag, so the two variants of each pager are
     * registered under one tag.
     */
    private static String meTag = "me";
    private static String heatSetDivaTag = "heat_set_diva";
    private static String heatSetDivaTag2 = "heat_set_diva";
    private static String divaWiredTag = "Diva_wired";
    private static String divaProTag = "diva_pro";
    private static String divaPro2Tag = "diva_pro";
    private static String fiilCaratTag = "fiil_carat";
    private static String caratProTag = "carat_pro";
    private static String fiilVoxTag = "fiil_vox";
    private static String fiilCaratLiteTag = "fiil_carat_lite";
    private static String fiilDriifterTag = "HEAT_SET_FIIL_DRIIFTER";
    private static String fiilDriifterProTag = "HEAT_SET_FIIL_DRIIFTER_PRO";

    /**
     * Request codes that onActivityResult uses to tell the ear chooser, the connect screen and the
     * add-earphone screen apart. spotifyRequestCode is 1337 and matches none of them, so its
     * separate check in onActivityResult never overlaps these.
     */
    public static int chooseEarRequestCode = 0;
    public static int blueConnectRequestCode = 1;
    private static int createEarphoneRequestCode = 100;

    /**
     * Which page the container shows. The device modes map to pager fragments through
     * showDifferetHeatSet, BURN_HEAT and ME come from the side menu, and COLOR is set by the skin
     * menu item so onResume leaves the menu open. The value is also sent to MoreSettingActivity as
     * an intent extra, which works because enums are Serializable.
     */
    public enum HeatSetMode {
        FIIL,
        FIIL_WIRELESS,
        FIIL_BESTIE,
        LOOK_ALL_HEAT,
        BURN_HEAT,
        ME,
        COLOR,
        FIIL_DIVA,
        FIIL_DIVA2,
        DIVA_WIRED,
        DIVA_PRO,
        DIVA_PRO2,
        FIIL_CARAT,
        FIIL_VOX,
        FIIL_CARAT_PRO,
        FIIL_DRIIFTER_PRO,
        FIIL_CARAT_LITE,
        FIIL_DRIIFTER;

    }

    /**
     * Current page. It starts as FIIL_WIRELESS and keeps that value when the launch ear type
     * matches no case in applyInitialEarType. onDestroy sets it to null.
     */
    private HeatSetMode heatSetMode = HeatSetMode.FIIL_WIRELESS;

    private static String burnHeatTag = "burn_heat";
    private static String wirelessTag = "heat_set_wireless";
    private static String fiilTag = "heat_set_fiil";
    private static String bestieTag = "heat_set_bestie";

    /**
     * True only while the burn page is shown. It decides whether the more-setting button opens the
     * add-earphone screen and whether showAdd does anything.
     */
    private boolean isBurnMode = false;
    /**
     * Set by a "200" version reply. Disconnect (command 6) and command 111 clear it so that the
     * next command 10 asks the server again.
     */
    private boolean upgradeChecked = false;

    @ViewInject(R.id.iv_more_setting)
    private ImageView moreSettingButton;
    @ViewInject(R.id.fl_transport_number)
    private FrameLayout transportContainer;
    @ViewInject(R.id.iv_one_way_center)
    private ImageView oneWayIcon;
    @ViewInject(R.id.iv_moreset_profit)
    private ImageView profitIcon;
    @ViewInject(R.id.tv_ear_type)
    private TextView earTypeText;
    @ViewInject(R.id.tv_heat)
    private TextView heatText;
    @ViewInject(R.id.tv_burn_heat)
    private TextView burnHeatText;
    @ViewInject(R.id.tv_me)
    private TextView meText;
    @ViewInject(R.id.tv_change_color)
    private TextView changeColorText;
    @ViewInject(R.id.ll_main_top)
    private LinearLayout mainTopLayout;
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.fl_link_tishi)
    FrameLayout linkTipLayout;
    @ViewInject(R.id.rl_title)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.menu_content)
    private LinearLayout menuContentLayout;
    @ViewInject(R.id.contain_fragment)
    private FrameLayout fragmentContainer;
    @ViewInject(R.id.rl_bottom_music)
    private RelativeLayout bottomMusicLayout;
    @ViewInject(R.id.vm_music_view)
    private LinearLayout musicView;
    @ViewInject(R.id.iv_play_phone)
    private ImageView playPhoneIcon;
    @ViewInject(R.id.iv_play_net)
    private ImageView playNetIcon;
    @ViewInject(R.id.iv_music_quliery)
    private ImageView musicQualityIcon;
    @ViewInject(R.id.iv_music_status)
    private ImageView musicStatusIcon;
    @ViewInject(R.id.tv_netmusic_song)
    private AlwaysMarqueeTextView netMusicSongText;
    @ViewInject(R.id.tv_search_hint)
    private TextView searchHintText;
    @ViewInject(R.id.tv_netmusic_art)
    private TextView netMusicArtText;
    @ViewInject(R.id.btn_webmusic_stop)
    private Button webMusicStopButton;
    @ViewInject(R.id.iv_netmusic_stop)
    private ImageView netMusicStopIcon;
    /**
     * Armed by the first back press; a second press while it is true exits the app. onResume,
     * switchFragment and the ear-result paths of onActivityResult reset it to false, so any page
     * change cancels a pending exit.
     */
    boolean exitPending;
    @ViewInject(R.id.slideMenu)
    SlidingMenu slidingMenu;
    @ViewInject(R.id.content)
    private MyLinearLayout contentLayout;
    @ViewInject(R.id.iv_main_menu)
    private ImageView mainMenuIcon;
    /**
     * Shared burn manager. onCreate gives it this activity as context, and onPause releases and
     * cleans it only when the activity is finishing.
     */
    private BurnManager burnManager;

    @ViewInject(R.id.tv_song_come)
    private TextView songComeText;
    @ViewInject(R.id.fl_update_bg)
    FrameLayout updateBgLayout;
    @ViewInject(R.id.pb_update_progress)
    ProgressBar updateProgress;

    /**
     * Reply handler passed to the splashStart, getBurnProProcess, healthformation and userSteps
     * requests. onDestroy detaches its context before dropping the reference.
     */
    private MainHandler requestPresenter;
    /**
     * Client id, redirect URI and request code for the Spotify login that loginSpotify starts. The
     * request code lets onActivityResult pick out the login reply.
     */
    private final static String spotifyClientId = "YOUR_SPOTIFY_CLIENT_ID";

    private final static String spotifyRedirectUri = "f002-android://author";
    private final static int spotifyRequestCode = 1337;

    /**
     * Ear model list. It comes from the cached "getearmodel" reply, the saved bundle or the
     * database, in that order of preference. It is saved with the instance state.
     */
    private ArrayList<ListEarInfo> listEarInfo;
    /**
     * Ears bound to the logged-in account, sorted. It is filled only in LOGIN_NORMAL mode or after
     * command 100, and is null for guests until then.
     */
    private ArrayList<BoundSingle> boundEarBeans;
    /**
     * Mode number last returned by the chooser or connect screen. It is passed straight to
     * applyEarType.
     */
    private int modeFromResult;
    /**
     * When true at destroy time, onDestroy finishes every activity in the utils ActivityStack.
     * onCreate sets it to true after initData, and exitApp can overwrite it.
     */
    private boolean finishOnExit;
    /**
     * Read from the launching intent's "isClickCancle" extra inside initData. When true, onCreate
     * skips the check that offers to switch to the connected device's page.
     */
    boolean cancelFromDialog;
    /**
     * Ear type waiting for the user's answer in the switch dialog. dismissConnectedDialog logs it
     * when the dialog is closed on disconnect.
     */
    int pendingEarType;
    /**
     * True from onCreate and each onResume until onPause. The switch dialog, the upgrade failure
     * dialog, the progress bar and the health page on command 444 are skipped while it is false.
     */
    private boolean isResumed;
    /**
     * Cleared in onCreate and set by the first checkHeartDialog, so the heart-data request runs at
     * most once per activity instance.
     */
    private boolean heartDialogChecked;
    /**
     * Bitmap cache sized in initBitmapCache and exposed through getLruCache. onDestroy drops it.
     */
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * Ear type of the page now shown, from the intent or the last applyEarType call. It can differ
     * from the type the connected device reports, and several checks compare the two.
     */
    int earType;

    /**
     * Both lists go into the bundle so a rebuilt activity can skip reparsing. applyInitialEarType
     * and onRestoreInstanceState read them back under the same keys, "listEarInfo" and "boundEar".
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("listEarInfo", listEarInfo);
        outState.putParcelableArrayList("boundEar",boundEarBeans);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
    }


    /**
     * Tears down in a set order. Unregistering from EventBus comes first, so no event reaches
     * views that are about to be nulled. The rest of the app is finished when finishOnExit is set.
     * Click listeners and view references are dropped, and clean is called on every pager class
     * whose static instance the getters below reuse.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(MainActivity.this);
        if (finishOnExit) {
            ActivityStack.finishAll();
        }
        mainMenuIcon.setOnClickListener(null);
        moreSettingButton.setOnClickListener(null);
        burnHeatText.setOnClickListener(null);
        meText.setOnClickListener(null);
        changeColorText.setOnClickListener(null);
        earTypeText.setOnClickListener(null);
        heatText.setOnClickListener(null);
        webMusicStopButton.setOnClickListener(null);
        transportContainer.setOnClickListener(null);

        // Removes the shared data manager's reference to this activity.
        AppDataManager.getInstance().setContext(null);

        burnPagerActive = false;
        heatSetMode = null;
        musicView = null;
        slidingMenu = null;
        contentLayout = null;
        mainMenuIcon = null;
        moreSettingButton = null;
        profitIcon = null;
        earTypeText = null;
        heatText = null;
        burnHeatText = null;
        changeColorText = null;
        meText = null;
        titleText = null;
        mainTopLayout = null;
        linkTipLayout = null;
        titleLayout = null;

        // Detaches the reply handler from this activity before dropping the field.
        requestPresenter.setContext(null);
        requestPresenter = null;

        listEarInfo = null;
        boundEarBeans = null;
        bottomMusicLayout = null;
        bitmapCache = null;
        transportContainer = null;

        BurnPagerFragment.clean();
        HeatSetPagerCaratFragment.clean();
        HeatPagerDriifterProFragment.clean();
        HeatSetPagerDivaFragment.clean();
        HeatSetPagerBestieFragment.clean();
        HeatSetPagerCaratLiteFragment.clean();
        HeatSetPagerDivaProFragment.clean();
        HeatSetPagerDivaWiredFragment.clean();
        HeatSetPagerFiilFragment.clean();
        HeatSetPagerWirelessFragment.clean();
        HeatSetPagerVoxFragment.clean();
        MePagerFragment.clean();
        // Removes the delayed message 0 that handleWebMusicEvent can post in state 5, so it cannot
        // run after the views are gone.
        musicHandler.removeCallbacksAndMessages(null);
        MusicSyncManager.getInstance().setWorking(false);
        
        // Clears the stored login mode for this context.
        AppStateAccessor.getInstance().setFillMode(this, null);
        System.gc();
    }

    /**
     * Order matters here. EventBus registration comes first, then the layout and the xUtils
     * injection that every later view access needs, then requestPresenter, which splashStart and
     * syncAccountData pass to the server client. initData must run before the cancelFromDialog and
     * earType checks further down, because it sets both fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(MainActivity.this);
        setContentView(R.layout.activity_main);
        adjustTitlePadding();
        x.view().inject(MainActivity.this);
        isResumed = true;
        initBitmapCache();
        requestPresenter = new MainHandler(MainActivity.this);
        Map<String, String> map = new HashMap<>();
        serverClient.splashStart(requestPresenter, map);
        burnManager = BurnManager.getInstance();
        burnManager.setContext(MainActivity.this);
        syncAccountData();
        // A logged-in user's step data is requested at once. The argument is 1 when a connected
        // device reports type 6, so its hashed address is sent. Otherwise it is 2, which uses the
        // stored address instead.
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        if (deviceInfo.isGaiaConnect() && deviceInfo.getEarType() == 6) {
            if (PrefsUtils.getInt(MainActivity.this, "userIDforEAR") != 0) {
                getloadStep(String.valueOf(cn.seldato.skin.manager.util.DateUtils.getFormatDateTimeToTime(cn.seldato.skin.manager.util.DateUtils.getCurrDate())
                        .getTime()), 1);
            }
        } else {
            if (PrefsUtils.getInt(MainActivity.this, "userIDforEAR") != 0) {
                getloadStep(String.valueOf(cn.seldato.skin.manager.util.DateUtils.getFormatDateTimeToTime(cn.seldato.skin.manager.util.DateUtils.getCurrDate())
                        .getTime()), 2);
            }
        }
        // Styles the transport badge and hides it. applyInitialEarType, called inside initData,
        // shows it again for page types 6 and 11.
        styleTransportNumber(transportContainer);
        transportContainer.setVisibility(View.GONE);
        initData(savedInstanceState);
        // Closes the screens kept in ActivityStack3 now that the main screen exists.
        ActivityStack3.finishAll();
        slidingMenu.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutUpdateListener(this));
        // Page types 5, 250, 6, 9, 8, 247, 11 and 7 get the Spotify prompt unless the
        // "spodifyfridt" preference is already true.
        if (earType == 5 || earType == 250 || earType == 6 || earType == 9 || earType == 8 || earType == 247 || earType == 11 || earType == 7) {
            if (!PrefsUtils.getBoolean(MainActivity.this, "spodifyfridt")) {
                showSpotifyDialog(getString(R.string.dialog_spotify_tittle), getString(R.string.dialog_spotify_message),
                        getString(R.string.dialog_spotify_messagelitt), getString(R.string.dialog_spotify_ok), getString(R.string.dialog_spotify_cancle));
            }
        }
        finishOnExit = true;
        // The user is offered a switch only when a device is connected at launch, reports a type
        // above 0 that differs from the page shown, and reports a battery level above 0. Otherwise
        // exitHandler gets message 2 after two seconds. UserIdSync.addSaveConned runs for any
        // connected launch, even when cancelFromDialog skipped the check.
        if (deviceInfo.isGaiaConnect()) {
            if (!cancelFromDialog) {
                LogUtils.e("开始进入设置型号+" + deviceInfo.getEarType() + "版本+" + deviceInfo.getSoftVersion() + "电量+" + deviceInfo.getElectricity());
                if (deviceInfo.getEarType() > 0 && deviceInfo.getEarType() != earType && deviceInfo.getElectricity() > 0) {
                    pendingEarType = deviceInfo.getEarType();
                    showConnectedDialog(deviceInfo.getEarType());
                } else {
                    exitHandler.sendEmptyMessageDelayed(2,2000);
                }
            }
            UserIdSync.addSaveConned(MainActivity.this, earType);
        }
        // Opens the health page for this page's type; HealthyInfoHelper receives earType, not the
        // device's type.
        goToHealthyPage();
        heartDialogChecked = false;
    }

    /**
     * Restores the bottom music bar when PlayerServer reports play state 2, choosing the network
     * or the phone badge by PlayerServer.isNet(). setNetMusic still shows the bar only when the
     * page matches the connected device.
     */
    final void updateNetMusicView() {
        if (PlayerServer.playState == 2) {

            if (PlayerServer.isNet()) {
                playNetIcon.setVisibility(View.VISIBLE);
                playPhoneIcon.setVisibility(View.GONE);
            } else {
                playNetIcon.setVisibility(View.GONE);
                playPhoneIcon.setVisibility(View.VISIBLE);
            }
            setNetMusic(0, PhoneMusicManager.getInstance().getMusicSong(), PhoneMusicManager.getInstance().getMusicArt(), true);

        }
    }


    /**
     * The memory class is in megabytes and is converted to bytes, and an eighth of it goes to
     * BitmapCache. For example, a memory class of 128 gives 134217728 bytes, and 16777216 is
     * passed as the cache size.
     */
    private void initBitmapCache() {
        int cacheSize = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024;
        bitmapCache = new BitmapCache(MainActivity.this, cacheSize/8);
    }

    public LruCache<String, Bitmap> getLruCache() {
        return bitmapCache;
    }


    /**
     * Clearing exitPending means a back press after returning starts a fresh double press. An open
     * side menu is closed on return, except on the COLOR page, where the menu stays open.
     */
    @Override
    protected void onResume() {
        exitPending = false;
        isResumed = true;
        showAdd();
        super.onResume();
        if (contentLayout.getCurrState() == MyLinearLayout.SlidingMenuState.OPEN && heatSetMode != HeatSetMode.COLOR) {
            contentLayout.closeMenuOnTime();
        }
        // A missing or empty version becomes "0.00" so that Float.valueOf can parse it, and a
        // version of zero skips the check. With version "1.2" a CommandInfo(10) is posted. Because
        // the post happens on the main thread, this activity's own subscriber runs at once and may
        // send the version request.
        String softVer = FiilManager.getInstance().getDeviceInfo().getSoftVersion();
        if (softVer == null || "".equals(softVer)) {
            softVer = "0.00";
        }
        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && (Float.valueOf(softVer) != 0)) {
            EventBus.getDefault().post(new CommandInfo(10));
        }
        // A read error recorded by MusicSyncManager is reported once. The flag is cleared first,
        // then the update overlay and bar are hidden and the failure dialog is shown.
        if (MusicSyncManager.getInstance().isReadError()) {
            MusicSyncManager.getInstance().setReadError(false);
            updateBgLayout.setVisibility(View.GONE);
            updateProgress.setVisibility(View.GONE);
            DialogHelper.getInstance().updateHetSetFail(MainActivity.this, "警告", getString(R.string.update_fail), new UpdateDismissListener(this));
        }
        oneWayAnimation();
        DialogManager.getDialogManager().setContext(MainActivity.this);
        // Runs at most once per activity instance, since heartDialogChecked is cleared only in
        // onCreate.
        checkHeartDialog();
    }

    /**
     * Called after onCreate, so the saved lists replace whatever onCreate built. A null bundle
     * leaves both fields alone.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            boundEarBeans = savedInstanceState.getParcelableArrayList("boundEar");
            listEarInfo = savedInstanceState.getParcelableArrayList("listEarInfo");
        }
    }


    /**
     * Every login mode sets the ear type and page through applyInitialEarType. Only LOGIN_NORMAL
     * also loads the bound ears. The method then adds the pager for heatSetMode and binds the
     * click listeners.
     */
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The flag must be read here, before onCreate's connected-device check uses it.
        cancelFromDialog = intent.getBooleanExtra("isClickCancle", false);
        FiilApplication.FillMode mode = AppStateAccessor.getInstance().getFillMode(this);
        if (mode == FiilApplication.FillMode.TOURISTS) {
            applyInitialEarType(savedInstanceState);
        } else if (mode == FiilApplication.FillMode.LOGIN_NORMAL) {
            applyInitialEarType(savedInstanceState);
            // The bound list is parsed from the "bind_heatset_info" preference and sorted. The
            // loop leaves boundSingle on the last element, so the more-setting tag becomes the
            // last bound ear in sort order. That replaces the ListEarInfo tag that
            // applyInitialEarType set; an empty list keeps the old tag.
            String boundEarResult = PrefsUtils.getString(MainActivity.this, "bind_heatset_info");
            boundEarBeans = BoundSingleManager.getInstance(MainActivity.this).getBoundList(boundEarResult);
            BoundSingle boundSingle = null;
            if (boundEarBeans != null) {
                LogUtils.e("boundEarBeans为空");
                Collections.sort(boundEarBeans);
            }
            if (boundEarBeans != null) {
                for (int i = 0;i < boundEarBeans.size();i++) {
                    boundSingle = boundEarBeans.get(i);
                }
                if (boundSingle != null) {
                    moreSettingButton.setTag(boundSingle);
                }
            }

        } else {
            applyInitialEarType(savedInstanceState);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


        // heatSetMode comes from applyInitialEarType. If the ear type matched no case there, the
        // mode keeps its field default FIIL_WIRELESS. A mode with no case here adds nothing, and
        // the empty transaction is still committed on a fresh start.
        switch (heatSetMode) {
            case FIIL:
                transaction.add(R.id.contain_fragment, new HeatSetPagerFiilFragment(), fiilTag);
                break;
            case FIIL_BESTIE:
                transaction.add(R.id.contain_fragment, new HeatSetPagerBestieFragment(), bestieTag);
                break;
            case FIIL_WIRELESS:
                transaction.add(R.id.contain_fragment, new HeatSetPagerWirelessFragment(), wirelessTag);
                break;
            case DIVA_WIRED:
                transaction.add(R.id.contain_fragment, new HeatSetPagerDivaWiredFragment(), divaWiredTag);
                break;
            case DIVA_PRO:
                transaction.add(R.id.contain_fragment, new HeatSetPagerDivaProFragment(), divaProTag);
                break;
            case DIVA_PRO2:
                transaction.add(R.id.contain_fragment, new HeatSetPagerDivaProFragment(), divaPro2Tag);
                break;
            case FIIL_DIVA:
                transaction.add(R.id.contain_fragment, new HeatSetPagerDivaFragment(), heatSetDivaTag);
                break;
            case FIIL_DIVA2:
                transaction.add(R.id.contain_fragment, new HeatSetPagerDivaFragment(), heatSetDivaTag2);
                break;
            case FIIL_CARAT_PRO:
                transaction.add(R.id.contain_fragment, new HeatSetPagerCaratProFragment(), caratProTag);
                break;
            case FIIL_CARAT:
                transaction.add(R.id.contain_fragment, new HeatSetPagerCaratFragment(), fiilCaratTag);
                break;
            case FIIL_VOX:
                transaction.add(R.id.contain_fragment, new HeatSetPagerVoxFragment(), fiilVoxTag);
                break;
            case FIIL_CARAT_LITE:
                transaction.add(R.id.contain_fragment, new HeatSetPagerCaratLiteFragment(), fiilCaratLiteTag);
                break;
            case FIIL_DRIIFTER:
                transaction.add(R.id.contain_fragment,new HeatetPagerDriifterFragment(),fiilDriifterTag);
                break;
            case FIIL_DRIIFTER_PRO:
                transaction.add(R.id.contain_fragment,new HeatPagerDriifterProFragment(),fiilDriifterProTag);
                break;
        }
        // On a rebuild from saved state the fragment manager has already restored the pager, so a
        // second one is not added over it.
        if (savedInstanceState == null) {
            transaction.commit();
        }

        // Listeners are bound after the pager is set up; onDestroy clears the same nine views.
        bindClickListeners();
    }

    /**
     * Shows a running animation while the device reports sport mode, and a static logo otherwise.
     * The animated background is installed only when a BitmapDrawable (the static logo) is in
     * place, so repeated calls in sport mode leave a running animation alone. Runs on each
     * onResume and on commands 40 and 41.
     */
    public void oneWayAnimation() {
        if (oneWayIcon == null) {
            return;
        }
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        if (deviceInfo.isSport()) {
            if (oneWayIcon.getBackground() instanceof BitmapDrawable) {
                oneWayIcon.setBackgroundResource(R.drawable.layerlist_one_way);
                if (!((AnimationDrawable) oneWayIcon.getBackground()).isRunning()) {

                    ((AnimationDrawable) oneWayIcon.getBackground()).start();
                }
            }

        } else {
            if (oneWayIcon.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable snakeAnimation = (AnimationDrawable) oneWayIcon.getBackground();
                if (snakeAnimation != null) {
                    snakeAnimation.stop();
                }
            }
            oneWayIcon.setBackgroundResource(R.mipmap.iv_run_logo);
        }

    }


    /**
     * 初始化耳机型号的选择
     *
     * @param savedInstanceState 参数
     */
    private void applyInitialEarType(Bundle savedInstanceState) {
        // Without a "choose_main" extra the type defaults to 6, so the page becomes FIIL_CARAT
        // with the transport badge shown. Types 6 and 11 show the badge here, before the switch
        // sets it again.
        earType = getIntent().getIntExtra("choose_main", 6);
        LogUtils.i("typeEar___  Main _ deakClickEnter _   :" + earType);
        if (earType == 6 || earType == 11) {
            transportContainer.setVisibility(View.VISIBLE);
        }
        // On a fresh start the model list is parsed from the cached "getearmodel" reply in the
        // app's language. On a rebuild it comes from the bundle. If neither gives a list, the
        // database copy is loaded and sorted, so later code can rely on a non-null list.
        if (savedInstanceState == null) {
            String getearmodelResult = PrefsUtils.getString(MainActivity.this, "getearmodel");
            String language = VoiceConfig.getInstance().getLanager(this);
            HttpResJson resJson = JsonDataParser.getInstance().getHttpResSimpleJsonArray(getearmodelResult);
            if (resJson != null) {
                listEarInfo = JsonDataParser.getInstance().parserData((String) resJson.getData(), language);
            }
        } else {
            listEarInfo = savedInstanceState.getParcelableArrayList("listEarInfo");
        }


        if (listEarInfo == null) {
            AppDatabaseManager databaseManager = new AppDatabaseManager(this);
            listEarInfo = databaseManager.getHeatInfo();
            Collections.sort(listEarInfo);
        }

        // The title starts as R.string.fill, which stays for types the switch does not name. The
        // more-setting tag becomes the first model in the list with type 2.
        titleText.setText(contentLayout.getResources().getString(R.string.fill));
        for (int i = 0;i < listEarInfo.size();i++) {
            if (listEarInfo.get(i).getType() == 2) {
                moreSettingButton.setTag(listEarInfo.get(i));
                break;
            }
        }

        // Each known type sets the mode and title. Types 3, 4, 15 and 16 also hide the
        // more-setting button, and 6 and 11 show the transport badge. The pairs 5/250 and 8/247
        // share a title but keep separate modes, and an unknown type leaves the default mode.
        switch (earType) {
            case 3:
                heatSetMode = HeatSetMode.FIIL_BESTIE;
                titleText.setText(contentLayout.getResources().getString(R.string.fill_bestie));
                moreSettingButton.setVisibility(View.GONE);
                break;
            case 2:
                heatSetMode = HeatSetMode.FIIL_WIRELESS;
                titleText.setText(contentLayout.getResources().getString(R.string.fill_wireless));
                break;
            case 1:
                heatSetMode = HeatSetMode.FIIL;
                titleText.setText(contentLayout.getResources().getString(R.string.fill));
                break;
            case 4:
                heatSetMode = HeatSetMode.DIVA_WIRED;
                titleText.setText(contentLayout.getResources().getString(R.string.diva_wired));
                moreSettingButton.setVisibility(View.GONE);
                break;
            case 5:
                heatSetMode = HeatSetMode.DIVA_PRO;
                titleText.setText(contentLayout.getResources().getString(R.string.diva_pro));
                break;
            case 250:
                heatSetMode = HeatSetMode.DIVA_PRO2;
                titleText.setText(contentLayout.getResources().getString(R.string.diva_pro));
                break;
            case 8:
                heatSetMode = HeatSetMode.FIIL_DIVA;
                titleText.setText(contentLayout.getResources().getString(R.string.fiil_diva));
                break;
            case 247:
                heatSetMode = HeatSetMode.FIIL_DIVA2;
                titleText.setText(contentLayout.getResources().getString(R.string.fiil_diva));
                break;
            case 6:
                heatSetMode = HeatSetMode.FIIL_CARAT;
                transportContainer.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.fiil_carat));
                break;

            case 7:
                heatSetMode = HeatSetMode.FIIL_CARAT_PRO;
                titleText.setText(getString(R.string.fiil_carat_pro));
                break;
            case 9:
                heatSetMode = HeatSetMode.FIIL_VOX;
                titleText.setText(contentLayout.getResources().getString(R.string.fiil_vox));
                break;
            case 11:
                heatSetMode = HeatSetMode.FIIL_DRIIFTER_PRO;
                transportContainer.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.fiil_driifter_pro));
                break;
            case 15:
                heatSetMode = HeatSetMode.FIIL_CARAT_LITE;
                titleText.setText(contentLayout.getResources().getString(R.string.fiil_carat_lite));
                moreSettingButton.setVisibility(View.GONE);
                break;
            case 16:
                heatSetMode = HeatSetMode.FIIL_DRIIFTER;
                titleText.setText(contentLayout.getResources().getString(R.string.fiil_driifter));
                moreSettingButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The side menu's ear item mirrors whatever title was set.
        earTypeText.setText(titleText.getText());
    }

    /**
     * Always hides the upgrade icon first, then shows it again only when the DeviceState flag for
     * the current mode is set. For example, FIIL_WIRELESS with newUpFileF002 true gets the icon.
     * BURN_HEAT, ME and the FIIL_BESTIE, FIIL_CARAT_LITE and FIIL_DRIIFTER modes hide the
     * more-setting button instead. Because switchFragment calls this first, the icon follows every
     * page change.
     */
    private void showProfitIfNeeded() {
        hideProfitIcon();
        if (heatSetMode == HeatSetMode.BURN_HEAT || heatSetMode == HeatSetMode.ME) {
            moreSettingButton.setVisibility(View.GONE);
        } else if (heatSetMode == HeatSetMode.FIIL_BESTIE || heatSetMode == HeatSetMode.FIIL_CARAT_LITE || heatSetMode == HeatSetMode.FIIL_DRIIFTER) {
            moreSettingButton.setVisibility(View.GONE);
        } else if (heatSetMode == HeatSetMode.FIIL_WIRELESS && DeviceState.newUpFileF002) {
            showProfitIcon();
        } else if (heatSetMode == HeatSetMode.FIIL_DIVA && DeviceState.newUpFileF008) {
            showProfitIcon();
        } else if (heatSetMode == HeatSetMode.DIVA_PRO && DeviceState.newUpFileF005) {
            showProfitIcon();
        } else if (heatSetMode == HeatSetMode.FIIL_DIVA2 && DeviceState.newUpFileF008) {
            showProfitIcon();
        } else if (heatSetMode == HeatSetMode.DIVA_PRO2 && DeviceState.newUpFileF005) {
            showProfitIcon();
        } else if (heatSetMode == HeatSetMode.FIIL_CARAT && DeviceState.newUpFileF006) {
            showProfitIcon();
        } else if (heatSetMode == HeatSetMode.FIIL_CARAT_PRO && DeviceState.newUpFileF007) {
            showProfitIcon();
        } else if (heatSetMode == HeatSetMode.FIIL_VOX && DeviceState.newUpFileF009) {
            showProfitIcon();
        } else if (heatSetMode == HeatSetMode.FIIL_DRIIFTER_PRO && DeviceState.newUpFileF011) {
            showProfitIcon();
        }
    }

    /**
     * Stops the profit animation before hiding the view, so it does not keep running while unseen.
     */
    private void hideProfitIcon() {
        AnimationDrawable drawable = (AnimationDrawable) profitIcon.getBackground();
        if (drawable != null) {
            drawable.stop();
        }
        profitIcon.setVisibility(View.GONE);
    }

    /**
     * Logs where it was called from, using element 1 of a stack trace taken here. It then sets the
     * animation background again and starts it, so each call restarts the animation from the first
     * frame.
     */
    private void showProfitIcon() {
        logStackLine(new Throwable().getStackTrace());

        if (profitIcon == null) {
            return;
        }
        profitIcon.setVisibility(View.VISIBLE);
        profitIcon.setBackgroundResource(R.drawable.animation_profit_point);
        AnimationDrawable drawable = (AnimationDrawable) profitIcon.getBackground();
        drawable.start();
    }

    /**
     * 弹窗提醒没有网络，无法享受产品优惠内容
     */
    final void showNoNetDialog() {
        // Builds the no-network notice from three strings and hands it to DialogHelper along with
        // the tip container, the server client and eleCallback.
        Resources resources = getResources();
        String netBadErrorString = resources.getString(R.string.no_net_profit);
        String guestAccessString = resources.getString(R.string.tourists_acces);
        String clickString = resources.getString(R.string.link_net);
        DialogHelper.getInstance().showMainActivityDialogTypeOne(MainActivity.this, linkTipLayout, serverClient, eleCallback, netBadErrorString, guestAccessString, clickString);
    }

    /**
     * Each view gets its own MainClickListener. The listener dispatches on the view id, so one
     * class serves all nine views.
     */
    private void bindClickListeners() {
        mainMenuIcon.setOnClickListener(new MainClickListener());
        moreSettingButton.setOnClickListener(new MainClickListener());
        burnHeatText.setOnClickListener(new MainClickListener());
        meText.setOnClickListener(new MainClickListener());
        changeColorText.setOnClickListener(new MainClickListener());
        earTypeText.setOnClickListener(new MainClickListener());
        heatText.setOnClickListener(new MainClickListener());
        webMusicStopButton.setOnClickListener(new MainClickListener());
        transportContainer.setOnClickListener(new MainClickListener());
    }


    /**
     * Shows a given ear type's page after the chooser, the connect screen or the side menu. It
     * resets the more-setting button and burn mode, then routes through showDifferetHeatSet, which
     * replaces the fragment and reruns showProfitIfNeeded. After that it adjusts the icons per
     * type.
     */
    void applyEarType(int mode) {
        moreSettingButton.setImageResource(R.mipmap.btn_agreement_explain);
        moreSettingButton.setVisibility(View.VISIBLE);

        isBurnMode = false;

        this.earType = mode;
        switch (earType) {
            // Types 2, 250, 8, 247 and 5 make the upgrade icon visible when their DeviceState flag
            // is set; type 1 always hides it.
            case 2:
                showDifferetHeatSet(2);
                if (DeviceState.newUpFileF002) {
                    profitIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                showDifferetHeatSet(1);
                profitIcon.setVisibility(View.GONE);
                break;
            case 250:
                showDifferetHeatSet(250);
                if (DeviceState.newUpFileF005) {
                    profitIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                showDifferetHeatSet(8);
                if (DeviceState.newUpFileF008) {
                    profitIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 247:
                showDifferetHeatSet(247);
                if (DeviceState.newUpFileF008) {
                    profitIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                showDifferetHeatSet(5);
                if (DeviceState.newUpFileF005) {
                    profitIcon.setVisibility(View.VISIBLE);
                }
                break;
            // Types 6, 7 and 11 also open the health page for the new earType.
            case 6:
                showDifferetHeatSet(6);
                goToHealthyPage();
                break;
            case 7:
                showDifferetHeatSet(7);
                goToHealthyPage();
                break;
            case 9:
                showDifferetHeatSet(9);
                break;
            case 11:
                showDifferetHeatSet(11);
                goToHealthyPage();
                break;
            // Types 15, 16 and 3 hide the more-setting button and upgrade icon when an ear of the
            // same type is bound to the account. With no bound list they stay as
            // showProfitIfNeeded left them.
            case 15:
                showDifferetHeatSet(15);
                if (boundEarBeans != null) {
                    for (int i = 0;i<boundEarBeans.size();i++) {
                        BoundSingle boundSingle = boundEarBeans.get(i);
                        if (boundSingle.getType() == 15) {
                            moreSettingButton.setVisibility(View.GONE);
                            profitIcon.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
                break;
            case 16:
                showDifferetHeatSet(16);
                if (boundEarBeans != null) {
                    for (int i = 0;i<boundEarBeans.size();i++) {
                        BoundSingle boundSingle = boundEarBeans.get(i);
                        if (boundSingle.getType() == 16) {
                            moreSettingButton.setVisibility(View.GONE);
                            profitIcon.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
                break;
            case 4:
                showDifferetHeatSet(4);
                moreSettingButton.setVisibility(View.GONE);
                profitIcon.setVisibility(View.GONE);
                break;
            case 3:
                showDifferetHeatSet(3);
                if (boundEarBeans != null) {
                    for (int i = 0; i < boundEarBeans.size(); i++) {
                        BoundSingle boundSingle = boundEarBeans.get(i);
                        if (boundSingle.getType() == 3) {
                            moreSettingButton.setVisibility(View.GONE);
                            profitIcon.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
                break;

            // Any other type is used as an index into listEarInfo. With type 0 and three models,
            // model 0's psn and clicknotice go to profitAlertDialog; with type 20 and three models
            // nothing happens. The page does not change, since showDifferetHeatSet is not called.
            default:
                if (listEarInfo.size() > earType) {
                    DialogHelper.getInstance().profitAlertDialog(this, listEarInfo.get(earType).getPsn(),
                            listEarInfo.get(earType).getClicknotice(), 0);
                }
                break;
        }
    }


    /**
     * Maps an ear type to a mode, a title and a switchFragment index. Type 1 goes to index 2, 2 to
     * 1, 3 to 3, 4 to 6, 5 and 250 to 7, 8 and 247 to 5, 6 to 8, 7 to 10, 9 to 9, 11 to 13, 15 to
     * 11 and 16 to 12. The transport badge is hidden first and shown again only for 6 and 11. An
     * unknown type only hides the badge.
     */
    public void showDifferetHeatSet(int earModelType) {
        LogUtils.i("数值++获取的返回值+随便看看和showDifferetHeatSet(showDifferetHeatSet(" );
        transportContainer.setVisibility(View.GONE);
        switch (earModelType) {
            case 1:
                heatSetMode = HeatSetMode.FIIL;
                titleText.setText(contentLayout.getResources().getString(R.string.fill));
                switchFragment(2);
                break;
            case 2:
                heatSetMode = HeatSetMode.FIIL_WIRELESS;
                titleText.setText(contentLayout.getResources().getString(R.string.fill_wireless));
                switchFragment(1);
                break;
            case 3:
                heatSetMode = HeatSetMode.FIIL_BESTIE;
                titleText.setText(contentLayout.getResources().getString(R.string.fill_bestie));
                switchFragment(3);
                break;
            case 4:
                heatSetMode = HeatSetMode.DIVA_WIRED;
                titleText.setText(contentLayout.getResources().getString(R.string.diva_wired));
                switchFragment(6);
                break;
            case 5:
                heatSetMode = HeatSetMode.DIVA_PRO;
                titleText.setText(contentLayout.getResources().getString(R.string.diva_pro));
                switchFragment(7);
                showSpotifyDialogIfNeeded();
                break;
            case 250:
                heatSetMode = HeatSetMode.DIVA_PRO2;
                titleText.setText(contentLayout.getResources().getString(R.string.diva_pro));
                switchFragment(7);
                showSpotifyDialogIfNeeded();
                break;
            case 8:
                heatSetMode = HeatSetMode.FIIL_DIVA;
                titleText.setText(contentLayout.getResources().getString(R.string.fiil_diva));
                switchFragment(5);
                break;
            case 247:
                heatSetMode = HeatSetMode.FIIL_DIVA2;
                titleText.setText(contentLayout.getResources().getString(R.string.fiil_diva));
                switchFragment(5);
                break;
            case 6:
                heatSetMode = HeatSetMode.FIIL_CARAT;
                transportContainer.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.fiil_carat));
                switchFragment(8);
                showSpotifyDialogIfNeeded();
                break;
            case 7:
                heatSetMode = HeatSetMode.FIIL_CARAT_PRO;
                titleText.setText(contentLayout.getResources().getString(R.string.fiil_carat_pro));
                switchFragment(10);
                showSpotifyDialogIfNeeded();
                break;
            case 9:
                heatSetMode = HeatSetMode.FIIL_VOX;
                titleText.setText(contentLayout.getResources().getString(R.string.fiil_vox));
                switchFragment(9);
                showSpotifyDialogIfNeeded();
                break;
            case 11:
                heatSetMode = HeatSetMode.FIIL_DRIIFTER_PRO;
                transportContainer.setVisibility(View.VISIBLE);
                titleText.setText(contentLayout.getResources().getString(R.string.fiil_driifter_pro));
                switchFragment(13);
                showSpotifyDialogIfNeeded();
                break;
            case 15:
                heatSetMode = HeatSetMode.FIIL_CARAT_LITE;
                titleText.setText(contentLayout.getResources().getString(R.string.fiil_carat_lite));
                switchFragment(11);
                break;
            case 16:
                heatSetMode = HeatSetMode.FIIL_DRIIFTER;
                titleText.setText(getString(R.string.fiil_driifter));
                switchFragment(12);
                break;
            default:
                break;
        }
        earTypeText.setText(titleText.getText());
    }

    /**
     * Shows the Spotify prompt while the "spodifyfridt" preference is false; device types 5, 250,
     * 6, 7, 9 and 11 call it when their page opens.
     */
    private void showSpotifyDialogIfNeeded() {

        if (!PrefsUtils.getBoolean(MainActivity.this, "spodifyfridt")) {
            showSpotifyDialog(getString(R.string.dialog_spotify_tittle), getString(R.string.dialog_spotify_message),
                    getString(R.string.dialog_spotify_messagelitt), getString(R.string.dialog_spotify_ok), getString(R.string.dialog_spotify_cancle));
        }
    }

    /**
     * Leaves burn mode, hides the more-setting button and clears its tag, then shows index 4. The
     * title is set before the switch, and the upgrade icon is hidden last.
     */
    private void switchToMePage() {
        isBurnMode = false;
        heatSetMode = HeatSetMode.ME;
        moreSettingButton.setVisibility(View.GONE);
        moreSettingButton.setTag(null);
        moreSettingButton.setImageResource(R.mipmap.btn_agreement_explain);
        titleText.setText(contentLayout.getResources().getString(R.string.my));
        switchFragment(4);
        hideProfitIcon();
    }

    /**
     * Order matters. switchFragment runs showProfitIfNeeded, which hides the more-setting button
     * for BURN_HEAT. showAdd then shows it again while fewer than 5 burn entries exist. This works
     * only because isBurnMode was set to true before showAdd runs.
     */
    private void switchToBurnPage() {
        moreSettingButton.setVisibility(View.VISIBLE);
        moreSettingButton.setTag(null);
        isBurnMode = true;
        heatSetMode = HeatSetMode.BURN_HEAT;
        moreSettingButton.setImageResource(R.mipmap.burn_add_pager);
        titleText.setText(contentLayout.getResources().getString(R.string.burn_name));
        switchFragment(0);
        showAdd();
        hideProfitIcon();

    }


    /**
     * Dispatches on the request code. The Spotify check is a separate test, so it runs after the
     * ear branches whatever they did.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("持久化+++得到添加新的东西++ requestCode100对吗 " + requestCode + "resultCode" + resultCode);
        // The add-earphone screen returns 200 for a new entry, 150 for changed reminders and 160
        // for changed details. Each result updates the burn pager in place.
        if (requestCode == createEarphoneRequestCode) {    //添加耳机
            switch (resultCode) {  //耳机设置界面设置信息后返回数据
                case 200:   //添加新的耳机
                    // Code 200 carries the new entry's id. The matching BurnSigle is added to the
                    // burn pager, and showAdd checks the five-entry limit again.
                    String id = data.getStringExtra("id");
                    BurnSigle burnSigle = burnManager.getBurnSigle(id);
                    getBurnPagerFragment()
                            .addBurnPager(burnSigle);
                    showAdd();
                    break;
                case 150:  //修改提醒信息
                    String timeList = data.getStringExtra("timing");
                    getBurnPagerFragment()
                            .updataPromptSuc(timeList);
                    break;
                case 160:  //修改耳机信息
                    getBurnPagerFragment()
                            .updataDataSuc();
                    break;
            }
        } else if (requestCode == chooseEarRequestCode) {//选择其他耳机返回
            // Only result code 0 with data is handled: 0 is also Activity.RESULT_CANCELED, which a
            // screen closed without a result gives with null data. A missing "mode"
            // extra gives 0, which matches no case in applyEarType and goes to its default branch.
            if (resultCode == 0 && data != null) {
                this.modeFromResult = data.getIntExtra("mode", 0);
                applyEarType(modeFromResult);
                // RECENTLY_EAR keeps the connected device's type when one is connected, and
                // otherwise the type picked on the screen that returned.
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                    PrefsUtils.setInt(MainActivity.this, "RECENTLY_EAR", FiilManager.getInstance().
                            getDeviceInfo().getEarType());
                } else {
                    PrefsUtils.setInt(MainActivity.this, "RECENTLY_EAR", modeFromResult);
                }

                exitPending = false;
            }
        } else if (requestCode == blueConnectRequestCode) {  //返回到进入连接的界面的时候
            // Same handling as the chooser result: only code 0 with data applies the returned
            // mode.
            if (resultCode == 0 && data != null) {
                this.modeFromResult = data.getIntExtra("mode", 0);
                applyEarType(modeFromResult);
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                    PrefsUtils.setInt(MainActivity.this, "RECENTLY_EAR", FiilManager.getInstance().
                            getDeviceInfo().getEarType());
                } else {
                    PrefsUtils.setInt(MainActivity.this, "RECENTLY_EAR", modeFromResult);
                }
                exitPending = false;
            }
        }
        // The login reply is posted on EventBus before it is handled here, so other subscribers
        // see it too. TOKEN marks Spotify as logged in and shows a toast, and ERROR shows the
        // error dialog. Any other type also shows the dialog and sets the "spodifyshow" preference
        // to false.
        if (requestCode == spotifyRequestCode) {
            AuthenticationResponse response = AuthenticationClient.getResponse(resultCode, data);
            EventBus.getDefault().post(response);
            switch (response.getType()) {
                case TOKEN:
                    saveLog("22105", "");
                    PhoneMusicManager.getInstance().setSpotiSuc(true);
                    ToastUtils.showToast(MainActivity.this, getString(R.string.login_success));
                    break;
                case ERROR:
                    LogUtils.e("SpotifySdkDemo+Auth error: " + response.getError());
                    showSpotifyErrorDialog();
                    break;

                default:
                    LogUtils.e("SpotifySdkDemo+Auth result: " + response.getType());
                    showSpotifyErrorDialog();
                    PrefsUtils.setBoolean(MainActivity.this, "spodifyshow", false);
                    break;
            }
        }
    }

    /**
     * Before the app exits: with closeAll, also closes the connect, chooser and settings screens
     * that register with the bean ActivityStack (the utils ActivityStack closes in onDestroy).
     */
    void prepareExit(boolean closeAll) {
        if (closeAll) {
            com.zaldevio.bean.ActivityStack.finishAll();
        }
    }

    /**
     * Records whether onDestroy should finish every other activity, then finishes this one.
     */
    public void exitApp(boolean finish) {
        this.finishOnExit = finish;
        finish();
    }


    /**
     * 根据不同的位置切换不同的界面
     *
     * @param index 位置
     */
    public void switchFragment(int index) {
        // fragmentFor and fragmentTagFor share one index numbering and must stay in step. replace
        // swaps whatever the container holds for the returned fragment, which is the static
        // instance when one exists. The upgrade icon is updated before the swap.
        showProfitIfNeeded();
        exitPending = false;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contain_fragment, fragmentFor(index), fragmentTagFor(index));
        transaction.commit();
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();

        // The refresh step is chosen by the type the connected device reports, not by the index
        // just shown. Device types 2, 8, 5, 6, 7 and 11 have a refresh here; any other type gets
        // none.
        if (deviceInfo.getEarType() == 2) {
            refreshWirelessFragment();
        } else if (deviceInfo.getEarType() == 8) {
            refreshDivaFragment();
        } else if (deviceInfo.getEarType() == 5) {
            refreshDivaProFragment();
        } else if (deviceInfo.getEarType() == 6) {
            refreshFiilCaratFragment();
        } else if (deviceInfo.getEarType() == 7) {
            refreshCaratProFragment();
        } else if (deviceInfo.getEarType() == 11) {
            refreshDriifterProFragment();
        }

    }


    /**
     * Indexes 0 to 13 each map to one pager. The same numbering is used by fragmentTagFor,
     * showDifferetHeatSet, switchToMePage and switchToBurnPage; any other index returns null.
     */
    private BasePagerFragment fragmentFor(int index) {
        switch (index) {
            case 0:
                return getBurnPagerFragment();
            case 1:
                return getHeatSetPagerFragment();
            case 2:
                return getHeatSetPagerFiilFragment();
            case 3:
                return getHeatSetPagerBestieFragment();
            case 4:
                return getMePagerFragment();
            case 5:
                return getHeatSetDivaFragment();
            case 6:
                return getHeatSetPagerDivaWiredFragment();
            case 7:
                return getDivaProPagerFragment();
            case 8:
                return getFiilCaratFragment();
            case 9:
                return getHeatSetVoxFragment();
            case 10:
                return getCaratProFragment();
            case 11:
                return getHeatSetPagerCaratLiteFragment();
            case 12:
                return getDriifterFragment();
            case 13:
                return getDriifterProFragment();
            default:
                return null;
        }
    }

    /**
     * Tag for each index in fragmentFor's numbering; unknown indexes give null.
     */
    private String fragmentTagFor(int index) {
        switch (index) {
            case 0:
                return burnHeatTag;
            case 1:
                return wirelessTag;
            case 2:
                return fiilTag;
            case 3:
                return bestieTag;
            case 4:
                return meTag;
            case 5:
                return heatSetDivaTag;
            case 6:
                return divaWiredTag;
            case 7:
                return divaProTag;
            case 8:
                return fiilCaratTag;
            case 9:
                return fiilVoxTag;
            case 10:
                return caratProTag;
            case 11:
                return fiilCaratLiteTag;
            case 12:
                return fiilDriifterTag;
            case 13:
                return fiilDriifterProTag;
            default:
                return null;
        }
    }

    /**
     * Resets the sub-pages the pager holds. The battery ring is set to 0 and then reloaded, the
     * style is set to true and then false, and the 3D sound page is moved to position -1 and
     * marked first before reloading. Each part is skipped when the pager has not created it.
     */
    private void refreshDivaFragment() {
        if (getHeatSetDivaFragment().getEleFragment() != null) {
            getHeatSetDivaFragment().getEleFragment().setCirProgress(0);
            getHeatSetDivaFragment().getEleFragment().setEleInfo();
        }
        if (getHeatSetDivaFragment().getStyleFragment() != null) {
            getHeatSetDivaFragment().getStyleFragment().setDefaultStyle(true);
            getHeatSetDivaFragment().getStyleFragment().setDefaultStyle(false);
        }
        if (getHeatSetDivaFragment().getVoideFragment() != null) {
            getHeatSetDivaFragment().getVoideFragment().setCurrentPosition(-1);
            getHeatSetDivaFragment().getVoideFragment().setFirst(true);
            getHeatSetDivaFragment().getVoideFragment().setVoideInfo();
        }
    }

    /**
     * Same reset sequence as refreshDivaFragment, for the pager from getDivaProPagerFragment; it
     * is used for device type 5.
     */
    private void refreshDivaProFragment() {
        if (getDivaProPagerFragment().getEleFragment() != null) {
            getDivaProPagerFragment().getEleFragment().setCirProgress(0);
            getDivaProPagerFragment().getEleFragment().setEleInfo();
        }
        if (getDivaProPagerFragment().getStyleFragment() != null) {
            getDivaProPagerFragment().getStyleFragment().setDefaultStyle(true);
            getDivaProPagerFragment().getStyleFragment().setDefaultStyle(false);
        }
        if (getDivaProPagerFragment().getVoideFragment() != null) {
            getDivaProPagerFragment().getVoideFragment().setCurrentPosition(-1);
            getDivaProPagerFragment().getVoideFragment().setFirst(true);
            getDivaProPagerFragment().getVoideFragment().setVoideInfo();
        }
    }

    /**
     * Same reset sequence as refreshDivaFragment, for the pager from getCaratProFragment; it is
     * used for device type 7.
     */
    private void refreshCaratProFragment() {
        if (getCaratProFragment().getEleFragment() != null) {
            getCaratProFragment().getEleFragment().setCirProgress(0);
            getCaratProFragment().getEleFragment().setEleInfo();
        }
        if (getCaratProFragment().getStyleFragment() != null) {
            getCaratProFragment().getStyleFragment().setDefaultStyle(true);
            getCaratProFragment().getStyleFragment().setDefaultStyle(false);
        }
        if (getCaratProFragment().getVoideFragment() != null) {
            getCaratProFragment().getVoideFragment().setCurrentPosition(-1);
            getCaratProFragment().getVoideFragment().setFirst(true);
            getCaratProFragment().getVoideFragment().setVoideInfo();
        }
    }

    /**
     * Same reset sequence as refreshDivaFragment, for the pager from getFiilCaratFragment; it is
     * used for device type 6.
     */
    private void refreshFiilCaratFragment() {
        if (getFiilCaratFragment().getEleFragment() != null) {
            getFiilCaratFragment().getEleFragment().setCirProgress(0);
            getFiilCaratFragment().getEleFragment().setEleInfo();
        }

        if (getFiilCaratFragment().getStyleFragment() != null) {
            getFiilCaratFragment().getStyleFragment().setDefaultStyle(true);
            getFiilCaratFragment().getStyleFragment().setDefaultStyle(false);
        }
        if (getFiilCaratFragment().getVoideFragment() != null) {
            getFiilCaratFragment().getVoideFragment().setCurrentPosition(-1);
            getFiilCaratFragment().getVoideFragment().setFirst(true);
            getFiilCaratFragment().getVoideFragment().setVoideInfo();
        }

    }

    /**
     * Same reset sequence as refreshDivaFragment, for the pager from getDriifterProFragment; it is
     * used for device type 11.
     */
    private void refreshDriifterProFragment() {
        if (getDriifterProFragment().getEleFragment() != null) {
            getDriifterProFragment().getEleFragment().setCirProgress(0);
            getDriifterProFragment().getEleFragment().setEleInfo();
        }
        if (getDriifterProFragment().getStyleFragment() != null) {
            getDriifterProFragment().getStyleFragment().setDefaultStyle(true);
            getDriifterProFragment().getStyleFragment().setDefaultStyle(false);
        }
        if (getDriifterProFragment().getVoideFragment() != null) {
            getDriifterProFragment().getVoideFragment().setCurrentPosition(-1);
            getDriifterProFragment().getVoideFragment().setFirst(true);
            getDriifterProFragment().getVoideFragment().setVoideInfo();
        }
    }

    /**
     * Same reset sequence as refreshDivaFragment, for the pager from getHeatSetPagerFragment; it
     * is used for device type 2.
     */
    private void refreshWirelessFragment() {

        if (getHeatSetPagerFragment().getEleFragment() != null) {
            getHeatSetPagerFragment().getEleFragment().setCirProgress(0);
            getHeatSetPagerFragment().getEleFragment().setEleInfo();
        }

        if (getHeatSetPagerFragment().getStyleFragment() != null) {
            getHeatSetPagerFragment().getStyleFragment().setDefaultStyle(true);
            getHeatSetPagerFragment().getStyleFragment().setDefaultStyle(false);
        }
        if (getHeatSetPagerFragment().getVoideFragment() != null) {
            getHeatSetPagerFragment().getVoideFragment().setCurrentPosition(-1);
            getHeatSetPagerFragment().getVoideFragment().setFirst(true);
            getHeatSetPagerFragment().getVoideFragment().setVoideInfo();
        }
    }


    /**
     * Taps are ignored while the menu is moving. Opening logs event 20203 with a tag chosen by
     * whether userIDforEAR is 0. Closing logs nothing.
     */
    private void toggleSlidingMenu() {
        if (contentLayout.getCurrState() == MyLinearLayout.SlidingMenuState.SLIDING) {
            return;
        }
        if (contentLayout.getCurrState() == MyLinearLayout.SlidingMenuState.OPEN) {
            contentLayout.closeMenu();
        } else if (contentLayout.getCurrState() == MyLinearLayout.SlidingMenuState.CLOSED) {
            contentLayout.openMenu();
            if (PrefsUtils.getInt(MainActivity.this, "userIDforEAR") == 0) {
                saveLog("20203", "游客");
            } else {
                saveLog("20203", "登录");
            }
        }
    }


    /**
     * isResumed goes false, so dialogs and upgrade UI wait for the next onResume. The burn manager
     * and eleCallback are released only when the activity is finishing; an ordinary pause keeps
     * them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        if (isFinishing()) {
            BurnManager.getInstance().setContext(null);
            BurnManager.clean();
            eleCallback.setContext(null);
            eleCallback = null;
        }
    }


    /**
     * Returns the static instance when one exists, and otherwise a new fragment that is not stored
     * here. The other pager getters work the same way, so two calls made while getInstance returns
     * null give two different objects.
     */
    public BurnPagerFragment getBurnPagerFragment() {
        burnPagerActive = false;
        if (BurnPagerFragment.getInstance() == null) {
            return new BurnPagerFragment();
        }
        return BurnPagerFragment.getInstance();
    }

    /**
     * Same lookup as getBurnPagerFragment, without touching burnPagerActive; the getters below
     * follow the same pattern for their own pager classes.
     */
    public HeatSetPagerWirelessFragment getHeatSetPagerFragment() {
        if (HeatSetPagerWirelessFragment.getInstance() == null) {
            return new HeatSetPagerWirelessFragment();
        }
        return HeatSetPagerWirelessFragment.getInstance();
    }

    public HeatSetPagerVoxFragment getHeatSetVoxFragment() {
        if (HeatSetPagerVoxFragment.getInstance() == null) {
            return new HeatSetPagerVoxFragment();
        }
        return HeatSetPagerVoxFragment.getInstance();
    }

    public HeatSetPagerDivaProFragment getDivaProPagerFragment() {
        if (HeatSetPagerDivaProFragment.getInstance() == null) {
            return new HeatSetPagerDivaProFragment();
        }
        return HeatSetPagerDivaProFragment.getInstance();
    }

    public HeatSetPagerCaratProFragment getCaratProFragment() {
        if (HeatSetPagerCaratProFragment.getInstance() == null) {
            return new HeatSetPagerCaratProFragment();
        }
        return HeatSetPagerCaratProFragment.getInstance();
    }

    private BasePagerFragment getDriifterFragment() {
        if (HeatetPagerDriifterFragment.getInstance() == null) {
            return new HeatetPagerDriifterFragment();
        }
        return HeatetPagerDriifterFragment.getInstance();
    }
    public HeatPagerDriifterProFragment getDriifterProFragment() {
        if (HeatPagerDriifterProFragment.getInstance() == null) {
            return new HeatPagerDriifterProFragment();
        }
        return HeatPagerDriifterProFragment.getInstance();
    }

    public HeatSetPagerCaratFragment getFiilCaratFragment() {
        if (HeatSetPagerCaratFragment.getInstance() == null) {
            return new HeatSetPagerCaratFragment();
        }
        return HeatSetPagerCaratFragment.getInstance();
    }

    public HeatSetPagerFiilFragment getHeatSetPagerFiilFragment() {
        if (HeatSetPagerFiilFragment.getInstance() == null) {
            return new HeatSetPagerFiilFragment();
        }
        return HeatSetPagerFiilFragment.getInstance();
    }

    public HeatSetPagerBestieFragment getHeatSetPagerBestieFragment() {
        if (HeatSetPagerBestieFragment.getInstance() == null) {
            return new HeatSetPagerBestieFragment();
        }
        return HeatSetPagerBestieFragment.getInstance();
    }

    public HeatSetPagerCaratLiteFragment getHeatSetPagerCaratLiteFragment() {
        if (HeatSetPagerCaratLiteFragment.getInstance() == null) {
            return new HeatSetPagerCaratLiteFragment();
        }
        return HeatSetPagerCaratLiteFragment.getInstance();
    }

    public MePagerFragment getMePagerFragment() {
        if (MePagerFragment.getInstance() == null) {
            return new MePagerFragment();
        }
        return MePagerFragment.getInstance();
    }

    public HeatSetPagerDivaFragment getHeatSetDivaFragment() {
        if (HeatSetPagerDivaFragment.getInstance() == null) {
            return new HeatSetPagerDivaFragment();
        }
        return HeatSetPagerDivaFragment.getInstance();
    }

    public HeatSetPagerDivaWiredFragment getHeatSetPagerDivaWiredFragment() {
        if (HeatSetPagerDivaWiredFragment.getInstance() == null) {
            return new HeatSetPagerDivaWiredFragment();
        }
        return HeatSetPagerDivaWiredFragment.getInstance();
    }

    /**
     * 发现改变的时候
     *
     * @param commandInfo 数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandInfo commandInfo) {
        // Runs on the main thread for each CommandInfo posted on EventBus. Commands 100, 101, 110
        // and 111 are handled in this if chain. The switch then handles device commands, choosing
        // the pager by the type the connected device reports rather than by the page shown. Types
        // 247 and 250 use the Diva and DivaPro pagers. Command 100 reloads the bound list and the
        // Me page.
        if (commandInfo.getCommand() == 100) {  //绑定设备成功以后返回的数据
            loadBoundEars();
            if (getMePagerFragment() != null) {
                getMePagerFragment().initData(null);
            }

        } else if (commandInfo.getCommand() == 101) {
            // Command 101 hides the more-setting button, but only when the account has bound ears.
            if (boundEarBeans == null || boundEarBeans.size() == 0) {
                return;
            }
            moreSettingButton.setVisibility(View.GONE);  //更多设置按钮

        } else if (commandInfo.getCommand() == 110 && boundEarBeans != null) {
            // Command 110 carries a serial number and a date in its params. The first bound ear
            // whose seqcode equals the serial number gets that guarantee end date, then the Me
            // page reloads; the guard above skips it when there is no bound list.
            for (int i = 0;i < boundEarBeans.size();i++) {
                BoundSingle beans = boundEarBeans.get(i);
                if (commandInfo.getParams().get("serialnumber").equals(beans.getSeqcode())) {
                    beans.setGuaranteeenddate((String) commandInfo.getParams().get("data"));
                    break;
                }
            }
            getMePagerFragment().initData(null);
        } else if (commandInfo.getCommand() == 111) {  //保修信息的更新
            // When the more-setting tag is a BoundSingle with a guarantee end date the icon is
            // hidden; then upgradeChecked is cleared and command 10 is posted so the
            // version check runs again.
            // The tag is a ListEarInfo or null on pages other than a bound ear's.
            if (moreSettingButton.getTag() instanceof BoundSingle && ((BoundSingle) moreSettingButton.getTag()).getGuaranteeenddate() != null && !"".equals(((BoundSingle) moreSettingButton.getTag()).getGuaranteeenddate())) {
                hideProfitIcon();
            }
            upgradeChecked = false;
            EventBus.getDefault().post(new CommandInfo(10));
        }

        // The connection state is read once here; case 444 reads it again before deciding.
        int command = commandInfo.getCommand();
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        boolean isConnect = deviceInfo.isGaiaConnect();
        switch (command) {

            // Battery level, applied only while connected. For types 5 and 7 the music sub-page is
            // also told the device is connected, and type 7 tells its nested pager too.
            case 0: //电量获取
                if (isConnect) {
                    if(deviceInfo.getEarType() == 2){
                        getHeatSetPagerFragment().setElectricity();
                    }else if(deviceInfo.getEarType() == 8){
                        getHeatSetDivaFragment().setElectricity();
                    }else if (deviceInfo.getEarType() == 5) {
                        getDivaProPagerFragment().setElectricity();
                        if (getDivaProPagerFragment().getMusicFragment() != null) {
                            getDivaProPagerFragment().getMusicFragment().blueConnect();
                        }
                    } else if (deviceInfo.getEarType() == 6) {
                        getFiilCaratFragment().setElectricity();
                    } else if (deviceInfo.getEarType() == 7) {
                        getCaratProFragment().setElectricity();
                        if (getCaratProFragment().getMusicFragment() != null) {
                            getCaratProFragment().getMusicFragment().blueConnect();
                            getCaratProFragment().getCaratProFragment().blueConnect();
                        }
                    } else if(deviceInfo.getEarType() == 9 ){
                        getHeatSetVoxFragment().setElectricity();
                    } else if(deviceInfo.getEarType() == 11){
                        getDriifterProFragment().setElectricity();
                    }
                }
                break;

            // 3D sound value pushed to the pager for types 2, 8, 5, 247, 250, 6, 7, 9 and 11;
            // other types ignore it.
            case 1: //3D音效
                int val3d = deviceInfo.getVal3D();
                if(deviceInfo.getEarType() == 2){
                    getHeatSetPagerFragment().setVoideShow(val3d);
                }else if(deviceInfo.getEarType() == 8){
                    getHeatSetDivaFragment().setVoideShow(val3d);
                }else if(deviceInfo.getEarType() == 5){
                    getDivaProPagerFragment().setVoideShow(val3d);
                }else if(deviceInfo.getEarType() == 247){
                    getHeatSetDivaFragment().setVoideShow(val3d);
                }else if (deviceInfo.getEarType() == 250) {
                    getDivaProPagerFragment().setVoideShow(val3d);
                } else if (deviceInfo.getEarType() == 6) {
                    getFiilCaratFragment().setVoideShow(val3d);
                } else if (deviceInfo.getEarType() == 7) {
                    getCaratProFragment().setVoideShow(val3d);
                } else if(deviceInfo.getEarType() == 9 ){
                    getHeatSetVoxFragment().setVoideShow(val3d);
                } else if(deviceInfo.getEarType() == 11 ){
                    getDriifterProFragment().setVoideShow(val3d);
                }
                break;

            // Style value, routed by device type in the same way as the 3D sound value.
            case 2: //风格
                int equalizer = deviceInfo.getEq();
                if(deviceInfo.getEarType() == 2){
                    getHeatSetPagerFragment().setStyleShow(equalizer);
                }else if( deviceInfo.getEarType() == 8 ){
                    getHeatSetDivaFragment().setStyleShow(equalizer);
                }else if( deviceInfo.getEarType() == 5){
                    getDivaProPagerFragment().setStyleShow(equalizer);
                }else if( deviceInfo.getEarType() == 247){
                    getHeatSetDivaFragment().setStyleShow(equalizer);
                }else if (deviceInfo.getEarType() == 250) {
                    getDivaProPagerFragment().setStyleShow(equalizer);
                } else if (deviceInfo.getEarType() == 6) {
                    getFiilCaratFragment().setStyleShow(equalizer);
                } else if (deviceInfo.getEarType() == 7) {
                    getCaratProFragment().setStyleShow(equalizer);
                } else if( deviceInfo.getEarType() == 9){
                    getHeatSetVoxFragment().setStyleShow(equalizer);
                } else if(deviceInfo.getEarType() == 11 ){
                    getDriifterProFragment().setStyleShow(equalizer);
                }
                break;

            // ANC is applied only for types 2, 8, 5, 247 and 250; other types ignore this command.
            case 3: { //ANC降噪
                int anc = deviceInfo.getAnc();
                if(deviceInfo.getEarType() == 2){
                    getHeatSetPagerFragment().setANCShow(anc);
                }else if( deviceInfo.getEarType() == 8 ){
                    getHeatSetDivaFragment().setANCShow(anc);
                }else if( deviceInfo.getEarType() == 5){
                    getDivaProPagerFragment().setANCShow(anc);
                }else if( deviceInfo.getEarType() == 247){
                    getHeatSetDivaFragment().setANCShow(anc);
                }else if (deviceInfo.getEarType() == 250) {
                    getDivaProPagerFragment().setANCShow(anc);
                }
                break;
            }

            case 4: //蓝牙断开
                Toast.makeText(MainActivity.this, getString(R.string.disconnect_bluetooth), Toast.LENGTH_SHORT).show();
                break;

            // Full refresh on connect. Battery, 3D sound, style, ANC and the connected flag are
            // each sent to the pager for the reported type. ANC here covers only types 2, 8 and
            // 247, and the connected flag only types 2, 5, 250, 7 and 8.
            case 5: //蓝牙连接
                if (isConnect) {
                    deviceInfo.getElectricity();
                    //耳机电量
                    if(deviceInfo.getEarType() == 2){
                        getHeatSetPagerFragment().setElectricity();
                    }else if(deviceInfo.getEarType() == 8){
                        getHeatSetDivaFragment().setElectricity();
                    }else if (deviceInfo.getEarType() == 5) {
                        getDivaProPagerFragment().setElectricity();
                        if (getDivaProPagerFragment().getMusicFragment() != null) {
                            getDivaProPagerFragment().getMusicFragment().blueConnect();
                        }
                    }else if(deviceInfo.getEarType() == 247){
                        getHeatSetDivaFragment().setElectricity();
                    }else if (deviceInfo.getEarType() == 250) {
                        getDivaProPagerFragment().setElectricity();
                        if (getDivaProPagerFragment().getMusicFragment() != null) {
                            getDivaProPagerFragment().getMusicFragment().blueConnect();
                        }
                    } else if (deviceInfo.getEarType() == 6) {
                        getFiilCaratFragment().setElectricity();
                    } else if (deviceInfo.getEarType() == 7) {
                        getCaratProFragment().setElectricity();
                        if (getCaratProFragment().getMusicFragment() != null) {
                            getCaratProFragment().getMusicFragment().blueConnect();
                            getCaratProFragment().getCaratProFragment().blueConnect();
                        }
                    } else if(deviceInfo.getEarType() == 9 ){
                        getHeatSetVoxFragment().setElectricity();
                    } else if(deviceInfo.getEarType() == 11 ){
                        getDriifterProFragment().setElectricity();
                    }


                    //设置3D音效
                    int val3D = deviceInfo.getVal3D();
                    if(deviceInfo.getEarType() == 2){
                        getHeatSetPagerFragment().setVoideShow(val3D);
                    }else if(deviceInfo.getEarType() == 8){
                        getHeatSetDivaFragment().setVoideShow(val3D);
                    }else if(deviceInfo.getEarType() == 5){
                        getDivaProPagerFragment().setVoideShow(val3D);
                    } else if(deviceInfo.getEarType() == 247){
                        getHeatSetDivaFragment().setVoideShow(val3D);
                    }else if (deviceInfo.getEarType() == 250) {
                        getDivaProPagerFragment().setVoideShow(val3D);
                    } else if (deviceInfo.getEarType() == 6) {
                        getFiilCaratFragment().setVoideShow(val3D);
                    } else if (deviceInfo.getEarType() == 7) {
                        getCaratProFragment().setVoideShow(val3D);
                    } else if(deviceInfo.getEarType() == 9 ){
                        getHeatSetVoxFragment().setVoideShow(val3D);
                    } else if(deviceInfo.getEarType() == 11 ){
                        getDriifterProFragment().setVoideShow(val3D);
                    }

                    int eq = deviceInfo.getEq();

                    //风格
                    if(deviceInfo.getEarType() == 2){
                        getHeatSetPagerFragment().setStyleShow(eq);
                    }else if(deviceInfo.getEarType() == 8){
                        getHeatSetDivaFragment().setStyleShow(eq);
                    }else if(deviceInfo.getEarType() == 5){
                        getDivaProPagerFragment().setStyleShow(eq);
                    }else if(deviceInfo.getEarType() == 247){
                        getHeatSetDivaFragment().setStyleShow(eq);
                    }else if (deviceInfo.getEarType() == 250) {
                        getDivaProPagerFragment().setStyleShow(eq);
                    } else if (deviceInfo.getEarType() == 6) {
                        getFiilCaratFragment().setStyleShow(eq);
                    } else if (deviceInfo.getEarType() == 7) {
                        getCaratProFragment().setStyleShow(eq);
                    } else if(deviceInfo.getEarType() == 9 ){
                        getHeatSetVoxFragment().setStyleShow(eq);
                    } else if(deviceInfo.getEarType() == 11 ){
                        getDriifterProFragment().setStyleShow(eq);
                    }


                    //ANC降噪
                    int anc = deviceInfo.getAnc();
                    if(deviceInfo.getEarType() == 2){
                        getHeatSetPagerFragment().setANCShow(anc);
                    }else if(deviceInfo.getEarType() == 8){
                        getHeatSetDivaFragment().setANCShow(anc);
                    }else if(deviceInfo.getEarType() == 247){
                        getHeatSetDivaFragment().setANCShow(anc);
                    }

                    if (deviceInfo.getEarType() == 2) {
                        getHeatSetPagerFragment().isConnect(true);
                    } else if (deviceInfo.getEarType() == 5) {
                        getDivaProPagerFragment().isConnect(true);
                    } else if (deviceInfo.getEarType() == 250) {
                        getDivaProPagerFragment().isConnect(true);
                    } else if (deviceInfo.getEarType() == 7) {
                        getCaratProFragment().isConnect(true);
                    } else if (deviceInfo.getEarType() == 8) {
                        getHeatSetDivaFragment().isConnect(true);
                    }
                }
                break;

            // Disconnect. The pager is chosen by DeviceState's stored type, and types 6 and 11
            // also turn SDS off. Then the music bar closes, every new-upgrade flag is cleared and
            // upgradeChecked is reset, so the next command 10 asks the server again and the
            // upgrade icon stays hidden.
            case 6: //判段蓝牙是否断开
                LogUtils.i("蓝牙断开++6666666");
                dismissConnectedDialog();
                if (DeviceState.getEarType() == 2) {
                    getHeatSetPagerFragment().isConnect(false);
                }else if(DeviceState.getEarType() == 8){
                    getHeatSetDivaFragment().isConnect(false);
                } else if (DeviceState.getEarType() == 5) {
                    getDivaProPagerFragment().isConnect(false);
                } else if(DeviceState.getEarType() == 247){
                    getHeatSetDivaFragment().isConnect(false);
                } else if (DeviceState.getEarType() == 250) {
                    getDivaProPagerFragment().isConnect(false);
                } else if (DeviceState.getEarType() == 6) {
                    getFiilCaratFragment().isConnect(false);
                    if (getFiilCaratFragment().getStyleFragment() != null) {
                        getFiilCaratFragment().getStyleFragment().setSds(false);
                    }
                } else if (DeviceState.getEarType() == 7) {
                    getCaratProFragment().isConnect(false);
                } else if(DeviceState.getEarType() == 9 ){
                    getHeatSetVoxFragment().isConnect(false);
                } else if(DeviceState.getEarType() == 11){
                    getDriifterProFragment().isConnect(false);
                    if (getDriifterProFragment().getStyleFragment() != null) {
                        getDriifterProFragment().getStyleFragment().setSds(false);
                    }
                }
                netMusicDismiss();
                DeviceState.setF002NewUpFile(false);
                DeviceState.setF005NewUpFile(false);
                DeviceState.setF006NewUpFile(false);
                DeviceState.setF007NewUpFile(false);
                DeviceState.setF008NewUpFile(false);
                DeviceState.setF009NewUpFile(false);
                DeviceState.setF011NewUpFile(false);
                upgradeChecked = false;
                hideProfitIcon();

                break;

            // upgradeChecked becomes true only after a "200" reply in getHttpDeviceVersionSucc.
            // Until then, every command 10 sends another request with a new MainHandler.
            case 10:
                //版本
                if (!upgradeChecked) {
                    int type = deviceInfo.getEarType();

                    if (type == 2 || type == 8 || type == 5 || type == 247||type == 250 || type == 6 || type == 7 || type == 9  || type == 11) {
                        ApiRequest.getInstance().getHttpDeviceVersion(new MainHandler(this),
                                String.valueOf(deviceInfo.getEarType()), deviceInfo.getSoftVersion(), deviceInfo.getHardVersion());
                        LogUtils.i("String.valueOf(deviceInfo.getEarType()), deviceInfo.getSoftVersion(), deviceInfo.getHardVersion()___:" +
                                String.valueOf(deviceInfo.getEarType()) + "_____"
                                + deviceInfo.getSoftVersion() + "_____" + deviceInfo.getHardVersion());
                    }

                }

                break;
            // Battery change is passed to the pager for the reported type.
            case 11:
                if (deviceInfo.getEarType() == 2) {
                    getHeatSetPagerFragment().setEleChange();
                } else if(deviceInfo.getEarType() == 8){
                    getHeatSetDivaFragment().setEleChange();
                } else if (deviceInfo.getEarType() == 5) {
                    getDivaProPagerFragment().setEleChange();
                } else if(deviceInfo.getEarType() == 247){
                    getHeatSetDivaFragment().setEleChange();
                } else if (deviceInfo.getEarType() == 250) {
                    getDivaProPagerFragment().setEleChange();
                } else if (deviceInfo.getEarType() == 6) {
                    getFiilCaratFragment().setEleChange();
                } else if (deviceInfo.getEarType() == 7) {
                    getCaratProFragment().setEleChange();
                } else if(deviceInfo.getEarType() == 9 ){
                    getHeatSetVoxFragment().setEleChange();
                } else if(deviceInfo.getEarType() == 11){
                    getDriifterProFragment().setEleChange();
                }
                break;
            // ANC update only for types 5, 250, 8 and 247.
            case 19: {
                int anc = deviceInfo.getAnc();
                if (deviceInfo.getEarType() == 5) {
                    getDivaProPagerFragment().setANCShow(anc);
                } else if (deviceInfo.getEarType() == 250) {
                    getDivaProPagerFragment().setANCShow(anc);
                } else if (deviceInfo.getEarType() == 8) {
                    getHeatSetDivaFragment().setANCShow(anc);
                } else if (deviceInfo.getEarType() == 247) {
                    getHeatSetDivaFragment().setANCShow(anc);
                }
                break;
            }
            case 21:
                break;
            case 22:
                break;

            // Pause button state for types 5, 250 and 7.
            case 24:
                if (deviceInfo.getEarType() == 5) {
                    getDivaProPagerFragment().setBtnPause();
                } else if (deviceInfo.getEarType() == 250) {
                    getDivaProPagerFragment().setBtnPause();

                } else if (deviceInfo.getEarType() == 7) {
                    getCaratProFragment().setBtnPause();
                }
                break;

            // State 9 is ignored; every other state goes to handleWebMusicEvent.
            case 25:
                LogUtils.i("数值++25处理过来的指令" + commandInfo.getState());
                if (commandInfo.getState() != 9) {
                    handleWebMusicEvent(commandInfo);
                }
                break;
            // State 1 reconnects the music sub-page for types 5, 250 and 7. Any other state
            // applies the device's ear mode. Mode 2 also stops web music the way the stop button
            // does, by posting TransportCommand 102 and closing the bar, before the sound and
            // battery pages reload.
            case 26:
                if (commandInfo.getState() == 1) {
                    if (deviceInfo.getEarType() == 5) {
                        if (getDivaProPagerFragment().getMusicFragment() != null) {
                            getDivaProPagerFragment().getMusicFragment().blueConnect();
                        }
                    } else if (deviceInfo.getEarType() == 250) {
                        if (getDivaProPagerFragment().getMusicFragment() != null) {
                            getDivaProPagerFragment().getMusicFragment().blueConnect();
                        }
                    } else if (deviceInfo.getEarType() == 7) {
                        if (getCaratProFragment().getMusicFragment() != null) {
                            getCaratProFragment().getMusicFragment().blueConnect();
                        }
                    }
                } else {
                    if (deviceInfo.getEarType() == 5 || deviceInfo.getEarType() == 250) {
                        getDivaProPagerFragment().setEarMode(deviceInfo.getEarMode());
                        if (deviceInfo.getEarMode() == 2) {
                            EventBus.getDefault().post(new TransportCommand(102));
                            setNetMusic(0, "", "", false);
                            netMusicDismiss();
                        }
                        if (getDivaProPagerFragment().getVoideFragment() != null) {
                            getDivaProPagerFragment().getVoideFragment().heatModeChange();
                        }
                        if (getDivaProPagerFragment().getEleFragment() != null) {
                            getDivaProPagerFragment().getEleFragment().setEleInfo();
                        }
                    } else if (deviceInfo.getEarType() == 7) {
                        getCaratProFragment().setEarMode(deviceInfo.getEarMode());
                        if (deviceInfo.getEarMode() == 2) {
                            EventBus.getDefault().post(new TransportCommand(102));
                            setNetMusic(0, "", "", false);
                            netMusicDismiss();
                        }
                        if (getCaratProFragment().getVoideFragment() != null) {
                            getCaratProFragment().getVoideFragment().heatModeChange();
                        }
                        if (getCaratProFragment().getEleFragment() != null) {
                            getCaratProFragment().getEleFragment().setEleInfo();
                        }
                    }

                }
                break;

            case 28:
                if (deviceInfo.getEarType() == 5) {
                    getDivaProPagerFragment().setMusicMode();
                } else if (deviceInfo.getEarType() == 250) {
                    getDivaProPagerFragment().setMusicMode();
                } else if (deviceInfo.getEarType() == 7) {
                    getCaratProFragment().setMusicMode();
                }
                break;
            // Upgrade failure, skipped while not resumed. The overlay stays visible, the progress
            // bar hides, setIntercept(false) is called, both counters are zeroed and the failure
            // dialog opens.
            case 29:  //升级失败
                if (!isResumed) {
                    return;
                }
                DialogManager.getDialogManager().setOrderShow(1, 1);
                updateBgLayout.setVisibility(View.VISIBLE);
                updateProgress.setVisibility(View.GONE);
                slidingMenu.setIntercept(false);
                MusicSyncManager.getInstance().setReadPro(0);
                MusicSyncManager.getInstance().setReadSize(0);
                String string = getString(R.string.update_fail);
                DialogHelper.getInstance().updateHetSetFail(MainActivity.this, "警告", string, new UpdateConfirmListener(MainActivity.this));
                break;
            // Progress is shown only while resumed and above 0, on a 0 to 100 scale, and
            // setIntercept(true) is called while it shows. For example, a read progress of 40
            // fills 40 of 100; a progress of 0 ends the handler with no change.
            case 30:
                int progress = MusicSyncManager.getInstance().getReadPro();
                if (progress != 0 && isResumed) {
                    slidingMenu.setIntercept(true);
                    updateBgLayout.setVisibility(View.VISIBLE);
                    updateProgress.setVisibility(View.VISIBLE);
                    updateProgress.setMax(100);
                    updateProgress.setProgress(progress);
                } else {
                    return;
                }
                break;
            // Upgrade finished: setIntercept(false) is called, the overlay and bar are hidden and
            // both counters are zeroed.
            case 31:
                slidingMenu.setIntercept(false);
                updateBgLayout.setVisibility(View.GONE);
                updateProgress.setVisibility(View.GONE);
                MusicSyncManager.getInstance().setReadSize(0);
                MusicSyncManager.getInstance().setReadPro(0);
                break;

            // The user change is applied only when the page shown matches the connected type, for
            // example type 6 on FIIL_CARAT. On any other page nothing happens.
            case 33:
                if (deviceInfo.getEarType() == 5 && heatSetMode == HeatSetMode.DIVA_PRO) {
                    getDivaProPagerFragment().setUserChange(false);
                    getDivaProPagerFragment().changeUserid(MainActivity.this);
                } else if (deviceInfo.getEarType() == 250 && heatSetMode == HeatSetMode.DIVA_PRO2) {
                    getDivaProPagerFragment().setUserChange(false);
                    getDivaProPagerFragment().changeUserid(MainActivity.this);
                } else if (deviceInfo.getEarType() == 6 && heatSetMode == HeatSetMode.FIIL_CARAT) {
                    getFiilCaratFragment().setUserChange(false);
                    getFiilCaratFragment().changeUserid(MainActivity.this);
                } else if(deviceInfo.getEarType() == 7 && heatSetMode == HeatSetMode.FIIL_CARAT_PRO) {
                    getCaratProFragment().setUserChange(false);
                    getCaratProFragment().changeUserid(MainActivity.this);
                } else if(deviceInfo.getEarType() == 11 && heatSetMode == HeatSetMode.FIIL_DRIIFTER_PRO){
                    getDriifterProFragment().setUserChange(false);
                    getDriifterProFragment().changeUserid(MainActivity.this);
                }
                break;
            // SDS state from the device is pushed to the style sub-page for types 6, 7 and 11,
            // when that sub-page exists.
            case 38:
                if (deviceInfo.getEarType() == 6) {
                    if (getFiilCaratFragment().getStyleFragment() != null) {
                        getFiilCaratFragment().getStyleFragment().setSds(FiilManager.getInstance().getDeviceInfo().isSDS());

                    }
                } else if (deviceInfo.getEarType() == 7) {
                    if (getCaratProFragment().getStyleFragment() != null) {
                        getCaratProFragment().getStyleFragment().setSds(FiilManager.getInstance().getDeviceInfo().isSDS());

                    }
                } else if(deviceInfo.getEarType() == 11){
                    if (getDriifterProFragment().getStyleFragment() != null) {
                        getDriifterProFragment().getStyleFragment().setSds(FiilManager.getInstance().getDeviceInfo().isSDS());

                    }

                }
                break;
            case 39:
                break;
            case 40:
                oneWayAnimation();
                break;

            case 41:
                oneWayAnimation();
                break;
            // Commands 43 and 446 go to the nested pager inside the pager from
            // getCaratProFragment, whatever the device type.
            case 43:
                getCaratProFragment().getCaratProFragment().setMode();
                break;
            // Reloads step data with argument 1 when a logged-in user's type 6 device is
            // connected.
            case 57:
                if (isConnect && deviceInfo.getEarType() == 6 && PrefsUtils.getInt(MainActivity.this, "userIDforEAR") != 0) {
                    getloadStep(String.valueOf(cn.seldato.skin.manager.util.DateUtils.getFormatDateTimeToTime(cn.seldato.skin.manager.util.DateUtils.getCurrDate())
                            .getTime()), 1);
                }
                break;
            // The event's state carries the newly connected type. A mismatch with the page opens
            // the switch dialog, whose text is chosen by the device's reported type. A match
            // records the connection and, while resumed, opens the health page. Nothing happens
            // while disconnected.
            case 444:
                LogUtils.i("typeEar___  Main _ 444  :" + earType);
                int earType2 = commandInfo.getState();
                isConnect = deviceInfo.isGaiaConnect();
                if (isConnect) {
                    if (earType != earType2) {
                        pendingEarType = earType2;
                        showConnectedDialog(deviceInfo.getEarType());
                    } else {
                        UserIdSync.addSaveConned(this, earType);
                        if (isResumed) {
                            goToHealthyPage();
                        }
                    }

                }
                DeviceState.isCanShowDialog();

                break;

            // Opens the health page for the current page type.
            case 445:
                LogUtils.i("typeEar___  Main _ 445  :" + earType);
                goToHealthyPage();
                break;
            case 446:
                getCaratProFragment().getCaratProFragment().removeMessage();
                break;
            case 447:
                break;


        }

    }


    /**
     * Rereads and sorts the bound list after a binding change. An empty or missing list logs event
     * 20106.
     */
    private void loadBoundEars() {
        String boundEarResult = PrefsUtils.getString(MainActivity.this, "bind_heatset_info");
        boundEarBeans = BoundSingleManager.getInstance(MainActivity.this).getBoundList(boundEarResult);
        if (boundEarBeans == null || boundEarBeans.size() == 0) {
            saveLog("20106", "解绑最后一个耳机");
        }
        if (boundEarBeans != null) {
            Collections.sort(boundEarBeans);
        }

    }

    /**
     * Each setter posts a TransportCommand on EventBus with its own code and the value: 0 for
     * setStyle, 2 for setJiangzao, 1 for setVoide and 10 for setMAF.
     */
    public void setStyle(int styleID) {
        EventBus.getDefault().post(new TransportCommand(0, styleID));
    }

    public void setJiangzao(int val) {
        EventBus.getDefault().post(new TransportCommand(2, val));
    }

    public void setVoide(int val) {
        EventBus.getDefault().post(new TransportCommand(1, val));
    }

    public void setMAF(int val) {
        EventBus.getDefault().post(new TransportCommand(10, val));
    }


    /**
     * Handles the firmware check reply. Only code "200" counts, and it sets upgradeChecked so that
     * command 10 stops asking. Any other code leaves both the flag and the icon unchanged.
     */
    public void getHttpDeviceVersionSucc(VersionInfo versionInfo) {
        if (versionInfo == null) {
            return;
        }
        String code = versionInfo.getCode();
        if ("200".equals(code)) {
            upgradeChecked = true;

            DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();


            LogUtils.i("数值+网络版本+" + versionInfo.getData().getVer() + "设备的版本+" + deviceInfo.getSoftVersion());
            boolean newVersion;
            // The first two dot-separated parts of the hard version are joined and parsed. "1.6"
            // gives 16, which is above 5, so an upgrade applies. "0.5" gives 5, which does not. A
            // null hard version never applies.
            if (deviceInfo.getHardVersion() != null) {
                String b = deviceInfo.getHardVersion();
                String arrstr[] = b.split("\\.");
                String b1 = arrstr[0] + arrstr[1];
                int c = Integer.parseInt(b1);
                newVersion = c > 5;
            } else {
                newVersion = false;
            }

            // With a download URL and a qualifying hard version, the upgrade flag is set, and the
            // URL, size, version, chip version, CRC and description are kept in DeviceState.
            if (versionInfo.getData().getUrl() != null && !versionInfo.getData().getUrl().equals("") && newVersion) {
                LogUtils.i("数值+网络版本+设备的版本已经处理了，已经开始存储是否要显示小图标处理");
                UserIdSync.SetupNewUpFile(true);
                String Url2 = versionInfo.getData().getUrl();
                if (Url2 == null || "".equals(Url2)) {
                    return;
                } else {
                    DeviceState.setUpFileURL(Url2);
                    DeviceState.setUpFileSize(versionInfo.getData().getSize());
                    DeviceState.setUpFileVersion(versionInfo.getData().getVer());
                    DeviceState.setUpFilestVersion(versionInfo.getData().getChipversion());
                    DeviceState.setUpFilecsrcheck(versionInfo.getData().getCrc());
                    // Descriptions are keyed by language. Any language containing "zh_" uses the
                    // "zh_cn" entry, and a missing entry falls back to the general description.
                    String languageString = VoiceConfig.getInstance().getLanager(MainActivity.this);
                    if(languageString.contains("zh_")){
                        languageString="zh_cn";
                    }
                    VersionInfo.VersionDesc desc = versionInfo.getData().getVerdesclist().get(languageString);
                    if (desc!=null) {
                        DeviceState.setUpFileMessage(desc.getDescription());
                    } else {
                        DeviceState.setUpFileMessage(versionInfo.getData().getDesc());
                    }
                    // The icon appears now only when the connected type matches the page shown.
                    // Types 247 and 250 are not in this list and wait for showProfitIfNeeded on
                    // the next page switch.
                    if (deviceInfo.getEarType() == 2 && heatSetMode == HeatSetMode.FIIL_WIRELESS) {
                        showProfitIcon();
                    } else if (deviceInfo.getEarType() == 8 && heatSetMode == HeatSetMode.FIIL_DIVA) {
                        showProfitIcon();
                    } else if (deviceInfo.getEarType() == 5 && heatSetMode == HeatSetMode.DIVA_PRO) {
                        showProfitIcon();
                    } else if (deviceInfo.getEarType() == 6 && heatSetMode == HeatSetMode.FIIL_CARAT) {
                        showProfitIcon();
                    } else if (deviceInfo.getEarType() == 7 && heatSetMode == HeatSetMode.FIIL_CARAT_PRO) {
                        showProfitIcon();
                    } else if (deviceInfo.getEarType() == 9 && heatSetMode == HeatSetMode.FIIL_VOX) {
                        showProfitIcon();
                    } else if(deviceInfo.getEarType() == 11 && heatSetMode == HeatSetMode.FIIL_DRIIFTER_PRO){
                        showProfitIcon();
                    }

                }
            } else {
                UserIdSync.SetupNewUpFile(false);
            }

        }
    }

    public MyLinearLayout getSlideMenu() {
        return contentLayout;
    }

    public MyLinearLayout getContentView() {
        return contentLayout;
    }

    /**
     * Only the back key is handled here; it is always consumed, and other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Second back press while armed. It deletes the downloaded upgrade file, stops
                // SoundService and logs if a burn is playing. It resets the BurnState counters to
                // 1 and its id to empty, then closes the other screen stacks and this activity
                // with finishOnExit true.
                if (exitPending) {
                    saveLog("20003", "");
                    File file = new File(DeviceState.getUpFilePath());
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    Intent soudIntent = new Intent(this, SoundService.class);
                    soudIntent.setAction("com.fengeek.service.SoundService");
                    stopService(soudIntent);

                    if (BurnState.isPlaying()) {
                        saveLog("20516", null);
                    }
                    BurnState.setBurnNumber(1);
                    BurnState.setBurnNowNumber(1);
                    BurnState.setId("");
                    ActivityStack2.finishAll();
                    prepareExit(true);
                    exitApp(true);
                    return true;
                }
                // First press: a toast, exitPending armed and message 1 posted to exitHandler
                // after three seconds. A connected device's address is saved as "recentlyAddress".
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.double_exit), Toast.LENGTH_SHORT).show();
                exitPending = true;
                exitHandler.sendEmptyMessageDelayed(1, 3000);
                DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
                if (deviceInfo.isGaiaConnect()) {
                    PrefsUtils.setString(getApplicationContext(), "recentlyAddress", deviceInfo.getBlueAddress());
                }
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Height of the top bar; it is 0 before the first layout pass.
     */
    public int getMainTopHeight() {
        return mainTopLayout.getHeight();
    }


    /**
     * 同步数据
     */
    private void syncAccountData() {

        // Two independent requests. Burn progress is requested for a stored third-party account,
        // and health info with oper 2 for a non-zero userIDforEAR. Either, both or neither may be
        // sent.
        String acc = PrefsUtils.getString(getBaseContext(), "third_acc");
        if (acc != null && !"".equals(acc)) {
            Map<String, String> params = new HashMap<>();
            params.put("acc", acc);
            params.put("acctype",PrefsUtils.getString(getApplicationContext(), "third_acctype"));
            params.put("token", PrefsUtils.getString(getApplicationContext(), "third_token"));
            serverClient.getBurnProProcess(requestPresenter, params);
            LogUtils.i("同步+进入煲机+" + params.keySet());
        }
        int userId = PrefsUtils.getInt(MainActivity.this, "userIDforEAR");
        if (userId != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("oper", "2");
            params.put("uid", String.valueOf(userId));
            serverClient.healthformation(requestPresenter, params);

        }
    }

    /**
     * Null after onDestroy.
     */
    public HeatSetMode getHeatSetMode() {
        return heatSetMode;
    }

    /**
     * 获取煲机进度成功
     */
    public void getBurnProcessSucc(Map<String, String> map) {

        // A null or blank "pro" value leaves local burn data alone; otherwise BurnManager merges
        // the server copy into it.
        String str = map.get("pro");
        LogUtils.i("同步+获取服务器煲机进度成功+" + str);
        if (str == null || "".equals(str.trim())) {
            return;
        }
        LogUtils.i("同步+获取服务器煲机进度成功burnService+进行");
        burnManager.mergeBurn(str);
    }

    /**
     * 上传煲机进度
     */
    public void uploadBurnProcess() {
        // Sends only when both the local "burn" progress and a third-party account exist. The
        // reply goes to contextHolder, not to requestPresenter.
        String acc = PrefsUtils.getString(getBaseContext(), "third_acc");
        String pro = PrefsUtils.getString(getApplicationContext(), "burn");
        if (pro == null || "".equals(pro.trim())) {
            return;
        }
        if (acc == null || "".equals(acc)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("acc", acc);
        params.put("acctype", PrefsUtils.getString(getApplicationContext(), "third_acctype"));
        params.put("token", PrefsUtils.getString(getApplicationContext(), "third_token"));
        params.put("pro", pro);
        serverClient.uploadBurnProcess(contextHolder, params);
    }

    /**
     * 获取步数和心率的信息
     */
    public void getloadStep(String date, int f006) {

        // A guest with a connected device sends nothing, while a guest with no device still sends
        // with uid 0. The timestemp parameter carries the given date string.
        int userID = PrefsUtils.getInt(getApplicationContext(), "userIDforEAR");
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        if (userID == 0 && deviceInfo.isGaiaConnect()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(userID));  //为0 的时候是游客
        // With argument 1, the connected device's address is hashed with Md5Util and sent with
        // oper 2. Otherwise the hash stored by an earlier call is sent with oper 2, or oper 3 is
        // sent with no mac when none was stored.
        if (f006 == 1) {
            params.put("oper", "2");
            params.put("mac", Md5Util.getMD5Str(deviceInfo.getBlueAddress()));
            // Kept for the later requests and step lists made while no device is connected.
            PrefsUtils.setString(MainActivity.this, "RECENTLY_F006", params.get("mac"));
        } else {
            String adress = PrefsUtils.getString(MainActivity.this, "RECENTLY_F006");
            if (TextUtils.isEmpty(adress)) {
                params.put("oper", "3");
            } else {
                params.put("oper", "2");
                params.put("mac", adress);
            }

        }
        params.put("timestemp", date);
        serverClient.userSteps(requestPresenter, params);
    }

    /**
     * 上传心率或则步数的信息
     */

    public void uploadStep(ArrayList<SportDataBean> list) {

        // Same guest rule as getloadStep, and a null or empty list sends nothing. The list is
        // serialised with fastjson and sent under oper 1.
        int uid = PrefsUtils.getInt(getApplicationContext(), "userIDforEAR");
        if (uid == 0 && FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("oper", "1");  //步数提交数据
        params.put("uid", String.valueOf(uid));  //为0 的时候是游客
        params.put("steplist", JSON.toJSONString(list));
        serverClient.userSteps(contextHolder, params);

    }

    /**
     * Returns the live list, not a copy; it is null when nothing was loaded or after onDestroy.
     */
    public ArrayList<ListEarInfo> getListEarInfoBeans() {
        return listEarInfo;
    }

    public ArrayList<BoundSingle> getBoundEarBeans() {
        return boundEarBeans;
    }

    /**
     * In burn mode the add button is visible while fewer than 5 burn entries exist: 4 entries show
     * it and 5 hide it. Outside burn mode it leaves the button alone.
     */
    public void showAdd() {
        if (isBurnMode) {
            if (burnManager.getBurnList().size() < 5) {
                moreSettingButton.setVisibility(View.VISIBLE);
            } else {
                moreSettingButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True while the menu is opening or fully open.
     */
    public boolean getMenuStateIsOpen() {
        return contentLayout.isOpening() || contentLayout.getCurrState() == MyLinearLayout.SlidingMenuState.OPEN;
    }

    public int getTopHeight() {
        return mainTopLayout.getHeight();
    }

    /**
     * 处理网络音乐播放事件
     */
    private void handleWebMusicEvent(CommandInfo commandInfo) {
        // Cancels any pending reset and hides every badge, so each state below starts from a blank
        // bar. The state is then passed to the DivaPro pager whatever the device type.
        musicHandler.removeCallbacksAndMessages(null);
        playNetIcon.setVisibility(View.GONE);
        playPhoneIcon.setVisibility(View.GONE);
        webMusicStopButton.setVisibility(View.GONE);
        netMusicStopIcon.setVisibility(View.GONE);
        musicQualityIcon.setVisibility(View.GONE);
        songComeText.setVisibility(View.GONE);
        getDivaProPagerFragment().setWebMusic(commandInfo.getState(), commandInfo.getParams());
        switch (commandInfo.getState()) {
            case 1:
                // Path 1 closes the bar. Path 2 shows the phone badge with the current song and
                // the stop controls. Path 3 shows the network badge, the incoming-song text, the
                // stop controls and, for a saved quality of 1 or 2, a quality badge.
                int type = (int) commandInfo.getParams().get("path");
                if (1 == type) {
                    setNetMusic(0, "", "", false);
                    netMusicDismiss();
                } else if (2 == type) {  //本地播放
                    setNetMusic(0, PhoneMusicManager.getInstance().getMusicSong(), PhoneMusicManager.getInstance().getMusicArt(), true);
                    playPhoneIcon.setVisibility(View.VISIBLE);
                    playNetIcon.setVisibility(View.GONE);
                    webMusicStopButton.setVisibility(View.VISIBLE);
                    netMusicStopIcon.setVisibility(View.VISIBLE);
                } else if (3 == type) {

                    playNetIcon.setVisibility(View.VISIBLE);
                    playPhoneIcon.setVisibility(View.GONE);
                    webMusicStopButton.setVisibility(View.VISIBLE);
                    songComeText.setVisibility(View.VISIBLE);
                    netMusicStopIcon.setVisibility(View.VISIBLE);
                    int quality = PrefsUtils.getIntforSearch(MainActivity.this, "searchquality");
                    switch (quality) {
                        case 1:
                            musicQualityIcon.setVisibility(View.VISIBLE);
                            musicQualityIcon.setBackgroundResource(R.mipmap.hq);

                            break;
                        case 2:
                            musicQualityIcon.setVisibility(View.VISIBLE);
                            musicQualityIcon.setBackgroundResource(R.mipmap.sq);

                            break;
                    }
                    setNetMusic(0, PhoneMusicManager.getInstance().getMusicSong(), PhoneMusicManager.getInstance().getMusicArt(), true);
                }
                break;
            case 2:
                setNetMusic(0, "", "", false);
                netMusicDismiss();
                break;
            // State 3 shows the "flag" parameter as hint text, with a formatted support string in
            // the artist row.
            case 3:
                String song = (String) commandInfo.getParams().get("flag");
                setNetMusic(0, song, String.format(getString(R.string.voide_support), getString(R.string.voide_supportname4)), false);
                break;
            // State 4 shows a searching line with an icon. State 5 shows an error icon and posts
            // message 0 to musicHandler after one second.
            case 4:
                setNetMusic(R.mipmap.search_music, getString(R.string.searing) + PhoneMusicManager.getInstance().getSearchInfo(), "", false);
                break;
            case 5:
                setNetMusic(R.mipmap.wrong, PhoneMusicManager.getInstance().getSearchInfo(), "", false);
                musicHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            // State 6 closes the bar, as state 2 does.
            case 6:
                setNetMusic(0, "", "", false);
                netMusicDismiss();
                break;
        }
    }

    /**
     * 设置网络音乐的显示
     */
    public void setNetMusic(int id, String msgTitle, String msgArt, boolean isNow) {
        // Does nothing unless the page shown matches the connected type in one of eight pairs,
        // such as DIVA_PRO with type 5. When isNow is true the title goes into the scrolling song
        // text, otherwise into the hint text, and a null title changes neither. An id of 0 hides
        // the status icon, and an empty artist hides the artist row.
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        if ((HeatSetMode.DIVA_PRO == heatSetMode && (deviceInfo.getEarType() == 5)) ||
                ((HeatSetMode.DIVA_PRO2 == heatSetMode && (deviceInfo.getEarType() == 250))) ||
                ((HeatSetMode.FIIL_CARAT == heatSetMode && (deviceInfo.getEarType() == 6)))
                || ((HeatSetMode.FIIL_DIVA == heatSetMode && (deviceInfo.getEarType() == 8)))
                || ((HeatSetMode.FIIL_DIVA2 == heatSetMode && (deviceInfo.getEarType() == 247)))
                || ((HeatSetMode.FIIL_VOX == heatSetMode && (deviceInfo.getEarType() == 9)))
                || ((HeatSetMode.FIIL_CARAT_PRO == heatSetMode && (deviceInfo.getEarType() == 7)))
                || ((HeatSetMode.FIIL_DRIIFTER_PRO == heatSetMode && (deviceInfo.getEarType() == 11)))
                ) {
            if (msgTitle != null) {
                if (isNow) {
                    netMusicSongText.setVisibility(View.VISIBLE);
                    searchHintText.setVisibility(View.GONE);
                    netMusicSongText.setText(msgTitle);
                } else {
                    netMusicSongText.setVisibility(View.GONE);
                    searchHintText.setVisibility(View.VISIBLE);
                    searchHintText.setText(msgTitle);
                }
            }
            if (id != 0) {
                musicStatusIcon.setVisibility(View.VISIBLE);
                musicStatusIcon.setBackgroundResource(id);
            } else {
                musicStatusIcon.setVisibility(View.GONE);
            }
            if (msgArt == null || "".equals(msgArt)) {
                netMusicArtText.setVisibility(View.GONE);
            } else {
                netMusicArtText.setVisibility(View.VISIBLE);
            }

            netMusicArtText.setText(msgArt);

            bottomMusicLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭网络播放器的显示
     */

    public void netMusicDismiss() {
        // Hides the bar with no page check, unlike setNetMusic.
        bottomMusicLayout.setVisibility(View.GONE);
    }


    /**
     * Asks Spotify's auth activity for a token with four scopes. The reply comes back through
     * onActivityResult under spotifyRequestCode.
     */
    final void loginSpotify() {
        AuthenticationRequest.Builder builder =
                new AuthenticationRequest.Builder(spotifyClientId, AuthenticationResponse.Type.TOKEN, spotifyRedirectUri);
        builder.setScopes(new String[]{"user-read-private", "playlist-read", "playlist-read-private", "streaming"});

        AuthenticationRequest request = builder.build();
        AuthenticationClient.openLoginActivity(this, spotifyRequestCode, request);
        LogUtils.e("SpotifySdkDemo+Could not initialize player: " + "进入就开始授权");

    }

    /**
     * 进行spoifty的显示
     *
     * @param tittle           标题
     * @param massage          内容
     * @param massagelit       内容2
     * @param leftString       确定
     * @param rightString      不确定
     */
    private void showSpotifyDialog(String tittle, String massage, String massagelit, String leftString, String rightString) {
        // The dialog cannot be cancelled, so the user must press a button. The listeners are
        // attached after show and receive the dialog so they can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View mainView = getLayoutInflater().inflate(R.layout.spotify_show_dialog, null);
        ((TextView) mainView.findViewById(R.id.tv_spotify_tittle)).setText(tittle);
        ((TextView) mainView.findViewById(R.id.tv_spotify_message)).setText(massage);
        ((TextView) mainView.findViewById(R.id.tv_spotify_meslitt)).setText(massagelit);
        Button Buttoncancel = (Button) mainView.findViewById(R.id.burn_creat_cancel);
        Button Buttonok = (Button) mainView.findViewById(R.id.burn_creat_ok);
        Buttonok.setText(leftString);
        Buttoncancel.setText(rightString);
        builder.setView(mainView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        Buttonok.setOnClickListener(new MainPermissionConfirmListener(this, dialog));
        Buttoncancel.setOnClickListener(new MainPermissionDismissListener(this,dialog));

    }

    /**
     * 进行spoifty的显示
     */
    final void showSpotifyErrorDialog() {
        // Reuses the Spotify layout with only the tip text and a single OK button. The cancel
        // button is hidden but still given a listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View mainView = getLayoutInflater().inflate(R.layout.spotify_show_dialog, null);
        ((TextView) mainView.findViewById(R.id.tv_spotify_tittle)).setVisibility(View.GONE);
        ((TextView) mainView.findViewById(R.id.tv_spotify_message)).setText(getString(R.string.dialog_spotify_tips));
        ((TextView) mainView.findViewById(R.id.tv_spotify_meslitt)).setVisibility(View.GONE);
        Button Buttoncancel = (Button) mainView.findViewById(R.id.burn_creat_cancel);
        Buttoncancel.setVisibility(View.GONE);
        Button Buttonok = (Button) mainView.findViewById(R.id.burn_creat_ok);
        Buttonok.setText(getString(R.string.ok));
        builder.setView(mainView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        Buttonok.setOnClickListener(new DismissDialogListener(this,dialog));
        Buttoncancel.setOnClickListener(new CloseDialogListener(this,dialog));

    }


    /***
     * 这里设置传输数据显示的  个数的显示 然后进行样式的更改
     *
     * @param viewGroup  参数
     */
    protected void styleTransportNumber(ViewGroup viewGroup) {
        // The number is the container's second child, at index 1. It is fixed at 11 dp wide,
        // placed at the right with centred text, and hidden along with the container.
        if (viewGroup == null || viewGroup.getChildCount() == 0) {
            viewGroup.setVisibility(View.GONE);
            return;
        }
        final TextView textNumber = (TextView) viewGroup.getChildAt(1);
        viewGroup.setVisibility(View.GONE);
        FrameLayout.LayoutParams paramsnumber = new FrameLayout.LayoutParams(DensityUtil.dip2px(11), FrameLayout.LayoutParams.WRAP_CONTENT);
        textNumber.setVisibility(View.GONE);
        paramsnumber.gravity = Gravity.RIGHT;
        textNumber.setGravity(Gravity.CENTER);
        textNumber.setLayoutParams(paramsnumber);

    }


    /**
     * connectedDialog holds the one device-switch dialog, so showConnectedEleDialog can refuse a
     * second one while it shows and a disconnect can close it.
     */
    boolean dialogPending = false;
    AlertDialog connectedDialog = null;
    /**
     * Receives delayed message 1 from the back key and message 2 from onCreate.
     */
    private Handler exitHandler = new MainMessageHandler(this);
    /**
     * Passed to the no-network dialog; onPause releases it when the activity is finishing.
     */
    private BindEarHandler eleCallback = new InitDataRequestCallback(this, this, serverClient);
    /**
     * Receives the delayed message 0 from state 5 of the web music event; handleWebMusicEvent and
     * onDestroy clear it.
     */
    private Handler musicHandler = new NetMusicResetHandler(this);


    /**
     * 动态注册的时候显示已经连接了的数据
     *
     * @param ear 耳机的类型
     */
    final void showConnectedDialog(int ear) {

        // Nothing happens while paused. The message is chosen by type. Type 7 looks up its model:
        // isclick 0 keeps the default text, and any other value uses the model's clicknotice with
        // a single-button dialog. Unknown types also get a single-button dialog with a generic
        // message.
        if (!isResumed) {
            return;
        }

        saveLog("20211", ear + "!" + earType + "," + FiilManager.getInstance().getDeviceInfo().getBlueAddress());
        boolean dialog = false;
        String str = null;
        switch (ear) {
            case 2:
                str = getResources().getString(R.string.dialog_conneted_f002);
                break;
            case 5:
                str = getResources().getString(R.string.dialog_conneted_f005);
                break;
            case 6:
                str = getResources().getString(R.string.dialog_conneted_f006);
                break;
            case 7:
                str = getResources().getString(R.string.dialog_conneted_f007);
                for (ListEarInfo tempEar : listEarInfo) {
                    if (tempEar.getType() == 7) {
                        if (tempEar.getIsclick() == 0) {
                            str = getResources().getString(R.string.dialog_conneted_f007);
                            break;
                        } else {
                            str = tempEar.getClicknotice();
                            dialog = true;
                            break;
                        }

                    }
                }
                break;
            case 8:
                str = getResources().getString(R.string.dialog_conneted_f008);
                break;
            case 9:
                str = getResources().getString(R.string.dialog_conneted_f009);
                break;
            case 11:
                str = getResources().getString(R.string.dialog_conneted_f011);
                break;
            case 250:
                str = getResources().getString(R.string.dialog_conneted_f005);
                break;
            case 247:
                str = getResources().getString(R.string.dialog_conneted_f008);
                break;
            default:
                str = getResources().getString(R.string.dialog_conneted_other);
                dialog = true;
                break;
        }
        // The dialog appears only while the device reports a type above 0. A single-button dialog
        // labels its button OK; the two-button form offers scan and cancel.
        if (FiilManager.getInstance().getDeviceInfo().getEarType() > 0) {
            if (dialog) {
                showConnectedEleDialog(str, getString(R.string.ok), getString(R.string.cancel), dialog, ear);
            } else {
                showConnectedEleDialog(str, getString(R.string.dialog_conneted_scan), getString(R.string.cancel), dialog, ear);
            }
        }

    }

    /**
     * 弹窗提醒数据
     *
     * @param tittle    标题
     * @param leftStr   确定
     * @param rightStr  不确定
     * @param dialog    为true时隐藏取消按钮
     * @param earType   耳机类型
     */
    private void showConnectedEleDialog(String tittle, String leftStr, String rightStr, boolean dialog, final int earType) {
        // Returns when a switch dialog is already showing. Otherwise it tells DialogManager a
        // dialog is shown, builds a dialog that cannot be cancelled, hides the cancel button when
        // dialog is true, and marks DeviceState as able to show the dialog.
        if (connectedDialog != null && connectedDialog.isShowing()) {
            return;
        }

        DialogManager.getDialogManager().setOrderShow(0, 1);
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View mainView = getLayoutInflater().inflate(R.layout.dialog_connected_ele, null);
        TextView eleMsg = (TextView) mainView.findViewById(R.id.tv_connected_ele);
        eleMsg.setText(tittle);

        Button Buttoncancel = (Button) mainView.findViewById(R.id.btn_connected_ele_cancel);
        Button Buttonok = (Button) mainView.findViewById(R.id.btn_connected_ele_ok);
        Buttonok.setText(leftStr);
        Buttoncancel.setText(rightStr);
        if (dialog) {
            Buttoncancel.setVisibility(View.GONE);
        }
        builder.setView(mainView);
        builder.setCancelable(false);
        connectedDialog = builder.create();
        connectedDialog.show();
        DeviceState.setIsCanShowDialog(true);
        Buttonok.setOnClickListener(new EarSelectConfirmListener(this, dialog, earType));
        Buttoncancel.setOnClickListener(new EarSkipConfirmListener(this));

    }

    /**
     * Closes the switch dialog on disconnect, logging the pending type; it does nothing when no
     * dialog is showing.
     */
    private void dismissConnectedDialog() {
        if (connectedDialog != null && connectedDialog.isShowing()) {
            saveLog("20212", String.valueOf(pendingEarType));
            connectedDialog.dismiss();
        }
    }

    /**
     * Opens the connect screen for a result. The reply arrives under blueConnectRequestCode and,
     * with result 0 and data, applies the returned mode.
     */
    public void startBlueConnect(boolean secondAddress, int FLAG) {
        Intent intent = new Intent(MainActivity.this, BlueConnectActivity.class);
        intent.putExtra("enterMain", true);
        intent.putExtra("indexadress", secondAddress);
        intent.putExtra("blue_flag", FLAG);
        startActivityForResult(intent, blueConnectRequestCode);


    }

    /**
     * Passes the page's type, not the device's, to HealthyInfoHelper.
     */
    private void goToHealthyPage() {
        HealthyInfoHelper.getInstance().goToHealthyActivity(MainActivity.this, earType, true);

    }

    /**
     * True only while resumed on a type 7 page.
     */
    public boolean getIsNowShow() {
        return (isResumed && earType == 7);
    }

    /**
     * Requests heart data once per activity instance, only for a connected type 7 device and only
     * while "DIALOG_FIRST_HEART" is false.
     */
    private void checkHeartDialog() {

        if (heartDialogChecked) {
            return;
        }
        heartDialogChecked = true;
        boolean first = PrefsUtils.getBoolean(MainActivity.this, "DIALOG_FIRST_HEART");
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        if (first || !deviceInfo.isGaiaConnect() || deviceInfo.getEarType() != 7) {
            return;
        }
        UserIdSync.requestHeartNetData(this);



    }

    /**
     * Logs the position of the stack trace element at index 1, which is the caller of the method
     * that created the trace.
     */
    private void logStackLine(StackTraceElement[] stackTrace) {
        LogUtils.e("得到的行数+" + stackTrace[1].getLineNumber());
    }

    /**
     * Dispatches on the view id, so each of the nine bound views gets its own branch.
     */
    private class MainClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_main_menu:
                    toggleSlidingMenu();
                    break;
                // Outside burn mode this opens the more-settings screen with the mode and the
                // bound list, and logs the user kind. In burn mode it opens the add-earphone
                // screen for a result under code 100.
                case R.id.iv_more_setting:
                    if (!isBurnMode) {
                        Intent intent = new Intent(MainActivity.this, MoreSettingActivity.class);
                        intent.putExtra("mHeatSetMode", heatSetMode);
                        intent.putParcelableArrayListExtra("boundSinlg", boundEarBeans);
                        MainActivity.this.startActivity(intent);
                        if (PrefsUtils.getInt(MainActivity.this, "userIDforEAR") == 0) {
                            saveLog("20204", "游客");
                        } else {
                            saveLog("20204", "登录");
                        }
                    } else {
                        //添加耳机
                        Intent intent = new Intent(MainActivity.this, CreateEarphoneActivity.class);
                        startActivityForResult(intent, createEarphoneRequestCode);
                        saveLog("20504", "");
                    }
                    break;
                // These menu items act only while the menu is not closed. Burn and Me hide the
                // transport badge even when the tap is ignored, then switch page and close the
                // menu.
                case R.id.tv_burn_heat:
                    transportContainer.setVisibility(View.GONE);
                    if (contentLayout.getCurrState() == MyLinearLayout.SlidingMenuState.CLOSED) {
                        return;
                    }
                    LogUtils.i("数值++点击浏煲耳机煲耳机煲耳机煲耳机煲耳机煲耳机");
                    saveLog("20207", "");
                    switchToBurnPage();
                    toggleSlidingMenu();
                    break;
                case R.id.tv_me:
                    transportContainer.setVisibility(View.GONE);
                    if (contentLayout.getCurrState() == MyLinearLayout.SlidingMenuState.CLOSED) {
                        return;
                    }
                    saveLog("20208", "");
                    switchToMePage();
                    toggleSlidingMenu();
                    break;
                // Sets COLOR so that onResume leaves the menu open after the skin change; the
                // more-setting tag is cleared.
                case R.id.tv_change_color:
                    if (contentLayout.getCurrState() == MyLinearLayout.SlidingMenuState.CLOSED) {
                        return;
                    }
                    saveLog("20209", "");

                    heatSetMode = HeatSetMode.COLOR;
                    moreSettingButton.setTag(null);
                    skinChage();
                    break;

                // Applies the current earType again, returning from the burn, Me or colour page to
                // the device page, then closes the menu.
                case R.id.tv_ear_type:
                    if (contentLayout.getCurrState() == MyLinearLayout.SlidingMenuState.CLOSED) {
                        return;
                    }
                    saveLog("20206", earType + "");
                    applyEarType(earType);
                    toggleSlidingMenu();
                    break;


                // Opens the chooser for a result that arrives under chooseEarRequestCode, and
                // hides the upgrade icon. Unlike the items above, it works while the menu is
                // closed.
                case R.id.tv_heat:
                    saveLog("20205", "浏览其它耳机");
                    LogUtils.i("数值++点击浏览全部的耳机");
                    Intent intent = new Intent(MainActivity.this, ChooseEarphoneActivity.class);
                    intent.putExtra("enterChoose", 2);
                    startActivityForResult(intent, chooseEarRequestCode);
                    hideProfitIcon();
                    break;
                // Posts TransportCommand 102, clears and hides the bar, then logs whether the
                // music source was the phone.
                case R.id.btn_webmusic_stop:

                    EventBus.getDefault().post(new TransportCommand(102));
                    setNetMusic(0, "", "", false);
                    netMusicDismiss();
                    if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
                        saveLog("21111", "手机音乐");
                    } else {
                        saveLog("21111", "在线音乐");
                    }
                    break;
                // The running screen opens only for a connected device of type 6 or 11. Otherwise
                // a toast asks for the device that matches the page, and other page types get no
                // response.
                case R.id.fl_transport_number:
                    if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                        if(FiilManager.getInstance().getDeviceInfo().getEarType() == 6 || FiilManager.getInstance().getDeviceInfo().getEarType() == 11){
                            RunningActivity.actionStart(MainActivity.this, 1,false);
                        }else {
                            if(earType == 6){
                                ToastUtils.showToast(MainActivity.this,getResources().getString(R.string.please_conn_carat));
                            }else if(earType == 11){
                                ToastUtils.showToast(MainActivity.this,getResources().getString(R.string.please_conn_driifter_pro));
                            }
                        } 
                    }else {
                        if(earType == 6){
                            ToastUtils.showToast(MainActivity.this,getResources().getString(R.string.please_conn_carat));
                        }else if(earType == 11){
                            ToastUtils.showToast(MainActivity.this,getResources().getString(R.string.please_conn_driifter_pro));
                        }
                    }
                    break;
            }
        }
    }
}
