/*
 * Lays out up to five image tiles inside a fixed-height frame, arranged according to how many
 * images there are. When there are more than five images, a dark counter overlay covers the fifth
 * tile. setImages stores the list, creates missing tiles, binds each tile to its image and
 * requests layout. onMeasure then computes each tile's size and margins from the measured width
 * and a fixed height, and the FrameLayout places children by those margins. Tiles and the counter
 * are created lazily and kept for later lists, and a tap maps a tile back to its image by index.
 */
package com.evretro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evretro.R;
import com.evretro.entity.json.user.file.UserLifeRecordImageJson;
import com.almenix.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UserLifeRecordTimelineImagesView extends FrameLayout {

    private List<UserLifeRecordImageJson> images;
    /**
     * Height used for one, three, four or more images; twoImagesHeight is used only when there are
     * exactly two.
     */
    private int imagesHeight;
    private int spacing;
    private int twoImagesHeight;
    /**
     * Tile i shows image i; five is the most tiles ever created.
     */
    private List<UserLifeRecordTimelineImageView> imageViews = new ArrayList<>(5);
    private TextView counterView;
    private ImageClickListener imageClickListener;

    public UserLifeRecordTimelineImagesView(Context context) {
        this(context, null);
    }

    public UserLifeRecordTimelineImagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLifeRecordTimelineImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = getResources();
        twoImagesHeight = resources.getDimensionPixelSize(R.dimen.item_user_life_record_timeline_two_images_h);
        imagesHeight = resources.getDimensionPixelSize(R.dimen.item_user_life_record_timeline_images_h);
        spacing = resources.getDimensionPixelSize(R.dimen.item_user_life_record_timeline_images_spacing);
    }

    private void ensureImageView(int pos) {
        // Only five tiles exist; images past the fifth are represented only by the counter.
        if (pos >= 5) {
            return;
        }
        // bindViews creates tiles in index order, so a position at or past the list size means
        // that tile is missing.
        UserLifeRecordTimelineImageView imageView = pos < imageViews.size() ? imageViews.get(pos) : null;
        if (imageView == null) {
            imageView = new UserLifeRecordTimelineImageView(getContext());
            // Starts at zero size; onMeasure sets the real size and margins.
            android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
            super.addView(imageView, lp);
            imageViews.add(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (images != null && imageClickListener != null) {
                        // The tile's index in imageViews equals its image index. A tile left over
                        // from a longer earlier list has no image at that index and the tap is
                        // ignored.
                        int imgIndex = imageViews.indexOf(v);
                        if (imgIndex >= 0 && imgIndex < images.size()) {
                            imageClickListener.onImageClick(images, images.get(imgIndex));
                        }
                    }
                }
            });
        }
    }

    @SuppressLint("RtlHardcoded")
    private void bindViews(com.bumptech.glide.RequestManager requestManager) {
        if (images != null && images.size() > 0) {
            for (int pos = 0; pos < images.size() && pos < 5; pos++) {
                ensureImageView(pos);
            }
            // The counter is created once, the first time a list has more than five images, and is
            // added after the tiles so it draws above them.
            if (images.size() > 5 && counterView == null) {
                counterView = new TextView(getContext());
                counterView.setPadding(0,
                        0,
                        getResources().getDimensionPixelSize(R.dimen.item_user_life_record_timeline_images_counter_PR),
                        getResources().getDimensionPixelSize(R.dimen.item_user_life_record_timeline_images_counter_PB)
                );
                counterView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
                counterView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                ViewCompat.setBackground(counterView, ContextCompat.getDrawable(getContext(), R.color.alpha_30_black));
                super.addView(counterView, lp);

            }
        }
        // Every existing tile, including surplus ones from an earlier longer list, has its size
        // and margins reset. This keeps geometry from a previous arrangement from persisting
        // before onMeasure recomputes it.
        for (int pos = 0; pos < imageViews.size(); pos++) {
            UserLifeRecordTimelineImageView iv = imageViews.get(pos);
            FrameLayout.LayoutParams lp = (LayoutParams) iv.getLayoutParams();
            lp.width = 0;
            lp.height = 0;
            lp.leftMargin = 0;
            lp.topMargin = 0;
            lp.bottomMargin = 0;
            lp.rightMargin = 0;
            iv.bind(requestManager, CollectionUtils.getOrNull(images, pos));
        }
        // Zeroed here; only the layout for more than five images puts it back over the last cell.
        if (counterView != null) {
            LayoutParams lp = (LayoutParams) counterView.getLayoutParams();
            lp.width = 0;
            lp.height = 0;
            lp.leftMargin = 0;
            lp.topMargin = 0;
            // The text is empty unless there are more than five images; for eight images the
            // format string receives "8".
            counterView.setText(images == null || images.size() <= 5 ? "" : getResources().getString(R.string.item_user_life_record_images_count_text_format, String.valueOf(images.size())));
        }
    }

    private void setImageViewLayoutParams(int parentWidth, int parentHeight, int pos, int count) {
        // Positions without a tile, five and up, are skipped.
        if (pos >= imageViews.size()) {
            return;
        }
        UserLifeRecordTimelineImageView imageView = imageViews.get(pos);
        LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
        // Sizes are computed inside the padding. Cases that set no margin rely on bindViews having
        // zeroed the margins, which keeps the tile at the top-left corner.
        final int pw = parentWidth - getPaddingLeft() - getPaddingRight();
        final int ph = parentHeight - getPaddingTop() - getPaddingBottom();
        switch (count) {
            case 1:
                lp.width = pw;
                lp.height = ph;
                return;
            case 2:
                // Two equal columns split by one gap. With pw 700 and spacing 10, each tile is 345
                // wide and the second starts at 355.
                lp.width = (pw - spacing) / 2;
                lp.height = ph;
                lp.leftMargin = pos * lp.width + pos * spacing;
                return;
            case 3:
                if (pos == 0) {
                    // The large left tile takes 418/684 of the width minus the gap, and two
                    // stacked right tiles share 266/684; since 418 + 266 = 684, left + spacing +
                    // right fills pw up to rounding. With pw 694 and spacing 10, the left tile is
                    // 418 wide, the right tiles are 266 wide starting at 428, each (ph - 10) / 2
                    // high.
                    lp.width = (pw - spacing) * 418 / 684;
                    lp.height = ph;
                } else {
                    lp.width = (pw - spacing) * 266 / 684;
                    lp.height = (ph - spacing) / 2;
                    lp.leftMargin = (pw - spacing) * 418 / 684 + spacing;
                    lp.topMargin = (pos - 1) * lp.height + (pos - 1) * spacing;
                }
                return;
            case 4:
                if (pos == 0) {
                    // Same shape with a 508/684 left tile and three stacked right tiles of
                    // 176/684, each (ph - 2 * spacing) / 3 high.
                    lp.width = (pw - spacing) * 508 / 684;
                    lp.height = ph;
                } else {
                    lp.width = (pw - spacing) * 176 / 684;
                    lp.height = (ph - spacing * 2) / 3;
                    lp.leftMargin = (pw - spacing) * 508 / 684 + spacing;
                    lp.topMargin = (pos - 1) * lp.height + (pos - 1) * spacing;
                }
                return;
            default:
                // five or more images: two on top, three below
                if (count < 5) {
                    return;
                }
                if (pos == 0 || pos == 1) {
                    lp.width = (pw - spacing) / 2;
                    // The two rows split the height minus one gap 340:194 (340 + 194 = 540). With
                    // ph 550 and spacing 10, the top row is 340 high and the bottom row is 194
                    // high starting at 350; bottom tiles are (pw - 20) / 3 wide.
                    lp.height = (ph - spacing) * 340 / 540;
                    lp.leftMargin = pos * lp.width + pos * spacing;
                } else {
                    lp.width = (pw - spacing * 2) / 3;
                    lp.height = (ph - spacing) * 194 / 540;
                    lp.leftMargin = (pos - 2) * lp.width + (pos - 2) * spacing;
                    lp.topMargin = spacing + (ph - spacing) * 340 / 540;
                    // With more than five images there are exactly five tiles, so the last tile is
                    // the fifth; the counter copies its geometry to sit over it.
                    if (pos == imageViews.size() - 1 && count > 5 && counterView != null) {
                        LayoutParams lparams = (LayoutParams) counterView.getLayoutParams();
                        lparams.width = lp.width;
                        lparams.height = lp.height;
                        lparams.topMargin = lp.topMargin;
                        lparams.leftMargin = lp.leftMargin;
                    }
                }
                return;
        }
    }


    /**
     * Binding happens at once; sizes follow in the measure pass that requestLayout starts.
     */
    public void setImages(com.bumptech.glide.RequestManager requestManager, List<UserLifeRecordImageJson> images) {
        this.images = images;
        bindViews(requestManager);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int pw = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: the view always takes exactly ph, which is 0 when there are
        // no images. The width is the spec size as given.
        int count = images == null ? 0 : images.size();
        final int ph = count <= 0 ? 0 : count == 2 ? twoImagesHeight : imagesHeight;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // Loops over every image, but setImageViewLayoutParams skips positions with no
                // tile.
                setImageViewLayoutParams(pw, ph, i, count);
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ph, MeasureSpec.EXACTLY));
    }

    public interface ImageClickListener {
        void onImageClick(List<UserLifeRecordImageJson> images, UserLifeRecordImageJson clicked);
    }

    public void setOnImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }
}
