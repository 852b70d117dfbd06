// Stand-in for the Cast SDK's launch options; parcelled by the first commit's creator be.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchOptions implements Parcelable {
    public static final Parcelable.Creator<LaunchOptions> CREATOR = new be();

    private final int versionCode;
    private final boolean relaunchIfRunning;
    private final String language;

    /**
     * Unlike the Cast SDK, which offers a public constructor and setters, options here come only
     * from this package-private constructor.
     */
    LaunchOptions(int versionCode, boolean relaunchIfRunning, String language) {
        this.versionCode = versionCode;
        this.relaunchIfRunning = relaunchIfRunning;
        this.language = language;
    }

    int a() {
        return versionCode;
    }

    public boolean getRelaunchIfRunning() {
        return relaunchIfRunning;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        be.a(this, dest, flags);
    }
}
