/*
 * Supplies page-curl textures by drawing views into bitmaps from the shared BitmapCache. The front
 * side renders the bound AlbumItemPreviewView in ARGB_8888. Every other side renders an internal
 * blank view in RGB_565; prepareBlank sizes that view and gives it a background. prepareBlank must
 * run before getTexture, so that the page is set and the blank view is measured.
 */
package com.evretro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.almenix.lib.widget.curl.BaseTextureProvider;
import com.almenix.lib.widget.curl.TextureProvider;

/**
 * curl效果的材质提供者
 */
class ViewTextureProvider extends BaseTextureProvider implements TextureProvider {

    private AlbumItemPreviewView page;
    private View blankView;

    ViewTextureProvider(Context context) {
        blankView = new View(context);
        init();
    }

    /**
     * Draws the view at its measured size into a bitmap sized by toTextureSize, and sets bounds to
     * the fraction of the bitmap the view fills: if a 300 by 400 view gets a 512 by 512 bitmap,
     * right is 0.586 and bottom is 0.781.
     */
    private synchronized Bitmap renderPage(int side, View view, RectF bounds) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        Bitmap bm;

        int bmWidth = toTextureSize(width);
        int bmHeight = toTextureSize(height);

        Bitmap.Config config = Bitmap.Config.RGB_565;
        // side为1时是正面
        if (side == SIDE_FRONT) {
            config = Bitmap.Config.ARGB_8888;
        }

        // Front and back use different configs and so different cache keys, which lets both
        // bitmaps stay in the two-entry cache.
        bm = BitmapCache.getInstance().obtain(side, bmWidth, bmHeight, config);
        Canvas c = new Canvas(bm);

        view.draw(c);

        bounds.set(0, 0, (float) width / bmWidth, (float) height / bmHeight);
        return bm;
    }

    @Override
    public synchronized Bitmap getTexture(RectF bounds, int side) {
        com.orhanobut.logger.Logger.d("getTexture,side front:" + (side == SIDE_FRONT), new Object[0]);
        if (side != SIDE_FRONT) {
            return renderPage(side, blankView, bounds);
        } else {
            return renderPage(side, page, bounds);
        }
    }

    synchronized void prepareBlank(AlbumItemPreviewView page, int width, int height,
                                   Drawable cacheDrawable) {
        this.page = page;

        blankView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        blankView.layout(0, 0, width, height);
        ViewCompat.setBackground(blankView, cacheDrawable);
        changed = true;

    }

    @Override
    public boolean hasBackTexture() {
        return !page.equals(blankView);

    }

    synchronized boolean bindPage(AlbumItemPreviewView page) {
        // Returns true, and marks the textures as changed, only when page is the same object last
        // given to prepareBlank.
        if (page == null || this.page != page) {
            return false;
        }
        changed = true;
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
