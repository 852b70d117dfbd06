/*
 * Abstract PagerAdapter whose subclasses supply the page count and build each page view. Each page
 * is the view itself, added to the container when created and removed when destroyed.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class SportTopPagerAdapter extends PagerAdapter {

    private Context context;

    public SportTopPagerAdapter(Context context){
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public int getCount() {
        return getCounts();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = coverView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        // Only destroying the last page triggers the destoryItem hook: with 3 pages, removing page
        // 2 calls it, while pages 0 and 1 do not.
        if(position==getCounts()-1){
            destoryItem(view);
        }
    }

    public abstract View coverView(int position);
    public abstract int getCounts();
    public abstract void  destoryItem(View view);
}
