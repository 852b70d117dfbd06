/*
 * Extends k with getters and setters for stroke width and stroke color, each able to throw
 * RemoteException.
 */
package com.autonavi.amap.mapcore.a;

import android.os.RemoteException;

public interface c extends k {

	public void setStrokeWidth(float width) throws RemoteException;

	public float getStrokeWidth() throws RemoteException;

	public void setStrokeColor(int color) throws RemoteException;

	public int getStrokeColor() throws RemoteException;

}
