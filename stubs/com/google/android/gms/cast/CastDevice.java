// Stand-in for the Cast SDK's device description; parcelled by the first commit's creator bc.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;

import java.util.List;

public class CastDevice implements Parcelable {
    public static final Parcelable.Creator<CastDevice> CREATOR = new bc();

    private final int versionCode;
    private final String deviceId;
    /** The device's host address. */
    final String f;
    private final String friendlyName;
    private final String modelName;
    private final String deviceVersion;
    private final int servicePort;
    private final List<WebImage> icons;
    private final int capabilities;
    private final int status;
    private final String statusText;

    CastDevice(int versionCode, String deviceId, String hostAddress, String friendlyName, String modelName,
               String deviceVersion, int servicePort, List<WebImage> icons, int capabilities, int status,
               String statusText) {
        this.versionCode = versionCode;
        this.deviceId = deviceId;
        this.f = hostAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.deviceVersion = deviceVersion;
        this.servicePort = servicePort;
        this.icons = icons;
        this.capabilities = capabilities;
        this.status = status;
        this.statusText = statusText;
    }

    int a() {
        return versionCode;
    }

    public String zzahp() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public int getServicePort() {
        return servicePort;
    }

    public List<WebImage> getIcons() {
        return icons;
    }

    public int getCapabilities() {
        return capabilities;
    }

    public int getStatus() {
        return status;
    }

    public String zzahq() {
        return statusText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        bc.a(this, dest, flags);
    }
}
