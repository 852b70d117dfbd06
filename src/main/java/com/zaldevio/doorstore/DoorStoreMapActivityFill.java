/*
 * Shows door stores as markers on an AMap map in one of three modes, chosen from the launching
 * intent. The modes are one store, one city's store list with a bounding box, or every store
 * parsed from cached JSON when a province string is given. onCreate must run checkNetwork before
 * anything reads hasNetwork, which decides the log text, the location button and some camera
 * choices. initMap adds the markers, and the first location callback positions the camera once;
 * the location button later re-frames using the same calculateZoomLevel index. locationSource is
 * activated in onResume and deactivated in onPause.
 */
package com.zaldevio.doorstore;

import java.lang.String;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zaldevio.application.FiilApplication;
import com.zaldevio.doorstore.ProvinceBean.StoreBean;
import com.zaldevio.global.FillBaseActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.SingleClickListener;
import com.zaldevio.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 地图页面
 */
@TargetApi(16)
public class DoorStoreMapActivityFill extends FillBaseActivity  implements AMapLocationListener, AMap.InfoWindowAdapter,
    AMap.OnInfoWindowClickListener {
  private UiSettings uiSettings;
  /**
   * Obtained once in initMap and cleared in onDestroy; every marker and camera move goes through
   * it.
   */
  private AMap aMap;
  @ViewInject(R.id.mv_door_store_map) private MapView mapView;
  @ViewInject(R.id.iv_door_exit) private ImageView backButton;
  @ViewInject(R.id.iv_door_store_map_location) private ImageView locationButton;
  @ViewInject(R.id.tv_door_title) private AlwaysMarqueeTextView titleView;
  @ViewInject(R.id.iv_door_map) private ImageView mapImage;

  /**
   * Set only in single-store mode; a non-null store takes precedence over province and storeList
   * in onCreate, initMap and the camera logic.
   */
  private StoreBean store;
  private java.lang.String province;
  private ArrayList<StoreBean> storeList;
  /**
   * Four values read as northeast latitude, northeast longitude, southwest latitude and southwest
   * longitude; filled only in city-list mode and indexed without length checks by the camera code.
   */
  private double[] bounds;
  private List<ProvinceBean> provinces;
  /**
   * Both stay 0 until a successful fix, which is how the location button tells that no position is
   * known yet.
   */
  private double myLongitude;
  private double myLatitude;
  private double storeLatitude;
  private double storeLongitude;
  /**
   * Computed once in onCreate and not refreshed if connectivity changes later.
   */
  private boolean hasNetwork = false;
  /**
   * Cleared on the first successful fix, or on the first failed fix in single-store mode, so the
   * camera is framed automatically only once.
   */
  private boolean firstLocation = true;
  AMapLocationClient locationClient;
  AMapLocationClientOption locationClientOption;
  /**
   * Ascending distance thresholds in meters; calculateZoomLevel returns the position of the
   * interval a distance falls in, and callers turn it into a zoom of 20 minus that index, so
   * longer distances zoom out further.
   */
  private int[] zoomLevels = {10, 25, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 30000, 50000, 100000, 200000, 500000, 1000000};
  /**
   * Handed to locationSource.activate on every resume.
   */
  private LocationSource.OnLocationChangedListener locationListener = new MapEmptyLocationListener(this);
    private LocationSource locationSource = new MapLocationSource(this);

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_door_store_map);
    // Uses findViewById, so it must follow setContentView.
    adjustTitlePadding();
    // Must precede uploadActionLogs and the button setup below, since both read hasNetwork.
    checkNetwork();
    uploadActionLogs();
    // Fills the @ViewInject fields; mapView and the buttons are null before this line.
    x.view().inject(this);
    // The MapView must receive onCreate with the saved state before initMap calls getMap.
    mapView.onCreate(savedInstanceState);
    Intent intent = getIntent();
    store = intent.getParcelableExtra("stoteBean");
    province = intent.getStringExtra("provice");
    storeList = intent.getParcelableArrayListExtra("door_info_list");
    initViews();
    if (store != null) {//单个商户
      // positiony is the latitude and positionx the longitude; a missing or non-numeric value
      // throws here.
      storeLatitude = Double.parseDouble(store.getPositiony());
      storeLongitude = Double.parseDouble(store.getPositionx());
    } else if (!TextUtils.isEmpty(province)) {//全国
      // Reads the cached store JSON saved in preferences under the store service key and parses it
      // into the province tree that addAllMarkers walks.
      java.lang.String url = PrefsUtils.getString(this, "http://sapp.fengeek.com/shop.fill?pla=android");
      provinces = JsonDataParser.getInstance().ParserOfflineJson(url);
    } else if (storeList != null) {//一个城市下的门店
      // 获取Bundle中的经纬度范围
      bounds = intent.getDoubleArrayExtra("lalo");
    }
    // Runs after the mode fields are filled, because marker creation branches on store, storeList
    // and provinces.
    initMap();
    if (hasNetwork) {
      //在线才显示定位按钮
      locationButton.setOnClickListener(new MapFitClickListener());
    } else {
      // Without a connection the button is removed from the layout entirely.
      locationButton.setVisibility(View.GONE);
    }
  }

  @Override protected void adjustTitlePadding() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
      ViewGroup rl_door_store = (ViewGroup) findViewById(R.id.rl_door_store);
      int statusBarHeight = getStatusBarHeight();
      // Posted so it runs after the header view is attached; MapHeightRunnable receives that view
      // and the status bar height.
      rl_door_store.post(new MapHeightRunnable(this, rl_door_store, statusBarHeight));
    }
  }

  /**
   * 上传埋点
   */
  private void uploadActionLogs() {
    if (hasNetwork) {
      // Both branches log the same event code; only the text records whether a connection was
      // found.
      saveLog("20608", "有网络");
    } else {
      saveLog("20608", "无网路");
    }
  }

  /**
   * 判断是否有网络
   */
  private void checkNetwork() {//判断连接状态
    ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);//检查网络
    // hasNetwork becomes true as soon as any network reports CONNECTED; if none does, it keeps its
    // initial false.
    NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
    for (int i = 0; i < networkInfo.length; i++) {
      if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
        hasNetwork = true;
        return;
      }
    }
  }

  /**
   * 初始化地图组件
   */
  private void initMap() {
    if (aMap == null) {
      aMap = mapView.getMap();
      uiSettings = aMap.getUiSettings();
    }
    uiSettings.setScaleControlsEnabled(true);
    // The map's own location button is off because locationButton supplies its own re-framing.
    uiSettings.setMyLocationButtonEnabled(false);
    aMap.setMyLocationEnabled(true);
    // The location layer takes positions from locationSource instead of the map's own provider,
    // and the camera follows them in map-follow mode.
    aMap.setLocationSource(locationSource);
    aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
    uiSettings.setScrollGesturesEnabled(true);
    uiSettings.setZoomGesturesEnabled(true);
    uiSettings.setZoomControlsEnabled(false);
    LayoutInflater inflater = LayoutInflater.from(this);
    //添加标记
    if (store != null) {
      LatLng latLng = new LatLng(storeLatitude, storeLongitude);
      // Each marker icon is rendered from an inflated label layout showing the store name;
      // fromView snapshots the view into a bitmap.
      View markerView = inflater.inflate(R.layout.door_store_map_biaoqian, null);
      TextView view_marker = (TextView) markerView.findViewById(R.id.tv_door_store_map_biaoqian);
      view_marker.setText(store.getName());
      BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
      // Only the single store's marker is centred on its coordinate; list and nationwide markers
      // keep the default anchor.
      aMap.addMarker(new MarkerOptions().position(latLng).title(store.getName()).draggable(true).icon(descriptor).anchor(.5f, .5f));
    } else if (storeList != null) {
      for (int i = 0; i < storeList.size(); i++) {
        StoreBean storeBean = storeList.get(i);
        double storeLatitude = Double.parseDouble(storeBean.getPositiony());
        double storeLongitude = Double.parseDouble(storeBean.getPositionx());
        View markerView = inflater.inflate(R.layout.door_store_map_biaoqian, null);
        TextView view_marker = (TextView) markerView.findViewById(R.id.tv_door_store_map_biaoqian);
        view_marker.setText(storeBean.getName());
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
        LatLng latLng = new LatLng(storeLatitude, storeLongitude);
        MarkerOptions options = new MarkerOptions().position(latLng).title(storeBean.getName()).draggable(true).icon(descriptor);
        aMap.addMarker(options);
      }
    } else {
      // Reached when neither store nor storeList is set, which is the province mode that filled
      // provinces in onCreate.
      addAllMarkers(inflater);
    }
  }

  /**
   * 创建全国所有的标记
   *
   * @param inflater
   */
  private void addAllMarkers(LayoutInflater inflater) {
    // Walks the province, city, area and store lists in order and adds one marker per store; an
    // empty list at any level just skips that branch.
    for (int i = 0; i < provinces.size(); i++) {//一级省
      List<ProvinceBean.City> citys = provinces.get(i).cities;
      for (int j = 0; j < citys.size(); j++) {//二级市
        List<ProvinceBean.Area> areas = citys.get(j).areas;
        for (int k = 0; k < areas.size(); k++) {//三级区域
          List<StoreBean> stores = areas.get(k).stores;
          for (int l = 0; l < stores.size(); l++) {//四级门店
            StoreBean storeBean = stores.get(l);
            double storeLatitude = Double.parseDouble(storeBean.getPositiony());
            double storeLongitude = Double.parseDouble(storeBean.getPositionx());
            View markerView = inflater.inflate(R.layout.door_store_map_biaoqian, null);
            TextView view_marker = (TextView) markerView.findViewById(R.id.tv_door_store_map_biaoqian);
            view_marker.setText(storeBean.getName());
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
            LatLng latLng = new LatLng(storeLatitude, storeLongitude);
            MarkerOptions options = new MarkerOptions().position(latLng).title(storeBean.getName()).draggable(true).icon(descriptor);
            aMap.addMarker(options);
          }
        }
      }
    }
  }

  private void initViews() {
    backButton.setOnClickListener(new MapBackClickListener(this));
    // The title shows an address only for one store or a one-item list; otherwise the layout's own
    // text stays.
    if (store != null) {
      titleView.setText(store.getAddress());
    }
    if (storeList != null) {
      if (storeList.size() == 1) {
        titleView.setText(storeList.get(0).getAddress());
      }
    }
    // INVISIBLE hides the image but keeps its space in the layout.
    mapImage.setVisibility(View.INVISIBLE);
  }

  @Override protected void onResume() {
    super.onResume();
    mapView.onResume();
      // Pairs with deactivate in onPause, so location updates run only while the screen is in the
      // foreground.
      locationSource.activate(locationListener);
  }



  @Override protected void onPause() {
    super.onPause();
      mapView.onPause();
      locationSource.deactivate();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the map view; locationClient is destroyed only if it was created.
    mapView.onDestroy();
    if (locationClient != null) {
      locationClient.onDestroy();
    }
    // Clearing these references lets the map objects and the parsed store tree be collected after
    // the screen closes.
    locationClient = null;
    locationClientOption = null;
    aMap = null;
    uiSettings = null;
    store = null;
    zoomLevels = null;
    province = null;
    storeList = null;
    bounds = null;
    provinces = null;
    System.gc();
  }

  @Override
  public void onLocationChanged(AMapLocation amapLocation) {
    // An error code of 0 marks a successful fix; a null or failed fix goes to the else branch.
    if (amapLocation != null && amapLocation.getErrorCode() == 0) {
        //定位成功回调信息，设置相关消息
          myLatitude = amapLocation.getLatitude();
          myLongitude = amapLocation.getLongitude();
          BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.location_marker);
          LatLng latLng = new LatLng(myLatitude, myLongitude);
          MarkerOptions options = new MarkerOptions().position(latLng).draggable(true).icon(descriptor);
          // Each successful fix adds another device-position marker.
          aMap.addMarker(options);
        if (firstLocation) {
          firstLocation = false;
          saveLog("20602", "成功");
          if (store != null) {
            LatLng latLngStore = new LatLng(storeLatitude, storeLongitude);
            // The distance between store and device picks the zoom; for example, 3000 m lies
            // between 2000 and 5000 and gives index 8.
            int index = calculateZoomLevel(storeLatitude, storeLongitude, myLatitude, myLongitude);
            LogUtils.e(index + "");
            FiilApplication fiilApplication = (FiilApplication) getApplication();
            LogUtils.e(FiilApplication.phoneModel);
            LogUtils.e(store.getCity());
            // The branch depends on whether the static FiilApplication.phoneModel string contains
            // the store's city name.
            if (FiilApplication.phoneModel.contains(store.getCity())) {
              LogUtils.e("在这座城市");
              if (!hasNetwork) {//无网络
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngStore));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(index));
              } else {
                // With a connection the camera centres on the device at 20 minus the index, which
                // is zoom 12 for the 3000 m example.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(myLatitude, myLongitude)));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(20 - index));
              }
            } else {
              LogUtils.e("不在这座城市");
              aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngStore));
              // In this branch the camera goes straight to the store at street zoom 17, whatever
              // the distance.
              aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
            }
          } else if (storeList != null) {
            if (storeList.size() == 1) {
              double northeastLatitude = bounds[0];
              double northeastLongitude = bounds[1];
              double southwestLatitude = bounds[2];
              double southwestLongitude = bounds[3];
              // Midpoint of the bounding box; for latitudes 40 and 39 it is 39 + 1 / 2 = 39.5.
              double midLatitude = southwestLatitude + (northeastLatitude - southwestLatitude) / 2;
              double midLongitude = southwestLongitude + (northeastLongitude - southwestLongitude) / 2;
              LatLng latLngStore = new LatLng(midLatitude, midLongitude);
              // Here the box diagonal, not the distance to the device, sets the zoom index.
              int index = calculateZoomLevel(northeastLatitude, northeastLongitude, southwestLatitude, southwestLongitude);
              if (FiilApplication.phoneModel.contains(storeList.get(0).getCity())) {
                LogUtils.e("在这座城市");
                if (!hasNetwork) {//无网络
                  aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngStore));
                  aMap.moveCamera(CameraUpdateFactory.zoomTo(index));
                } else {
                  aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngStore));
                  aMap.moveCamera(CameraUpdateFactory.zoomTo(20 - index));
                }
              } else {
                LogUtils.e("不在这座城市");
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngStore));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
              }
            } else {
              double northeastLatitude = bounds[0];
              double northeastLongitude = bounds[1];
              double southwestLatitude = bounds[2];
              double southwestLongitude = bounds[3];
              int index = calculateZoomLevel(northeastLatitude, northeastLongitude, southwestLatitude, southwestLongitude);
              LogUtils.e("storeBean" + index);
              double midLatitude = southwestLatitude + (northeastLatitude - southwestLatitude) / 2;
              double midLongitude = southwestLongitude + (northeastLongitude - southwestLongitude) / 2;
              LatLng latLngMid = new LatLng(midLatitude, midLongitude);
              aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngMid));
              // The + 1 frames one level closer than 20 minus the index; a 25 km diagonal gives
              // index 11 and zoom 10.
              aMap.moveCamera(CameraUpdateFactory.zoomTo(20 - index + 1));
            }
          } else if ("全国".equals(province)) {
            // The nationwide box comes from the extents held by the JsonDataParser singleton, not
            // from the intent.
            double northeastLatitude = JsonDataParser.getInstance().getMaxLatitude();
            double northeastLongitude = JsonDataParser.getInstance().getMaxLongitude();
            double southwestLatitude = JsonDataParser.getInstance().getMinLatitude();
            double southwestLongitude = JsonDataParser.getInstance().getMinLongitude();
            int index = calculateZoomLevel(northeastLatitude, northeastLongitude, southwestLatitude, southwestLongitude);
            LogUtils.e("storeBean" + index);
            double midLatitude = southwestLatitude + (northeastLatitude - southwestLatitude) / 2;
            double midLongitude = southwestLongitude + (northeastLongitude - southwestLongitude) / 2;
            LatLng latLngMid = new LatLng(midLatitude, midLongitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngMid));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20 - index + 1));
          }
        }
    } else {
      // Only single-store mode handles a failed first fix; in the other modes firstLocation stays
      // true, so a later success still frames the camera.
      if (firstLocation) {
        if (store != null) {
          firstLocation = false;
          Toast.makeText(getApplicationContext(), getString(R.string.location_fail), Toast.LENGTH_SHORT).show();
          // Hidden because there is no device position to re-frame around.
          locationButton.setVisibility(View.GONE);
          LatLng latLng = new LatLng(storeLatitude, storeLongitude);
          aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
          aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
          saveLog("20602", "失败");
        }
      }
    }
  }

  /**
   * 定位按钮点击回调
   */
  class MapFitClickListener extends SingleClickListener {
    /**
     * Re-frames the camera around the device and the current stores, using the same zoom indices
     * as the first-fix logic.
     */
    @Override public void singleClick(View v) {
      // Both coordinates at 0 means no successful fix has arrived yet, and the tap does nothing.
      if (myLatitude == 0 && myLongitude == 0) {

      } else {
        if (store != null) {
          int index = calculateZoomLevel(storeLatitude, storeLongitude, myLatitude, myLongitude);
          LogUtils.e(index + "");
          if (FiilApplication.phoneModel.contains(store.getCity())) {
            // In the same city the camera centres on the device at 20 minus the index.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20 - index));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(myLatitude, myLongitude)));
          } else {
            double midLatitude, midLongitude;
            // Half the gap on each axis is moved toward the device; a store latitude of 30 and a
            // device latitude of 32 give 30 + 1 = 31, the same as their average.
            double differenceLatitude = Math.abs(storeLatitude - myLatitude) / 2;
            double differenceLongitude = Math.abs(storeLongitude - myLongitude) / 2;
            if (storeLatitude < myLatitude) {
              midLatitude = storeLatitude + differenceLatitude;
            } else {
              midLatitude = storeLatitude - differenceLatitude;
            }
            if (storeLongitude < myLongitude) {
              midLongitude = storeLongitude + differenceLongitude;
            } else {
              midLongitude = storeLongitude - differenceLongitude;
            }
            LogUtils.e(midLatitude + "");
            LogUtils.e(midLongitude + "");
            LatLng latLngStore = new LatLng(midLatitude, midLongitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngStore));
            // The + 2 zooms two levels closer than plain 20 minus the index, since the frame
            // covers only half the store-to-device distance around the midpoint.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20 - index + 2));
          }
        } else if (storeList != null) {
          if (storeList.size() == 1) {
            StoreBean storeBean = storeList.get(0);
            // The store's coordinates are parsed again here because storeLatitude and
            // storeLongitude are set only in single-store mode.
            double lati = Double.parseDouble(storeBean.getPositiony());
            double longi = Double.parseDouble(storeBean.getPositionx());
            int index = calculateZoomLevel(lati, longi, myLatitude, myLongitude);
            if (FiilApplication.phoneModel.contains(storeBean.getCity())) {
              aMap.moveCamera(CameraUpdateFactory.zoomTo(20 - index));
              aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(myLatitude, myLongitude)));
            } else {
              double midLatitude, midLongitude;
              double differenceLatitude = Math.abs(lati - myLatitude) / 2;
              double differenceLongitude = Math.abs(longi - myLongitude) / 2;
              if (lati < myLatitude) {
                midLatitude = lati + differenceLatitude;
              } else {
                midLatitude = lati - differenceLatitude;
              }
              if (longi < myLongitude) {
                midLongitude = longi + differenceLongitude;
              } else {
                midLongitude = longi - differenceLongitude;
              }
              LogUtils.e(midLatitude + "");
              LogUtils.e(midLongitude + "");
              LatLng latLngStore = new LatLng(midLatitude, midLongitude);
              aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngStore));
              aMap.moveCamera(CameraUpdateFactory.zoomTo(20 - index + 2));
            }
          } else {
            double northeastLatitude = bounds[0];
            double northeastLongitude = bounds[1];
            double southwestLatitude = bounds[2];
            double southwestLongitude = bounds[3];
            int index = calculateZoomLevel(northeastLatitude, northeastLongitude, southwestLatitude, southwestLongitude);
            LogUtils.e("storeBean" + index);
            double midLatitude = southwestLatitude + (northeastLatitude - southwestLatitude) / 2;
            double midLongitude = southwestLongitude + (northeastLongitude - southwestLongitude) / 2;
            LatLng latLngMid = new LatLng(midLatitude, midLongitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngMid));
            // Unlike the first-fix code, this multi-store branch uses 20 minus the index without
            // the + 1.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20 - index));
          }
        } else if ("全国".equals(province)) {
          // The nationwide box here comes from DoorStoreData's static fields, not from
          // JsonDataParser as on the first fix.
          double northeastLatitude = DoorStoreData.locationLatitude;
          double northeastLongitude = DoorStoreData.locationLongitude;
          double southwestLatitude = DoorStoreData.lastLatitude;
          double southwestLongitude = DoorStoreData.lastLongitude;
          int index = calculateZoomLevel(northeastLatitude, northeastLongitude, southwestLatitude, southwestLongitude);
          LogUtils.e("storeBean" + index);
          double midLatitude = southwestLatitude + (northeastLatitude - southwestLatitude) / 2;
          double midLongitude = southwestLongitude + (northeastLongitude - southwestLongitude) / 2;
          LatLng latLngMid = new LatLng(midLatitude, midLongitude);
          aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngMid));
          aMap.moveCamera(CameraUpdateFactory.zoomTo(20 - index + 1));
        }
      }
    }
  }

  /**
   * 计算缩放级次
   *
   * @param latNe 纬度1
   * @param lonNe 经度1
   * @param latSw 纬度2
   * @param lonSw 经度2
   * @return 两点距离所在区间的序号，未落入任何区间时为区间总数
   */
  private int calculateZoomLevel(double latNe, double lonNe, double latSw, double lonSw) {
    int index = 0;
    LatLng centerA = new LatLng(latNe, lonNe);
    LatLng centerB = new LatLng(latSw, lonSw);
    // Straight-line distance in meters between the two points, truncated to an int.
    int range = (int) AMapUtils.calculateLineDistance(centerA, centerB);
    LogUtils.e(range + "");
    // The intervals are strict and disjoint, so at most one i matches, and a distance strictly
    // inside an interval yields an index from 1 to 16.
    for (int i = 1; i < zoomLevels.length; i++) {
      if (range > zoomLevels[i - 1] && range < zoomLevels[i]) {
        if (i < 0) {
          index = 0;
        } else if (i > zoomLevels.length) {
          index = zoomLevels.length;
        } else {
          index = i;
        }
      }
    }
    // With no match (10 m or less, exactly on a threshold, or 1,000,000 m or more) the result is
    // the array length, 17, which 20 minus the index turns into zoom 3.
    if (index == 0) {
      index = zoomLevels.length;
    }
    return index;
  }

  /**
   * Builds the info window as a TextView that shows the marker title in white 20sp text on the
   * bubble drawable, with 10 px padding on each side.
   */
  @Override public View getInfoWindow(Marker marker) {
    TextView textView = new TextView(this);
    textView.setText(marker.getTitle());
    textView.setTextColor(getResources().getColor(android.R.color.white));
    textView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.custom_info_bubble));
    textView.setTextSize(20);
    ViewGroup.LayoutParams param =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    textView.setPadding(10, 10, 10, 10);
    textView.setLayoutParams(param);
    return textView;
  }

  @Override public View getInfoContents(Marker marker) {
    return null;
  }

  @Override public void onInfoWindowClick(Marker marker) {
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Releasing the back key closes the screen with a slide-out animation and returns true so the
    // event is not passed on.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      finish();
      overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
      return true;
    } else {
      return super.onKeyUp(keyCode, event);
    }
  }
}
