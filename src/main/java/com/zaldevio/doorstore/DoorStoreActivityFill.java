/*
 * Shows a list of stores filtered by three drop-down selectors for province, city and county, and
 * keeps a location client running while the screen is in front. onCreate injects the views, checks
 * the network, starts continuous location, wires the click listeners and starts a GET request
 * whose replies go to the activity's handler. A tap on a selector opens showDropdown, whose
 * ProvinceAdapter rows are tagged with the matching data objects. PopupItemClickListener then
 * writes the chosen label to the button, saves it to preferences and resets the lower levels.
 * Finally setButtomItemBySelector picks the list adapter and updateButtonStates enables or
 * disables the buttons. The is*OnClick flags set by ProvinceClickListener are the only link that
 * tells the popup listener which level was opened.
 */
package com.zaldevio.doorstore;

import java.lang.String;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zaldevio.application.FiilApplication;
import com.zaldevio.global.FillBaseActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SingleClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Location runs for the whole visible lifetime of the screen: it starts in onCreate and again in
 * each onResume, stops in onPause, and the client is destroyed in onDestroy. The province and city
 * lists it filters on live in the package-visible fields provinces and provinceNames, which must
 * be filled before any selector is tapped.
 */
public class DoorStoreActivityFill extends FillBaseActivity {

    protected static final int DOWNLOAD_ADDRESS_TYPE = 3;
    /**
     * 加载进度圈
     */
    @ViewInject(R.id.rl_door_store_progress)
    private RelativeLayout rl_door_store_progress;

    @ViewInject(R.id.iv_door_exit)
    private ImageView iv_door_exit;

    @ViewInject(R.id.tv_door_title)
    private AlwaysMarqueeTextView tv_door_title;

    /**
     * 地图按钮
     */
    @ViewInject(R.id.iv_door_map)
    private ImageView iv_door_map;

    /**
     * 省
     */
    @ViewInject(R.id.btn_door_store_provice)
    Button btn_door_store_provice;

    /**
     * 市
     */
    @ViewInject(R.id.btn_door_store_city)
    Button btn_door_store_city;

    /**
     * 县
     */
    @ViewInject(R.id.btn_door_store_xian)
    Button btn_door_store_xian;

    /**
     * 门店列表
     */
    @ViewInject(R.id.lv_door_store_detail)
    private ListView lv_door_store_detail;

    /**
     * These keys are written only by PopupItemClickListener. Each level has its own key, and
     * choosing a higher level also resets the lower keys to their "all" labels.
     */
    private static final String PROVINCE_PREF_KEY = "door_store_provice";
    private static final String CITY_PREF_KEY = "door_store_city";
    /**
     * The key string is used exactly as written here, so reading this level back must use the same
     * spelling.
     */
    private static final String XIAN_PREF_KEY = "doot_store_xian";

    private static final int LEVEL_PROVINCE = 1;
    private static final int LEVEL_CITY = 2;
    /**
     * Created once by uploadActionLogs and reused for every later nationwide view. It is cleared
     * in onDestroy.
     */
    private DetailAdapter detailAdapter;

    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;
    private ProvinceBean currentProvince;
    private ProvinceBean.City currentCity;
    /**
     * Replaced with a new adapter each time setButtomItemBySelector shows a province, city or
     * county list.
     */
    DoorStoreBaseAdapter adapter;

    @ViewInject(R.id.rl_door_store_info)
    private LinearLayout ll_door_store_head;

    /**
     * Twins of the three selector buttons. showDropdown copies the live texts into them, paints
     * them black and anchors the popup to the twin of the tapped button.
     */
    @ViewInject(R.id.btn_door_store_provice_bg)
    private Button btn_door_store_provice_bg;
    @ViewInject(R.id.btn_door_store_city_bg)
    private Button btn_door_store_city_bg;
    @ViewInject(R.id.btn_door_store_xian_bg)
    private Button btn_door_store_xian_bg;
    /**
     * Row count handed to DetailAdapter when it is first built. Its getCount returns this value,
     * so a later change is not seen by the cached adapter.
     */
    int listItemCount = 0;
    private File filesDir;

    /**
     * Passed to every list adapter. DetailAdapter computes a distance only while it is true.
     */
    boolean isLocationEnabled;

    /**
     * Overlay shown whenever a drop-down opens. goneProgressView hides it the first time a list is
     * displayed.
     */
    @ViewInject(R.id.ll_popup_bg)
    LinearLayout ll_popup_bg;

    /**
     * 定位客户端
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * 定位客户端选项
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * 定位监听器
     */
    public AMapLocationListener mAMapLocationListener = new FillLocationListener(this);
    /**
     * Exactly one of these three is set to true by ProvinceClickListener before its popup opens.
     * The exit and map taps leave all three false. PopupItemClickListener reads them to decide
     * which level the chosen row belongs to.
     */
    private boolean isProviceOnClick = false;
    private boolean isCityOnClick = false;
    private boolean isXianOnClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_door_store);
        adjustTitlePadding();
        // Must follow setContentView: the @ViewInject fields are looked up in the inflated layout
        // and stay null until this call.
        x.view().inject(this);

        //数据加载
        rl_door_store_progress.setVisibility(View.VISIBLE);
        //1.检查用户是否有网络
        checkNetwork();

        //2.启动定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // The listener is attached before configureLocation starts the client, so the first fix is
        // not missed.
        mLocationClient.setLocationListener(mAMapLocationListener);
        configureLocation();

        setupListeners();
        // Issued after the listeners are in place. Its reply is delivered through handler together
        // with the two integer arguments.
        HttpRequestManager.getInstance().requestByGet("http://store-service.example/shop.fill?pla=android", handler, 4, 5);

    }

    @Override
    protected void adjustTitlePadding() {
        // On API 19 and later the title bar is padded by the status bar height. Using post defers
        // the runnable until the title view is attached to the window.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup title = (ViewGroup) findViewById(R.id.rl_door_store);
            int statusBarHeight = getStatusBarHeight();
            title.post(new FillHeightRunnable(this, title, statusBarHeight));
        }
    }

    /**
     * Configures continuous, high-accuracy location with reverse-geocoded addresses, active Wi-Fi
     * scans, mock locations refused and a fix every 2000 ms, then starts the client.
     */
    private void configureLocation() {

        mLocationOption = new AMapLocationClientOption();

        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 返回逆地理地址信息
        mLocationOption.setNeedAddress(true);
        // 持续定位
        mLocationOption.setOnceLocation(false);
        // 主动刷新wifi
        mLocationOption.setWifiActiveScan(true);
        // 不允许模拟位置
        mLocationOption.setMockEnable(false);
        // 定位间隔2秒
        mLocationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The null check matters because onDestroy sets the client to null.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Enables or disables the city and county buttons from the current texts. "全国" disables both.
     * The four municipalities disable only the city. Any other province enables the city and
     * disables the county only while the city reads "全省". Example: "浙江省" with "全省" gives a
     * clickable city and a greyed county. "上海市" gives a greyed city and a clickable county. The
     * county text is read but does not affect the result.
     */
    final void updateButtonStates() {
        String string_provice = btn_door_store_provice.getText().toString();
        String string_city = btn_door_store_city.getText().toString();
        String string_xian = btn_door_store_xian.getText().toString();

        if ("全国".equals(string_provice)){
            btn_door_store_city.setClickable(false);
            btn_door_store_city.setTextColor(getResources().getColor(R.color.popup_door_store_text_loss_fouce));
            btn_door_store_xian.setClickable(false);
            btn_door_store_xian.setTextColor(getResources().getColor(R.color.popup_door_store_text_loss_fouce));
        }else{
            // The county is enabled here first, and may be disabled again below when the city
            // reads "全省".
            btn_door_store_xian.setClickable(true);
            btn_door_store_xian.setTextColor(getResources().getColor(R.color.door_store_can_click));
            if ("北京市".equals(string_provice)) {
                btn_door_store_city.setClickable(false);
                btn_door_store_city.setTextColor(getResources().getColor(R.color.popup_door_store_text_loss_fouce));
            }else if ("天津市".equals(string_provice)) {
                btn_door_store_city.setClickable(false);
                btn_door_store_city.setTextColor(getResources().getColor(R.color.popup_door_store_text_loss_fouce));
            }else if ("上海市".equals(string_provice)) {
                btn_door_store_city.setClickable(false);
                btn_door_store_city.setTextColor(getResources().getColor(R.color.popup_door_store_text_loss_fouce));
            }else if ("重庆市".equals(string_provice)) {
                btn_door_store_city.setClickable(false);
                btn_door_store_city.setTextColor(getResources().getColor(R.color.popup_door_store_text_loss_fouce));
            }else{
                btn_door_store_city.setClickable(true);
                btn_door_store_city.setTextColor(getResources().getColor(R.color.door_store_can_click));
                if ("全省".equals(string_city)) {
                    btn_door_store_xian.setClickable(false);
                    btn_door_store_xian.setTextColor(getResources().getColor(R.color.popup_door_store_text_loss_fouce));
                }else{
                    btn_door_store_xian.setClickable(true);
                    btn_door_store_xian.setTextColor(getResources().getColor(R.color.door_store_can_click));
                }
            }

        }

    }

    /**
     * 设置监听
     */
    private void setupListeners() {
        // One listener class serves the exit icon, the three selectors and the map icon, choosing
        // its action by view id. Each view gets its own instance.
        iv_door_exit.setOnClickListener(new ProvinceClickListener());

        btn_door_store_city.setOnClickListener(new ProvinceClickListener());
        btn_door_store_provice.setOnClickListener(new ProvinceClickListener());
        btn_door_store_xian.setOnClickListener(new ProvinceClickListener());
        // A transparent selector means tapping a store row shows no highlight.
        lv_door_store_detail.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        lv_door_store_detail.setOnItemClickListener(new StoreItemClickListener());
        iv_door_map.setOnClickListener(new ProvinceClickListener());
    }

    /**
     * 根据定位结果选中省、市、县
     */
    final void selectLocatedArea() {
        // Picks the first province whose name is contained in FiilApplication.phoneBrand. If none
        // matches, all three buttons keep their texts. Cities are matched against
        // FiilApplication.phoneModel, and areas against FiilApplication.appChannel.
        ProvinceBean located = null;
        for (int i = 0; i < provinces.size(); i++) {
            if (FiilApplication.phoneBrand.contains(provinces.get(i).name)) {
                located = provinces.get(i);
                break;
            }
        }
        if (located == null) {
            return;
        }
        // These checks use the short municipality names without "市", so any phoneBrand containing
        // one of them takes the municipality branch.
        if (!FiilApplication.phoneBrand.contains("北京") && !FiilApplication.phoneBrand.contains("上海")
                && !FiilApplication.phoneBrand.contains("天津") && !FiilApplication.phoneBrand.contains("重庆")) {
            // The province label comes from provinceNames, not from located.name, and is the first
            // entry contained in phoneBrand.
            for (int i = 0; i < provinceNames.size(); i++) {
                if (FiilApplication.phoneBrand.contains(provinceNames.get(i))) {
                    btn_door_store_provice.setText(provinceNames.get(i));
                    break;
                }
            }
            // "全省" stays as the city when no city name of the located province appears in
            // phoneModel.
            btn_door_store_city.setText("全省");
            for (int i = 0; i < located.cityNames.size(); i++) {
                if (FiilApplication.phoneModel.contains(located.cityNames.get(i))) {
                    btn_door_store_city.setText(located.cityNames.get(i));
                    break;
                }
            }
        } else {
            //直辖市
            btn_door_store_provice.setText(FiilApplication.phoneBrand);
            // For a municipality the city button repeats the province text, which is the whole
            // phoneBrand string.
            btn_door_store_city.setText(btn_door_store_provice.getText().toString());
        }
        // The county defaults to "全市". The first area of the located province whose name appears
        // in FiilApplication.appChannel replaces it.
        btn_door_store_xian.setText("全市");
        for (int i = 0; i < located.areaNames.size(); i++) {
            if (FiilApplication.appChannel.contains(located.areaNames.get(i))) {
                btn_door_store_xian.setText(located.areaNames.get(i));
                return;
            }
        }
    }

    class ProvinceClickListener extends SingleClickListener {

        @Override
        public void singleClick(View v) {
            // The flags are cleared first, so the exit and map actions leave no level marked as
            // open.
            isProviceOnClick = false;
            isCityOnClick = false;
            isXianOnClick = false;
            switch (v.getId()) {
                case R.id.iv_door_exit:
                    finish();
                    overridePendingTransition(R.anim.fragment_slide_left_in,
                            R.anim.fragment_slide_right_out);
                    break;
                case R.id.btn_door_store_city:
                    isProviceOnClick = false;
                    isCityOnClick = true;
                    isXianOnClick = false;
                    // The province is found by exact name equality with the button text. If
                    // nothing matches, for example with "全国", no popup opens.
                    for (int i = 0; i < provinces.size(); i++) {
                        if (provinces.get(i).name.equals(btn_door_store_provice.getText().toString())) {
                            List<String> mprovinceNames = new ArrayList<String>();
                            for (int j = 0; j < provinces.get(i).cities.size(); j++) {
                                mprovinceNames.add(provinces.get(i).cities.get(j).name);
                            }
                            List<ProvinceBean.City> cities = provinces.get(i).cities;
                            // "全省" is prepended only when it is not already a city name. This
                            // makes the labels one longer than cities, which matches the
                            // ProvinceAdapter layout where row 0 is the "all" entry.
                            if(!mprovinceNames.contains("全省")){
                                mprovinceNames.add(0,"全省");
                            }
                            showDropdown((Button) v, cities, mprovinceNames);
                            // This break leaves only the inner search loop. The switch is left by
                            // the break that follows it.
                            break;
                        }
                    }
                    break;

                case R.id.btn_door_store_provice:
                    isProviceOnClick = true;
                    isCityOnClick = false;
                    isXianOnClick = false;
                    // provinceNames is the shared field, so "全国" is inserted into it once and
                    // stays at index 0 for every later popup.
                    if(!provinceNames.contains("全国")){
                        provinceNames.add(0,"全国");
                    }
                    showDropdown((Button) v, provinces, provinceNames);
                    break;

                case R.id.btn_door_store_xian:
                    isProviceOnClick = false;
                    isCityOnClick = false;
                    isXianOnClick = true;

                    showSubDropdown(v);
                    break;

                case R.id.iv_door_map:
                    String provinceName = btn_door_store_provice.getText().toString();//省
                    String cityName = btn_door_store_city.getText().toString();//市
                    String xianName = btn_door_store_xian.getText().toString();//县
                    Intent intent = new Intent(DoorStoreActivityFill.this, DoorStoreMapActivityFill.class);
                    // For "全国" only the "provice" extra is sent. Otherwise the store list and the
                    // "lalo" value come from whichever of the three adapter types is installed.
                    // The nationwide DetailAdapter is not among them.
                    if ("全国".equalsIgnoreCase(provinceName)) {
                        intent.putExtra("provice", "全国");
                    } else {
                        if(lv_door_store_detail.getAdapter() instanceof StoreListAdapter){
                            intent.putParcelableArrayListExtra("door_info_list", ((StoreListAdapter)lv_door_store_detail.getAdapter()).getStoreBeans());
                            intent.putExtra("lalo", ((StoreListAdapter)lv_door_store_detail.getAdapter()).getLaLo());
                        }else if( lv_door_store_detail.getAdapter() instanceof DoorStoreAdapter2){
                            intent.putParcelableArrayListExtra("door_info_list", ((DoorStoreAdapter2)lv_door_store_detail.getAdapter()).getStoreBeans());
                            intent.putExtra("lalo", ((DoorStoreAdapter2)lv_door_store_detail.getAdapter()).getLaLo());
                        }else if(lv_door_store_detail.getAdapter() instanceof DoorStoreAdapter){
                            intent.putParcelableArrayListExtra("door_info_list", ((DoorStoreAdapter)lv_door_store_detail.getAdapter()).getStoreBeans());
                            intent.putExtra("lalo", ((DoorStoreAdapter)lv_door_store_detail.getAdapter()).getLaLo());
                        }
                        // Example: 广东省 / 广州市 / 全市 logs code "20607" with "广东省--广州市". A named
                        // county such as 天河区 logs code "20606" with "广东省--广州市--天河区".
                        if(!"全市".equals(xianName)){//选择了具体的县
                            saveLog("20606", provinceName + "--" + cityName+"--" + xianName);
                        }else{
                            saveLog("20607", provinceName + "--" + cityName);
                        }
                    }
                    startActivity(intent);
                    break;
            }
        }

        /**
         * Builds the county labels either from the City stored as the city button's tag or, when
         * there is none, by looking the city up by name. The tag is a City only after a real city
         * row was picked. Picking row 0 ("全省") tags the button with the whole cities list, so
         * civic becomes null.
         */
        private void showSubDropdown(View v) {
            String string_provice = btn_door_store_provice.getText().toString();

            List<String> mRangeNames = new ArrayList<>();
            ProvinceBean.City civic = btn_door_store_city.getTag() instanceof ProvinceBean.City ? (ProvinceBean.City) btn_door_store_city.getTag() : null;
            if(civic == null){//未选择过市
                // Municipalities are matched here by their short names without "市". Their areas
                // sit under the first and only city entry.
                if("北京".equals(string_provice)||"天津".equals(string_provice)||"上海".equals(string_provice)||"重庆".equals(string_provice)){//市级别
                    for (int i = 0; i < provinces.size(); i++) {
                        if (string_provice.equals(provinces.get(i).name)) {
                            List<ProvinceBean.Area> civics = provinces.get(i).cities.get(0).areas;
                            if(provinces.get(i).cities.size()>0){
                                String s = provinces.get(i).cities.get(0).name;
                                // Area names are added only when that first city also carries one
                                // of the four short names. "全市" is then prepended as row 0.
                                if("北京".equals(s)||"天津".equals(s)||"上海".equals(s)||"重庆".equals(s)){
                                    for (int j = 0; j < civics.size(); j++) {
                                        mRangeNames.add(provinces.get(i).cities.get(0).areas.get(j).name);
                                    }
                                }
                                if(!mRangeNames.contains("全市")){
                                    mRangeNames.add(0,"全市");
                                }
                                showDropdown((Button) v, civics, mRangeNames);
                            }
                            // Returns after the first matching province, whether or not a popup
                            // was shown.
                            return;
                        }
                    }
                }else {//选择其他city的情况
                        // For an ordinary province, finds the city whose name equals the city
                        // button text and lists its areas behind a leading "全市".
                        for (int i = 0; i < provinces.size(); i++) {
                            if (string_provice.equals(provinces.get(i).name)) {
                                String city = btn_door_store_city.getText().toString();
                                for(int j = 0;j < provinces.get(i).cities.size();j++){
                                    if(city.equals(provinces.get(i).cities.get(j).name)){
                                        List<ProvinceBean.Area> civics = provinces.get(i).cities.get(j).areas;
                                        for (int k = 0; k < civics.size(); k++) {
                                            mRangeNames.add(civics.get(k).name);
                                        }
                                        if(!mRangeNames.contains("全市")){
                                            mRangeNames.add(0,"全市");
                                        }
                                        showDropdown((Button) v, civics, mRangeNames);
                                        return;
                                    }
                                }

                            }
                        }
                }
            }else{//已选择过市
                if("北京".equals(string_provice)||"天津".equals(string_provice)||"上海".equals(string_provice)||"重庆".equals(string_provice)) {//市级别
                    for (int i = 0; i < provinces.size(); i++) {
                        if (string_provice.equals(provinces.get(i).name)) {
                            List<ProvinceBean.Area> civics = provinces.get(i).cities.get(0).areas;
                            if (provinces.get(i).cities.size() > 0) {
                                String s = provinces.get(i).cities.get(0).name;
                                if ("北京".equals(s) || "天津".equals(s) || "上海".equals(s) || "重庆".equals(s)) {
                                    for (int j = 0; j < civics.size(); j++) {
                                        mRangeNames.add(provinces.get(i).cities.get(0).areas.get(j).name);
                                    }
                                }
                                if (!mRangeNames.contains("全市")) {
                                    mRangeNames.add(0, "全市");
                                }
                                showDropdown((Button) v, civics, mRangeNames);
                            }
                            return;
                        }
                    }
                }else {//选择其他city的情况
                    // A city that was picked earlier supplies its areas directly, without
                    // searching provinces again.
                    List<ProvinceBean.Area> civics = civic.areas;
                    for (int i = 0; i < civics.size(); i++) {
                        mRangeNames.add(civics.get(i).name);
                    }
                    if(!mRangeNames.contains("全市")){
                        mRangeNames.add(0,"全市");
                    }
                    showDropdown((Button) v, civics, mRangeNames);
                }
            }
        }
    }

    class StoreItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The store comes from the DetailHolder attached to the row. It is logged by name with
            // code "20605" and passed to the map screen under the extra key "stoteBean".
            ProvinceBean.StoreBean store = ((DetailHolder) view.getTag()).store;
            saveLog("20605", store.name);
            Intent intent = new Intent(DoorStoreActivityFill.this, DoorStoreMapActivityFill.class);
            intent.putExtra("stoteBean", store);
            startActivity(intent);
        }
    }

    /**
     * Lays out one more row than there are items. Row 0 shows labels[0] and is tagged with the
     * whole items list, and row n is tagged with items.get(n - 1). Example: 3 provinces with
     * labels [全国, A, B, C] give 4 rows, and row 2 shows B tagged with provinces.get(1). The labels
     * list must have at least items.size() + 1 entries.
     */
    class ProvinceAdapter extends BaseAdapter {

        private List<String> provinceNames;
        private int itemHeight;
        private List items;

        public ProvinceAdapter(int height, List items, List<String> mProvinceNames) {
            this.itemHeight = height;
            this.items = items;
            this.provinceNames = mProvinceNames;
        }

        @Override
        public int getCount() {
            return items.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return provinceNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProvinceHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(DoorStoreActivityFill.this).inflate(R.layout.item_door_store_popup, null);
                // Each row is as tall as the tapped button, which lets showDropdown size the popup
                // as a whole number of rows.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
                holder = new ProvinceHolder();
                holder.tv_door_store_popup_name = (TextView) convertView.findViewById(R.id.tv_door_store_popup_name);

                holder.tv_door_store_popup_name.setTextColor(getResources().getColor(R.color.popup_door_store_text));
                holder.tv_door_store_popup_name.setBackgroundColor(getResources().getColor(R.color.popup_door_store));
                holder.tv_door_store_popup_name.setGravity(Gravity.CENTER_VERTICAL);
                convertView.setTag(holder);
            } else {
                holder = (ProvinceHolder) convertView.getTag();
            }

            String name = provinceNames.get(position);
            if(position==0){
                holder.tv_door_store_popup_name.setTag(items);
            }else {
                holder.tv_door_store_popup_name.setTag(items.get(position-1));
            }
            holder.tv_door_store_popup_name.setText(name);
            return convertView;
        }
    }

    /**
     * Holds the popup row's text view. Its tag carries the data object of that row, which
     * PopupItemClickListener copies onto the selector button.
     */
    static class ProvinceHolder {
        TextView tv_door_store_popup_name;
    }

    /**
     * 全国门店列表
     */
    class DetailAdapter extends DoorStoreBaseAdapter {

        /**
         * Fixed at construction and returned unchanged by getCount.
         */
        private int count;
        private LayoutInflater inflater;

        public DetailAdapter(int count, List<ProvinceBean> provinces) {
            this.count = count;
            this.inflater = LayoutInflater.from(DoorStoreActivityFill.this);
            this.provinces = provinces;
        }

        private List<ProvinceBean> provinces;
        private List<ProvinceBean.StoreBean> storeList;

        /**
         * 给一个商店添加副本
         */
        private void duplicateStores() {

            for (int i = 0; i < provinces.size(); i++) {
                List<ProvinceBean.City> cities = provinces.get(i).cities;
                for (int j = 0; j < cities.size(); j++) {
                    List<ProvinceBean.Area> areas = cities.get(j).areas;
                    for (int k = 0; k < areas.size(); k++) {
                        List stores = areas.get(k).stores;
                        for (int g = 0; g < stores.size(); g++) {
                            stores.add(stores.get(g));
                        }

                    }
                }
            }
        }

        /**
         * Stores the flag in the isLocation field inherited from DoorStoreBaseAdapter.
         */
        @Override
        public void setIsLocation(boolean isLocation) {
            this.isLocation = isLocation;
        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * Walks every province, city, area and store in order and returns the first store whose
         * version equals the position, or null if none does. Example: position 5 returns the first
         * store with version 5. Each call scans all stores, and getView calls it once per row.
         */
        @Override
        public Object getItem(int position) {
            for (int i = 0; i < provinces.size(); i++) {
                for (int j = 0; j < provinces.get(i).cities.size(); j++) {
                    for (int l = 0; l < provinces.get(i).cities.get(j).areas.size(); l++) {
                        for(int k= 0;k<provinces.get(i).cities.get(j).areas.get(l).stores.size();k++){
                            if(position == provinces.get(i).cities.get(j).areas.get(l).stores.get(k).version){
                                return provinces.get(i).cities.get(j).areas.get(l).stores.get(k);
                            }
                        }
                    }
                }

            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DetailHolder holder;
            if (convertView == null) {
                holder = new DetailHolder();
                convertView = inflater.inflate(R.layout.item_door_store_detail, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_door_name);
                holder.nameView.setMovementMethod(ScrollingMovementMethod.getInstance());
                holder.addressView = (AlwaysMarqueeTextView) convertView.findViewById(R.id.tv_door_addr);
                holder.distanceView = (TextView) convertView.findViewById(R.id.tv_door_location);
                holder.distanceView.setMovementMethod(ScrollingMovementMethod.getInstance());
                convertView.setTag(holder);

                // Both coordinates are logged only when a new row is inflated, not when a row is
                // recycled.
                LogUtils.e(String.valueOf(FiilApplication.longitude));
                LogUtils.e(String.valueOf(FiilApplication.latitude));
            } else {
                holder = (DetailHolder) convertView.getTag();
            }
            // The distance column shows only while the network is connected and the province is
            // not "全国". The checks below can still hide it.
            if(DoorStoreActivityFill.this.networkConnected && !"全国".equals(btn_door_store_provice.getText().toString())){
                holder.distanceView.setVisibility(View.VISIBLE);
            }else{
                holder.distanceView.setVisibility(View.INVISIBLE);
            }
            // A null store leaves the texts as the recycled row last showed them; an empty name or
            // address clears its text.
            ProvinceBean.StoreBean store = (ProvinceBean.StoreBean) getItem(position);
            holder.store = store;
            if (store != null) {
                String name = store.getName();
                if (!TextUtils.isEmpty(name)) {
                    holder.nameView.setText(name);
                } else {
                    holder.nameView.setText("");
                }

                String address = store.address;
                if (!TextUtils.isEmpty(address)) {
                    holder.addressView.setText(address);
                } else {
                    holder.addressView.setText("");
                }
                // Both coordinates equal to zero are treated as having no fix, and the distance is
                // hidden.
                if (FiilApplication.longitude == 0 && FiilApplication.latitude == 0) {
                    holder.distanceView.setVisibility(View.GONE);
                } else {

                    // The distance is computed only when phoneModel contains the store's city and
                    // location is enabled. The store coordinates are strings, so a non-numeric
                    // value makes Double.parseDouble throw NumberFormatException.
                    if (FiilApplication.phoneModel.contains(store.getCity()) && DoorStoreActivityFill.this.isLocationEnabled) {
                        double distance = GeoDistance.GetDistance(Double.parseDouble(store.getPositiony()),
                                Double.parseDouble(store.getPositionx()),
                                FiilApplication.longitude,
                                FiilApplication.latitude);
                        // The distance is truncated to an int before formatting.
                        holder.distanceView.setText(LengthFormatter.getFriendlyLength((int) distance));
                    } else {
                        holder.distanceView.setVisibility(View.GONE);
                    }
                }

            }
            return convertView;
        }

    }

    /**
     * Builds the nationwide adapter only on the first call, using listItemCount and provinces as
     * they are at that moment. Later calls only reattach it.
     */
    protected void uploadActionLogs() {
        if (detailAdapter == null) {
            detailAdapter = new DetailAdapter(listItemCount, provinces);
        }
        lv_door_store_detail.setAdapter(detailAdapter);

    }

    /**
     * Province tree that the selectors and adapters read. Every lookup here assumes it is filled
     * before the first tap.
     */
    List<ProvinceBean> provinces;

    /**
     * Labels for the province popup. Index 0 becomes "全国" once the province button is tapped.
     */
    List<String> provinceNames;
    List<OrderedName> cityGroups;

    /**
     * Always hides the loading spinner. Only on the first call does it also hide the popup overlay
     * and reveal the map button, after which isMapOnShow stays true.
     */
    private void goneProgressView() {
        rl_door_store_progress.setVisibility(View.GONE);
        if (!isMapOnShow) {
            if (ll_popup_bg != null && iv_door_map != null) {
                ll_popup_bg.setBackgroundColor(getResources().getColor(R.color.black));
                ll_popup_bg.setVisibility(View.GONE);
                iv_door_map.setVisibility(View.VISIBLE);
                isMapOnShow = true;
            }
        }
    }

    private boolean isMapOnShow;

    /**
     * Chooses the list for the current selection: "全国" gives DetailAdapter. A municipality gives
     * StoreListAdapter for "全市", or a DoorStoreAdapter of one county. Another province gives
     * StoreListAdapter for "全省", DoorStoreAdapter2 for a city with "全市", or DoorStoreAdapter of
     * one county. Every branch ends in goneProgressView, which undoes the spinner shown first. The
     * province text must name an entry of provinces, or b is null when dereferenced.
     */
    public void setButtomItemBySelector() {

        rl_door_store_progress.setVisibility(View.VISIBLE);

        String string_provice = btn_door_store_provice.getText().toString();
        String string_city = btn_door_store_city.getText().toString();
        String string_xian = btn_door_store_xian.getText().toString();

        if ("全国".equals(string_provice)) {
            //显示全国列表
            uploadActionLogs();
            goneProgressView();
        } else {
            //查找指定的省份列表
            ProvinceBean b = findProvince(string_provice);
            List<ProvinceBean.Area> as;
            ProvinceBean.City ci = null;

            // Municipalities are matched here by full names ending in "市", and the city button is
            // overwritten with the province text.
            if ("北京市".equals(string_provice) || "天津市".equals(string_provice) || "上海市".equals(string_provice) || "重庆市".equals(string_provice)) {
                btn_door_store_city.setText(string_provice);
                ProvinceBean.City c;
                if ("全市".equals(string_xian)) {//显示市的全部门店
                    adapter = new StoreListAdapter(this, b.cities, networkConnected, isLocationEnabled);
                    lv_door_store_detail.setAdapter(adapter);

                    goneProgressView();

                } else {//显示部分列表
                    // A municipality keeps its stores under its first city, and storesByArea is
                    // keyed by county name.
                    c = b.cities.get(0);
                    adapter = new DoorStoreAdapter(this, c.storesByArea.get(string_xian), networkConnected, isLocationEnabled);
                    lv_door_store_detail.setAdapter(adapter);

                    goneProgressView();
                }
            } else {
                //非直辖情况
                if ("全省".equals(string_city)) {//显示全部
                    adapter = new StoreListAdapter(DoorStoreActivityFill.this, b.cities, DoorStoreActivityFill.this.networkConnected,
                            DoorStoreActivityFill.this.isLocationEnabled);
                    lv_door_store_detail.setAdapter(adapter);
                    goneProgressView();
                } else {//指定的市
                    // Example: 广东省 / 广州市 / 天河区 resolves the city through findCityArea and lists
                    // ci.storesByArea.get("天河区").
                    ci = findCityArea(b, string_city);
                    if ("全市".equals(string_xian)) {
                        as = b.areasByCity.get(string_city);
                        adapter = new DoorStoreAdapter2(DoorStoreActivityFill.this, as, DoorStoreActivityFill.this.networkConnected,
                                DoorStoreActivityFill.this.isLocationEnabled);
                        lv_door_store_detail.setAdapter(adapter);
                        goneProgressView();
                    } else {
                        adapter = new DoorStoreAdapter(DoorStoreActivityFill.this, ci.storesByArea.get(string_xian),
                                DoorStoreActivityFill.this.networkConnected,
                                DoorStoreActivityFill.this.isLocationEnabled);
                        lv_door_store_detail.setAdapter(adapter);

                        goneProgressView();
                    }
                }
            }

        }

    }

    /**
     * 查找省内指定名称的市，优先使用已选择的市
     *
     * @param b
     * @param civic
     * @return
     */
    private ProvinceBean.City findCityArea(ProvinceBean b, String civic) {
        // The object stored as the city button's tag wins over the name search, so a city picked
        // from the popup is returned even if civic differs.
        ProvinceBean.City tag = (ProvinceBean.City) btn_door_store_city.getTag();
        if (tag != null) {
            return tag;
        }
        for (int i = 0; i < b.cities.size(); i++) {
            if (civic.equals(b.cities.get(i).name)) {
                return b.cities.get(i);
            }
        }
        return null;
    }

    /**
     * Matches when a province name contains the given text, so "广东" finds "广东省". The first match
     * in list order is returned, or null when none matches. currentProvince is returned directly
     * when its own name contains the text.
     */
    private ProvinceBean findProvince(String string) {
        ProvinceBean b = null;
        if (currentProvince == null) {
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).name.contains(string)) {
                    return provinces.get(i);
                }
            }
        } else {
            if (!currentProvince.name.contains(string)) {
                for (int i = 0; i < provinces.size(); i++) {
                    if (provinces.get(i).name.contains(string)) {
                        return provinces.get(i);
                    }
                }
            } else {
                return currentProvince;
            }
        }
        return b;
    }

    private void downloadAddressIfNeeded() {
        try {
            File desFile = new File(filesDir.getAbsoluteFile() + "/door_address.plist");
            if (!desFile.exists()) {
                if (networkConnected) {
                    DoorStoreData.downLoadDoorStoreAddress(this, handler, filesDir, DOWNLOAD_ADDRESS_TYPE);
                    return;
                } else {
                    Toast.makeText(this, getString(R.string.verify_net_no), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if(networkConnected)
                DoorStoreData.downLoadDoorStoreAddress(this, handler, filesDir, DOWNLOAD_ADDRESS_TYPE);

        } catch (Exception e) {

            e.getStackTrace();
        }
    }


    /**
     * Receives the replies of the GET request started in onCreate. It is set to null in onDestroy.
     */
    private Handler handler = new FillDataHandler(this);

    private void initFilesDir() {
        filesDir = getFilesDir();
    }

    /**
     * Turned true by checkNetwork and never turned back to false in this code.
     */
    boolean networkConnected = false;

    /**
     * 检查网络
     */
    private void checkNetwork() {
        // Stops at the first network whose state is CONNECTED. When none is connected the flag
        // keeps its previous value.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo[] infos = cm.getAllNetworkInfo();
        for (int i = 0; i < infos.length; ++i) {
            if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                networkConnected = true;
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static province data held by DoorStoreData before the superclass teardown.
        DoorStoreData.provinces = null;
        super.onDestroy();
        if (mLocationClient != null) {

            // Releases the location client before its reference and the option reference are
            // dropped.
            mLocationClient.onDestroy();
        }
        detailAdapter = null;

        selectedProvince = null;
        selectedCity = null;
        selectedCounty = null;

        currentProvince = null;
        currentCity = null;

        mLocationClient = null;
        mLocationOption = null;

        adapter = null;
        iv_door_map = null;//地图按钮
        handler = null;
        System.gc();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes with the same slide animation as the exit icon. Returning true keeps the
        // superclass from handling the key again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fragment_slide_left_in,
                    R.anim.fragment_slide_right_out);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 显示弹窗
     *
     * @param items
     * @param labels
     */
    private void showDropdown(Button source, List items, List<String> labels) {
        // The black twins take over the three current texts, so the header area matches the live
        // buttons while the popup covers them.
        btn_door_store_city_bg.setText(btn_door_store_city.getText());
        btn_door_store_provice_bg.setText(btn_door_store_provice.getText());
        btn_door_store_xian_bg.setText(btn_door_store_xian.getText());

        btn_door_store_xian_bg.setBackgroundColor(getResources().getColor(R.color.black));
        btn_door_store_provice_bg.setBackgroundColor(getResources().getColor(R.color.black));
        btn_door_store_city_bg.setBackgroundColor(getResources().getColor(R.color.black));

        final int itemHeight = source.getHeight();
        ll_popup_bg.setVisibility(View.VISIBLE);

        final View place = LayoutInflater.from(this).inflate(R.layout.layout_door_store_btn_down, null);

        TextView tv_door_store_current_name = (TextView) place.findViewById(R.id.tv_door_store_current_name);
        tv_door_store_current_name.setText(source.getText());
        tv_door_store_current_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));

        ListView list = (ListView) place.findViewById(R.id.lv_door_store_down_push);
        int popupHeight;
        // The +1 counts the header row, and the height is capped at 7 rows. Example: a 100 px
        // button with 3 labels gives 400 px. With 10 labels, 11 exceeds 7, so the height is 700 px
        // and the list scrolls.
        if (labels.size() + 1 > 7) {
            popupHeight = 7 * itemHeight;
        } else {
            popupHeight = (labels.size() + 1) * itemHeight;
        }
        final PopupWindow popupWindow = new PopupWindow(place, source.getWidth(), popupHeight);

        popupWindow.setTouchInterceptor(new FillTouchListener(DoorStoreActivityFill.this));
        list.setAdapter(new ProvinceAdapter(itemHeight, items, labels));

        // The listener keeps the real button, so a chosen label is written to it even though the
        // anchor is switched to its twin below.
        PopupItemClickListener popupItemClickListener = new PopupItemClickListener(popupWindow, source);
        list.setOnItemClickListener(popupItemClickListener);

        // A non-null background drawable together with outside touches lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        if (source.getId() == R.id.btn_door_store_provice) {
            source = btn_door_store_provice_bg;
        } else if (source.getId() == R.id.btn_door_store_city) {
            source = btn_door_store_city_bg;
        } else if (source.getId() == R.id.btn_door_store_xian) {
            source = btn_door_store_xian_bg;
        }
        // The negative vertical offset of one row lifts the popup so its header row lies over the
        // anchor button.
        popupWindow.showAsDropDown(source, 0, -itemHeight);
        tv_door_store_current_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Dismissal by any route, whether header tap, outside touch or row choice, runs
        // PopupHideOnDismissListener.
        popupWindow.setOnDismissListener(new PopupHideOnDismissListener(this));
    }


    /**
     * Applies a row chosen in the popup to the selector it was opened from, then refreshes the
     * list and the button states.
     */
    class PopupItemClickListener implements AdapterView.OnItemClickListener {
        private PopupWindow mPopupWindow;
        private Button mTarget;

        public PopupItemClickListener(PopupWindow popupWindow, Button target) {
            mPopupWindow = popupWindow;
            mTarget = target;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object selectedItem;
            String text;
            ProvinceHolder holder = (ProvinceHolder) view.getTag();
            // The row is recolored to its pressed look before the popup closes.
            holder.tv_door_store_popup_name.setTextColor(getResources().getColor(R.color.popup_door_store_text_press));
            holder.tv_door_store_popup_name.setBackgroundColor(getResources().getColor(R.color.popup_door_store_press));
            selectedItem = holder.tv_door_store_popup_name.getText();
            text = selectedItem.toString();
            mTarget.setText(text);

            // Example: choosing 浙江省 sets the city to "全省" and the county to "全市", and saves all
            // three preferences. setButtomItemBySelector then shows StoreListAdapter for the
            // province, and updateButtonStates enables the city and disables the county.
            if (isProviceOnClick && !isCityOnClick && !isXianOnClick) {
                PrefsUtils.setString(DoorStoreActivityFill.this, PROVINCE_PREF_KEY, text);
                selectedProvince = text;//选择的省

                btn_door_store_city.setText("全省");
                btn_door_store_xian.setText("全市");

                PrefsUtils.setString(DoorStoreActivityFill.this, CITY_PREF_KEY, "全省");
                PrefsUtils.setString(DoorStoreActivityFill.this, XIAN_PREF_KEY, "全市");
                // The province button takes the row's tag, which is a ProvinceBean, or the whole
                // provinces list for row 0.
                btn_door_store_provice.setTag(((ProvinceHolder) view.getTag()).tv_door_store_popup_name.getTag());
            } else if (!isProviceOnClick && isCityOnClick && !isXianOnClick) {
                PrefsUtils.setString(DoorStoreActivityFill.this, CITY_PREF_KEY, text);
                selectedCity = text;
                btn_door_store_xian.setText("全市");
                PrefsUtils.setString(DoorStoreActivityFill.this, XIAN_PREF_KEY, "全市");
                // The city button's tag is what showSubDropdown and findCityArea read first.
                btn_door_store_city.setTag(((ProvinceHolder) view.getTag()).tv_door_store_popup_name.getTag());
            } else if (!isProviceOnClick && !isCityOnClick && isXianOnClick) {
                PrefsUtils.setString(DoorStoreActivityFill.this, XIAN_PREF_KEY, text);
                selectedCounty = text;
            }

            // The list is rebuilt before the button states are updated, because
            // setButtomItemBySelector can rewrite the city text for a municipality.
            setButtomItemBySelector();
            updateButtonStates();

            if (mPopupWindow != null && mPopupWindow.isShowing())
                mPopupWindow.dismiss();
        }
    }

    /**
     * Row holder of the store list. The store it keeps is what StoreItemClickListener opens on the
     * map.
     */
    static class DetailHolder {
        TextView nameView;
        /**
         * 地址
         */
        AlwaysMarqueeTextView addressView;
        /**
         * 距离
         */
        TextView distanceView;

        ProvinceBean.StoreBean store;

    }


}
