// Stand-in for AMap's internal animation (the one a marker animation wraps): its duration.
package com.amap.api.mapcore.util;

public class dz {
    public long duration;
}
