/*
 * Shows a stack of cards placed by vertical translation rather than by layout, recomputing card
 * offsets on each draw. setAdapter inflates one card per adapter item, building the last item as a
 * footer, and onLayout sizes each child at the top edge. setUnfold records a selected card,
 * derives step thresholds from the view height and sets unfoldState; dispatchDraw then picks one
 * of five placement routines from unfolded, unfoldState and running, each writing itemOffsets and
 * most also writing itemRects. dispatchTouchEvent routes touches by itemRects, while scroll and
 * fling gestures change scrollY within getMaxScroll and redraw.
 */
package com.zaldevio.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.zaldevio.bean.CommandBean;
import com.zaldevio.callback.ItemDataSource;
import com.zaldevio.global.R;
import com.zaldevio.utils.ImageLoader;
import com.zaldevio.utils.LogUtils;
import com.nineoldandroids.view.ViewHelper;

import org.greenrobot.eventbus.EventBus;

public class RecentsList  extends FrameLayout implements GestureDetector.OnGestureListener
{
    /**
     * Multiplied by 30 in the placement routines to push the cards next to the selected one, and
     * compared with threshold1 or threshold2 to decide when that push stops; onScroll resets it to
     * 0.
     */
    int scrollOffset;
    int extraOffset;
    /**
     * Set in setUnfold to a thirtieth of getFistMoveMin; the two thresholds are two and three of
     * these steps.
     */
    private int moveStep;
    int threshold1;
    int threshold2;
    /**
     * Compared with threshold2 in layoutAfterMove to decide whether cards outside the moving range
     * are also repositioned.
     */
    int dragDistance;
    /**
     * Target offset per card index for the stepped animation; setUnfold writes only indexes 0 to
     * 9, so the remaining slots stay 0.
     */
    private int[] unfoldOffsets;
    private boolean showing;
    private ScaleAnimation scaleAnimation;
    /**
     * Sizes both offset arrays as maxItems + 6 slots when a view is constructed, so selected
     * indexes and child counts must stay below that size.
     */
    static int maxItems = 10;
    /**
     * Scroll position in pixels; onScroll and updateScrollOffset clamp it to 0..getMaxScroll, and
     * every placement routine subtracts half of it, so cards move half the scroll distance.
     */
    int scrollY = 0;
    /**
     * 获取当前adpter
     * @return
     */
    public ItemDataSource getAdapter() {
        return adapter;
    }
    /**
     * Rebuilds every card at once, so setIsShow must be called first for the footer to match;
     * width is compared with 1400 in populateCards.
     */
    public void setAdapter(ItemDataSource adapter,int width) {
        this.adapter = adapter;
        this.width=width;
        populateCards();
    }
    /**
     * 是否显示推荐的歌曲列表
     * @param isShow
     */
    public void setIsShow(boolean isShow) {
        // Takes effect when cards are rebuilt, through setAdapter or a child-count mismatch in
        // onLayout, and in the next getMaxScroll call, which adds two item heights of scroll room
        // when true.
        this.showing =isShow;
    }
    /**
     * Selects card user_id and starts moving toward it, choosing the mode from pendingUnfold,
     * which dispatchDraw sets during its first draws in unfoldState 1 and onScroll clears. With
     * pendingUnfold set it calls animateLayout and selects layoutAfterMove through unfoldState 2;
     * otherwise it calls animateTo and selects the stepped layoutAnimated through unfoldState 0.
     * user_id indexes itemOffsets, so it must be below that array's length.
     */
    public void setUnfold(boolean unfold,int user_id,int touch_count)
    {
        // With a view height of 1000 the targets become 0, 170, 340, and 340 for every index from
        // 3 to 9, because getViewHeightMin is 17 percent of the height.
        unfoldOffsets[0]=0;
        unfoldOffsets[1]=getViewHeightMin();
        unfoldOffsets[2]=unfoldOffsets[1]*2;
        unfoldOffsets[9] = unfoldOffsets[8] = unfoldOffsets[7] = unfoldOffsets[6] = unfoldOffsets[5] = unfoldOffsets[4] = unfoldOffsets[3] = unfoldOffsets[2];
        if (pendingUnfold) {
            unfolded = unfold;
            touchCount = touch_count;
            selectedIndex = user_id;
            running = false;
            // A height of 1000 gives getFistMoveMin 130, so moveStep is 130 / 30 = 4 and the
            // thresholds are 8 and 12; heights below 300 make all three 0.
            moveStep = getFistMoveMin()/30;
            threshold1 = 2*moveStep;
            threshold2 = 3*moveStep;
            Log.i("TAG","得到的y值"+itemOffsets[selectedIndex]+"第几次点击WWWWWW++"+touchCount);
            // lastIndex holds the card selected when the unfolded layout was first drawn, so this
            // compares the new card with that one to pick the direction and size of the move.
            if(lastIndex > user_id){
                //向下滑
                if(lastIndex<=2){
                    // When lastIndex is 2 or less the move distance is 0.
                    animateLayout(0);
                }else if(lastIndex ==3){
                    animateLayout(-getViewHeightMin());
                }else{
                    // For lastIndex above 3 the distance is one minimum card height per slot moved
                    // back: lastIndex 5 and user_id 3 with a height of 1000 give -(5 - 3) * 170 =
                    // -340.
                    animateLayout(-(lastIndex-user_id)*getViewHeightMin());
                }
            }else {
                //向上滑
                if(user_id<=2){
                    animateLayout(0);
                } else{
                    animateLayout(getViewHeightMin());
                }
            }
            // Resetting initCount lets the two setup draws in dispatchDraw run again if
            // unfoldState later returns to 1.
            initCount=0;
            unfoldState=2;
        } else {
            unfolded = unfold;
            touchCount = touch_count;
            selectedIndex = user_id;
            running = false;
            moveStep = getFistMoveMin()/30;
            threshold1 = 2*moveStep;
            threshold2 = 3*moveStep;
            Log.i("TAG","得到的y值"+itemOffsets[selectedIndex]+"第几次点击++"+touchCount+"要到达的位置"+unfoldOffsets[selectedIndex]);
            // Passes the distance between the card's current offset and its target, for example
            // 500 - 170 = 330 for card 1 at 500 with a height of 1000.
            animateTo(itemOffsets[selectedIndex] - unfoldOffsets[selectedIndex]);
            initCount=0;
            unfoldState=0;
        }
    }
    /**
     * Last vertical translation applied to each card; layoutAnimated reads its own previous values
     * from here to step cards toward their targets, and onScroll checks slot 0.
     */
    private int[] itemOffsets;
    private int selectedIndex;
    private int touchCount;
    private boolean unfolded, pendingUnfold;
    ItemClickHandler itemClickHandler;
    /**
     * Drives flings: startFling starts it and updateScrollOffset advances it after each draw.
     */
    Scroller scroller;

    /**
     * Hit area of each card in this view's coordinates, one per child, rebuilt empty by onLayout
     * and filled by the placement routines; dispatchTouchEvent uses it to find and offset the
     * touched card.
     */
    Rect[] itemRects;
    ItemDataSource adapter;
    private Context context;
    /**
     * Placeholder and error images for card content, indexed by adapter type 1 to 16, with slot 0
     * as the fallback for any other type.
     */
    private int cardImages[]={
            R.mipmap.select_f001,R.mipmap.select_f001,R.mipmap.select_f002,R.mipmap.select_f003,R.mipmap.select_f004,R.mipmap.select_f005,R.mipmap.select_f006,
            R.mipmap.select_f007,R.mipmap.select_f008,R.mipmap.select_f009,R.mipmap.select_f008,R.mipmap.select_f011,
            R.mipmap.select_f009,R.mipmap.select_f008,R.mipmap.select_f008,R.mipmap.select_f015,
            R.mipmap.select_f016,R.mipmap.select_f008};
    /**
     * Each constructor keeps the context for image loading and resources and then allocates the
     * offset arrays.
     */
    public RecentsList(Context context) {
        super(context);
        this.context = context;
        initialize();
    }
    public RecentsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }
    public RecentsList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialize();
    }
    /**
     * Only usable on Lollipop and later, where FrameLayout has this four-argument constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecentsList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initialize();
    }
    /**
     * Both arrays get maxItems + 6 slots, 16 by default, and are not reallocated later; the
     * placement routines index them by child position, so the adapter must supply no more than
     * that many items.
     */
    private void initialize() {
        itemOffsets = new int[maxItems+6];
        scroller = new Scroller(getContext());
        unfoldOffsets = new int[maxItems+6];
    }
    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener=listener;
    }
    /**
     * The view is its own gesture listener; of its listener methods only onScroll and onFling
     * return true, which makes onTouchEvent report a consumed gesture.
     */
    GestureDetector gestureDetector = new GestureDetector(this);
    @SuppressLint("HandlerLeak")
    Handler handler = new RecentsHandler(this);
    /**
     * Lays every child out at the top-left with the full width, the footer 65 percent tall and
     * other cards 56 percent, leaving actual positions to the translations set while drawing. Does
     * nothing until an adapter is set, and rebuilds the cards when their count no longer matches
     * the adapter.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.i("TAG",  " 画控件距离");
        if (adapter == null) {
            return;
        }
        if (getChildCount() != adapter.getCount()) {
            populateCards();
        }
        // New empty rectangles contain no point, so until the next draw fills them the hit test in
        // dispatchTouchEvent matches no card.
        itemRects = new Rect[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            if (i == getChildCount() - 1) {
                getChildAt(i).layout(0, 0, getWidth(), getStartView());
            } else {
                getChildAt(i).layout(0, 0, getWidth(), getViewHeightMax());
            }
            itemRects[i] = new Rect();
        }
    }
    /**
     * Clears all children and inflates one view per adapter item: every item but the last becomes
     * a card with title, message, header colour and an image loaded from the adapter's URL, and
     * the last becomes the footer. Child index equals adapter position, which the offset arrays
     * and click listeners rely on.
     */
    private void populateCards() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i != adapter.getCount() - 1) {
                View card = View.inflate(getContext(), R.layout.recent_card, null);
                TextView tv_title = (TextView) card.findViewById(R.id.materialrecents_recentTitle);
                tv_title.setText(adapter.getTitle(i));
                TextView tv_message = (TextView) card.findViewById(R.id.materialrecents_recentmessage);
                tv_message.setText(adapter.getContent(i));
                View header = card.findViewById(R.id.materialrecents_recentHeader);
                header.setBackgroundResource(adapter.getHeaderColor(i));
                ImageView contentView = (ImageView) card.findViewById(R.id.materialrecents_recentContent);
                LogUtils.i("Http+++++嘴鸥后的电机的问题+上爱民的+earList.size()"+adapter.getHeaderColor(i)+"宽度+"+width);
                int type = adapter.getType(i);
                // Types 1 to 16 select their own placeholder; 0, negatives and anything above 16
                // use slot 0, which keeps the lookup inside the 18-entry array.
                if(type >0 && type<=16){
                    ImageLoader.getInstens().bingImageView(context,adapter.getViewUrl(i),contentView,context.getResources().getDrawable(cardImages[type]),context.getResources().getDrawable(cardImages[type]));
                }else {
                    ImageLoader.getInstens().bingImageView(context,adapter.getViewUrl(i),contentView,context.getResources().getDrawable(cardImages[0]),context.getResources().getDrawable(cardImages[0]));
                }
                // When the width passed to setAdapter exceeds 1400, the image gets a zero-length
                // scale from 1 to 1 about its bottom-right corner, kept after it ends.
                if(width >1400){
                    LogUtils.i("Http+++++嘴鸥后的电机的问题+上爱民的+earList.size()"+adapter.getHeaderColor(i));
                    scaleAnimation = new ScaleAnimation(1f, 1f, 1f,1f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,1.0f);
                    scaleAnimation.setDuration(0);
                    scaleAnimation.setFillAfter(true);
                    contentView.setAnimation(scaleAnimation);
                }
                addView(card, i, generateDefaultLayoutParams());
                // Each card's listener gets this view, the card and its position.
                card.setOnClickListener(new CardClickListener(this,card,i));
            } else {
                // The footer is focusable and, when showing is false, hides recents_view and
                // recents_look while keeping their space, as INVISIBLE does.
                View card = View.inflate(getContext(), R.layout.recent_buttom, null);
                card.setFocusable(true);
                TextView tv_title = (TextView) card.findViewById(R.id.recents_noear);
                View view = card.findViewById(R.id.recents_view);
                TextView tv_look = (TextView) card.findViewById(R.id.recents_look);
                if(!showing){
                    view.setVisibility(View.INVISIBLE);
                    tv_look.setVisibility(View.INVISIBLE);
                }
                addView(card, i, generateDefaultLayoutParams());
                // The footer reacts to raw touches instead of clicks.
                card.setOnTouchListener(new ButtonTouchListener(this));
            }
        }
    }
    /**
     * Abstract inner class, so instances need an enclosing RecentsList; setOnClickItem stores one
     * in itemClickHandler.
     */
    public abstract class ItemClickHandler {
        public abstract void onItem(int position);
    }
    public void setOnClickItem(ItemClickHandler itemClickHandler) {
        this.itemClickHandler = itemClickHandler;
    }
    /**
     * Places cards three item heights apart, minus half of scrollY, each with a hit area half the
     * tall card height. With a height of 1000 and scrollY 200, card 2 sits at 600 * 2 / 2 - 100 =
     * 500 and is hit-tested from 500 to 780.
     */
    private void layoutFolded() {
        int verticalOffset = getItemHeight() * 6;
        for (int i = 0; i < getChildCount(); i++) {
            int y = (verticalOffset * i / 2) - scrollY / 2;
            itemOffsets[i] = y;
            itemRects[i].set(0, y, getWidth(), y + getViewHeightMax() / 2);
            View childAt = getChildAt(i);
            ViewHelper.setTranslationY(childAt, y);
        }
    }
    /**
     * 正常出现推歌歌曲的时候调用的方法
     * @param position
     */
    private void layoutAroundIndex(int position) {
        // Cards up to and including position sit one minimum height apart; the selected card's hit
        // area is the full tall height, and every later card is pushed down by the
        // tall-minus-short difference plus 10. With a height of 1000, position 1 and scrollY 0,
        // card 1 covers 170 to 730 and card 2 starts at 340 + 560 - 170 + 10 = 740, leaving a
        // 10-pixel gap.
        int viewVeight = getViewHeightMin();
        for (int j = 0; j < getChildCount(); j++) {
            if (j > position) {
                //选中卡片之后的卡片整体下移，并多留出10的间隔
                int y = j * viewVeight - scrollY / 2+getViewHeightMax()-viewVeight+10;
                itemOffsets[j] = y;
                itemRects[j].set(0, y, getWidth(), y + viewVeight);
                ViewHelper.setTranslationY(getChildAt(j), y);
            } else {
                if (j < position) {
                    int y = j * viewVeight - scrollY / 2;
                    itemOffsets[j] = y;
                    itemRects[j].set(0, y, getWidth(), y + viewVeight);
                    ViewHelper.setTranslationY(getChildAt(j), y);
                } else {
                    int y = j * viewVeight - scrollY / 2;
                    itemOffsets[j] = y;
                    itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                    ViewHelper.setTranslationY(getChildAt(j), y);
                }
            }
        }
    }
    /**
     * 在点击正常展示推歌卡片之后点击对应的卡片中的时候的动画
     */
    private void layoutAnimated() {
        // Runs on each draw while unfoldState is 0, moving cards a step at a time: the selected
        // card takes its folded position, earlier cards move 40 pixels per draw toward a target
        // and snap to it once within 20, and the next two cards are pushed down by scrollOffset.
        // It never writes itemRects, so touches keep the previous hit areas.
        int verticalOffset = getItemHeight() * 6;
        for (int i = 0; i < getChildCount(); i++) {
            if (i <= selectedIndex) {
                if (i == selectedIndex) {
                    int y = (verticalOffset * i / 2) - scrollY / 2;
                    itemOffsets[i] = y;
                    View childAt = getChildAt(i);
                    ViewHelper.setTranslationY(childAt, y);
                }
                // With card 1 selected, card 0 snaps to 0 when within 20 of it and otherwise moves
                // down 40 per draw.
                if (selectedIndex == 1) {
                    if (i == 0) {
                        if (-20 <= itemOffsets[i] && itemOffsets[i] <= 20) {
                            itemOffsets[i] = 0;
                            View childAt = getChildAt(i);
                            ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                        } else {
                            itemOffsets[i] = itemOffsets[i] + 40;
                            View childAt = getChildAt(i);
                            ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                        }
                        Log.i("TAG", "调用新的方法，哥哥哥自己换,现在是local[0]++" + itemOffsets[0]);
                    }
                } else if (selectedIndex == 2) {
                    if (i == 0) {
                        if (-20 <= itemOffsets[i] && itemOffsets[i] <= 20) {
                            itemOffsets[i] = 0;
                            View childAt = getChildAt(i);
                            ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                        } else {
                            itemOffsets[i] = itemOffsets[i] + 40;
                            View childAt = getChildAt(i);
                            ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                        }
                    } else if (i == 1) {
                        // Card 1 moves toward unfoldOffsets[1] from either side: with a target of
                        // 170, a start at 260 goes to 220, then 180, then snaps to 170.
                        if (unfoldOffsets[i] - 20 <= itemOffsets[i] && itemOffsets[i] <= unfoldOffsets[i] + 20) {
                            itemOffsets[i] = unfoldOffsets[i];
                            View childAt = getChildAt(i);
                            ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                        } else {
                            if (itemOffsets[i] > unfoldOffsets[i]) {
                                itemOffsets[i] = itemOffsets[i] - 40;
                                View childAt = getChildAt(i);
                                ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                            } else {
                                itemOffsets[i] = itemOffsets[i] + 40;
                                View childAt = getChildAt(i);
                                ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                            }
                        }
                    }
                } else {
                    // With a later card selected, cards three or more before it head for
                    // -unfoldOffsets[1] by moving up 40 per draw, the card two before heads for 0,
                    // and the card one before heads for unfoldOffsets[1]. With card 0 selected
                    // none of these cases applies.
                    if (selectedIndex - i >= 3) {
                        if (-unfoldOffsets[1] - 20 <= itemOffsets[i] && itemOffsets[i] <= -unfoldOffsets[1] + 20) {
                            itemOffsets[i] = -unfoldOffsets[1];
                            View childAt = getChildAt(i);
                            ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                        } else {
                            itemOffsets[i] = itemOffsets[i] - 40;
                            View childAt = getChildAt(i);
                            ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                        }
                    } else {
                        if (selectedIndex - i >= 2) {
                            if (-20 <= itemOffsets[i] && itemOffsets[i] <= 20) {
                                itemOffsets[i] = 0;
                                View childAt = getChildAt(i);
                                ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                            } else {
                                if (itemOffsets[i] > 0) {
                                    itemOffsets[i] = itemOffsets[i] - 40;
                                    View childAt = getChildAt(i);
                                    ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                                } else {
                                    itemOffsets[i] = itemOffsets[i] + 40;
                                    View childAt = getChildAt(i);
                                    ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                                }
                            }
                        } else {
                            if (selectedIndex - i >= 1) {
                                if (unfoldOffsets[1] - 20 <= itemOffsets[i] && itemOffsets[i] <= unfoldOffsets[1] + 20) {
                                    itemOffsets[i] = unfoldOffsets[1];
                                    View childAt = getChildAt(i);
                                    ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                                } else {
                                    if (itemOffsets[i] > unfoldOffsets[1]) {
                                        itemOffsets[i] = itemOffsets[i] - 40;
                                        View childAt = getChildAt(i);
                                        ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                                    } else {
                                        itemOffsets[i] = itemOffsets[i] + 40;
                                        View childAt = getChildAt(i);
                                        ViewHelper.setTranslationY(childAt, itemOffsets[i]);
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // The card right after the selected one moves down 30 pixels per scrollOffset step
                // until scrollOffset reaches threshold1, then jumps to half the tall height below
                // its folded place; the second card after moves half as far. With a height of
                // 1000, scrollY 0 and card 1 selected, card 2 sits at 600 + 3 * 30 = 690 when
                // scrollOffset is 3, and at 600 + 280 = 880 from 8 onward.
                if (selectedIndex + 1 == i) {
                    if (scrollOffset < threshold1) {
                        int y = (verticalOffset * i / 2) - scrollY / 2 + scrollOffset * 30;
                        itemOffsets[i] = y;
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    } else {
                        int y = (verticalOffset * i / 2) - scrollY / 2 + getViewHeightMax() / 2;
                        itemOffsets[i] = y;
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    }
                } else if (selectedIndex + 2 == i) {
                    if (scrollOffset < threshold1) {
                        int y = (verticalOffset * i / 2) - scrollY / 2 + scrollOffset * 30 / 2;
                        itemOffsets[i] = y;
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    } else {
                        int y = (verticalOffset * i / 2) - scrollY / 2 + getViewHeightMax() / 2;
                        itemOffsets[i] = y;
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    }
                } else {
                    int y = (verticalOffset * i / 2) - scrollY / 2;
                    itemOffsets[i] = y;
                    View childAt = getChildAt(i);
                    ViewHelper.setTranslationY(childAt, y);
                }
            }
        }
    }
    int lastIndex;

    /**
     * 出现第二张推歌图片的时候，且进行图片的滑动的过程中的方法
     */
    private void layoutAfterMove() {
        // Positions cards after a move from lastIndex to selectedIndex, placing each at j minimum
        // heights minus half of scrollY plus a shift that depends on the direction. Cards between
        // the old and new selection slide 30 pixels per scrollOffset step until scrollOffset
        // reaches threshold2, then settle at their final place.
        int viewVeight = 2*getViewHeightMin();
        for (int j = 0; j < getChildCount(); j++) {
            // Moving forward: cards after lastIndex up to the new selection start pushed down by
            // the tall-minus-short height and rise as scrollOffset grows.
            if(lastIndex<selectedIndex){
                // Only when dragDistance exceeds threshold2 are cards up to lastIndex also set to
                // their base places; cards after the new selection keep their previous
                // translations in both cases.
                if(dragDistance >threshold2){
                    if(lastIndex < j &&  j<= selectedIndex ) {
                        if (scrollOffset < threshold2) {
                            // With a height of 1000, scrollY 0 and scrollOffset 4, card 3 sits at
                            // 510 - 120 + 560 - 170 = 780, and at 510 once scrollOffset reaches
                            // 12.
                            int y = j * viewVeight / 2 - scrollY / 2 - scrollOffset * 30 + getViewHeightMax() - getViewHeightMin();
                            itemOffsets[j] = y;
                            itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                            View childAt = getChildAt(j);
                            ViewHelper.setTranslationY(childAt, y);
                        } else {
                            int y = j * viewVeight / 2 - scrollY / 2;
                            itemOffsets[j] = y;
                            itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                            View childAt = getChildAt(j);
                            ViewHelper.setTranslationY(childAt, y);
                        }
                    }else{
                        if(j<=lastIndex){
                            int y = j * viewVeight / 2 - scrollY / 2;
                            itemOffsets[j] = y;
                            itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                            View childAt = getChildAt(j);
                            ViewHelper.setTranslationY(childAt, y);
                        }
                    }
                }else{
                    if(lastIndex < j &&  j<= selectedIndex ) {
                        if (scrollOffset < threshold2) {
                            int y = j * viewVeight / 2 - scrollY / 2 - scrollOffset * 30 + getViewHeightMax() - getViewHeightMin();
                            itemOffsets[j] = y;
                            itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                            View childAt = getChildAt(j);
                            ViewHelper.setTranslationY(childAt, y);
                        } else {
                            int y = j * viewVeight / 2 - scrollY / 2;
                            itemOffsets[j] = y;
                            itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                            View childAt = getChildAt(j);
                            ViewHelper.setTranslationY(childAt, y);
                        }
                    }
                }
            }else if(lastIndex == selectedIndex) {
                if(j<=selectedIndex){
                    int y = j * viewVeight / 2 - scrollY / 2;
                    itemOffsets[j] = y;
                    itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                    View childAt = getChildAt(j);
                    ViewHelper.setTranslationY(childAt, y);
                }else {
                    int y = j * viewVeight / 2 - scrollY / 2+getViewHeightMax()/2;
                    itemOffsets[j] = y;
                    itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                    View childAt = getChildAt(j);
                    ViewHelper.setTranslationY(childAt, y);
                }
            }else{
                // Moving back: cards after the new selection up to lastIndex slide down with
                // scrollOffset; past threshold2 they settle the tall-minus-short height lower when
                // dragDistance exceeds threshold2, or half the tall height lower otherwise.
                if(dragDistance >threshold2){
                    if(selectedIndex < j &&  j<= lastIndex ) {
                        if (scrollOffset < threshold2) {
                            int y = j * viewVeight / 2 - scrollY / 2 + scrollOffset * 30 ;
                            itemOffsets[j] = y;
                            itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                            View childAt = getChildAt(j);
                            ViewHelper.setTranslationY(childAt, y);
                        } else {
                            int y = j * viewVeight / 2 - scrollY / 2 +(getViewHeightMax()-getViewHeightMin());
                            itemOffsets[j] = y;
                            itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                            View childAt = getChildAt(j);
                            ViewHelper.setTranslationY(childAt, y);
                        }
                    }else{
                        // With dragDistance above threshold2 every other card is placed too, with
                        // hit areas only the short height: cards up to the selection at base, and
                        // cards after lastIndex shifted down by the tall-minus-short height.
                        if(j<=selectedIndex){
                            int y = j * viewVeight / 2 - scrollY / 2 ;
                            itemOffsets[j] = y;
                            itemRects[j].set(0, y, getWidth(), y + getViewHeightMin());
                            View childAt = getChildAt(j);
                            ViewHelper.setTranslationY(childAt, y);
                        }else {
                            int y = j * viewVeight / 2 - scrollY / 2  +(getViewHeightMax()-getViewHeightMin());
                            itemOffsets[j] = y;
                            itemRects[j].set(0, y, getWidth(), y + getViewHeightMin());
                            View childAt = getChildAt(j);
                            ViewHelper.setTranslationY(childAt, y);
                        }
                    }
                }else{
                    if(selectedIndex < j &&  j<= lastIndex ) {
                        if (scrollOffset < threshold2) {
                            int y = j * viewVeight / 2 - scrollY / 2 + scrollOffset * 30;
                            itemOffsets[j] = y;
                            itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                            View childAt = getChildAt(j);
                            ViewHelper.setTranslationY(childAt, y);
                        } else {
                            int y = j * viewVeight / 2 - scrollY / 2 + getViewHeightMax()/2;
                            itemOffsets[j] = y;
                            itemRects[j].set(0, y, getWidth(), y + getViewHeightMax());
                            View childAt = getChildAt(j);
                            ViewHelper.setTranslationY(childAt, y);
                        }
                    }
                }
            }
        }
    }
    private int width;
    /**
     * Used while unfoldState is 1 and running is true; it places earlier cards one minimum height
     * apart, shifts the cards near the selection by multiples of scrollOffset * 30, and puts later
     * cards three item heights apart. All hit areas are three item heights tall.
     */
    private void restoreLayout() {
        int heightMin = getViewHeightMin();
        // Three item heights per card gives the same spacing as the folded layout, where six item
        // heights times i are halved.
        int verticalOffset = getItemHeight()*3;
        for (int i = 0; i < getChildCount(); i++) {
            Log.i("TAG","得到的 整整的恢复得值恢复恢复设置的操作"+scrollOffset);
            // Card 0 selected: card 1 starts the tall-minus-short height below its slot and rises
            // 30 per scrollOffset step, and card 2 rises half as fast.
            if (selectedIndex == 0) {
                if (i > selectedIndex) {
                    if (i == 1) {
                        int y = i * heightMin - scrollY / 2 +getViewHeightMax()-heightMin-scrollOffset*30;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    } else if (i == 2) {
                        int y = i * heightMin - scrollY / 2 +getViewHeightMax()-heightMin-scrollOffset*30/2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    } else {
                        int y = i * verticalOffset - scrollY / 2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    }
                } else {
                    if (i < selectedIndex) {
                        int y = i * heightMin - scrollY / 2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    } else {
                        int y = i * heightMin - scrollY / 2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    }
                }
            } else if (selectedIndex == 1) {
                if (i > selectedIndex) {
                    if (i == 2) {
                        int y = i * heightMin-scrollY / 2+getViewHeightMax()-heightMin-scrollOffset*30/2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    } else {
                        int y = i * verticalOffset - scrollY / 2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    }
                } else {
                    if (i < selectedIndex) {
                        int y = i * heightMin - scrollY / 2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    } else {
                        int y = i * heightMin-scrollY / 2+scrollOffset*30/2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    }
                }
            } else if (selectedIndex == 2) {
                if (i > selectedIndex) {
                    int y = i * verticalOffset - scrollY / 2;
                    itemOffsets[i] = y;
                    itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                    View childAt = getChildAt(i);
                    ViewHelper.setTranslationY(childAt, y);

                } else {
                    if (i == 0) {
                        int y = i * heightMin - scrollY / 2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y+verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    } else if (i == 1) {
                        int y = i * heightMin-scrollY / 2+scrollOffset*30/2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    } else {
                        int y = i * heightMin-scrollY / 2+scrollOffset*30;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y+verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    }
                }
            } else if (selectedIndex >= 3) {
                if (i > selectedIndex) {
                    int y = i * verticalOffset - scrollY / 2;
                    itemOffsets[i] = y;
                    itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                    View childAt = getChildAt(i);
                    ViewHelper.setTranslationY(childAt, y);
                } else {
                    if (i == 0) {
                        int y = i * heightMin - scrollY / 2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(),y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    } else if (i == 1) {
                        int y = i * heightMin-scrollY / 2+scrollOffset*30/2;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    } else {
                        // Cards from 2 up to the selection move down by half of scrollOffset * 30
                        // times their index: with a height of 1000, scrollY 0, scrollOffset 2 and
                        // card 4 selected, card 3 sits at 510 + 30 * 3 = 600.
                        int y = i * heightMin-scrollY / 2+scrollOffset*30/2*i;
                        itemOffsets[i] = y;
                        itemRects[i].set(0, y, getWidth(), y + verticalOffset);
                        View childAt = getChildAt(i);
                        ViewHelper.setTranslationY(childAt, y);
                    }
                }
            }

        }
    }
    /**
     * Allows six item heights of scroll per card beyond the first four, plus two item heights when
     * showing is true: six cards at a height of 1000 give 2 * 600 + 200 = 1400. With fewer than
     * four cards the result is negative, and the clamps then pin scrollY to 0.
     */
    private int getMaxScroll() {
        return (getChildCount() - 4) * (getItemHeight() * 6) + (showing?(getItemHeight() * 2):0);
    }
    /**
     * Each size divides the height by 100 before multiplying, so it works in whole hundreds: a
     * height of 1050 gives 560 rather than 588, and heights under 100 give 0.
     */
    public int getViewHeightMax() {
        return (getHeight() / 100) * 56;
    }
    /**
     * Height given to the footer in onLayout.
     */
    public int getStartView() {
        return (getHeight() / 100) * 65;
    }
    public int getViewHeightMin() {
        return (getHeight() / 100) * 17;
    }
    public int getItemHeight() {
        return (getHeight() / 10);
    }
    /**
     * Basis for moveStep in setUnfold.
     */
    public int getFistMoveMin() {
        return (getHeight() / 100) * 13;
    }
    /**
     * Chooses the placement routine in dispatchDraw: 0 for layoutAnimated, 1 for layoutAroundIndex
     * or restoreLayout, 2 for layoutAfterMove.
     */
    int unfoldState = 0;
    /**
     * Counts the setup draws in unfoldState 1; only the first two reset scrollY and record
     * lastIndex.
     */
    private int initCount=0;
    /**
     * Set by onScroll when the unfolded layout is first dragged, switching state 1 from
     * layoutAroundIndex to restoreLayout; setUnfold clears it.
     */
    private boolean running = false;
    /**
     * Repositions cards before drawing so children are drawn at the translations computed for this
     * frame, then advances any fling. The routine depends on unfolded and unfoldState, and folded
     * mode always uses layoutFolded.
     */
    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        Log.i("TAG"," dispatchDraw方法执行+layoutChildren（）+方法+ requestLayout();+isRun得值" +running);
        if (unfolded) {
            if(unfoldState==1){
                if(initCount<2){
                    if(selectedIndex>2){
                        // Scrolls so a selected card past index 2 lands in the third slot: with a
                        // height of 1000 and card 5 selected, scrollY becomes 170 * 2 * 3 = 1020,
                        // and layoutAroundIndex then places card 5 at 850 - 510 = 340.
                        scrollY = getViewHeightMin()*2*(selectedIndex-2);
                    }else{
                        scrollY = 0;
                    }
                    initCount++;
                    // Makes the next setUnfold take its animateLayout branch and the next onScroll
                    // start the settle step instead of scrolling.
                    pendingUnfold = true;
                    lastIndex = selectedIndex;
                    Log.i("TAG"," dispatchDraw方法执行isFirstBeyondisFirstBeyondisFirstBeyondisFirstBeyond;");
                }
                if(running){
                    restoreLayout();
                }else{
                    layoutAroundIndex(selectedIndex);
                }
            }else if(unfoldState==2){
                layoutAfterMove();
                Log.i("TAG"," dispatchDraw方法执(isFirstBeyond == 2)(isFirstBeyond == 2)222222222");
            }
            if (unfoldState == 0) {
                layoutAnimated();
            }
        } else {
            layoutFolded();
        }
        super.dispatchDraw(canvas);
        // Stepping the scroller after drawing keeps a fling going as a draw loop, since each
        // active step posts another invalidate.
        updateScrollOffset();
    }
    /**
     * Sends every touch through the gesture detector first and reports every event as handled.
     * When the detector consumes a scroll or fling, each card receives a copy shifted into its own
     * coordinates; otherwise the touch goes only to the topmost card whose hit area holds it.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                // The copy is taken before the original's action is changed to cancel, so the last
                // child, the footer, gets the real action and every other card gets ACTION_CANCEL.
                MotionEvent event1 = MotionEvent.obtain(event);
                event.setAction(MotionEvent.ACTION_CANCEL);
                event1.offsetLocation(-itemRects[i].left, -itemRects[i].top);
                View childAt = getChildAt(i);
                childAt.dispatchTouchEvent(event1);
            }
            return true;
        } else {
            // A new touch or move stops a running fling so the list stays under the finger.
            if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && !scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            // Walks from the last child down, since later children draw on top, and stops at the
            // first card that handles the event.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (itemRects[i].contains((int) event.getX(), (int) event.getY())) {
                    MotionEvent event1 = MotionEvent.obtain(event);
                    event1.offsetLocation(-itemRects[i].left, -itemRects[i].top);
                    if (getChildAt(i).dispatchTouchEvent(event1)) {
                        return true;
                    }
                }
            }
        }

        // Events no card takes are still reported handled.
        return true;
    }
    /**
     * Returning false keeps a plain tap from counting as consumed, so it reaches the cards through
     * the hit test.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
    @Override
    public void onShowPress(MotionEvent e) {
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    /**
     * The first scroll after the unfolded layout is set up starts a settle animation toward 0,
     * posts a CommandBean with 1 on the default EventBus and sets running so state 1 uses
     * restoreLayout; later scrolls move scrollY by distanceY, clamped to 0..getMaxScroll.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (pendingUnfold) {
            animateSettle(0);
            EventBus.getDefault().post(new CommandBean(1));
            running = true;
            pendingUnfold = false;
            scrollOffset = 0;
        } else {
            // While card 0 sits exactly at 0 the previous scrollY is ignored, so scrolling
            // restarts from distanceY instead of adding to the old value.
            if (itemOffsets[0] == 0) {
                scrollY = (int) Math.max(0, Math.min(0 + distanceY, getMaxScroll()));
            } else {
                // With getMaxScroll 1400, scrollY 1390 and distanceY 30, the result is clamped to
                // 1400.
                scrollY = (int) Math.max(0, Math.min(scrollY + distanceY, getMaxScroll()));
            }
        }
        postInvalidate();
        return true;
    }
    @Override
    public void onLongPress(MotionEvent e) {
    }
    /**
     * Negates the velocity because an upward fling has negative velocity but must raise scrollY,
     * the direction in which onScroll's positive distanceY moves.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        startFling(-velocityY);
        return true;
    }
    void startFling(float y) {
        // The fling has no bounds of its own; updateScrollOffset clamps every step to
        // 0..getMaxScroll.
        scroller.fling(0, scrollY, 0, (int) y, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postInvalidate();
        Log.i("TAG","startScrolling方法执行+scroll+的值+" + scrollY+"initialVelocity得值"+y);
    }
    /**
     * Each of these three helpers starts a fresh thread per call, handing it this view and the
     * distance or offset.
     */
    void animateTo(int y) {
        ScrollThread thread = new ScrollThread(this,y);
        thread.start();
    }
    void animateLayout(int x) {
        PageScrollThread thread = new PageScrollThread(this,x);
        thread.start();
    }
    void animateSettle(int offset) {
        ScrollOffsetThread thread = new ScrollOffsetThread(this,offset);
        thread.start();
    }
    /**
     * Does nothing once the scroller has finished; otherwise it computes the current fling
     * position, clamps it into scrollY and requests another draw while the fling is still moving.
     */
    private void updateScrollOffset() {
        Log.i("TAG","有没有doScrollingdoScrollingdoScrollingdoScrolling,就是绘制的时候就会调用这个方法。y的值"+scroller.getCurrY());
        if (scroller.isFinished()) {
            return;
        }
        boolean active = scroller.computeScrollOffset();
        scrollY = Math.max(0, Math.min(scroller.getCurrY(), getMaxScroll()));
        if (active) {
            postInvalidate();
            Log.i("TAG","有没有doScrollingdoScrollingdoScrollingdoScrolling,就是绘制的时候就会调用这个方法。");
        }
    }
    /**
     * Callback for card clicks with the card view and its position; setOnItemClickListener stores
     * it.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
