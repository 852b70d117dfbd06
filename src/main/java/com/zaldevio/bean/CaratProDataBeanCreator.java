/*
 * Lets Android rebuild CaratProDataBean objects from a Parcel, by handing it to the bean's Parcel
 * constructor, and allocate arrays of them.
 */
package com.zaldevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

 final class CaratProDataBeanCreator implements Parcelable.Creator<CaratProDataBean> {
         @Override
         public CaratProDataBean createFromParcel(Parcel in) {
        return new CaratProDataBean(in);
        }

         @Override
         public CaratProDataBean[] newArray(int size) {
        return new CaratProDataBean[size];
        }
         }
