/*
 * When the map is ready, sets the map choice from the local language code: 0 selects map 0 and 1
 * selects map 1, while any other code leaves the current setting unchanged.
 */
package com.zaldevio.global;

import com.zaldevio.utils.LocationManager;
import com.zaldevio.utils.VoiceConfig;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyListener implements OnMapReadyCallback {
  MapReadyListener(WelcomeActivity activity) {
    activity_ = activity;
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    switch (VoiceConfig.getInstance().getLocalLanguage(activity_)) {
      case 0:
        LocationManager.setUseMap(0);
        break;
      case 1:
        LocationManager.setUseMap(1);
        break;
    }
  }

  final WelcomeActivity activity_;
}
