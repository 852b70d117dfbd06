/*
 * Pager adapter whose page count is the number of entries in the fragments SparseArray and whose
 * page at each position is the fragment stored under that key.
 */
package com.zaldevio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.zaldevio.main.heat_info_fragment.BaseInfoFragment;

public class MainPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private SparseArray<BaseInfoFragment> fragments;
    private SparseArray<String> titles;

    public MainPagerFragmentAdapter(FragmentManager fm, SparseArray<BaseInfoFragment> fragments,
                                    SparseArray<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Looks up by key, not by index, so keys must run from 0 to size-1; a missing key yields
        // null.
        return fragments.get(position);
    }
}
