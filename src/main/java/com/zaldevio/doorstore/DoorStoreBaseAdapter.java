/*
 * Base for store list adapters that carries a location flag set by subclasses.
 */
package com.zaldevio.doorstore;

import android.widget.BaseAdapter;

public abstract class DoorStoreBaseAdapter extends BaseAdapter {

    protected boolean isLocation;

    public abstract void setIsLocation(boolean isLocation);
}
