/*
 * Parcelable factory for StoreBean: it rebuilds one store through the store's Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package com.zaldevio.doorstore;

import android.os.Parcel;
import android.os.Parcelable;

final class StoreBeanCreator implements Parcelable.Creator<ProvinceBean.StoreBean> {

	@Override
	public ProvinceBean.StoreBean createFromParcel(Parcel source) {
		return new ProvinceBean.StoreBean(source);
	}

	@Override
	public ProvinceBean.StoreBean[] newArray(int size) {
		return new ProvinceBean.StoreBean[size];
	}

}
