/*
 * A page-curl view that previews an album's items as pages to turn. setItems builds the page list:
 * a cover item made from the album, then the given items, then a fixed END page; it also clears
 * the page cache and sets the current index. When the curl view asks for a page, PageProvider
 * looks up or creates a CachedPage for that index in a bounded map. The CachedPage lays out an
 * off-screen AlbumItemPreviewView and hands it to the ViewTextureProvider page. When a preview
 * finishes loading later, its callback queues a rebind on the GL thread and requests a render, and
 * detaching recycles every cached page and drops the album state.
 */
package com.evretro.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.evretro.R;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.ImageWithInfoJson;
import com.evretro.entity.json.album.AlbumItemJson;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.album.tpl.AlbumEleImageTpl;
import com.evretro.entity.json.album.tpl.AlbumEleTextTpl;
import com.evretro.entity.json.album.tpl.AlbumItemTplJson;
import com.evretro.entity.json.album.tpl.AlbumTplJson;
import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import com.googlecode.concurrentlinkedhashmap.EvictionListener;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.widget.curl.CurlPage;
import com.almenix.lib.widget.curl.CurlView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 相册单元翻页预览CURL控件
 */
public class AlbumItemPreviewCurlView extends CurlView {

    /**
     * Keyed by page index and capped at a weighted capacity of 3, so with the default weight of
     * one per entry at most three pages keep views alive; the least recently used entry is evicted
     * and its view recycled.
     */
    private final Map<Integer,CachedPage> pageCache;

    /**
     * Every page created by createPage, in creation order; redrawRunnable offers a finished
     * preview view to these pages in turn.
     */
    private List<ViewTextureProvider> pages;
    private AlbumJson album;
    private List<AlbumItemJson> items;
    private AlbumItemJson coverItem;
    private AlbumItemJson endItem;
    /**
     * Foreground drawable resources set through setDrawableRes; they stay 0 until it is called.
     */
    private int coverFgRes;
    private int itemFgRes;
    /**
     * Loaded lazily by the first CachedPage that needs it, then shared by all of them; cleared on
     * detach.
     */
    private Drawable backBg;

    public AlbumItemPreviewCurlView(Context context) {
        this(context, null);
    }

    public AlbumItemPreviewCurlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumItemPreviewCurlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // While items is still null, getPageCount reports 0 pages.
        super.setPageProvider(new PageProvider());
        pageCache = new ConcurrentLinkedHashMap.Builder<Integer,CachedPage>()
                .maximumWeightedCapacity(3)
                .listener(new EvictionListener<Integer,CachedPage>() {
                    @Override
                    public void onEviction(Integer integer, CachedPage cachedPage) {
                        cachedPage.recycle();
                    }
                })
                .build();
    }

    public static void copyTemplate(AlbumTplJson tpl, AlbumItemJson target) {
        // Nothing is copied unless the album template has a cover or a title template. Note that the cover
        // template becomes the image element and the title template the title element.
        if(tpl==null||target==null||(tpl.coverTpl==null&&tpl.titleTpl==null)){
            return;
        }else{
            AlbumItemTplJson itemTpl = new AlbumItemTplJson();
            itemTpl.height = tpl.height;
            itemTpl.width = tpl.width;
            itemTpl.imageEle = tpl.coverTpl;
            itemTpl.titleEle = tpl.titleTpl;
            target.albumItemTpl = itemTpl;
        }
    }

    /**
     * Returns null for a null album; otherwise the title and the four cover URLs are copied into a
     * new item, and the item gets a template only if copyTemplate finds one.
     */
    public static AlbumItemJson toAlbumItem(AlbumJson album){
        if(album==null){
            return null;
        }
        AlbumItemJson item = new AlbumItemJson();
        item.title = album.title;
        ImageJson img = album.cover;
        if(img!=null){
            ImageWithInfoJson imgInfo = new ImageWithInfoJson();
            imgInfo.originalUrl = img.originalUrl;
            imgInfo.largeUrl = img.largeUrl;
            imgInfo.middleUrl = img.middleUrl;
            imgInfo.smallUrl = img.smallUrl;
            item.image = imgInfo;
        }
        copyTemplate(album.albumTpl,item);
        return item;
    }


    /**
     * The cover goes at index 0, which updateCover and the cache entry for key 0 rely on; with no
     * album there is no cover and index 0 is the first real item.
     */
    private void insertCoverItem() {
        coverItem = toAlbumItem(album);
        if(coverItem==null){
            return;
        }
        items.add(0,coverItem);
    }


    /**
     * Added only when an album is set: a 918 by 1302 white page whose title element spans the
     * whole page, so the END text is laid out over the full area.
     */
    private void addEndItem(){
        if(album==null){
            return;
        }

        endItem = new AlbumItemJson();
        endItem.title = "---  END  ---";

        int w = 918;
        int h = 1302;
        AlbumItemTplJson endTpl = new AlbumItemTplJson();
        endTpl.width = w;
        endTpl.height = h;
        AlbumEleImageTpl bg = new AlbumEleImageTpl();
        bg.background = "#ffffff";
        endTpl.imageEle = bg;
        AlbumEleTextTpl fg = new AlbumEleTextTpl();
        fg.posX = 0f;
        fg.posY = 0f;
        fg.width = w;
        fg.height = h;
        fg.align = 1;
        fg.fontColor = "#333333";
        fg.fontSize = 54f;
        endTpl.titleEle = fg;

        endItem.albumItemTpl = endTpl;

        items.add(endItem);
    }

    private class CachedPage {

        private AlbumItemPreviewView view;

        // Binds the view to the first page that accepts it, then renders again
        private final Runnable redrawRunnable = new Runnable() {
            @Override
            public void run() {
                boolean rendered = false;
                // Once one page has accepted the view, the remaining pages are skipped, so at most
                // one bindPage call succeeds per run.
                for(ViewTextureProvider p : pages){
                    if(!rendered&&p.bindPage(view)){
                        rendered = true;
                    }

                }
                if(rendered){
                    requestRender();
                }
            }
        };


        CachedPage(){
            this.view = new AlbumItemPreviewView(getContext());
            this.view.setCallback(new AlbumItemPreviewView.PreviewCallback() {
                @Override
                public void onPreviewReady(AlbumItemPreviewView view) {
                    queueEvent(redrawRunnable);
                }
            });
        }

        /**
         * Matches by identity against coverItem and endItem; when no item is found at the index it
         * returns 0.
         */
        private int getFgRes(int index){
            AlbumItemJson item = CollectionUtils.getItem(items, index);
            if(item==coverItem){
                return coverFgRes;
            }else if(item==endItem){
                return R.drawable.album_items_preview_last_item_fg;
            }else if(item!=null){
                return itemFgRes;
            }else{
                return 0;
            }
        }

        private Drawable getBackBg(){
            if(backBg==null){
                backBg = ContextCompat.getDrawable(getContext(),R.drawable.album_items_preview_item_back_bg);
            }
            return backBg;
        }


        public void requestRedraw(){
            queueEvent(redrawRunnable);
        }

        /**
         * The view is measured once after the foreground is set and again after setItem, because
         * the new item can change its content; only then is it laid out at the full page size and
         * drawn onto the page together with the back background.
         */
        void render(ViewTextureProvider page,int width, int height, int index) {
            if(page==null){
                return;
            }
            AlbumItemJson item = CollectionUtils.getItem(items, index);
            view.setFgRes(getFgRes(index));
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            // Regular items use the album's default item template, while the cover and END pages
            // pass null so that their own albumItemTpl applies.
            AlbumItemTplJson tpl = album==null||album.albumTpl==null?null:album.albumTpl.defaultItemTpl;
            if((item==coverItem)||(item==endItem)){
                tpl = null;
            }
            view.setItem(item, tpl);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            page.prepareBlank(view, width, height, getBackBg());
        }

        void pause(){

        }

        /**
         * The view is set to null afterwards, so a second recycle does nothing.
         */
        void recycle() {
            pause();
            if (view != null) {
                view.setItem(null, null);
                view.setCallback(null);
                view.release();
            }
            view = null;
        }
    }

    private class PageProvider implements CurlView.PageProvider {

        @Override
        public synchronized int getPageCount() {
            return items==null?0:items.size();
        }

        @Override
        public void updatePage(CurlPage page, int pageWidth, int pageHeight, int index) {
            CachedPage cachedPage;


            // Locks the outer view, which is the same lock setItems holds, so a cache lookup
            // cannot run halfway through a reset of the items; the render afterwards runs outside
            // the lock.
            synchronized (AlbumItemPreviewCurlView.this) {
                for(Map.Entry<Integer,CachedPage> entry : pageCache.entrySet()){
                    entry.getValue().pause();
                }
                // For example, when the cache already holds pages 0, 1 and 2, asking for index 3
                // creates a fourth entry and evicts the least recently used one.
                cachedPage = pageCache.get(index);
                if(cachedPage==null){
                    cachedPage = new CachedPage();
                    pageCache.put(index,cachedPage);
                }
            }
            cachedPage.render((ViewTextureProvider)page,pageWidth,pageHeight,index);
        }
    }

    @Override
    protected CurlPage createPage() {
        ViewTextureProvider page = new ViewTextureProvider(getContext());
        page.setColor(-1, 1);
        if(this.pages==null){
            this.pages = new ArrayList<>();
        }
        this.pages.add(page);
        return page;
    }

    /**
     * Applies only when items exist and the given album equals the current one; the cover at index
     * 0 is rebuilt, and only page 0, if it is cached, is redrawn.
     */
    public void updateCover(AlbumJson album){
        if(items==null||this.album==null||!(this.album.equals(album))){
            return;
        }
        this.album = album;
        coverItem = toAlbumItem(album);
        items.set(0,coverItem);
        CachedPage coverCache = pageCache.get(0);
        if(coverCache!=null){
            coverCache.requestRedraw();
        }
    }

    public synchronized void setItems(List<AlbumItemJson> items,AlbumJson album,int curIndex) {
        // Two extra slots leave room for the cover and END items.
        this.items = new ArrayList<>(items==null?2:2+items.size());
        this.album = album;
        insertCoverItem();
        if(items!=null){
            for(AlbumItemJson i:items){
                this.items.add(i);
            }
        }
        addEndItem();
        // Dropping every cached page makes each index render again from the new list.
        pageCache.clear();
        setCurrentIndex(curIndex);
    }

    public AlbumItemJson getCurAlbumItem() {
        // Maps the curl view's current index into items, where index 0 is the cover whenever an
        // album was set.
        return CollectionUtils.getItem(items, getCurrentIndex());
    }

    @Override
    protected void onDetachedFromWindow() {
        if(pageCache !=null){
            for(Map.Entry<Integer,CachedPage> entry : pageCache.entrySet()){
                entry.getValue().recycle();
            }
            pageCache.clear();
        }
        if(items!=null){
            items.clear();
        }
        coverItem = null;
        endItem = null;
        backBg = null;
        album = null;
        items = null;
        // The shared BitmapCache is released before the GL surface is torn down.
        BitmapCache.getInstance().release();
        super.onDetachedFromWindow();
    }

    public void setDrawableRes(int coverFgRes, int normFgRes) {
        this.coverFgRes = coverFgRes;
        this.itemFgRes = normFgRes;
    }

    @Override
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        // Needed for transparent background
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // GLSurfaceView accepts an EGL config chooser only before setRenderer, so the 8-bit alpha
        // configuration has to be set first.
        super.setRenderer(renderer);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setZOrderOnTop(true);
    }
}
