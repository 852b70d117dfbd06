/*
 * Pushes one skinned color into whichever custom view it is applied to, choosing the setter by the
 * view's runtime class. The color id is resolved to an int through SkinManager's
 * getColorReturnInt. Branches are tested in order, so the first matching instanceof wins, and a
 * view that matches none is left untouched. The first five branches apply only color-typed values;
 * the rest apply the resolved color whatever the value type name says.
 */
package cn.seldato.skin.manager.attr;

import android.view.View;

import cn.seldato.skin.manager.loader.SkinManager;
import cn.seldato.skin.manager.view.BeatnoteView;
import cn.seldato.skin.manager.view.BurnHeatSetCircleView;
import cn.seldato.skin.manager.view.CirclePointView;
import cn.seldato.skin.manager.view.ColorChangeTextView;
import cn.seldato.skin.manager.view.ColumnCharView;
import cn.seldato.skin.manager.view.DownPullRefush;
import cn.seldato.skin.manager.view.HexagonPointView;
import cn.seldato.skin.manager.view.HexagonView;
import cn.seldato.skin.manager.view.LineCharView;
import cn.seldato.skin.manager.view.TranslationBallView;
import cn.seldato.skin.manager.view.TwoPointLinkView;

/**
 * Title:自定义控件的色彩
 * <br>
 * Detail: 给自定义控件设置颜色
 *
 */
public class CustomViewColorAttr extends SkinAttr{

	@Override
	public void apply(View view) {
		//高温烧设置圆颜色
		if(view instanceof BurnHeatSetCircleView){
			BurnHeatSetCircleView bv = (BurnHeatSetCircleView)view;
			// The type check sits inside the class branch, so a BurnHeatSetCircleView with a
			// non-color value does nothing instead of falling through to later branches.
			if(TYPE_COLOR.equals(this.attrValueTypeName)){
				bv.setProgressColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
			}
		}else if(view instanceof CirclePointView){ //百分比控件
			CirclePointView bv = (CirclePointView)view;
			if(TYPE_COLOR.equals(this.attrValueTypeName)){
				bv.setProgressColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
			}
		}else if(view instanceof TranslationBallView){  //贝赛尔小球
			TranslationBallView bv = (TranslationBallView)view;
			if(TYPE_COLOR.equals(this.attrValueTypeName)){
				bv.setCircleColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
			}
		}else if(view instanceof TwoPointLinkView){ //两个点链接小球
			TwoPointLinkView bv = (TwoPointLinkView)view;
			if(TYPE_COLOR.equals(this.attrValueTypeName)){
				bv.setColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
			}
		}else if(view instanceof ColorChangeTextView){  //颜色渐变的文字
			ColorChangeTextView bv = (ColorChangeTextView)view;
			if(TYPE_COLOR.equals(this.attrValueTypeName)){
				bv.setColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
			}
		}else if(view instanceof BeatnoteView){  //动画ease_in_expo音符回弹
			BeatnoteView bv = (BeatnoteView)view;
			// From this branch on there is no type check: the reference id is always handed to
			// getColorReturnInt as a color.
			bv.setSelectColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}else if(view instanceof HexagonView){  // 六边形
			HexagonView bv = (HexagonView)view;
			bv.setInitColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}else if(view instanceof HexagonPointView){  //六边形上成一个点
			HexagonPointView bv = (HexagonPointView)view;
			bv.setInitColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}else if(view instanceof DownPullRefush){  //下拉弹性回弹
			DownPullRefush bv = (DownPullRefush)view;
			bv.setInitColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}else if(view instanceof LineCharView){  //动态折线图
			LineCharView bv = (LineCharView)view;
			bv.setInitColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}else if(view instanceof ColumnCharView){  //柱状图
			ColumnCharView bv = (ColumnCharView)view;
			bv.setInitColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}
	}
}
