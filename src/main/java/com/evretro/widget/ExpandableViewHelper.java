/*
 * Holds the sizing state for one view that can be held at a fixed size along one axis and animated
 * between that size and its full measured size. The methods are hooks for the owning view:
 * onMeasure rewrites its measure specs, measureExpanded records its full size, and the touch
 * methods report whether an animation is running. The state methods save and restore the size
 * fields through ExpandableSavedState. init reads the XML attributes; without it collapsedSize
 * stays -1 and the sizing is never changed.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.evretro.R;
import com.evretro.animation.ExpandAnimation;

/**
 * 可展开的view的帮助类
 */
public class ExpandableViewHelper {

    /**
     * Pixel size the view is held to. The attribute default of -1 turns every collapsing path off.
     */
    protected int collapsedSize=-1;
    /**
     * Starts true. While it is true, onMeasure forces the axis to collapsedSize and canExpand can
     * answer true.
     */
    boolean isExpanded=true;
    //最终的真实宽或是高
    private int expandedSize=-1;
    /**
     * Duration handed to ExpandAnimation, 300 unless the attribute sets it.
     */
    private int animDuration;
    /**
     * Layout-param width and height captured by saveSize, possibly MATCH_PARENT or WRAP_CONTENT
     * constants. They are written back after a non-animated change, or after an animation that
     * ends with isExpanded true.
     */
    private int originalWidth;
    private int originalHeight;
    //是竖向还是水平的
    private boolean isVertical;

    private ExpandableViewHelper(View view) {
        this.view=view;
    }
    public static ExpandableViewHelper of(View view){
        return new ExpandableViewHelper(view);
    }

    /**
     * Both touch hooks answer true only while an animation runs, so input is held back for its
     * length.
     */
    public boolean interceptTouch(MotionEvent ev){
        return isAnimating;
    };
    /**
     * Returns {width, height} specs. When a collapsed size is set, no animation is running and
     * isExpanded is true, the axis spec becomes EXACTLY collapsedSize. Example: vertical with
     * collapsedSize 120 gives a height spec of EXACTLY 120 and leaves the width spec unchanged.
     */
    public int[] onMeasure( int widthMeasureSpec, int heightMeasureSpec){
        if (collapsedSize>-1&&!isAnimating){
            if (isExpanded){
                if (isVertical){
                    heightMeasureSpec =  View.MeasureSpec.makeMeasureSpec(collapsedSize, View.MeasureSpec.EXACTLY);
                }else{
                    widthMeasureSpec=View.MeasureSpec.makeMeasureSpec(collapsedSize,View.MeasureSpec.EXACTLY);
                }
            }
            return new int[]{widthMeasureSpec,heightMeasureSpec};
        }else{
            return new int[]{widthMeasureSpec,heightMeasureSpec};
        }
    };
    /**
     * Wraps the superclass state. Only the four fields below are saved; isVertical and the
     * original layout sizes are not.
     */
    public Parcelable onSaveInstanceState(Parcelable superSave){
        ExpandableSavedState ss = new ExpandableSavedState(superSave);
        ss.collapsedSize=collapsedSize;
        ss.expanded=isExpanded;
        ss.fullSize=expandedSize;
        ss.animDuration=animDuration;
        return ss;
    }
    //动画运行中
    boolean isAnimating;
    View view;
    public boolean canExpand(){
        if (collapsedSize<=-1){
            return false;
        }
        if (isAnimating){
            return false;
        }
        return isExpanded;
    }
    public boolean consumeTouch(MotionEvent event){
        return isAnimating;
    };
    /**
     * Records the current measured height (vertical) or width as expandedSize. It is skipped
     * during an animation so a size measured mid-animation is not taken as the full size. Until
     * this has run once, expandedSize is -1 and setExpanded does nothing.
     */
    public void measureExpanded(){
        if (isAnimating){
            return;
        }
        if (isVertical){
            expandedSize=view.getMeasuredHeight();
        }else{
            expandedSize=view.getMeasuredWidth();
        }
    }
    /**
     * With no layout params yet, nothing is copied and the originals stay 0.
     */
    public void saveSize(){
        ViewGroup.LayoutParams params=view.getLayoutParams();
        if (params==null){
            return;
        }
        originalWidth=params.width;
        originalHeight=params.height;
    }
    /**
     * Reads the three XML attributes, recycles the TypedArray, then captures the layout-param
     * sizes.
     */
    public void init(Context context,AttributeSet attrs){
        TypedArray ta=context.obtainStyledAttributes(attrs,R.styleable.ExpandableView);
        animDuration = ta.getInt(R.styleable.ExpandableView_expandAnimDuration, 300);
        collapsedSize=ta.getDimensionPixelSize(R.styleable.ExpandableView_expandCollapsedSize,-1);
        isVertical=ta.getBoolean(R.styleable.ExpandableView_expandVertical,true);
        ta.recycle();
        saveSize();
    }
    /**
     * Copies the saved fields back and requests a layout so onMeasure applies the restored state.
     */
    public void restoreState(ExpandableSavedState state){
        collapsedSize=state.collapsedSize;
        isExpanded=state.expanded;
        expandedSize=state.fullSize;
        animDuration=state.animDuration;
        //设置大小
        view.requestLayout();
    }
    /**
     * The guards run in order: no change during an animation, none to the same state, none without
     * a collapsed size, and none unless the full size exceeds the collapsed one. Example:
     * collapsedSize 120 with expandedSize still -1 returns at the fourth check.
     */
    public void setExpanded(boolean expanded,boolean anim){
        if (isAnimating){
            return;
        }
        if (expanded==isExpanded){
            return;
        }
        if (collapsedSize<=-1){
            return;
        }
        if (collapsedSize>=expandedSize){
            return;
        }
        // isExpanded flips before the animation is built, so the target comes from the new state.
        // isAnimating stays true until onAnimationEnd clears it.
        isAnimating=anim;
        isExpanded=expanded;
        if (anim){
            int originalSize=isVertical?view.getHeight():view.getWidth();
            // Example: switching isExpanded to true with a current height of 400 and collapsedSize
            // 120 animates from 400 to 120. Switching back animates from the current size to
            // expandedSize.
            int targetSize=isExpanded?collapsedSize:expandedSize;
            ExpandAnimation animation=new ExpandAnimation(view,originalSize,targetSize,animDuration,isVertical);
            // Fill-after keeps the last frame shown until onAnimationEnd clears the animation.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.clearAnimation();
                    isAnimating=false;
                    // Layout params go back to the originals only when ending in the isExpanded
                    // state, where onMeasure then clamps the axis to collapsedSize.
                    if (isExpanded){
                        ViewGroup.LayoutParams params=view.getLayoutParams();
                        params.width=originalWidth;
                        params.height=originalHeight;
                        view.requestLayout();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.clearAnimation();
            view.startAnimation(animation);
        }else {
            // Without animation the originals are restored, and on the next layout onMeasure picks
            // collapsed or full size from isExpanded.
            ViewGroup.LayoutParams params=view.getLayoutParams();
            params.width=originalWidth;
            params.height=originalHeight;
            view.requestLayout();
        }
    }
    /**
     * Parcel form of the helper's state. writeToParcel and the Parcel constructor must keep the
     * same field order: collapsedSize, expanded as one byte, animDuration, fullSize.
     */
    static class ExpandableSavedState extends View.BaseSavedState{
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(collapsedSize);
            out.writeByte(expanded ? (byte) 1 : (byte) 0);
            out.writeInt(animDuration);
            out.writeInt(fullSize);
        }

        int collapsedSize;
        boolean expanded;
        int animDuration;
        /**
         * Stays -1 until filled, matching the helper's unset expandedSize.
         */
        int fullSize=-1;

        public ExpandableSavedState(Parcel in) {
            super(in);
            collapsedSize=in.readInt();
            expanded=in.readByte()!=0;
            animDuration=in.readInt();
            fullSize=in.readInt();
        }
        public ExpandableSavedState(Parcelable superState){
            super(superState);
        }
        /**
         * Parcelable factory that rebuilds the state through the Parcel constructor.
         */
        public static final Creator<ExpandableSavedState> CREATOR = new Creator<ExpandableSavedState>() {
            @Override
            public ExpandableSavedState createFromParcel(Parcel source) {
                return new ExpandableSavedState(source);
            }

            @Override
            public ExpandableSavedState[] newArray(int size) {
                return new ExpandableSavedState[size];
            }
        };
    }
}
