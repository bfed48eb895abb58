/*
 * Slides a view up by its own height to hide it as the content scrolls one way, and slides it back
 * when scrolling goes the other way. onScrolled sums consecutive movement in one direction, and it
 * starts a 300 ms animation when the sum passes the threshold and the view is in the matching
 * visibility state. The two listener classes share the animating flag, so no new animation starts
 * while one runs. The show listener sets visibility at the start of its slide, and the hide
 * listener at the end of its slide.
 */
package com.evretro.widget;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class ScrollHideHelper {

    public interface ScrollDismissCallback {
        void setScrollDismissBehavior(ScrollHideHelper scrollHideHelper);
    }

    class ShowAnimationListener implements Animator.AnimatorListener {

        final View view;

        ShowAnimationListener(View theView) {
            this.view=theView;
        }


        @Override
        public void onAnimationStart(Animator animation) {
            // The view is made visible at the start so the slide back down can be seen.
            view.setVisibility(View.VISIBLE);
            animating=false;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            animating=true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating=true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    class HideAnimationListener implements Animator.AnimatorListener {

        final View view;

        HideAnimationListener(View theView) {
            this.view=theView;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animating=false;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            // GONE is set only after the slide finishes, and that state is what allows the next
            // show to start.
            view.setVisibility(View.GONE);
            animating=true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating=true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Static, so the threshold is shared by all instances. At -1, any sum of zero or more counts
     * as past it for hiding, and any sum of zero or less counts for showing.
     */
    private static int lastVisibilityChange=-1;

    private static final Interpolator interpolator=new android.support.v4.view.animation.FastOutSlowInInterpolator();

    private int scrollOffset;

    // Set while no animation is running, i.e. while the view may be toggled
    private boolean animating=true;

    private View targetView;

    public ScrollHideHelper(View targetView) {
        this.targetView=targetView;
    }

    private void hideView(View view) {
        ViewPropertyAnimator animator=view.animate();
        animator.translationY(-view.getHeight()).setInterpolator(interpolator).setDuration(300);
        animator.setListener(new HideAnimationListener(view));
        animator.start();
    }

    private void showView(final View view) {
        ViewPropertyAnimator animator=view.animate();
        animator.translationY(0).setInterpolator(interpolator).setDuration(300);
        animator.setListener(new ShowAnimationListener(view));
        animator.start();
    }

    public void onScrolled(int dx, int dy) {
        // A change of direction discards the earlier sum; e.g. a sum of 30 followed by dy -5 gives
        // -5, not 25.
        if((scrollOffset>0&&dy<0)||(scrollOffset<0&&dy>0)) scrollOffset=0;
        scrollOffset+=dy;
        if(animating) {
            int visibility = targetView.getVisibility();
            // Hiding needs VISIBLE and showing needs GONE, so a view set to INVISIBLE elsewhere is
            // never toggled.
            if (scrollOffset > lastVisibilityChange && visibility == View.VISIBLE) {
                hideView(targetView);
            } else if ((-scrollOffset) > lastVisibilityChange && visibility == View.GONE) {
                showView(targetView);
            }
        }
    }

}
