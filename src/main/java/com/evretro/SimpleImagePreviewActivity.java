/*
 * Full-screen, swipeable image preview. onCreate reads either a list of plain URLs or a list of
 * ImageJson records (URLs win when both are given), plus optional descriptions, a starting URL and
 * thumbnail size and URL-type choices, then builds the matching PreviewPagerAdapter. The adapter
 * creates a SimpleImagePreviewView per visible page and keeps it in a position-keyed SparseArray,
 * so the save button can reach the current page's view. Page changes refresh the description and
 * "n/total" indicator. Tapping a photo closes the preview.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.support.TextUtils;
import com.evretro.entity.json.ImageJson;
import com.evretro.widget.SimpleImagePreviewView;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.widget.ZoomImageView;

import java.util.ArrayList;

public class SimpleImagePreviewActivity extends BaseSimpleActivity {

  /**
   * Intent extra keys read in onCreate; callers use these constants to fill the launching intent.
   */
  public static String urlsExtra = "urls";
  public static String currentUrlExtra ="currentUrl";
  public static String imagesExtra = "images";

  public static String thumbWidthExtra = "thumbImageWidth";
  public static String thumbHeightExtra = "thumbImageHeight";
  public static String thumbUseTypeExtra = "thumbUseType";
  public static String largeUseTypeExtra = "largeUseType";

  public static String disableSaveUrlsExtra = "disableSaveUrls";
  public static String imgDescsExtra = "imgDescs";

  @BindView(R.id.simple_image_preview_indicator)
  TextView indicator;
  @BindView(R.id.simple_image_preview_image_desc)
  TextView imageDesc;
  @BindView(R.id.simple_image_preview_save)
  Button btnSave;
  @BindView(R.id.simple_image_preview_pager)
  ViewPager imagesPager;

  /**
   * Either a UrlPagerAdapter or an ImageJsonPagerAdapter, chosen in onCreate.
   */
  PreviewPagerAdapter pagerAdapter;

  ArrayList<String> urls;
  ArrayList<ImageJson> images;
  ArrayList<String> imgDescs;
  ArrayList<String> disableSaveUrls;
  String currentUrl;
  /**
   * The page whose save events control btnSave; set when save is clicked or a page asks for
   * permission.
   */
  SimpleImagePreviewView currentView;

  int thumbWidth;
  int thumbHeight;
  int thumbUseType;
  int largeUseType;

  /**
   * Only the page that last asked to save drives the save button, so pages saving in the background
   * do not toggle it.
   */
  private SimpleImagePreviewView.PreviewViewListener previewViewListener
      = new SimpleImagePreviewView.PreviewViewListener() {
    @Override
    public void onPermissionRequired(SimpleImagePreviewView view) {
      // A page that needs permission becomes current, so its later save start and end still toggle
      // the button.
      currentView = view;
    }

    @Override
    public void onSaveStart(SimpleImagePreviewView view) {
      if (view == currentView) btnSave.setEnabled(false);
    }

    @Override
    public void onSaveEnd(SimpleImagePreviewView view) {
      if (view == currentView) btnSave.setEnabled(true);
    }
  };
  ZoomImageView.OnPhotoTapListener photoTapListener = new ZoomImageView.OnPhotoTapListener() {
    @Override
    public void onPhotoTap(View view, float x, float y) {
      // Any tap on the photo leaves the preview as if Back were pressed.
      onBackPressed();
    }
  };

  private void updateDescAndIndicator() {
    // getOrNull covers a null list or fewer descriptions than pages; a missing description hides
    // the text with INVISIBLE, which keeps its space in the layout.
    String desc = CollectionUtils.getOrNull(imgDescs, imagesPager.getCurrentItem());
    if (TextUtils.isEmpty(desc)) {
      imageDesc.setVisibility(View.INVISIBLE);
    } else {
      imageDesc.setVisibility(View.VISIBLE);
      imageDesc.setText(desc);
    }
    // The indicator is one-based: page index 2 of 5 shows "3/5".
    indicator.setText(String.format("%s/%s", imagesPager.getCurrentItem() + 1, imagesPager.getAdapter().getCount()));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    urls = intent.getStringArrayListExtra(urlsExtra);
    images = intent.getParcelableArrayListExtra(imagesExtra);

    // With neither URLs nor ImageJson records there is nothing to show, so the screen closes
    // before inflating anything.
    if (CollectionUtils.isEmpty(urls) && CollectionUtils.isEmpty(images)) {
      finish();
      return;
    }

    imgDescs = intent.getStringArrayListExtra(imgDescsExtra);
    disableSaveUrls = intent.getStringArrayListExtra(disableSaveUrlsExtra);
    currentUrl = intent.getStringExtra(currentUrlExtra);
    thumbWidth = intent.getIntExtra(thumbWidthExtra, 0);
    thumbHeight = intent.getIntExtra(thumbHeightExtra, 0);
    thumbUseType = intent.getIntExtra(thumbUseTypeExtra, 0);
    // Defaults pick small URLs for thumbnails (type 0) and large URLs for the main image (type 2);
    // these types are only read by ImageJsonPagerAdapter.
    largeUseType = intent.getIntExtra(largeUseTypeExtra, 2);

    setContentView(R.layout.activity_simple_image_preview);
    ButterKnife.bind(this);

    setHomeAsUpEnabled();
    btnSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The view comes from the adapter's live pages and is null when the current page has not
        // been instantiated, in which case the click does nothing.
        currentView = pagerAdapter.getViewAt(imagesPager.getCurrentItem());
        if (currentView != null) currentView.saveImage();
      }
    });
    imagesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        updateDescAndIndicator();
      }
    });

    // Plain URLs take priority; the ImageJson list is used only when urls is empty.
    pagerAdapter = !CollectionUtils.isEmpty(urls) ?
        new UrlPagerAdapter(urls, getRequestManager()) : new ImageJsonPagerAdapter(images, getRequestManager());
    pagerAdapter.setThumbHeight(thumbHeight);
    pagerAdapter.setThumbWidth(thumbWidth);
    pagerAdapter.setThumbUseType(thumbUseType);
    pagerAdapter.setLargeUseType(largeUseType);
    pagerAdapter.setCallback(previewViewListener);
    pagerAdapter.setPhotoTapListener(photoTapListener);
    imagesPager.setAdapter(pagerAdapter);
    if (currentUrl != null) {
      int currentUrlIndex;
      if (CollectionUtils.isEmpty(urls)) {
        // without plain urls, match the current url against each image's original url
        currentUrlIndex =-1;
        for (int i = 0 ; i < images.size(); i++) {
          ImageJson current = images.get(i);
          if (currentUrl.equals(current.originalUrl)) {
            currentUrlIndex = i;
            break;
          }
        }
      } else {
        currentUrlIndex = urls.indexOf(currentUrl);
      }
      // An unmatched current URL (index -1) leaves the pager on page 0.
      if (currentUrlIndex != -1) imagesPager.setCurrentItem(currentUrlIndex);
    }
    // Called once directly because opening on page 0 reports no page change, so the listener would
    // not fill in the first page.
    updateDescAndIndicator();
  }



  /**
   * Base adapter: its URL getters return null and its count is 0, so the subclasses supply the
   * data. The URL-type fields are stored here but read only by ImageJsonPagerAdapter.
   */
  private static class PreviewPagerAdapter extends PagerAdapter {

    final com.bumptech.glide.RequestManager requestManager;
    /**
     * Holds only the pages that currently exist: added in instantiateItem, removed in destroyItem.
     */
    final SparseArray<SimpleImagePreviewView> views;
    SimpleImagePreviewView.PreviewViewListener callback;
    ZoomImageView.OnPhotoTapListener tapListener;
    int thumbWidth, thumbHeight;
    int thumbUseType, largeUseType;

    public PreviewPagerAdapter(com.bumptech.glide.RequestManager requestManager) {
      this.requestManager = requestManager;
      this.views = new SparseArray<>();
    }

    protected String getThumbUrl(int position) {
      return null;
    }

    protected String getLargeUrl(int position) {
      return null;
    }

    public SimpleImagePreviewView getViewAt(int position) {
      return views.get(position);
    }

    @Override
    public int getCount() {
      return 0;
    }

    /**
     * The view is put into views before loadImage, which looks it up by position; listeners are
     * set first so early load or save events reach them.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      SimpleImagePreviewView previewView = new SimpleImagePreviewView(container.getContext());
      previewView.setThumbSize(thumbWidth, thumbHeight);
      container.addView(previewView);
      previewView.setOnPhotoTapListener(tapListener);
      previewView.setCallback(callback);
      views.put(position, previewView);
      loadImage(position);
      // The view itself is the page key, which is why isViewFromObject compares by identity.
      return previewView;
    }

    /**
     * Returns quietly when the position has no live view.
     */
    private void loadImage(int position) {
      SimpleImagePreviewView previewView = views.get(position);
      if (previewView == null) return;
      previewView.setImage(getLargeUrl(position) , getThumbUrl(position), requestManager);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      views.remove(position);
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    public void setThumbWidth(int thumbWidth) {
      this.thumbWidth = thumbWidth;
    }

    public void setThumbHeight(int thumbHeight) {
      this.thumbHeight = thumbHeight;
    }

    public void setThumbUseType(int thumbUseType) {
      this.thumbUseType = thumbUseType;
    }

    public void setLargeUseType(int largeUseType) {
      this.largeUseType = largeUseType;
    }

    public void setCallback(SimpleImagePreviewView.PreviewViewListener callback) {
      this.callback = callback;
    }

    public void setPhotoTapListener(ZoomImageView.OnPhotoTapListener tapListener) {
      this.tapListener = tapListener;
    }
  }

  /**
   * Supplies only a main URL per page; the thumbnail URL stays the base class's null.
   */
  private static class UrlPagerAdapter extends PreviewPagerAdapter {

    final ArrayList<String> urls;

    public UrlPagerAdapter(ArrayList<String> urls, com.bumptech.glide.RequestManager requestManager) {
      super(requestManager);
      this.urls = urls;
    }

    @Override
    public int getCount() {
      return urls == null ? 0 : urls.size();
    }

    @Override
    protected String getLargeUrl(int position) {
      return urls.get(position);
    }
  }

  private static class ImageJsonPagerAdapter extends PreviewPagerAdapter {

    final ArrayList<ImageJson> images;

    public ImageJsonPagerAdapter(ArrayList<ImageJson> images, com.bumptech.glide.RequestManager requestManager) {
      super(requestManager);
      this.images = images;
    }

    @Override
    public int getCount() {
      return images == null ? 0 : images.size();
    }

    /**
     * Types 0 to 3 select small, middle, large and original URLs; any other type returns an empty
     * string rather than null.
     */
    private static String pickUrl(int type, ImageJson image) {
      switch (type) {
        case 0:
          return image.smallUrl;
        case 1:
          return image.middleUrl;
        case 2:
          return image.largeUrl;
        case 3:
          return image.originalUrl;
        default:
          return "";
      }
    }

    @Override
    protected String getThumbUrl(int position) {
      return pickUrl(thumbUseType, images.get(position));
    }

    @Override
    protected String getLargeUrl(int position) {
      return pickUrl(largeUseType, images.get(position));
    }
  }


}
