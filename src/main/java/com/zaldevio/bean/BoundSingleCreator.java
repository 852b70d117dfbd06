/*
 * Lets Android rebuild BoundSingle objects from a Parcel, by handing it to the bean's Parcel
 * constructor, and allocate arrays of them.
 */
package com.zaldevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

 final class BoundSingleCreator implements Parcelable.Creator<BoundSingle> {
         @Override
         public BoundSingle createFromParcel(Parcel in) {
        return new BoundSingle(in);
        }

         @Override
         public BoundSingle[] newArray(int size) {
        return new BoundSingle[size];
        }
         }
