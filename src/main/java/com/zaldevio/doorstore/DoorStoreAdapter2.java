/*
 * Flattens the stores of every area into one sorted list, records the latitude/longitude bounding
 * box of those stores along the way, and feeds that list to a list view. The constructor must fill
 * the list before it sorts it. After that, getLaLo and getStoreBeans expose the bounds and the
 * list. getView binds each row's name and address. It shows a distance only when a device position
 * is set, the store's city appears in the phone model string, and the location flag is on.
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

public class DoorStoreAdapter2 extends DoorStoreBaseAdapter{
	private List<ProvinceBean.Area> provinces ;
	private List<ProvinceBean.StoreBean> storeBeans;
	private LayoutInflater inflater;
	private Context context ;
	private boolean showDistance;

	private double maxLatitude, maxLongitude, minLatitude, minLongitude;

	@Override
	public void setIsLocation(boolean isLocation){
		this.isLocation = isLocation;
	}

	public DoorStoreAdapter2(Context context, List<ProvinceBean.Area>provinces, boolean showDistance, boolean isLocation){
		this.context=context;
		this.provinces=provinces;
		this.isLocation = isLocation;
		inflater =LayoutInflater.from(context);
		storeBeans = new ArrayList<ProvinceBean.StoreBean>();
		// computeBounds is what fills storeBeans, so it has to run before the sort or the sort
		// would see an empty list.
		this.computeBounds();
		// Collections.sort uses the natural ordering of StoreBean, so StoreBean must be
		// Comparable.
		Collections.sort(storeBeans);// 排序


		this.showDistance=showDistance;
	}


	private void computeBounds(){
		for(int i = 0; i < provinces.size(); i++){
			ProvinceBean.Area areas = provinces.get(i);
			for(int j = 0; j < areas.stores.size(); j++){
				ProvinceBean.StoreBean storeBean = areas.stores.get(j);
				storeBeans.add(storeBean);

				// 判断经纬度最大最小值
				double latitude = Double.parseDouble(storeBean.getPositiony());
				double longitude = Double.parseDouble(storeBean.getPositionx());
				// The bounds start at 0, so while maxLatitude and minLongitude are both still 0
				// the current store seeds all four values. For example, a first store at (31.2,
				// 121.5) sets the max and min of each axis to those numbers.
				if(maxLatitude == 0 && minLongitude ==0){
					maxLatitude = latitude;
					minLatitude = latitude;
					maxLongitude = longitude;
					minLongitude = longitude;
				} else {
					// Once seeded, min never exceeds max, so a value above the max cannot also be
					// below the min and the else-if is skipped.
					if(latitude > maxLatitude)
						maxLatitude = latitude;
					else if(latitude < minLatitude)
						minLatitude = latitude;
					if(longitude > maxLongitude)
						maxLongitude = longitude;
					else if(longitude < minLongitude)
						minLongitude = longitude;
				}
			}
		}
	}

	/**
	 * The order is max latitude, max longitude, min latitude, min longitude. With no stores all
	 * four values are 0.
	 */
	public double[] getLaLo(){
		return new double[]{maxLatitude, maxLongitude, minLatitude, minLongitude};
	}

	/**
	 * The cast holds because the constructor creates an ArrayList. The list itself is returned, so
	 * any change a caller makes alters what the adapter shows.
	 */
	public ArrayList<ProvinceBean.StoreBean> getStoreBeans(){
		return (ArrayList<ProvinceBean.StoreBean>) this.storeBeans;
	}


	@Override
	public int getCount() {
		return storeBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return storeBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoorStoreActivityFill.DetailHolder holder;
		// Only a new row inflates the layout and caches its views in a holder tagged on the view.
		// Recycled rows reuse that holder.
		if(convertView==null){
			holder =new DoorStoreActivityFill.DetailHolder();
			convertView=inflater.inflate(R.layout.item_door_store_detail, null);
			holder.nameView=(TextView) convertView.findViewById(R.id.tv_door_name);
			holder.nameView.setMovementMethod(ScrollingMovementMethod.getInstance());
			holder.addressView=(AlwaysMarqueeTextView) convertView.findViewById(R.id.tv_door_addr);

			holder.distanceView=(TextView) convertView.findViewById(R.id.tv_door_location);
			if (showDistance) {
				holder.distanceView.setVisibility(View.VISIBLE);
			} else {
				holder.distanceView.setVisibility(View.INVISIBLE);
			}
			holder.distanceView.setMovementMethod(ScrollingMovementMethod.getInstance());
			

			convertView.setTag(holder);
			Log.e("TAG", String.valueOf(FiilApplication.longitude));
			Log.e("TAG", String.valueOf(FiilApplication.latitude));
		}else{
			holder = (DoorStoreActivityFill.DetailHolder) convertView.getTag();
		}
		// Visibility is reset on every bind because an earlier bind of this recycled row may have
		// set it to GONE.
		holder.distanceView.setVisibility(showDistance ? View.VISIBLE : View.INVISIBLE);
		ProvinceBean.StoreBean item = (ProvinceBean.StoreBean) getItem(position);
		holder.store = item;
		if (item != null) {
			String areaName = item.getName();
			if (!TextUtils.isEmpty(areaName)) {
				holder.nameView.setText(areaName);
			} else {
				holder.nameView.setText("");
			}
			String location = item.address;
			if (!TextUtils.isEmpty(location)) {
				holder.addressView.setText(location);
			} else {
				holder.addressView.setText("");
			}
			// A position of exactly (0, 0) is treated as unknown, so the distance is hidden.
			if (FiilApplication.longitude ==0.0&&FiilApplication.latitude==0.0) {
				holder.distanceView.setVisibility(View.GONE);
			} else {
				String phoneModel = FiilApplication.phoneModel;
				if (phoneModel.contains(item.getCity())&&isLocation) {
					double disatanceView = GeoDistance.GetDistance(Double.parseDouble(item.getPositiony()),Double.parseDouble(item.getPositionx()),
							FiilApplication.longitude,FiilApplication.latitude);

					// The distance is truncated to an int before formatting, so 1234.9 becomes
					// 1234.
					holder.distanceView.setText(LengthFormatter.getFriendlyLength((int)disatanceView));
				} else {
					holder.distanceView.setVisibility(View.GONE);
				}
			}

		}
		return convertView;
	}
}
