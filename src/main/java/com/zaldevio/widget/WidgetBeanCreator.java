package com.zaldevio.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for WidgetBean. The read order is set by its Parcel constructor.
 */
final class WidgetBeanCreator implements Parcelable.Creator<WidgetBean> {
    @Override
    public WidgetBean createFromParcel(Parcel p) {
        return new WidgetBean(p);
    }

    @Override
    public WidgetBean[] newArray(int size) {
        return new WidgetBean[size];
    }
}
