/*
 * Draws a battery gauge: a 310-degree background track with a gap at the bottom, an arc and a dot
 * swept to the drawn level, the percentage or a low-battery word in the middle, two status lines
 * below it, and a title near the bottom. setProgress stores the target level and, when it differs
 * from animatedProgress, posts a delayed message to the handler. onDraw sweeps the arc and dot
 * from animatedProgress but picks colors and texts from progress. Listen, standby and charge times
 * only feed the status text, and charging state is read from the device info on every draw.
 * Geometry assumes a square view, since both axes of the oval come from the measured width.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.VoiceConfig;

public class ElcArcView extends View {

	/**
	 * One paint is reused for every shape and text. Each drawing step sets the style, color, size
	 * and stroke it needs, so the order of settings in onDraw matters.
	 */
	private Paint paint;
	/** 记录进度 */
	int progress = 0;
	/** 当前绘制的进度 */
	int animatedProgress;
	/** 最大刻度 */
	private int max = 100;
	/** 监听音乐时间*/
	private float listenTime = 0.0f;
	/** 待机时间*/
	private float standbyTime = 0.0f;
	/** 充电时间*/
	private float chargTime;
	/** 视图宽度 */
	private int viewWidth;
	/** 最外层颜色 */
	private int bothColor;
	/** 第二层颜色 */
	private int centerColor;
	/** 圆点颜色 */
	private int progressColor;
	/** 进度圆弧颜色 */
	private int circleColor;
	/** 文字颜色 */
	private int textColor;
	/**
	 * Color of the central percentage when progress is 50 or more.
	 */
	private int centerTextColor;
	/** 中间文字描边宽度 */
	private int textSize;
	/**
	 * Pixel text size of the central percentage digits, and of the number shown while charging at
	 * a low level.
	 */
	private int centerTextSize;
	/** 中间文字的偏移量 */
	private int offset;
	/** 最外层宽度 */
	private int bothWidth;
	/** 第二层宽度 */
	private int centerWidth;
	/** 圆弧到视图边缘的距离 */
	private int dis;
	/** 圆点半径 */
	private int radio;
	private int strokeWidth;
	/** 标题文字大小 */
	private int titleTextSize;
	/** 百分比符号及提示文字大小 */
	private int unitTextSize;
	private int spacing;
	/** 低电量文字 */
	private String lowText;
	/** 标题文字 */
	private String titleText;
	/** 小时单位文字 */
	private String hourUnit;
	/** 听歌时长文字 */
	private String listenLabel;
	/** 请充电提示文字 */
	private String chargeHint;
	/** 待机字体 */
	private String standbyLabel; 
	private String aboutText;
	/**
	 * Format filled with the remaining charge time while charging. It receives an int when
	 * chargTime is 10 or more and a float below that.
	 */
	private String chargeFinishFormat;
	/**
	 * Replaces the listen line when progress is 10 or less.
	 */
	private String lowBatteryText;
	/**
	 * Replaces the standby line while the device is charging.
	 */
	private String chargingText;
	/**
	 * Shown instead of the charge time once progress reaches 100 while charging. It is empty for
	 * Chinese-language settings.
	 */
	private String chargeSuccessText;
	/** 低电量文字大小 */
	private int lowTextSize ;
	
	/** 更新刻度的handler */
	private Handler handler = new ElcArcViewHandler(this);
	
	
	/**
	 * Sets fixed defaults: colors, raw-pixel widths for the ring and dot, dp values converted to
	 * pixels for margins and text, and localized strings. The strings are loaded once, so they do
	 * not follow later locale changes.
	 */
	public ElcArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		

		bothColor = Color.BLACK;
		
		centerColor = Color.parseColor("#e9e9e9");
		 
		progressColor = Color.parseColor("#53d200");
		
		circleColor = Color.parseColor("#53d200");
		
		textColor = Color.parseColor("#53d200");
		
		centerTextColor = Color.parseColor("#53d200");
		
		// These three sizes are plain pixel counts, unlike the dp-converted sizes below.
		bothWidth = 20;
		
		centerWidth = 14;
		
		radio = 18;
		
		dis = cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 20);
		
		strokeWidth = cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 2);
		
		textSize = cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 10);
		
		centerTextSize = cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 45);
		
		lowTextSize = cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 35);
		
		titleTextSize = cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 18);
		
		unitTextSize = cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 16);
		
		offset = cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 6);
		
		spacing = cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 25);


		titleText =context.getString(R.string.ele_set);
			
		hourUnit = context.getString(R.string.hour);
		
		 
		listenLabel= context.getString(R.string.listener_music);
		
		standbyLabel=context.getString(R.string.standby);
		
		lowBatteryText=context.getString(R.string.ele_low_10);
			
		chargeHint = context.getString(R.string.please_charging);
		
		lowText = context.getString(R.string.low_ele);
			
		aboutText = context.getString(R.string.about);
		
		chargeFinishFormat = context.getString(R.string.charging_finish);
		 
		chargingText = context.getString(R.string.charging);
				 
		// Any language value containing "zh_" leaves the success text empty, so a finished charge
		// shows a blank line there.
		String currentLanguage = VoiceConfig.getInstance().getLanager(context);
		
		if(currentLanguage.contains("zh_")) {
			chargeSuccessText = "";
		}else {
			chargeSuccessText = context.getString(R.string.charging_success);
		}
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the width is kept, and onDraw uses it for both axes.
		viewWidth = getMeasuredWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		// The oval is inset by dis plus half the ring stroke so the stroke stays inside the view.
		// With width 600, dis 60 and bothWidth 20, it spans 70 to 530 on both axes.
		paint.setStyle(Paint.Style.STROKE);
		 
		// 最外边的大圆
		RectF bothOval = new RectF(dis + bothWidth/2, dis + bothWidth/2, viewWidth - bothWidth / 2 - dis, viewWidth
					- bothWidth / 2-dis);
		 
		 
		// Fetched on every frame to read the charging state. It is only dereferenced when progress
		// is nonzero.
		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
		// 中间的圆
		paint.setStrokeWidth(centerWidth);
		paint.setColor(centerColor);
		// Canvas angles run clockwise from 3 o'clock, so starting at 115 and sweeping 310 ends at
		// 65, leaving a 50-degree gap centered at the bottom. The progress arc below keeps this
		// stroke width.
		canvas.drawArc(bothOval, 115, 310, false, paint); 
 
		Rect rect = new Rect();
		int center = viewWidth/2 ;
		// At progress 0 only the track and the title are drawn. Any other value, negatives
		// included, enters this branch.
		if (progress != 0) {
				
			paint.setColor(circleColor);
			// Levels of 10 or less and of 40 or less get their own arc colors; above 40 the arc
			// keeps circleColor.
			if (progress <=10) {
				paint.setColor(Color.parseColor("#dc0723"));
			}else if(progress <= 40){
				paint.setColor(Color.parseColor("#F0C952"));
			}
			// Integer math scales animatedProgress onto the 310-degree track: 50 of 100 gives 155
			// degrees.
			canvas.drawArc(bothOval, 115, animatedProgress * 310 / max, false, paint); // 根据进度画圆弧
		
		
			//绘制原点
			paint.setStyle(Paint.Style.FILL);
			if (progress <= 10) {
				paint.setColor(Color.parseColor("#fb0122"));
			} else if (progress <= 40) {
				paint.setColor(Color.parseColor("#f1cb21"));
			} else {
				paint.setColor(progressColor);
			}
			 
			// The dot sits at the arc's end angle. For 50 of 100 that is 155+115=270 degrees, with
			// sin -1 and cos 0, which puts the dot straight above the center because y grows
			// downward.
			double sinval = Math.sin(((310 * animatedProgress / max) + 115) * Math.PI / 180);
			double cosval = Math.cos(((310 * animatedProgress / max) + 115) * Math.PI / 180);
			// The square root of a square returns the value itself, so this is half the oval's
			// side, the ring radius: 460 gives 230.
			float newWidth = (int) Math.sqrt((viewWidth - bothWidth / 2 * 2 - dis*2) * (viewWidth - bothWidth / 2 * 2 - dis*2)) / 2;
			int drawx = (int) (center + (cosval * newWidth));
			int drawy = (int) (center + (sinval * newWidth));
			canvas.drawCircle(drawx, drawy, radio, paint);
			 
			paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
			paint.setTextSize(unitTextSize);
			paint.setStrokeWidth(1);
			
			String listenTip;
			// Times of 10 hours or more are truncated to whole hours, so 12.7 shows as 12. Below
			// 10 the float is printed as it is, so 9.5 stays 9.5.
			if(listenTime>=10) {
				 int iline = (int)(listenTime/1f);
				 listenTip = listenLabel+" "+iline+hourUnit;
			}else {
				 listenTip = listenLabel+" "+listenTime +hourUnit;
			}
			// At 10 percent or less the listen line becomes the low-battery warning, whatever
			// listenTime holds. The standby block below sets the same color again before any text
			// is drawn.
			if (progress <= 10) {
				paint.setColor(Color.RED);
				listenTip= lowBatteryText;
			}else if(progress <= 40){
				paint.setColor(Color.parseColor("#F0C952"));
			}else {
				paint.setColor(textColor); 
			}
			
			
			String standbyTip ;
			if(standbyTime>=10) {
				 int iline = (int)(standbyTime/1f);
				 standbyTip = standbyLabel+" "+iline+hourUnit;
			}else {
				 standbyTip = standbyLabel+" "+standbyTime +hourUnit;
			}
			// At 10 percent or less the standby line becomes the charge prompt.
			if (progress <= 10) {
				paint.setColor(Color.RED);
				standbyTip = chargeHint;
			}else if(progress <= 40){
				paint.setColor(Color.parseColor("#F0C952"));
			}else {
				paint.setColor(textColor); 
			}
			
			
			
			
			//充电info
			if(deviceInfo.getBatteryCharge()) {
				// While charging, the listen line becomes the charge-time text, overriding the
				// low-battery warning as well. Hours are truncated the same way as above.
				if(chargTime>=10) { 
					int iline = (int)(chargTime/1f);
					listenTip = String.format(chargeFinishFormat, iline);
				}else {
					listenTip = String.format(chargeFinishFormat, chargTime);
				}
				
				// A full charge while charging shows the success text instead of a time.
				if(progress == 100) {
					listenTip = chargeSuccessText;
				}
				
			}
			paint.getTextBounds(listenTip, 0, listenTip.length(), rect);
			 
			// Each line is centered on its measured width. The baseline sits 1.2 text heights
			// below the center here, and 2.5 of its own heights below for the standby line.
			canvas.drawText(listenTip, center - rect.width() / 2,(float) (center + 1.2*rect.height()), paint); // 画文字
															 
			
			// Charging replaces the standby line, including the charge prompt set at low levels.
			if(deviceInfo.getBatteryCharge()) {
				standbyTip = chargingText;
			
			}
			paint.getTextBounds(standbyTip, 0, standbyTip.length(), rect);
			canvas.drawText(standbyTip, center - rect.width() / 2,(float) (center + 2.5*rect.height() ), paint); // 画文字
			 
			
			
			
			// 画字体
			if (progress <= 10) {
				// At a low level the center shows a word when not charging, and the number with a
				// percent sign while charging.
				paint.setColor(Color.RED);
				paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
				paint.setStrokeWidth(textSize);
			 
				// 画文字
				String text = String.valueOf(animatedProgress);
				//未充电时显示低电量文字
				if(!deviceInfo.getBatteryCharge()) {
					String titleLowText = lowText;
					paint.setTextSize(lowTextSize);
					paint.getTextBounds(titleLowText, 0, titleLowText.length(), rect);
					// The word is shifted left by offset, and its baseline is raised a quarter of
					// its height above the center.
					canvas.drawText(titleLowText, center - rect.width() / 2-offset, center - rect.height()/4, paint); // 画文字
				}else {
					paint.setTextSize(centerTextSize);
					paint.getTextBounds(text, 0, text.length(), rect);
					canvas.drawText(text, center - rect.width() / 2-offset, center - rect.height()/4, paint); // 画文字
					
					
					paint.setTextSize(unitTextSize);
					// The percent sign starts 10 pixels past the number's measured width from its
					// unshifted left edge. That lands offset plus 10 pixels after the shifted
					// number ends.
					canvas.drawText("%", center - rect.width() / 2 + rect.width()+10, center - rect.height()/3, paint);
				}
			} else {
				// Above 10 the center color switches at 50, not at 40 as for the arc and the
				// lines, so 41 to 49 still uses the middle-band color here.
				if (progress < 50) {
					paint.setColor(Color.parseColor("#F0C952"));
				} else {
					
					paint.setColor(centerTextColor); 
				}
				paint.setStrokeWidth(textSize);
					 
				paint.setTextSize(centerTextSize);
				// 画文字
				String text = String.valueOf(animatedProgress);
				paint.getTextBounds(text, 0, text.length(), rect);
				// The baseline is raised a third of the digit height above the center, against a
				// quarter in the low branch.
				canvas.drawText(text, center - rect.width() / 2-offset, center - rect.height()/3, paint); // 画文字
				 
				paint.setTextSize(unitTextSize);
				canvas.drawText("%", center - rect.width() / 2 + rect.width()+10, center - rect.height()/3, paint);
			}
			
		}
		// 画标题
	 
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		// The title is drawn in every state, after resetting the typeface, style and alignment the
		// branches above may have changed. For a square view its baseline is one text height above
		// the bottom, since center*2 equals the width.
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(Color.parseColor("#8c8c8c"));
		paint.setTextSize(titleTextSize);
		paint.setStrokeWidth(2);
		 
		paint.getTextBounds(titleText, 0, titleText.length(), rect);
		canvas.drawText(titleText, center - rect.width() / 2, center * 2 -rect.height(), paint);

	}
	 
	public void animationShow() { 
			
			// Posts an empty message with code 0 to the handler after 20 ms.
			handler.sendEmptyMessageDelayed(0, 20);
	 
	}
	
	public void animationDestory() {
		 
		// Drops all pending messages and the handler itself. setProgress checks for null, so later
		// level changes post nothing.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		 
	}
	
	
	public int getBothColor() {
		return bothColor;
	}



	public void setBothColor(int bothColor) {
		this.bothColor = bothColor;
	}



	public int getCenterColor() {
		return centerColor;
	}



	public void setCenterColor(int centerColor) {
		this.centerColor = centerColor;
	}

	public int getCircleColor() {
		return circleColor;
	}



	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public int getRadio() {
		return radio;
	}


	public void setRadio(int radio) {
		this.radio = radio;
	} 
	
	

	public int getBothWidth() {
		return bothWidth;
	}



	public void setBothWidth(int bothWidth) {
		this.bothWidth = bothWidth;
	}

	public int getCentrWidht() {
		return centerWidth;
	}

	public void setCentrWidht(int centerWidht) {
		this.centerWidth = centerWidht;
		;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Positive values do not redraw here; the view depends on the message posted 60 ms later.
	 * Nothing is posted when animatedProgress already equals the new value or when the handler is
	 * gone.
	 */
	public void setProgress(int progress) {
		 
		//小于等于0说明重置了，归零
		if(progress <= 0) { 
			
			// Zero or a negative value resets the drawn level to 0 at once and redraws. A negative
			// value is still stored, and since it is not 0, onDraw enters its progress branch.
			this.progress = progress;
			animatedProgress = 0;
			invalidate();
		}else {
		
			this.progress = progress ;
			if(animatedProgress != progress && handler!=null) {
				handler.sendEmptyMessageDelayed(0, 60);
			}
			 
		}
	 
	}

	public int getMax() {
		return max;
	}

	/**
	 * max is the divisor for both the sweep and the dot angle. Setting it does not trigger a
	 * redraw.
	 */
	public void setMax(int max) {
		this.max = max;
	}

	public int getProgressColor() {
		return progressColor;
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getCenterTextColor() {
		return centerTextColor;
	}

	public void setCenterTextColor(int centerTextColor) {
		this.centerTextColor = centerTextColor;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	
	public int getCenterTextSize() {
		return centerTextSize;
	}

	public void setCenterTextSize(int centerTextSize) {
		this.centerTextSize = centerTextSize;
	}

	public int getDis() {
		return dis;
	}

	public void setDis(int dis) {
		this.dis = dis;
	}


	public float getListenTime() {
		return listenTime;
	}


	public void setListenTime(float listenTime) {
		this.listenTime = listenTime;
		// invalidate must run on the UI thread, whereas setChargTime uses postInvalidate, which
		// can be called from any thread.
		invalidate();
	}
	
	public float getStandbyTime() {
		return standbyTime;
	}
	
	public void setStandbyTime(float standbyTime) {
		this.standbyTime = standbyTime;
		invalidate();
	}




	public float getChargTime() {
		return chargTime;
	}


	public void setChargTime(float chargTime) {
		this.chargTime = chargTime;
		postInvalidate();
	}
	
	

	

}
