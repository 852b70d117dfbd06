/*
 * Lets Android rebuild BurnSigle objects from a Parcel and allocate typed arrays when
 * unmarshalling them.
 */
package com.lorvinor.burn;

import android.os.Parcel;
import android.os.Parcelable;

final class BurnSigleCreator implements Parcelable.Creator<BurnSigle> {
	@Override
	public BurnSigle createFromParcel(Parcel source) {
		return new BurnSigle(source);
	}


	@Override
	public BurnSigle[] newArray(int size) {
		return new BurnSigle[size];
	}
}
