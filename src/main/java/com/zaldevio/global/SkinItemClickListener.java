/*
 * Applies the skin chosen in ChangeSkinActivity's list. It clears every skin's selected flag,
 * marks the tapped skin, saves its name under the skin preference and loads it. Position 0
 * restores the default theme, and positions 1 and 2 load skin files through applySkin. Positions
 * beyond 2 leave no skin selected, but the adapter is still refreshed.
 */
package com.zaldevio.global;

import android.view.View;
import android.widget.AdapterView;

import com.zaldevio.utils.PrefsUtils;

class SkinItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeSkinActivity activity;

    SkinItemClickListener(ChangeSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every flag first leaves exactly one skin selected for positions 0 to 2.
        for (int i = 0; i < activity.skins.size(); i++) {
            activity.skins.get(i).selected = false;
        }
        switch (position) {
            case 0:
                activity.skins.get(0).selected = true;
                PrefsUtils.setString(activity, "skin", "blue");
                // Blue restores the skin manager's default theme instead of loading a skin file.
                cn.seldato.skin.manager.loader.SkinManager.getInstance().restoreDefaultTheme();
                break;
            case 1:
                activity.skins.get(1).selected = true;
                PrefsUtils.setString(activity, "skin", "red");
                activity.applySkin("RedFantacy.skin");
                break;
            case 2:
                activity.skins.get(2).selected = true;
                PrefsUtils.setString(activity, "skin", "black");
                activity.applySkin("BlackFantacy.skin");
                break;
            default:
                break;
        }
        activity.adapter.notifyDataSetChanged();
    }
}
