/*
 * Renders an album item preview from a layout template. Two child TextViews show the title and
 * summary. Up to four image layers are painted by the view itself: background, placeholder and
 * overlay in onDraw beneath the children, and the foreground in draw above them. Binding is
 * deferred: setItemForced stores the item and template and requests layout, onMeasure binds once a
 * width is known and sets pendingLoad, and onLayout turns that into Glide loads. Each load
 * delivers through an ImageTarget, which fills its layer only while its key is still in
 * loadingUrls, so reset drops results from an earlier binding.
 */
package com.evretro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.evretro.R;
import com.evretro.entity.json.album.AlbumItemJson;
import com.evretro.entity.json.album.tpl.AlbumEleImageTpl;
import com.evretro.entity.json.album.tpl.AlbumEleTextTpl;
import com.evretro.entity.json.album.tpl.AlbumEleTpl;
import com.evretro.entity.json.album.tpl.AlbumItemTplJson;
import com.evretro.util.DisplayHelper;
import com.logging.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumItemPreviewView extends FrameLayout {

    /**
     * Notified each time one image layer is delivered, so it can fire several times for one
     * binding.
     */
    public static interface PreviewCallback {
        void onPreviewReady(AlbumItemPreviewView view);
    }

    /**
     * Select which drawable an ImageTarget fills: the template background bitmap, the placeholder
     * bitmap, the template foreground bitmap drawn under the text, and the foreground resource
     * drawn over the children.
     */
    private static final int TYPE_BG_COLOR = 0;
    private static final int TYPE_PLACEHOLDER = 1;
    private static final int TYPE_BG_OVERLAY = 2;
    private static final int TYPE_FG_OVERLAY = 3;

    /**
     * Returns the default unscaled when the value is null; otherwise truncates toward zero, e.g.
     * ratio 1.5 and value 75 give 112.
     */
    private static int scaleByFloat(float ratio, Number value, int defaultValue)  {
        return value == null ?  defaultValue :  (int) (ratio * value.floatValue());
    }

    private static int scaleByInteger(float ratio, Integer value, int defaultValue) {
        return value == null ? defaultValue : (int) (ratio * value);
    }

    /**
     * Maps a template alignment code: 2 gives right, 1 gives center, and null or any other code
     * gives left.
     */
    @SuppressLint("RtlHardcoded")
    private static int gravityFor(Integer value) {
        int result = Gravity.LEFT;
        if (value != null) {
            switch (value) {
                case 2: {
                    result = Gravity.RIGHT;
                    break;
                }
                case 1: {
                    result = Gravity.CENTER;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Null, empty or unparsable values give 0, a fully transparent color; callers cannot tell that
     * apart from a parsed transparent color.
     */
    private static int parseColorSafe(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Color.parseColor(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Scales a template element into this view's pixels by layoutWidth / tplWidth, or by 1 when
     * the template has no width. For layoutWidth 1080, tplWidth 720, posX 40 and width 200 the
     * ratio is 1.5, so left becomes 60 and right 360. Missing element fields fall back to the
     * given defaults, which are not scaled.
     */
    private static void layoutRect(int layoutWidth, Rect targetRect, AlbumEleTpl tpl, Integer tplWidth, int defaultWidth, int defaultHeight) {
        float widthRatio = layoutWidth, heightRatio = widthRatio * 1.0f / (tplWidth != null ? tplWidth : layoutWidth);
        int eleWidth = scaleByFloat(heightRatio, tpl == null ? null : tpl.width, defaultWidth),
                eleHeight = scaleByFloat(heightRatio, tpl == null ? null : tpl.height, defaultHeight),
                marginLeft = scaleByFloat(heightRatio, tpl == null ? null : tpl.posX, 0),
                marginTop = scaleByFloat(heightRatio, tpl == null ? null : tpl.posY, 0);
        targetRect.left = marginLeft;
        targetRect.top = marginTop;
        targetRect.right = targetRect.left + eleWidth;
        targetRect.bottom = targetRect.top + eleHeight;
    }

    /**
     * Same scaling as layoutRect, but written into the child's existing FrameLayout.LayoutParams,
     * so the child must have been added with that params type; the new sizes only take effect at
     * the next measure pass.
     */
    private static void layoutView(int layoutWidth, View targetView, AlbumEleTpl tpl, Integer tplWidth, int defaultWidth, int defaultHeight) {
        float widthRatio = layoutWidth, heightRatio = widthRatio * 1.0f / (tplWidth != null ? tplWidth : layoutWidth);
        int eleWidth = scaleByFloat(heightRatio, tpl == null ? null : tpl.width, defaultWidth),
                eleHeight = scaleByFloat(heightRatio, tpl == null ? null : tpl.height, defaultHeight),
                marginLeft = scaleByFloat(heightRatio, tpl == null ? null : tpl.posX, 0),
                marginTop = scaleByFloat(heightRatio, tpl == null ? null : tpl.posY, 0);
        //noinspection ConstantConditions
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) targetView.getLayoutParams();
        layout.width = eleWidth;
        layout.height = eleHeight;
        layout.leftMargin = marginLeft;
        layout.topMargin = marginTop;
    }

    /**
     * The template and item currently bound; setItemForced compares both by identity.
     */
    private AlbumItemTplJson template;
    private AlbumItemJson item;
    /**
     * Area, in this view's coordinates, where the placeholder is drawn.
     */
    private Rect imageBounds = new Rect();
    /**
     * Keys of image requests for the current binding: true while loading, false after delivery. A
     * result whose key is missing is ignored.
     */
    private Map<String, Boolean> loadingUrls = new HashMap<>();
    /**
     * Targets registered by ImageTarget and not yet delivered; they are cancelled with Glide.clear
     * before new loads and on reset.
     */
    private List<Target> pendingTargets = new ArrayList<>();
    private RequestManager requestManager;
    private TextView titleView, subtitleView;
    private Drawable bgColorDrawable, placeholderDrawable, overlayDrawable, fgDrawable;
    PreviewCallback callback;
    /**
     * pendingBind is set by setItemForced and consumed by measureAndBind; pendingLoad is set there
     * and consumed by prepareImages during layout.
     */
    private boolean pendingBind, pendingLoad;
    private Handler handler;
    private Runnable loadImagesTask;
    /**
     * Drawable resource loaded as the top layer; 0 means none.
     */
    private int fgResId;

    public AlbumItemPreviewView(Context context) {
        this(context, null);
    }

    public AlbumItemPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumItemPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        // Without this, FrameLayout skips onDraw and the background, placeholder and overlay
        // layers would never be painted.
        setWillNotDraw(false);
    }

    /**
     * Text size is set in pixels, scaled the same way as layoutView; a null element hides the text
     * with transparent colors and size 0.
     */
    private void styleText(Integer templateWidth, TextView targetView, AlbumEleTextTpl itemEleTpl) {
        int thisWidth = getMeasuredWidth();
        float widthRatio = thisWidth, heightRatio = widthRatio * 1.0f / (templateWidth != null ? templateWidth : thisWidth);
        if (itemEleTpl != null) {
            targetView.setBackgroundColor(parseColorSafe(itemEleTpl.background));
            targetView.setTextColor(parseColorSafe(itemEleTpl.fontColor));
            targetView.setGravity(gravityFor(itemEleTpl.align));
            targetView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByFloat(heightRatio, itemEleTpl.fontSize, 0));
        } else {
            targetView.setBackgroundColor(0);
            targetView.setTextColor(0);
            targetView.setGravity(gravityFor(null));
            targetView.setTextSize(0);
        }
    }

    /**
     * A background value starting with "#" is a color handled by setImageBGColorDrawable, so it is
     * skipped here. A background URL fills bgColorDrawable and a foreground URL fills
     * overlayDrawable, both decoded at the view's current size.
     */
    private void loadImage(boolean isBG, AlbumEleImageTpl imageTpl) {
        if (imageTpl == null) {
            return;
        }
        final String originUrl = isBG ? imageTpl.background : imageTpl.foreground;
        if (TextUtils.isEmpty(originUrl)) {
            return;
        }
        if (originUrl.startsWith("#")) {
            return;
        }
        String realUrl = DisplayHelper.toImageUrl(originUrl);
        if (TextUtils.isEmpty(realUrl)) {
            return;
        }
        // Registering the key before the load lets onResourceReady accept this result; the
        // ImageTarget constructor adds itself to pendingTargets.
        loadingUrls.put(realUrl, true);
        requestManager.load(realUrl)
                .asBitmap()
                .override(getWidth(), getHeight())
                .into(new ImageTarget(isBG ? TYPE_BG_COLOR : TYPE_BG_OVERLAY, realUrl));
    }

    /**
     * The item's own template wins over the fallback; a null item always yields the fallback.
     */
    private AlbumItemTplJson resolveTemplate(AlbumItemJson target, AlbumItemTplJson fallback) {
        return target != null && target.albumItemTpl != null ? target.albumItemTpl : fallback;
    }

    private void initViews() {
        if (bgColorDrawable != null) {
            return;
        }

        titleView = new TextView(getContext());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        // Zero-size params keep the text views from taking space until layoutView gives them
        // template sizes.
        super.addView(titleView, new FrameLayout.LayoutParams(0, 0));

        subtitleView = new TextView(getContext());
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setIncludeFontPadding(false);
        super.addView(subtitleView, new FrameLayout.LayoutParams(0, 0));
    }

    /**
     * Runs only once the view has a measured width and a binding is pending. It returns true when
     * it changed child layout params, so onMeasure measures again. reset comes first so loads from
     * the previous binding are cancelled or ignored. For a null item it returns early, leaving
     * pendingBind set and pendingLoad clear, so no images are loaded.
     */
    private boolean measureAndBind() {
        if (getMeasuredWidth() > 0 && pendingBind) {
            reset();
            // requestManager is assigned here before pendingLoad is set, so loadImages always has
            // one.
            requestManager = Glide.with(getContext());
            if (item == null) {
                clearViews();
                return true;
            } else {
                int thisWidth = getMeasuredWidth();
                if (template == null) {
                    clearViews();
                } else {
                    layoutView(thisWidth, titleView, template.titleEle, template.width, 0, 0);
                    layoutView(thisWidth, subtitleView, template.summaryEle, template.width, 0, 0);
                    styleText(template.width, titleView, template.titleEle);
                    styleText(template.width, subtitleView, template.summaryEle);
                    titleView.setText(item.title);
                    subtitleView.setText(item.summary);
                }
            }
            pendingLoad = true;
            pendingBind = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called from onLayout because it needs the laid-out width and height. On an early return
     * pendingLoad stays set, so the next layout retries.
     */
    private void prepareImages() {
        int width = getWidth(), height = getHeight();
        if (isInEditMode() || width <= 0 || height <= 0 || item == null) {
            return;
        }
        if (template == null) {
            imageBounds.set(0, 0, width, height);
        } else {
            // Without a template the image area is the whole view; with one, missing image element
            // fields default to the full width and height.
            layoutRect(width, imageBounds, template.imageEle, template.width, width, height);
        }
        // A flat color placeholder is shown at once when a placeholder URL exists, and it is
        // replaced when that bitmap arrives.
        if (DisplayHelper.getTertiaryImageUrl(item.image) != null) {
            placeholderDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.album_img_placeholder));
        } else {
            placeholderDrawable = null;
        }
        bgColorDrawable = null;
        if (template != null) {
            setImageBGColorDrawable(template.imageEle);
        }
        overlayDrawable = null;
        fgDrawable = null;
        // Glide requests are started on the main thread. From another thread the work is posted
        // instead, removing any earlier post first so at most one is queued.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            loadImages();
        } else {
            if (loadImagesTask == null) {
                loadImagesTask = new Runnable() {
                    @Override
                    public void run() {
                        loadImages();
                    }
                };
            }
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.removeCallbacks(loadImagesTask);
            handler.post(loadImagesTask);
        }
        pendingLoad = false;
    }

    /**
     * Cancels targets still in flight before starting the template background, template
     * foreground, placeholder and resource loads.
     */
    private void loadImages() {
        Logger.debug("doLoadImages");
        cancelPendingTargets();
        if (template != null) {
            AlbumEleImageTpl imageTpl = template.imageEle;
            loadImage(true, imageTpl);
            loadImage(false, imageTpl);
        }
        String blankUrl = item == null ? null : DisplayHelper.getTertiaryImageUrl(item.image);
        if (blankUrl != null) {
            loadingUrls.put(blankUrl, true);
            // The placeholder is fitted into imageBounds, not the whole view, and onDraw centers
            // it there.
            requestManager.load(blankUrl)
                    .asBitmap()
                    .fitCenter()
                    .override(imageBounds.width(), imageBounds.height())
                    .into(new ImageTarget(TYPE_PLACEHOLDER, blankUrl));
        }
        if (fgResId != 0) {
            // A synthetic key, so the resource load passes the same loadingUrls check as URL
            // loads.
            String resKey = "res://" + fgResId;
            loadingUrls.put(resKey, true);
            requestManager.load(fgResId)
                    .asBitmap()
                    .override(getWidth(), getHeight())
                    .into(new ImageTarget(TYPE_FG_OVERLAY, resKey));
        }
    }

    /**
     * Used when there is nothing to show: text views return to 0×0 and lose their text. fgDrawable
     * is left unchanged.
     */
    private void clearViews() {
        bgColorDrawable = null;
        placeholderDrawable = null;
        overlayDrawable = null;
        LayoutParams titleLayout = (LayoutParams) titleView.getLayoutParams();
        titleLayout.width = 0;
        titleLayout.height = 0;
        LayoutParams subtitleLayout = (LayoutParams) subtitleView.getLayoutParams();
        subtitleLayout.width = 0;
        subtitleLayout.height = 0;
        titleView.setText(null);
        subtitleView.setText(null);
    }

    /**
     * Clearing loadingUrls makes late results from in-flight requests be ignored, even when they
     * cannot be cancelled here.
     */
    private void reset() {
        if (loadingUrls != null) {
            loadingUrls.clear();
        }
        // Glide.clear must run on the main thread, so targets are cancelled only there; off the
        // main thread only the key check keeps stale layers out.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            cancelPendingTargets();
        }
        if (handler != null) {
            handler.removeCallbacks(loadImagesTask);
        }
        placeholderDrawable = null;
        overlayDrawable = null;
        bgColorDrawable = null;
        fgDrawable = null;
    }

    private void cancelPendingTargets() {
        if (pendingTargets != null) {
            for (Target eachTarget : pendingTargets) {
                Glide.clear(eachTarget);
            }
            pendingTargets.clear();
        }
    }

    /**
     * Only "#"-prefixed values count as colors; a value that fails to parse, or parses to 0,
     * leaves bgColorDrawable null.
     */
    private void setImageBGColorDrawable(AlbumEleImageTpl imageTpl) {
        String bgColorValue = imageTpl == null ? null : imageTpl.background;
        if (bgColorValue != null && bgColorValue.startsWith("#")) {
            int parsedColor = parseColorSafe(bgColorValue);
            if (parsedColor == 0) {
                return;
            }
            bgColorDrawable = new ColorDrawable(parsedColor);
            bgColorDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * Called on detach; afterwards the collections and the handler are null.
     */
    void release() {
        reset();
        loadingUrls = null;
        pendingTargets = null;
        handler = null;
    }

    public void setItem(AlbumItemJson target, AlbumItemTplJson fallback) {
        setItemForced(target, fallback, false);
    }

    /**
     * Comparison is by identity: an equal but distinct item object counts as a change, and force
     * rebinds even with the same objects. requestLayout leads to onMeasure, where binding actually
     * happens.
     */
    public void setItemForced(AlbumItemJson target, AlbumItemTplJson fallback, boolean force) {
        AlbumItemTplJson targetTemplate = resolveTemplate(target, fallback);
        boolean bindingChanged = force || item != target || template != targetTemplate;
        if (!bindingChanged) {
            return;
        }
        template = targetTemplate;
        item = target;
        pendingBind = true;
        requestLayout();
    }


    /**
     * The foreground layer is drawn after super.draw, so it covers the children, unlike the layers
     * painted in onDraw.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(fgDrawable != null) {
            fgDrawable.setBounds(0, 0, getWidth(), getHeight());
            fgDrawable.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    /**
     * onDraw runs before the children are drawn, so these layers sit under the title and subtitle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        if (bgColorDrawable != null) {
            bgColorDrawable.setBounds(0, 0, width, height);
            bgColorDrawable.draw(canvas);
        }
        if (placeholderDrawable != null) {
            // Bitmaps keep their intrinsic size and are centered in imageBounds; e.g. bounds
            // 0,0,300,200 and a 100×50 bitmap give left 100 and top 75. A ColorDrawable reports no
            // intrinsic size and fills imageBounds.
            int drawableWidth = placeholderDrawable.getIntrinsicWidth(), drawableHeight = placeholderDrawable.getIntrinsicHeight();
            if (drawableWidth > 0 && drawableHeight > 0) {
                int left = imageBounds.left + (imageBounds.width() - drawableWidth) / 2,
                        top = imageBounds.top + (imageBounds.height() - drawableHeight) / 2;
                placeholderDrawable.setBounds(left, top, left + drawableWidth, top + drawableHeight);
            } else {
                placeholderDrawable.setBounds(imageBounds);
            }
            placeholderDrawable.draw(canvas);
        }
        if (overlayDrawable != null) {
            overlayDrawable.setBounds(0, 0, width, height);
            overlayDrawable.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Checked after super.onLayout so getWidth and getHeight already hold the final size.
        if (pendingLoad) {
            prepareImages();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // measure again once the text views got their template sizes
        if (measureAndBind()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    public void setFgRes(int fgRes) {
        this.fgResId = fgRes;
    }

    /**
     * Adds itself to pendingTargets when constructed, so every load can be cancelled until it
     * delivers.
     */
    private class ImageTarget extends SimpleTarget<Bitmap> {

        int type;
        String key;

        public ImageTarget(int type, String key) {
            this.type = type;
            this.key = key;
            AlbumItemPreviewView.this.pendingTargets.add(this);
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            AlbumItemPreviewView.this.pendingTargets.remove(this);
            // A key cleared by reset means the result belongs to an earlier binding and is
            // dropped.
            if (loadingUrls.containsKey(key)) {
                loadingUrls.put(key, false);
                switch (type) {
                    case TYPE_BG_COLOR: {
                        bgColorDrawable = new BitmapDrawable(getResources(), resource);
                        break;
                    }
                    case TYPE_PLACEHOLDER: {
                        placeholderDrawable = new BitmapDrawable(getResources(), resource);
                        break;
                    }
                    case TYPE_BG_OVERLAY: {
                        overlayDrawable = new BitmapDrawable(getResources(), resource);
                        break;
                    }
                    case TYPE_FG_OVERLAY:{
                        fgDrawable = new BitmapDrawable(getResources(), resource);
                        break;
                    }
                }
                // Each delivered layer triggers a redraw and one callback, so the callback can
                // fire up to four times per binding.
                AlbumItemPreviewView.this.invalidate();
                if (callback != null) {
                    callback.onPreviewReady(AlbumItemPreviewView.this);
                }
            }
        }
    }

}
