/*
 * Backs a list of door stores. The constructor sorts the given list in place by
 * StoreBean.compareTo, which measures distance to the coordinates held in FiilApplication. It then
 * scans the list once for the latitude/longitude bounding box that getLaLo returns. getView binds
 * each store's name and address into a recycled holder row. It shows a distance only when the
 * application coordinates are non-zero, the inherited isLocation is set and
 * FiilApplication.phoneModel contains the store's city. Sorting happens only at construction, so
 * later changes to the application coordinates do not reorder the list.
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

public class DoorStoreAdapter extends DoorStoreBaseAdapter{

	public DoorStoreAdapter(Context context,List<ProvinceBean.StoreBean> storeBeans,boolean showDistance,boolean isLocation) {
		this.context=context;
		this.storeBeans = storeBeans;
		// Sorts the caller's own list rather than a copy, so the caller sees the new order; any
		// store with an empty position string makes the comparison throw NumberFormatException.
		Collections.sort(storeBeans);
		this.isLocation = isLocation;
		this.showDistance=showDistance;
		inflater = LayoutInflater.from(context);
		computeBounds();
	}
	
	private Context context;
	private List<ProvinceBean.StoreBean> storeBeans;
	private boolean showDistance;
	
	private LayoutInflater inflater;
	
	private double maxLatitude;
	private double minLatitude;
	private double maxLongitude;
	private double minLongitude;
	
	/**
	 * Each store's positionY is read as latitude and positionX as longitude. While maxLatitude and
	 * minLongitude are both still at their default 0, the current store seeds all four bounds;
	 * after that each bound only widens. Example: latitudes 31.2, 30.5, 31.9 give a max of 31.9
	 * and a min of 30.5.
	 */
	private void computeBounds(){
	    for(int i=0;i<storeBeans.size();i++){
	      	ProvinceBean.StoreBean store = storeBeans.get(i);
	       	double slatitude = Double.parseDouble(store.getPositiony());
	       	double slongitude = Double.parseDouble(store.getPositionx());
	    	if(maxLatitude==0&& minLongitude==0){
	       		maxLatitude = slatitude;
	       		minLatitude = slatitude;
	       		maxLongitude = slongitude;
	       		minLongitude = slongitude;
	    	}else{
	    		if(slatitude>maxLatitude){
	           		maxLatitude = slatitude;
	           	}else if(slatitude<minLatitude){
	           		minLatitude = slatitude;
	           	}
	           	if(slongitude>maxLongitude){
	           		maxLongitude = slongitude;
	           	}else if(slongitude < minLongitude){
	           		minLongitude = slongitude;
	           	}
	        }
	    }
	 }
	
	/**
	 * The order is max latitude, max longitude, min latitude, min longitude; all four stay 0 for
	 * an empty list.
	 */
	public double[] getLaLo(){
		return new double[]{maxLatitude,maxLongitude,minLatitude,minLongitude};
	}
	
	public ArrayList<ProvinceBean.StoreBean> getStoreBeans(){
		// Throws ClassCastException unless the list handed to the constructor was an ArrayList.
		return (ArrayList<ProvinceBean.StoreBean>) storeBeans;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		DoorStoreActivityFill.DetailHolder holder = null;
		if(null==v){
			holder = new DoorStoreActivityFill.DetailHolder();
			v = inflater.inflate(R.layout.item_door_store_detail,null);
			holder.nameView = (TextView) v.findViewById(R.id.tv_door_name);
			holder.nameView.setMovementMethod(ScrollingMovementMethod.getInstance());
			holder.addressView = (AlwaysMarqueeTextView) v.findViewById(R.id.tv_door_addr);
			holder.distanceView = (TextView) v.findViewById(R.id.tv_door_location);
			if(showDistance){
				holder.distanceView.setVisibility(View.VISIBLE);
			}else{
				holder.distanceView.setVisibility(View.INVISIBLE);
			}
			holder.distanceView.setMovementMethod(ScrollingMovementMethod.getInstance());
			v.setTag(holder);
			Log.e("TAG", FiilApplication.longitude+"");
			Log.e("TAG", FiilApplication.latitude+"");
		}else{
			holder = (DoorStoreActivityFill.DetailHolder) v.getTag();
		}
		// Reapplied on every bind because a recycled row may have been set GONE while showing an
		// earlier store.
		holder.distanceView.setVisibility(showDistance?View.VISIBLE:View.INVISIBLE);
		ProvinceBean.StoreBean store = (ProvinceBean.StoreBean) getItem(position);
		holder.store = store;
		
		if(null!=store){
			
			java.lang.String title = store.getName();
			// Empty text is set explicitly so a recycled row does not keep the previous store's
			// name; the address below works the same way.
			if(!TextUtils.isEmpty(title)){
				holder.nameView.setText(title);
			}else{
				holder.nameView.setText("");
			}
			java.lang.String address = store.getAddress();
			if(!TextUtils.isEmpty(address)){
				holder.addressView.setText(address);
			}else{
				holder.addressView.setText("");
			}
			// Both application coordinates at 0 are treated as no known position, so the distance
			// is hidden.
			if(FiilApplication.longitude==0&&FiilApplication.latitude==0){
				holder.distanceView.setVisibility(View.GONE);
			}else{
			java.lang.String city = store.getCity();
			if(FiilApplication.phoneModel.contains(city)&&isLocation){//定位到当前城市
				double d = GeoDistance.GetDistance(Double.parseDouble(store.getPositiony()),Double.parseDouble(store.getPositionx()),FiilApplication.longitude,FiilApplication.latitude);
				java.lang.String distance = LengthFormatter.getFriendlyLength((int)d);
				holder.distanceView.setText(distance);
			}else{
				holder.distanceView.setVisibility(View.GONE);
			}
			}
		}
		return v;
	}

	@Override
	public void setIsLocation(boolean isLocation) {
		this.isLocation = isLocation;
	}

}
