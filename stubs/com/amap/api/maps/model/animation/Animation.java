// Stand-in for an AMap marker animation: its listener type and the animation it wraps.
package com.amap.api.maps.model.animation;

import com.amap.api.mapcore.util.dz;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public dz glAnimation;
}
