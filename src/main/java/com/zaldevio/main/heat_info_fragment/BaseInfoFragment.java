/*
 * Gives the heart-rate info fragments a shared lifecycle. onCreateView records the host activity
 * and the inflater, then asks the subclass's getView to build the layout. onActivityCreated later
 * calls the subclass's initData, so initData can rely on the views that getView built and
 * injected. On detach, the child fragment manager field is cleared through reflection.
 */
package com.zaldevio.main.heat_info_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.seldato.skin.manager.base.BaseFragment;

import com.zaldevio.global.MainActivity;
import com.zaldevio.utils.AppConstants;

import java.lang.reflect.Field;

public abstract class BaseInfoFragment extends BaseFragment implements AppConstants {
    protected Context activity;
    protected LayoutInflater inflater;
    public static int codeTwo = 2, codeFive = 5, codeSix = 6, codeSeven = 7, codeEight = 8,
            codeNine = 9, codeEleven = 11, codeTwoFortySeven = 247, codeTwoFifty = 250;


    public abstract View getView(ViewGroup container);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cast throws ClassCastException if the host is any activity other than MainActivity,
        // and subclasses cast activity back to MainActivity.
        activity = (MainActivity) getActivity();
        this.inflater = inflater;
        // A view that still has a parent cannot be added to another container, so the old parent's
        // children are removed first.
        ViewGroup parent = (ViewGroup) getView(container).getParent();
        if (parent != null)
            parent.removeAllViews();
        return getView(container);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the @ViewInject fields in subclasses are already filled
        // when initData starts.
        initData();
    }

    public abstract void initData();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drop the child fragment manager so a reattached fragment does not reuse a stale one
        try {
            // Reaches the support Fragment's private field by name. If the field is absent or
            // inaccessible, the exception is swallowed and detach completes normally.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);

    }

}
