/*
 * Builds a full-width image page for a works collection, sized from the image's original
 * dimensions and capped at the page height. It can also overlay a bottom-right button that opens
 * the image's questionnaire. All content comes from the constructor arguments and bindItem is
 * empty, so the holder keeps the same image however often it is rebound.
 */
package com.evretro.adapter.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.WebClientActivity;
import com.evretro.entity.json.ImageWithInfoJson;
import com.evretro.entity.json.works.WorksCollectionJson;

public class WorksCollectionDetailImageHolder extends AbstractGlideHolder<WorksCollectionJson> {

    ImageView image;

    @Override
    protected void bindItem(WorksCollectionJson bindData, int position) {

    }

    public WorksCollectionDetailImageHolder(
            ViewGroup parent,
            com.bumptech.glide.RequestManager glide,
            final int pageHeight,
            final ImageWithInfoJson imageInfo,
            boolean addFloatTool) {
        super(R.layout.item_works_coll_detail_image, parent, glide);
        // The button is added to itemView, cast to ViewGroup, with FrameLayout parameters and
        // right-bottom gravity, so it sits over the lower right corner.
        if (addFloatTool) {
            ImageView tool = new ImageView(parent.getContext());
            FrameLayout.LayoutParams toolLP = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            toolLP.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            tool.setLayoutParams(toolLP);
            tool.setImageResource(R.drawable.works_coll_float_img_tool);
            ((ViewGroup) itemView).addView(tool);
            tool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebClientActivity.openQuestionnaire(v.getContext(), imageInfo.questionnaireId);
                }
            });
        }
        image = ButterKnife.findById(itemView, R.id.item_works_coll_detail_image);
        ViewGroup.MarginLayoutParams imageLayoutParams = (ViewGroup.MarginLayoutParams) image.getLayoutParams();

        // Uses the parent's current width, so the parent must already be measured. Example: a
        // width of 1080, no parent padding, item padding of 16 on each side and no margins gives
        // 1048.
        int calculateImageWidth = parent.getWidth()
                - parent.getPaddingLeft()
                - parent.getPaddingRight()
                - itemView.getPaddingLeft()
                - itemView.getPaddingRight()
                - imageLayoutParams.leftMargin
                - imageLayoutParams.rightMargin;
        // Keep the original aspect ratio when both dimensions are known, otherwise show a square
        double heightRatio = 1.0;
        // Both sides must be present and positive, which also rules out dividing by zero.
        // Multiplying by 1.0 forces floating-point division: 1500 / 1000 gives 1.5, not 1.
        if (imageInfo.originHeight != null && imageInfo.originWidth != null
                && imageInfo.originHeight > 0 && imageInfo.originWidth > 0) {
            heightRatio = imageInfo.originHeight * 1.0 / imageInfo.originWidth;
        }
        // The cast truncates toward zero: 1.5 × 1048 gives 1572.
        int calculateImageHeight = (int) (heightRatio * calculateImageWidth);

        int maxHeight = pageHeight
                - itemView.getPaddingTop()
                - itemView.getPaddingBottom()
                - imageLayoutParams.topMargin
                - imageLayoutParams.bottomMargin;

        // With pageHeight 1600, item padding of 16 at top and bottom and no margins, maxHeight is
        // 1568. The 1572 is cut to 1568 and the ratio is no longer kept; centerCrop below fills
        // the box.
        calculateImageHeight = Math.min(calculateImageHeight, maxHeight);

        imageLayoutParams.height = calculateImageHeight;
        image.setLayoutParams(imageLayoutParams);

        ViewGroup.LayoutParams itemViewLayoutParams = itemView.getLayoutParams();
        itemViewLayoutParams.height = imageLayoutParams.height;
        itemView.setLayoutParams(itemViewLayoutParams);

        glide.load(imageInfo.imageUrl)
                .asBitmap()
                .placeholder(R.color.common_image_placeholder)
                .error(R.color.common_image_placeholder)
                .centerCrop()
                .override(calculateImageWidth, calculateImageHeight)
                .into(image);
    }
}
