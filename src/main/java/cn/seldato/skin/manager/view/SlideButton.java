/*
 * Draws a two-state slider from bitmaps: a background image, one of two thumb images chosen by
 * position, and an on or off label that fades in near each end. One float, process, from 0 to 1
 * drives the thumb position and label fade. Touch handling moves process directly, and animateTo
 * moves it through an ObjectAnimator bound to setProcess. On release the position decides the
 * checked state, and setChecked animates the thumb, notifies the ToggleStateListener and then
 * updates CompoundButton. The view always measures to the background bitmap's size, and the labels
 * are laid out in onMeasure before onSizeChanged positions them.
 */
package cn.seldato.skin.manager.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;

import cn.seldato.skin.manager.listener.ToggleStateListener;
import com.zaldevio.global.R;

/**
 * 自定义滑动开关按钮
 */
public class SlideButton extends CompoundButton {
    /**
     * Used only as lookups into the text ColorStateList in drawableStateChanged; the leading minus
     * in the second set requires state_checked to be absent.
     */
    private static int[] CHECKED_STATE_SET = {android.R.attr.state_checked, android.R.attr.state_enabled,
            android.R.attr.state_pressed};
    private static int[] UNCHECKED_STATE_SET = {-android.R.attr.state_checked, android.R.attr.state_enabled,
            android.R.attr.state_pressed};

    /**
     * Label colour used while process is above 0.5; it is refreshed from the text colours on every
     * drawable state change.
     */
    private int checkedTextColor;

    /**
     * The animator.
     */
    private ObjectAnimator animator;

    /**
     * The process.
     */
    private float process;
    /**
     * The height.
     */
    private int backgroundHeight;
    /**
     * The thumb height.
     */
    private int thumbHeight;
    /**
     * The width.
     */
    private int backgroundWidth;
    /**
     * The thumb width.
     */
    private int thumbWidth;
    /**
     * The thumb bitmap.
     */
    private Bitmap slideOneBitmap;

    /**
     * Thumb drawn while process is at or below 0.5. Its own size is not read, so both thumbs are
     * placed using slideOneBitmap's width and height.
     */
    private Bitmap slideTwoBitmap;

    /**
     * The background bitmap.
     */
    private Bitmap backgroundBitmap;
    /**
     * The paint.
     */
    private Paint paint;
    /**
     * The thumb top.
     */
    private float thumbTop;
    /**
     * The thumb travel.
     */
    private float thumbTravel;
    /**
     * The appres.
     */
    private Resources resources;
    /**
     * The text paint.
     */
    private TextPaint textPaint;
    /**
     * The on text.
     */
    private CharSequence onText;
    /**
     * The off text.
     */
    private CharSequence offText;
    /**
     * The on layout.
     */
    private Layout onLayout;
    /**
     * The off layout.
     */
    private Layout offLayout;
    /**
     * The background rect.
     */
    private RectF backgroundRect;
    /**
     * The on text rect.
     */
    private RectF onTextRect;
    /**
     * The off text rect.
     */
    private RectF offTextRect;

    /**
     * The down y.
     */
    private float downY;
    /**
     * The down x.
     */
    private float downX;

    /**
     * The last x.
     */
    private float lastX;
    /**
     * The touch slop.
     */
    private int touchSlop;
    /**
     * The press timeout.
     */
    private int pressTimeout;

    /**
     * The toggle state.
     */
    private boolean toggleState;
    /**
     * True from ACTION_DOWN to ACTION_UP; while set, onDraw centres the thumb on touchX instead of
     * placing it from process.
     */
    private boolean dragging = false;
    /**
     * Last touch x in view pixels, truncated to int; it also decides toggleState on release.
     */
    private int touchX;

    /**
     * Drawable ids from the slideone and slidetwo attributes. init() decodes them once, so
     * changing them later leaves the drawn bitmaps as they are.
     */
    private int slideOneResId;
    private int slideTwoResId;

    /**
     * The animation duration.
     */
    public final static int ANIMATION_DURATION = 250;

    /**
     * Receives the new state from setChecked only when it actually changes, and before
     * CompoundButton records it.
     */
    private ToggleStateListener changedListener;

    private int uncheckedTextColor;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * When an attribute is absent, both thumbs fall back to the same drawable. resources must be
     * set before init(), which reads the label strings through it.
     */
    public SlideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlideButton, 0, 0);
        slideOneResId = a.getResourceId(R.styleable.SlideButton_slideone, R.drawable.music_button_phone);
        slideTwoResId = a.getResourceId(R.styleable.SlideButton_slidetwo, R.drawable.music_button_phone);
        a.recycle();
        resources = context.getResources();
        init();
    }

    private void init() {
        // Every size used in layout and drawing comes from these decoded bitmaps.
        slideOneBitmap = BitmapFactory.decodeResource(getResources(), slideOneResId);
        slideTwoBitmap = BitmapFactory.decodeResource(getResources(), slideTwoResId);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slide_btn_bg1);
        thumbWidth = slideOneBitmap.getWidth();
        thumbHeight = slideOneBitmap.getHeight();
        backgroundWidth = backgroundBitmap.getWidth();
        backgroundHeight = backgroundBitmap.getHeight();
        // Integer division happens before the float assignment: a 60-pixel background with a
        // 50-pixel thumb gives a top of 5, and an odd difference drops the half pixel.
        thumbTop = (backgroundHeight - thumbHeight) / 2;
        // Divisor for the position of a fresh touch. With a 100-pixel background and a 40-pixel
        // thumb it is 80, so a touch at x 40 sets process to 0.5.
        thumbTravel = backgroundWidth - thumbWidth/2;

        // The labels use the button's own TextPaint, so text size and typeface come from the
        // TextView attributes.
        textPaint = getPaint();
        onText = resources.getString(R.string.mode_ear);
        offText = resources.getString(R.string.mode_phone);
        paint = new Paint();
        backgroundRect = new RectF();
        onTextRect = new RectF();
        offTextRect = new RectF();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // A release counts as a tap only if it comes within this many milliseconds of the down
        // event.
        pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        // ObjectAnimator drives the "process" property through setProcess and getProcess by
        // reflection, so those methods must stay public under these names. animateTo replaces the
        // start and end values before each run.
        animator = ObjectAnimator.ofFloat(this, "process", 0.f, 0.f).setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The layouts are built once, on the first measure, and then reused; onSizeChanged relies
        // on them already existing.
        if (onLayout == null && onText != null) {
            onLayout = createLayout(onText);
        }
        if (offLayout == null && offText != null) {
            offLayout = createLayout(offText);
        }
        // The measure specs are ignored, and the view is always exactly the background bitmap's
        // size.
        int measuredWidth = backgroundWidth;
        int measuredHeight = backgroundHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The text rectangles depend on the layouts, which onMeasure has built before the first
        // size change.
        if (w != oldw || h != oldh) {
            computeTextRects();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        Bitmap bitmap;
        // The thumb image switches at the midpoint: above 0.5 it uses slideOneBitmap, otherwise
        // slideTwoBitmap.
        if (getProcess() > 0.5) {
            bitmap = slideOneBitmap;
        } else {
            bitmap = slideTwoBitmap;
        }
        float percent = 0.0f;
        // Fade factor: 0 through the middle half, rising linearly to 1 at either end. At process
        // 0.875 it is 0.875*4-3 = 0.5, giving alpha 127; at 0.1 it is 1-0.4 = 0.6.
        if (getProcess() >= 0.75) {
            percent = getProcess() * 4 - 3;
        } else if (getProcess() < 0.25) {
            percent = 1.0f - getProcess() * 4;
        }
        int percentAlpha = (int) (255.0f * percent);
        paint.setAlpha(percentAlpha);
        // While dragging, the thumb follows the finger, centred on touchX and clamped so it stays
        // inside the background.
        if (dragging) {
            int left = touchX - thumbWidth / 2;
            if (left < 0) {
                left = 0;
            } else if (left > backgroundWidth - thumbWidth) {
                left = backgroundWidth - thumbWidth;
            }
            canvas.drawBitmap(bitmap, left, thumbTop, null);
        } else {
            // With a 100-pixel background and a 40-pixel thumb, process 1 puts the thumb's left
            // edge at 60, flush with the right end.
            canvas.drawBitmap(bitmap, getProcess() * (backgroundWidth - thumbWidth), thumbTop, null);
        }
        Layout layout;

        // The label, its rectangle and its colour all follow the same 0.5 threshold as the thumb
        // image.
        if (getProcess() > 0.5) {
            layout = onLayout;
        } else {
            layout = offLayout;
        }
        RectF rect;
        if (getProcess() > 0.5) {
            rect = onTextRect;
        } else {
            rect = offTextRect;
        }
        percent = 0.0f;
        if (getProcess() >= 0.75) {
            percent = getProcess() * 4 - 3;
        } else if (getProcess() < 0.25) {
            percent = 1.0f - getProcess() * 4;
        }
        percentAlpha = (int) (255.0f * percent);

        if (layout != null && rect != null) {
            int textColor;
            if (getProcess() > 0.5) {
                textColor = checkedTextColor;
            } else {
                textColor = uncheckedTextColor;
            }
            final int alpha = Color.alpha(textColor);
            // Scales the colour's own alpha by the fade: an opaque colour at fade alpha 127
            // becomes 255*127/255 = 127, and a fully faded label gets alpha 0.
            final int textColorAlased = alpha * percentAlpha / 255;
            layout.getPaint().setARGB(textColorAlased, Color.red(textColor), Color.green(textColor),
                    Color.blue(textColor));
            canvas.save();
            // A layout draws from its own origin, so the canvas is moved to the label rectangle
            // and then restored.
            canvas.translate(rect.left, rect.top);
            layout.draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Measured from the previous down point; only the ACTION_UP values are used, for tap
        // detection.
        int action = event.getAction();
        float deltaX = event.getX() - downX;
        float deltaY = event.getY() - downY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch jumps the thumb to the finger at once, and the parent is asked not to
                // intercept so a scrolling ancestor cannot take over the drag.
                dragging = true;
                touchX = (int) event.getX();
                setProcess(touchX / thumbTravel);
                requestParentNoIntercept();
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                setPressed(true);
                break;

            case MotionEvent.ACTION_MOVE:
                touchX = (int) event.getX();
                float x = event.getX();
                // Moves by the finger's travel as a fraction of the whole background width: 25
                // pixels on a 100-pixel background adds 0.25, and setProcess clamps the result.
                setProcess(getProcess() + (x - lastX) / backgroundWidth);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // toggleState follows the final touch position against half the background width,
                // using integer division and independent of process.
                toggleState = (touchX > backgroundWidth / 2);
                setPressed(false);
                // The checked state to commit is read from process, not from toggleState.
                final boolean commitChange = isProcessPastHalf();
                float time = (float) (event.getEventTime() - event.getDownTime());
                // A short, nearly stationary touch counts as a tap and goes to performClick, which
                // toggles the state wherever the finger landed.
                final boolean sampleTap = Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop
                        && time < pressTimeout;

                if (sampleTap) {
                    performClick();
                } else {
                    // A drag that crosses the midpoint changes the state with a click sound; one
                    // that does not animates the thumb back to the current state's end.
                    if (commitChange != isChecked()) {
                        playSoundEffect(SoundEffectConstants.CLICK);
                        setChecked(commitChange);
                    } else {
                        animateTo(commitChange);
                    }
                }
                break;

        }

        invalidate();
        // Every event is consumed, so the whole gesture stays with this view.
        return true;

    }

    public ToggleStateListener getmChangedListener() {
        return changedListener;
    }

    public void setmChangedListener(ToggleStateListener changedListener) {
        this.changedListener = changedListener;
    }

    /**
     * Checks if is toggle state.
     *
     * @return true, if is toggle state
     */
    public boolean isToggleState() {
        // This can differ from isChecked: ACTION_UP sets it from the touch position, while
        // setChecked sets it only on a real change.
        return toggleState;
    }

    public void setToggleState(boolean toggleState) {
        this.toggleState = toggleState;
    }

    /**
     * Creates the layout.
     *
     * @param source the source
     * @return the layout
     */
    private Layout createLayout(CharSequence source) {
        // The width is the text's single-line width rounded up, so each label lays out on one
        // line, centred in its own box.
        return new StaticLayout(source, textPaint, (int) Math.ceil(Layout.getDesiredWidth(source, textPaint)),
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        final ColorStateList textColors = getTextColors();
        if (textColors != null) {
            // Colours are resolved against fixed state sets rather than the view's current state,
            // so only checkedness picks the colour. The default colour covers a list with no
            // match.
            final int colorPressed = textColors.getDefaultColor();
            checkedTextColor = textColors.getColorForState(CHECKED_STATE_SET, colorPressed);
            uncheckedTextColor = textColors.getColorForState(UNCHECKED_STATE_SET, colorPressed);
        }
    }


    /**
     * Compute text rects.
     */
    private void computeTextRects() {
        // The checked-side label is centred in the background, then moved left by half a thumb.
        // The other label is right-aligned with a margin of one fifteenth of the width. With a
        // 150-pixel background, 50-pixel labels and a 60-pixel thumb, they start at x 20 and x 90.
        backgroundRect.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

        if (onLayout != null) {
            float left = backgroundRect.left + (backgroundRect.width() - onLayout.getWidth()) / 2.0f
                    - thumbWidth/2;
            float top = backgroundRect.top + (backgroundRect.height() - onLayout.getHeight()) / 2.0f;
            onTextRect.set(left, top, left + onLayout.getWidth(), top + onLayout.getHeight());
        }
        if (offLayout != null) {
            float left = backgroundRect.right - offLayout.getWidth() - backgroundWidth/15;
            float top = backgroundRect.top + (backgroundRect.height() - offLayout.getHeight()) / 2.0f;
            offTextRect.set(left, top, left + offLayout.getWidth(), top + offLayout.getHeight());
        }
    }

    /**
     * Request parent no intercept.
     */
    private void requestParentNoIntercept() {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Sets the process.
     *
     * @param process the new process
     */
    public final void setProcess(float process) {
        // Clamps to 0..1, so drag or animator values beyond the ends pin the thumb there. It
        // redraws on every call, which is how each animation frame reaches the screen.
        if (process > 1) {
            process = 1;
        } else if (process < 0) {
            process = 0;
        }
        this.process = process;
        invalidate();
    }

    /**
     * Gets the process.
     *
     * @return the process
     */
    public final float getProcess() {
        return process;
    }

    /**
     * Checks if is process past half.
     *
     * @return true, if is process past half
     */
    private boolean isProcessPastHalf() {
        // Exactly 0.5 is not past half, so such a release commits unchecked.
        return getProcess() > 0.5f;
    }

    /**
     * Animate to.
     *
     * @param checked the checked
     */
    protected void animateTo(boolean checked) {
        // Before init() has created the animator, process jumps straight to its end value.
        if (animator == null) {
            setProcess(checked ? 1f : 0f);
            return;
        }
        // A running animation is cancelled so the new one starts from the current process.
        if (animator.isRunning()) {
            animator.cancel();
        }

        animator.setDuration(ANIMATION_DURATION);
        if (checked) {
            // The animation starts from the current process, so a thumb released at 0.7 travels
            // only the remaining 0.3 over the full 250 ms.
            animator.setFloatValues(process, 1f);
        } else {
            animator.setFloatValues(process, 0f);
        }
        animator.start();
    }

    /**
     * Animates the thumb and notifies the listener when the checked state changes.
     */
    @Override
    public void setChecked(boolean checked) {
        // Work happens only on a real change. Setting the same state still reaches CompoundButton
        // but neither animates nor notifies.
        if (isChecked() != checked) {
            this.toggleState = checked;
            animateTo(checked);
            if (changedListener != null) {
                changedListener.onToggleStateChanged(checked);
            }
        }
        super.setChecked(checked);
    }

    public void setSlidButtonOne(Drawable drawable) {
        // Accepts only a BitmapDrawable; any other Drawable throws ClassCastException. The thumb
        // size read in init() is kept, and nothing redraws until the next invalidate.
        slideOneBitmap = ((BitmapDrawable) drawable).getBitmap();
    }

    public void setSlidButtonTwo(Drawable drawable) {
        slideTwoBitmap = ((BitmapDrawable) drawable).getBitmap();
    }

    public int getSlideone() {
        return slideOneResId;
    }

    public void setSlideone(int slideone) {
        this.slideOneResId = slideone;
    }

    public int getSlidetwo() {
        return slideTwoResId;
    }

    public void setSlidetwo(int slidetwo) {
        this.slideTwoResId = slidetwo;
    }
}
