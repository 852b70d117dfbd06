/*
 * Shows a grid of sport entries taken from the host HeatRateSportActivity, closed with a circular
 * reveal animation on newer Android. The params Bundle, set through setBinder before the view is
 * created, supplies the animation centre (x, y), the cell marked at first (newIndex), an id array
 * and an index. Tapping a cell marks it and runs endAnimation; cloce runs the same animation with
 * no selection.
 */
package com.zaldevio.fragment;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldato.skin.manager.base.BaseFragment;

import com.zaldevio.bean.AnimationInfo;
import com.zaldevio.global.HeatRateSportActivity;
import com.zaldevio.global.R;

public class HeartSportParamFragment extends BaseFragment {
    View rootView = null;
    private ImageButton closeButton;
    private GridView gridView;
    private GridAdapter gridAdapter;
    private Bundle params;
    private SparseArray<AnimationInfo> heartSportDatas;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inf, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_heartparams, null);
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (vg != null) {
            vg.removeAllViews();
        }
        closeButton = (ImageButton) rootView.findViewById(R.id.sport_display_close);
        gridView = (GridView) rootView.findViewById(R.id.gv_display);
        setupRevealAnimation();
        closeButton.setOnTouchListener(new HeartSportParamTouchListener(this));
        // Casts the host activity, so this fragment works only inside HeatRateSportActivity; the
        // adapter reads this shared array.
        heartSportDatas = ((HeatRateSportActivity) getActivity()).getHeartSportDatas();
        gridAdapter = new GridAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new ItemClickListener());
        return rootView;
    }

    private void setupRevealAnimation() {
        // params must already be set here, or reading it throws NullPointerException.
        int x = params.getInt("x");
        int y = params.getInt("y");
        // The test is strictly greater than LOLLIPOP, so API 21 gets no reveal animation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new CircularRevealListener(this, x, y));
        }
    }

    public void endAnimation(final int[] ids, final AnimationInfo sportInfo, int x, int y, int index, int newIndex) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Shrinks from the distance between the view's top-left and bottom-right corners down
            // to 0; for example, right 1080 and bottom 1920 give a radius of about 2202.9.
            Animator animator = ViewAnimationUtils.createCircularReveal(rootView, x, y, (float) Math.hypot(rootView.getRight(), rootView.getBottom()), 0f);
            animator.setDuration(700);
            animator.addListener(new AnimationListener(this, ids, sportInfo, index, newIndex));
            animator.start();
        } else {
            ((HeatRateSportActivity) getActivity()).animationEnd();
        }
        ((HeatRateSportActivity) getActivity()).setRecordStatus();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //避免点击下层事件
        rootView.setOnTouchListener(new HeartSportParamConsumeTouchListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * Adapter whose clickIndex marks the one cell drawn disabled; it starts from the params value
     * "newIndex" and changes on each tap.
     */
    class GridAdapter extends BaseAdapter {
        private int clickIndex;

        public GridAdapter() {
            clickIndex = params.getInt("newIndex");
        }

        public void setClickIndex(int index) {
            clickIndex = index;
        }

        @Override
        public int getCount() {
            return heartSportDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions are used as SparseArray keys, so keys must run from 0 to size()-1; a
            // missing key returns null, and getView then fails on it.
            return heartSportDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder newHolder = null;

            // Reuses the holder stored in a recycled view's tag, which avoids repeating the view
            // lookups.
            if (convertView == null) {
                newHolder = new GridItemHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_gv_display, null);
                newHolder.icon = (ImageView) convertView.findViewById(R.id.iv_display_item);
                newHolder.title = (TextView) convertView.findViewById(R.id.tv_display_item);
                convertView.setTag(newHolder);
            } else {
                newHolder = (GridItemHolder) convertView.getTag();
            }

            AnimationInfo sportInfo = heartSportDatas.get(position);
            newHolder.icon.setBackgroundResource(sportInfo.getBg());
            String name = sportInfo.getName();
            // Keeps only the text before the first '(': "Run (5 km)" becomes "Run ", and a name
            // that starts with '(' shows as empty.
            int bracket = name.indexOf("(");
            if (bracket != -1) {
                name = name.substring(0, bracket);
            }
            newHolder.title.setText(name);
            // Only the cell at clickIndex is disabled, and every other cell is re-enabled, which
            // matters because views are recycled.
            newHolder.icon.setEnabled(position != clickIndex);
            newHolder.title.setEnabled(position != clickIndex);
            return convertView;
        }
    }

    private static class GridItemHolder {
        private ImageView icon;
        private TextView title;
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks the tapped cell first so the grid redraws with that cell disabled.
            gridAdapter.setClickIndex(position);
            gridAdapter.notifyDataSetChanged();
            int[] ids = params.getIntArray("id");
            int x = params.getInt("x");
            int y = params.getInt("y");
            int index = params.getInt("index");
            // Passes the tapped position as index and the stored "index" value as newIndex.
            endAnimation(ids, heartSportDatas.get(position), x, y, position, index);

        }
    }

    public Bundle getBinder() {
        return params;
    }

    /**
     * Must be called before the view is created, because onCreateView and GridAdapter read these
     * params.
     */
    public void setBinder(Bundle params) {
        this.params = params;
    }

    public void cloce() {
        int x = params.getInt("x");
        int y = params.getInt("y");
        // Closes with no selection, passing null ids and info and -1 for both indexes.
        endAnimation(null, null, x, y, -1, -1);
    }

    /**
     * Contract with start, end and item-click hooks; start carries the ids, the chosen info and
     * the centre.
     */
    public interface AnimationCallback {
        void animationStart(int[] ids, AnimationInfo sportInfo, int x, int y);

        void animationEnd();

        void clickItem();
    }


}
