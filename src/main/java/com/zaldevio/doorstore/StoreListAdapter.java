/*
 * Lists every store under the given cities as rows of name, address and optional distance. The
 * constructor flattens each city's areas into one store list and records the latitude and
 * longitude bounds of all stores. It then sorts the list by the stores' own ordering.
 * getStoreBeans and getLaLo hand the list and the bounds to the map. getView reuses row holders
 * and shows a distance only when a location fix exists, the store is in the located city and
 * isLocation is set.
 */
package com.zaldevio.doorstore;

import java.lang.String;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.global.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 显示门店详细信息的adapter
 *
 */
public class StoreListAdapter extends DoorStoreBaseAdapter {

    /**
     * Each entry is a ProvinceBean.City whose areas hold the stores.
     */
    private List<ProvinceBean.City> provinces;
    private LayoutInflater inflater;
    private Context context;
    private List<ProvinceBean.StoreBean> stores;
    private boolean showDistance;
    /**
     * Bounds of all store coordinates, with positiony as latitude and positionx as longitude; they
     * stay 0 when there are no stores.
     */
    private double maxLatitude;
    private double minLatitude;
    private double maxLongitude;
    private double minLongitude;

    public StoreListAdapter(Context context,
                            List<ProvinceBean.City> provinces, boolean showDistance,
                            boolean isLocation) {
        this.context = context;
        this.provinces = provinces;
        this.isLocation = isLocation;
        this.stores = new ArrayList<ProvinceBean.StoreBean>();
        collectStoreBounds();
        Collections.sort(stores);
        this.inflater = LayoutInflater.from(context);
        this.showDistance = showDistance;
    }

    private void collectStoreBounds() {
        for (int i = 0; i < this.provinces.size(); i++) {
            List<ProvinceBean.Area> citys = this.provinces.get(i).areas;
            for (int j = 0; j < citys.size(); j++) {
                ProvinceBean.Area city = citys.get(j);
                for (int k = 0; k < city.stores.size(); k++) {
                    ProvinceBean.StoreBean store = city.stores.get(k);
                    this.stores.add(store);
                    // parseDouble throws NumberFormatException on a non-numeric coordinate, which
                    // aborts the constructor.
                    double positionY = Double.parseDouble(store.getPositiony());
                    double positionX = Double.parseDouble(store.getPositionx());
                    // The fields start at 0, so the first store seeds all four bounds; latitudes
                    // 30, 31 and 29 in turn give a max of 31 and a min of 29.
                    if (maxLatitude == 0 && minLongitude == 0) {
                        maxLatitude = positionY;
                        minLatitude = positionY;
                        maxLongitude = positionX;
                        minLongitude = positionX;
                    } else {
                        // Once seeded, min is never above max, so one value cannot need both
                        // branches.
                        if (positionY > maxLatitude) {
                            maxLatitude = positionY;
                        } else if (positionY < minLatitude) {
                            minLatitude = positionY;
                        }

                        if (positionX > maxLongitude) {
                            maxLongitude = positionX;
                        } else if (positionX < minLongitude) {
                            minLongitude = positionX;
                        }
                    }
                }
            }
        }
    }

    // 返回数据加载完，需要返回给地图的数据
    public ArrayList<ProvinceBean.StoreBean> getStoreBeans() {
        // The cast holds because the constructor creates stores as an ArrayList; the caller
        // receives the adapter's own list, not a copy.
        return (ArrayList<ProvinceBean.StoreBean>) stores;
    }

    public double[] getLaLo(){
        // Order is max latitude, max longitude, min latitude, min longitude.
        return new double[]{maxLatitude,maxLongitude,minLatitude,minLongitude};
    }

    @Override
    public int getCount() {
        return this.stores.size();
    }

    @Override
    public Object getItem(int position) {
        return this.stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoorStoreActivityFill.DetailHolder detailHolder;
        // Row views are inflated and cached in a holder only for a new row; recycled rows reuse
        // the holder from their tag.
        if (convertView == null) {
            detailHolder = new DoorStoreActivityFill.DetailHolder();
            convertView = this.inflater.inflate(R.layout.item_door_store_detail, null);
            detailHolder.nameView = (TextView) convertView.findViewById(R.id.tv_door_name);
            detailHolder.nameView.setMovementMethod(ScrollingMovementMethod.getInstance());
            detailHolder.addressView = (AlwaysMarqueeTextView) convertView.findViewById(R.id.tv_door_addr);
            detailHolder.distanceView = (TextView) convertView.findViewById(R.id.tv_door_location);
            if (this.showDistance) {
                detailHolder.distanceView.setVisibility(View.VISIBLE);
            } else {
                detailHolder.distanceView.setVisibility(View.INVISIBLE);
            }
            detailHolder.distanceView.setMovementMethod(ScrollingMovementMethod.getInstance());
            convertView.setTag(detailHolder);
            Log.e("TAG", String.valueOf(FiilApplication.longitude));
            Log.e("TAG", String.valueOf(FiilApplication.latitude));
        } else {
            detailHolder = (DoorStoreActivityFill.DetailHolder) convertView.getTag();
        }
        // Resets visibility on each bind because a recycled row may have been set GONE below for
        // an earlier store.
        detailHolder.distanceView.setVisibility(this.showDistance ? View.VISIBLE : View.INVISIBLE);

        ProvinceBean.StoreBean store = (ProvinceBean.StoreBean) this.getItem(position);
        detailHolder.store = store;
        if (store != null) {
            String name = store.name;
            if (!TextUtils.isEmpty(name)) {
                detailHolder.nameView.setText(name);
            } else {
                detailHolder.nameView.setText("");
            }
            String address = store.address;
            if (!TextUtils.isEmpty(address)) {
                detailHolder.addressView.setText(address);
            } else {
                detailHolder.addressView.setText("");
            }
            // Both coordinates still at 0 is treated as having no fix, so the distance is hidden.
            if(FiilApplication.longitude == 0 && FiilApplication.latitude == 0){
                detailHolder.distanceView.setVisibility(View.GONE);
            }else{
                // phoneModel holds the located city set by FillLocationListener, so only stores
                // whose city name it contains get a distance.
                if (FiilApplication.phoneModel.contains(store.getCity())
                        && this.isLocation) {
                    // The store is the first point and the device the second. The result in metres
                    // is truncated to an int, so 1234.7 becomes 1234, before LengthFormatter
                    // formats it.
                    double dis = GeoDistance.GetDistance(Double
                                    .parseDouble(store.getPositiony()), Double
                                    .parseDouble(store.getPositionx()),
                            FiilApplication.longitude,
                            FiilApplication.latitude);
                    detailHolder.distanceView.setText(LengthFormatter
                            .getFriendlyLength((int) dis));
                } else {
                    detailHolder.distanceView.setVisibility(View.GONE);
                }
            }

        }

        return convertView;
    }

    /**
     * FillLocationListener calls this and then notifyDataSetChanged, so the rows re-bind with the
     * new flag.
     */
    @Override
    public void setIsLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }


}
