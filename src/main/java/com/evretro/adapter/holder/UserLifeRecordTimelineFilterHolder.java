/*
 * Shows one tag as a selectable filter item with two icons, a normal one and a selected one, and
 * only one of them is visible at a time. Callers set checked, and optionally animated and an
 * interpolator, before binding. With animation off, bindItem snaps both icons to their resting
 * scale and visibility. With animation on, it first scales the icon of the previous state toward
 * the other icon's size. It then resets and swaps visibility when the animation ends.
 */
package com.evretro.adapter.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.db.entity.TagRecord;
import com.evretro.util.DisplayHelper;

public class UserLifeRecordTimelineFilterHolder extends AbstractGlideHolder<TagRecord> {

    /**
     * The selected icon rests at full size and the normal icon at 0.8, so the animation runs
     * between these two values.
     */
    private final float selectedScale = 1;
    private final float normalScale = 0.8f;
    /**
     * Read only in bindItem, so it must be set before the holder is bound to take effect.
     */
    private boolean checked;
    private boolean animated;

    private TextView nameView;
    private ImageView iconView;
    private ImageView selectedIconView;
    private Interpolator interpolator;

    public UserLifeRecordTimelineFilterHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide) {
        super(R.layout.item_user_life_record_timeline_filter, parent, glide);
        nameView = ButterKnife.findById(itemView, R.id.item_user_life_record_timeline_filter_name);
        iconView = ButterKnife.findById(itemView, R.id.item_user_life_record_timeline_filter_icon);
        selectedIconView = ButterKnife.findById(itemView, R.id.item_user_life_record_timeline_filter_icon_sel);
    }

    /**
     * Restores both icons to their resting scales, undoing whatever scale the animation left on
     * the animated icon.
     */
    private void resetScale() {
        iconView.setScaleX(normalScale);
        iconView.setScaleY(normalScale);
        selectedIconView.setScaleX(selectedScale);
        selectedIconView.setScaleY(selectedScale);
    }

    /**
     * INVISIBLE keeps the hidden icon's layout space, so the row does not shift when the icons
     * swap.
     */
    private void updateVisibility() {
        iconView.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);
        selectedIconView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Applied to both axes of the scale animation and read only during an animated bind.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    protected void bindItem(TagRecord item, int pos) {
        nameView.setText(item.getRemark());
        // The tag's code and description each supply an image path, for the normal and the
        // selected icon respectively.
        imageManager.load(DisplayHelper.toImageUrl(item.getCode())).asBitmap().into(iconView);
        imageManager.load(DisplayHelper.toImageUrl(item.getDescription())).asBitmap().into(selectedIconView);
        if (animated) {
            ImageView toBeAnimated;
            // Example: when a tag becomes checked, the normal icon grows from 0.8 to 1. At the end
            // it is reset to 0.8 and hidden, and the selected icon, already at 1, is shown.
            if (checked) {
                toBeAnimated = iconView;
            } else {
                toBeAnimated = selectedIconView;
            }
            float startScale = checked ? normalScale : selectedScale;
            float endScale = checked ? selectedScale : normalScale;
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animX = ObjectAnimator.ofFloat(toBeAnimated, "scaleX", startScale, endScale);
            animX.setDuration(300);
            animX.setInterpolator(interpolator);
            ObjectAnimator animY = ObjectAnimator.ofFloat(toBeAnimated, "scaleY", startScale, endScale);
            animY.setDuration(300);
            animY.setInterpolator(interpolator);
            // Only the Y animator has the end listener. Both run 300 ms from the same start, so
            // one callback is enough to settle the final state.
            animY.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    resetScale();
                    updateVisibility();
                }
            });
            // with() starts the X and Y scaling together.
            animatorSet.play(animX).with(animY);
            animatorSet.start();
        } else {
            resetScale();
            updateVisibility();
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }
}
