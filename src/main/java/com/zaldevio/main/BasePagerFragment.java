/*
 * Abstract base for pager fragments on the skin library's BaseFragment. Subclasses supply their
 * root view through getView and load data in initData, which runs once the host activity has been
 * created. While the view exists it keeps the host activity and the inflater, and it drops both in
 * onDestroy. When hidden inside MainActivity, it keeps or dismisses the network music bar
 * depending on whether the chosen headset mode matches the connected device's ear type.
 */
package com.zaldevio.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldato.skin.manager.base.BaseFragment;

import com.zaldevio.global.MainActivity;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.service.PlayerServer;
import com.zaldevio.utils.AppConstants2;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;

import java.lang.reflect.Field;

public abstract class BasePagerFragment extends BaseFragment implements AppConstants2 {

    protected Context hostContext;
    protected LayoutInflater layoutInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hostContext = getActivity();
        layoutInflater = inflater;
        // The parent check only helps if getView returns the same view on both calls here. A view
        // still held by an earlier parent is freed by emptying that parent, since a view can have
        // only one parent.
        ViewGroup parent = (ViewGroup) getView(container, savedInstanceState).getParent();
        if (null != parent) {
            parent.removeAllViews();
        }
        return getView(container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after the host activity is created, so subclasses can rely on getActivity
        // and on the view returned by getView.
        initData(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e(isVisibleToUser + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onResume");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reacts only to being hidden, and only inside MainActivity; showing the fragment again
        // changes nothing here.
        if (hidden && (hostContext instanceof MainActivity)) {
            MainActivity activity = (MainActivity) hostContext;

            MainActivity.HeatSetMode heatSetMode = activity.getHeatSetMode();
            DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
            // Each headset mode pairs with one ear type, for example DIVA_PRO with 5 and FIIL_VOX
            // with 9. A mismatch, or any other mode, dismisses the bar.
            if ((heatSetMode == MainActivity.HeatSetMode.DIVA_PRO && deviceInfo.getEarType() == 5)
                    || (heatSetMode == MainActivity.HeatSetMode.DIVA_PRO2 && deviceInfo.getEarType() == 250)
                    || (heatSetMode == MainActivity.HeatSetMode.FIIL_CARAT && deviceInfo.getEarType() == 6)
                    || (heatSetMode == MainActivity.HeatSetMode.FIIL_DIVA && deviceInfo.getEarType() == 8)
                    || (heatSetMode == MainActivity.HeatSetMode.FIIL_DIVA2 && deviceInfo.getEarType() == 247)
                    || (heatSetMode == MainActivity.HeatSetMode.FIIL_VOX && deviceInfo.getEarType() == 9)
                    || (heatSetMode == MainActivity.HeatSetMode.FIIL_CARAT_PRO && deviceInfo.getEarType() == 7)
                    || (heatSetMode == MainActivity.HeatSetMode.FIIL_DRIIFTER_PRO && deviceInfo.getEarType() == 11)) {
                // Only play state 2 re-shows the bar with the phone player's current song and
                // artist; other states leave it unchanged.
                if (PlayerServer.playState == 2) {
                    activity.setNetMusic(0, PhoneMusicManager.getInstance().getMusicSong(), PhoneMusicManager.getInstance().getMusicArt(), true);
                }
            } else {
                activity.netMusicDismiss();
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Resets the support fragment's child fragment manager via reflection
        try {
            // Clears the private mChildFragmentManager field of the support Fragment so the old
            // child manager is not kept after detach. A missing field or denied access is silently
            // ignored.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    public abstract View getView(ViewGroup container, Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are null after destruction, so subclasses must not use them from later
        // callbacks.
        layoutInflater = null;
        hostContext = null;
    }
}
