/*
 * Base for grid cells that pick images from an album: subclasses supply only the image path, and
 * this class loads it with Glide and shows the selection state. Selection flags and
 * pending-animation flags live in two SparseBooleanArrays keyed by adapter position, which the
 * caller passes in and shares across holders. On bind, a selected cell is scaled down and shows
 * its indicator and mask. If the position is marked pending, the scale change animates, and the
 * pending flag is then cleared.
 */
package com.evretro.adapter.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evretro.R;

public abstract class AlbumImageSelectHolderBase<T> extends AbstractGlideHolder<T> {
  private ImageView imageView, indicatorView, selectedMaskView;

  /**
   * Shared with the owner; absent positions read as false. This holder writes to pendingStates,
   * clearing each flag it consumes.
   */
  private SparseBooleanArray pendingStates, selectedStates;

  private int borderWidth;

  public AlbumImageSelectHolderBase(ViewGroup parent, com.bumptech.glide.RequestManager imageManager,
                                        SparseBooleanArray pendingStates, SparseBooleanArray selectedStates) {
    super(R.layout.item_album_image_sel, parent, imageManager);

    imageView = (ImageView) ButterKnife.findById(itemView, R.id.item_album_image_sel_image);
    indicatorView = (ImageView) ButterKnife.findById(itemView, R.id.item_album_image_sel_ind);
    selectedMaskView = (ImageView) ButterKnife.findById(itemView, R.id.item_album_image_selected_mask);
    this.pendingStates = pendingStates;
    this.selectedStates = selectedStates;
    this.borderWidth = parent.getResources().getDimensionPixelSize(R.dimen.item_album_media_sel_ind_bg_border_w);
  }

  protected abstract String getImagePath(T item);

  /**
   * Factor that shrinks a side by twice the border width: borderWidth 4 and size 100 give (100 -
   * 8) / 100 = 0.92. Sizes of 8 or less, including 0 before layout, give 1, meaning no shrink.
   */
  private float shrinkScale(int size) {
    return size > borderWidth * 2 ? (size - borderWidth * 2) * 1.0f / size : 1f;
  }

  @Override
  protected void bindItem(T item, int position) {
    boolean pending = pendingStates.get(position);
    boolean selected = selectedStates.get(position);
    // a selected image is shrunk so the border around it stays visible
    float scaleXS = 1f, scaleYS = 1f, scaleXE = 1f, scaleYE = 1f;
    // A change of selection animates from the old state to the new one: selecting runs from 1 to
    // the shrink factor, deselecting runs from the shrink factor back to 1.
    if(selected) {
      scaleXE = shrinkScale(imageView.getWidth());
      scaleYE = shrinkScale(imageView.getHeight());
    } else {
      scaleXS = shrinkScale(imageView.getWidth());
      scaleYS = shrinkScale(imageView.getHeight());
    }
    if(pending) {
      AnimatorSet as = new AnimatorSet();
      ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "scaleX", scaleXS, scaleXE);
      ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "scaleY", scaleYS, scaleYE);
      animatorX.setDuration(300);
      animatorY.setDuration(300);
      as.play(animatorX).with(animatorY);
      as.start();
    } else {
      imageView.setScaleX(scaleXE);
      imageView.setScaleY(scaleYE);
    }
    // Cleared so a later rebind of this position, such as on scroll, does not replay the
    // animation.
    pendingStates.put(position, false);
    indicatorView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    imageManager.load(getImagePath(item)).asBitmap().placeholder(R.drawable.hs_al_photo_placeholder).error(R.drawable.hs_al_photo_placeholder).into(imageView);
    if(selected) {
      selectedMaskView.setVisibility(View.VISIBLE);
    } else {
      selectedMaskView.setVisibility(View.INVISIBLE);
    }
  }
}
