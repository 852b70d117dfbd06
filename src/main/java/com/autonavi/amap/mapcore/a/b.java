/*
 * Declares a contract for giving an object an animation and a listener, then starting it.
 */
package com.autonavi.amap.mapcore.a;

import com.amap.api.mapcore.util.dz;
import com.amap.api.maps.model.animation.Animation;

public interface b {

	public void setAnimation(dz animation);

	public void setAnimationListener(Animation.AnimationListener animationListener);

	public boolean startAnimation();

}
