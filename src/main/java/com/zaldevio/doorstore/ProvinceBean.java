/*
 * Models a store directory in four levels: province, city, area and store. ProvinceBean and City
 * sort by their order strings parsed as integers, while stores sort by distance to the coordinates
 * in FiilApplication. City and Area are inner classes, so each needs an enclosing ProvinceBean
 * instance. StoreBean is static and implements Parcelable through StoreBeanCreator. The maps
 * areasByCity and storesByArea key lists of Area and StoreBean by name, alongside the plain lists.
 */
package com.zaldevio.doorstore;

import java.lang.String;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zaldevio.application.FiilApplication;

import java.util.List;
import java.util.Map;

public class ProvinceBean implements Comparable<ProvinceBean>{
	public java.lang.String name="";
	public java.lang.String order="";
	public List<java.lang.String> areaNames;
	public List<java.lang.String> cityNames;
	public Map<java.lang.String,List<Area>> areasByCity;
	public List<City> cities;
	public class City implements Comparable<City>{
		
		public java.lang.String name="";
		public java.lang.String order="";
		
		public  Map<java.lang.String,List<StoreBean>> storesByArea;
		public List<Area> areas;
		
		@Override
		public java.lang.String toString(){
			return name;
		}
		@Override
		public int compareTo(City another) {
			// Both order strings must hold integers; the default empty order throws
			// NumberFormatException. Example: orders "3" and "10" give -7, so 3 sorts first.
			return java.lang.Integer.valueOf(order)-java.lang.Integer.valueOf(another.order);
		}
	}
	
	@Override
	public java.lang.String toString(){
		return name;
	}
	
	public class Area {
		
		public java.lang.String name="";
		
		public List<StoreBean> stores;
		
		@Override
		public java.lang.String toString(){
			return name;
		}
	}
	
	/**
	 * Flat store record. positionX holds the longitude and positionY the latitude as decimal
	 * strings, which the adapter and compareTo parse on each use.
	 */
	public static class StoreBean implements Parcelable,Comparable<StoreBean>{
		/**
		 * extra and version are neither written to nor read from a Parcel, so an unparcelled copy
		 * has both at 0.
		 */
		public int extra;
		public int version;
		public java.lang.String address="",city ="",district = "";
		public int createUserId;
		public int displayOrder;
		public java.lang.String icon = "",linkman="",mobile="";
		public int storeId;
		public int sellable;
		public java.lang.String       modifyUser="";
		public int modifyUserId;
		public java.lang.String name="",openHours="",phone="",positionX="",positionY="",province="",remark="";
		public int state;
		public java.lang.String titlePic="";
		
		public java.lang.String getTittlepic() {
			return titlePic;
		}
		
		public void setTittlepic(java.lang.String tittlepic) {
			this.titlePic = tittlepic;
		}
		
		public java.lang.String getAddress() {
			return address;
		}
		
		public void setAddress(java.lang.String address) {
			this.address = address;
		}
		
		public java.lang.String getCity() {
			return city;
		}
		
		public void setCity(java.lang.String city) {
			this.city = city;
		}
		
		public int getCreateuserid() {
			return createUserId;
		}
		
		public void setCreateuserid(int createuserid) {
			this.createUserId = createuserid;
		}
		
		public int getDisplayorder() {
			return displayOrder;
		}
		
		public void setDisplayorder(int displayorder) {
			this.displayOrder = displayorder;
		}
		
		public java.lang.String getDistrict() {
			return district;
		}
		
		public void setDistrict(java.lang.String district) {
			this.district = district;
		}
		
		public java.lang.String getIcon() {
			return icon;
		}
		
		public void setIcon(java.lang.String icon) {
			this.icon = icon;
		}
		
		public int getId() {
			return storeId;
		}
		
		public void setId(int id) {
			this.storeId = id;
		}
		
		public java.lang.String getLinkman() {
			return linkman;
		}
		
		public void setLinkman(java.lang.String linkman) {
			this.linkman = linkman;
		}
		
		public int  getIssell() {
			return sellable;
		}
		
		public void setIssell(int issell) {
			this.sellable = issell;
		}
		
		public java.lang.String getMobile() {
			return mobile;
		}
		
		public void setMobile(java.lang.String mobile) {
			this.mobile = mobile;
		}
		
		public java.lang.String getModifyuser() {
			return modifyUser;
		}
		
		public void setModifyuser(java.lang.String modifyuser) {
			this.modifyUser = modifyuser;
		}
		
		public int getModifyuserid() {
			return modifyUserId;
		}
		
		public void setModifyuserid(int modifyuserid) {
			this.modifyUserId = modifyuserid;
		}
		
		public java.lang.String getName() {
			return name;
		}
		
		public void setName(java.lang.String name) {
			this.name = name;
		}
		
		public java.lang.String getOpenhours() {
			return openHours;
		}
		
		public void setOpenhours(java.lang.String openhours) {
			this.openHours = openhours;
		}
		
		public java.lang.String getPhone() {
			return phone;
		}
		
		public void setPhone(java.lang.String phone) {
			this.phone = phone;
		}
		
		public java.lang.String getPositionx() {
			return positionX;
		}
		
		public void setPositionx(java.lang.String postionx) {
			this.positionX = postionx;
		}
		
		public java.lang.String getPositiony() {
			return positionY;
		}
		
		public void setPositiony(java.lang.String postiony) {
			this.positionY = postiony;
		}
		
		public java.lang.String getProvince() {
			return province;
		}
		
		public void setProvince(java.lang.String province) {
			this.province = province;
		}
		
		public java.lang.String getRemark() {
			return remark;
		}
		
		public void setRemark(java.lang.String remark) {
			this.remark = remark;
		}
		
		public int getState() {
			return state;
		}
		
		public void setState(int state) {
			this.state = state;
		}
		// 按与当前位置的直线距离排序
		@Override
		public int compareTo(StoreBean another) {
			 // Parses both stores' positions and measures each against the same reference point
			 // built from FiilApplication's coordinates; empty or non-numeric positions throw
			 // NumberFormatException.
			 double x1=Double.parseDouble(positionY);
	         double y1=Double.parseDouble(positionX);
	         float xyNaN1 = AMapUtils.calculateLineDistance( new LatLng(x1, y1),  new LatLng(FiilApplication.longitude, FiilApplication.latitude));	
	    	
	         double x2=Double.parseDouble(another.positionY);
	         double y2=Double.parseDouble(another.positionX);
	         float xyNaN2 = AMapUtils.calculateLineDistance( new LatLng(x2, y2),  new LatLng(FiilApplication.longitude, FiilApplication.latitude));	
					
			// The float difference is truncated toward zero. Distances 1200.7 and 1200.2 give
			// (int)0.5 = 0 and compare as equal; 1500 and 900 give 600, so the nearer store sorts
			// first.
			int x=(int) (xyNaN1-xyNaN2);
			
			return x;
		}
		
		/**
		 * Android uses this to rebuild StoreBean instances from a Parcel; the work is delegated to
		 * StoreBeanCreator.
		 */
		public static final Creator<StoreBean> CREATOR = new StoreBeanCreator();
		
		/**
		 * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in
		 * one method without the other shifts every later value.
		 */
		protected StoreBean(Parcel in) {
			this.address=in.readString();
			this.city=in.readString();
			this.createUserId=in.readInt();
			this.displayOrder=in.readInt();
			this.district=in.readString();
			this.icon=in.readString();
			this.storeId=in.readInt();
			this.linkman=in.readString();
			this.sellable=in.readInt();
			this.mobile=in.readString();
			this.modifyUser=in.readString();
			this.modifyUserId=in.readInt();
			this.name=in.readString();
			this.openHours=in.readString();
			this.phone=in.readString();
			this.positionX=in.readString();
			this.positionY=in.readString();
			this.province=in.readString();
			this.remark=in.readString();
			this.state=in.readInt();
			this.titlePic=in.readString();
			
		}
		/**
		 * Resets every String field to an empty string, matching the field initializers; the int
		 * fields stay 0.
		 */
		public StoreBean() {
			this.address="";
			this.city="";
			this.district="";
			this.icon="";
			this.linkman="";
			this.mobile="";
			this.modifyUser="";
			this.name="";
			this.openHours="";
			this.phone="";
			this.positionX="";
			this.positionY="";
			this.province="";
			this.remark="";
			this.titlePic="";
		}
		
		/**
		 * This write order defines the Parcel layout that the Parcel constructor above consumes.
		 */
		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(address);
			parcel.writeString(city);
			parcel.writeInt(createUserId);
			parcel.writeInt(displayOrder);
			parcel.writeString(district);
			parcel.writeString(icon);
			parcel.writeInt(storeId);
			parcel.writeString(linkman);
			parcel.writeInt(sellable);
			parcel.writeString(mobile);
			parcel.writeString(modifyUser);
			parcel.writeInt(modifyUserId);
			parcel.writeString(name);
			parcel.writeString(openHours);
			parcel.writeString(phone);
			parcel.writeString(positionX);
			parcel.writeString(positionY);
			parcel.writeString(province);
			parcel.writeString(remark);
			parcel.writeInt(state);
			parcel.writeString(titlePic);
		}
		@Override
		public int describeContents() {
			// No file descriptors are written, so no content flags are reported.
			return 0;
		}
		
	}
	@Override
	public int compareTo(ProvinceBean another) {
		// Same integer-parsing rule as City.compareTo: both order strings must be numeric.
		return java.lang.Integer.valueOf(order)-java.lang.Integer.valueOf(another.order);
	}
}
