// Stand-in for the Cast SDK's join options; parcelled by the first commit's creator bd.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinOptions implements Parcelable {
    public static final Parcelable.Creator<JoinOptions> CREATOR = new bd();

    private final int versionCode;
    private final int connectionType;

    JoinOptions(int versionCode, int connectionType) {
        this.versionCode = versionCode;
        this.connectionType = connectionType;
    }

    int a() {
        return versionCode;
    }

    public int getConnectionType() {
        return connectionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        bd.a(this, dest, flags);
    }
}
