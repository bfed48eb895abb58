/*
 * Makes an image view draggable by touch and, on release, slides it to the nearer side edge. The
 * constructor reads the screen size and a top bound: the status bar height at first, replaced
 * after the first layout by the top of the window's visible frame. onTouchEvent works in raw
 * screen coordinates. DOWN records the start and claims the gesture, MOVE shifts the view by the
 * finger's delta clamped to the screen, and UP counts as a click when no drag happened and then
 * animates the view to an edge.
 */
package com.evretro.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * appcompat提供的ImageView，叫自己DragableFloatImageView，表示它是可拖放的
 */
public class DragableFloatImageView extends AppCompatImageView {

    /**
     * Raw finger position from the last handled event; each MOVE measures its delta from here.
     */
    private int lastRawX;
    private int lastRawY;
    private int screenWidth;
    private int halfScreenWidth;
    private int screenHeight;
    private int topBound;
    private View rootView;
    private boolean isDragging;

    public DragableFloatImageView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public DragableFloatImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // This is read in the constructor, before the view has a parent, so it is the view itself.
        rootView=getRootView();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth=dm.widthPixels;
        halfScreenWidth=screenWidth/2;
        screenHeight=dm.heightPixels;
        // Fallback top bound used until the first layout reports the real visible frame.
        topBound= getStatusBarHeight();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN){
                    // The listener is removed on its first callback, so the top bound is measured
                    // only once; below API 16 only the older method name exists.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                Rect rect=new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                topBound=rect.top;
            }
        });
    }

    Interpolator interpolator=new DecelerateInterpolator();

    private int getStatusBarHeight() {
        int statusBarHeight=0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()&MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDragging =false;
                //禁止父容器拦截后续的触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX=rawX;
                lastRawY=rawY;
                // Returning true keeps the following MOVE and UP events coming to this view.
                return true;

            case MotionEvent.ACTION_MOVE:

                isDragging =true;
                //计算下手指移动了多少
                int changeX = rawX-lastRawX;
                int changeY = rawY-lastRawY;
                //计算下直线距离，勾股定理
                int distance = (int)Math.sqrt(changeX*changeX + changeY*changeY);
                // A zero-length move is not treated as a drag, so that event falls through to the
                // default handling at the end.
                if(distance==0){
                    isDragging =false;
                }else {
                    //移动View：
                    //首先计算View现在+手指移动了多少
                    float newX = getX()+changeX;
                    float newY = getY()+changeY;
                    //对View的位置做下控制，不能拖出边界，注意有很多属性需要考虑包括状态栏的宽高等
                    if(newX<0){
                        //左边界
                        newX=0;
                    }else if(newX>screenWidth - getWidth()){
                        //右边界
                        newX=screenWidth - getWidth();
                    }

                    if(newY<topBound){
                        //上边界
                        newY=topBound;
                    }else if((newY+getHeight())>screenHeight){
                        //下边界
                        newY=screenHeight - getHeight();
                    }

                    // Example: on a screen 1080 wide with a view 120 wide, newX 1000 is clamped to
                    // 960; vertically the view stays between topBound and screenHeight minus its
                    // own height.
                    setX(newX);
                    setY(newY);
                    // The anchor moves only after a move has been applied, so the same delta is
                    // never counted twice.
                    lastRawX=rawX;
                    lastRawY=rawY;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture with no drag counts as a tap.
                if(!isDragging)performClick();
                setPressed(false);
                Log.i("DragableFloatImageView", "getX="+getX()+"；screenWidthHalf="+halfScreenWidth);
                // The side is chosen by the finger's raw x, not the view's x: on a screen 1080
                // wide, a release at x 600 snaps right. xBy then moves by the remaining gap, for
                // example 1080 - 120 - 700 = 260.
                if(rawX>=halfScreenWidth) {
                    //在右边，吸附到右边缘
                    animate().setInterpolator(interpolator).setDuration(500).xBy(screenWidth - getWidth() - getX()).start();
                } else {
                    //在左边，向左移动
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                    // The left snap animates x from its current value to 0, using the same
                    // decelerate curve and 500 ms duration as the right snap.
                    objectAnimator.setInterpolator(interpolator);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }
                return true;
            default:break;
        }
        // While dragging, the event is consumed here; otherwise the image view's default handling
        // gets it.
        return isDragging ? true : super.onTouchEvent(event);
    }

}
