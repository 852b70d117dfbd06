// Stand-in for the Cast SDK's application metadata; parcelled by the first commit's creator bb.
package com.google.android.gms.cast;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;

import java.util.List;

public class ApplicationMetadata implements Parcelable {
    public static final Parcelable.Creator<ApplicationMetadata> CREATOR = new bb();

    private final int versionCode;
    private final String applicationId;
    private final String name;
    private final List<WebImage> images;
    private final List<String> namespaces;
    private final String senderAppIdentifier;
    private final Uri senderAppLaunchUrl;

    ApplicationMetadata(int versionCode, String applicationId, String name, List<WebImage> images,
                        List<String> namespaces, String senderAppIdentifier, Uri senderAppLaunchUrl) {
        this.versionCode = versionCode;
        this.applicationId = applicationId;
        this.name = name;
        this.images = images;
        this.namespaces = namespaces;
        this.senderAppIdentifier = senderAppIdentifier;
        this.senderAppLaunchUrl = senderAppLaunchUrl;
    }

    int a() {
        return versionCode;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getName() {
        return name;
    }

    public List<WebImage> getImages() {
        return images;
    }

    public List<String> getSupportedNamespaces() {
        return namespaces;
    }

    public String getSenderAppIdentifier() {
        return senderAppIdentifier;
    }

    public Uri zzaho() {
        return senderAppLaunchUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        bb.a(this, dest, flags);
    }
}
