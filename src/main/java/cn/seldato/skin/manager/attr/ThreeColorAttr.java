/*
 * Sets the third color of one of three multi-color custom views, picked by runtime class in a
 * fixed order, with the id resolved to an int through SkinManager. Value types are not checked,
 * and views that match no branch stay unchanged.
 */
package cn.seldato.skin.manager.attr;

import android.view.View;

import cn.seldato.skin.manager.loader.SkinManager;
import cn.seldato.skin.manager.view.ScrollCircleColorChange;
import cn.seldato.skin.manager.view.ThreeSaveStyleView;
import cn.seldato.skin.manager.view.WaveView;

/**
 * Title:ThreeColorAttr.java<br>
 * Detail: 给控件设置第三种颜色
 * 
 * 
 */
public class ThreeColorAttr extends SkinAttr {

    @Override
    public void apply(final View view) {
        if (view instanceof ScrollCircleColorChange) {
            ((ScrollCircleColorChange)view).setThreeColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
        } else if (view instanceof ThreeSaveStyleView) {
            ((ThreeSaveStyleView)view).setThreeColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
        } else if (view instanceof WaveView) {
            ((WaveView)view).setThreeColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
        }
    }
}
