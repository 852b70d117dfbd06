// Stand-in for AMap's internal overlay interface that the first commit's stroke interface (c)
// extends; nothing calls a member of it.
package com.autonavi.amap.mapcore.a;

public interface k {
}
