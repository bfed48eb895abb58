package com.evretro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.entity.json.user.file.UserLifeRecordImageJson;
import com.evretro.event.common.LifeRecordImageEvent;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.LifeRecordImagePresenter;
import com.evretro.util.DisplayHelper;
import com.evretro.view.LoadingView;
import com.evretro.widget.SimpleImagePreviewView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the images of a life record, starting at the one tapped; the shown image can be
 * saved to the device or deleted from the record.
 */
public class UserLifeRecordImagesPreviewActivity extends BaseActivity<LifeRecordImagePresenter> implements LoadingView {

    ViewPager imagesPager;
    View btnSave;
    TextView indicator;

    Long recordId;
    ArrayList<UserLifeRecordImageJson> images;
    DialogFragment progressDialog;

    public static void start(Context context, Long recordId, List<UserLifeRecordImageJson> images, UserLifeRecordImageJson image) {
        Intent intent = new Intent(context, UserLifeRecordImagesPreviewActivity.class);
        intent.putExtra("recordId", recordId);
        intent.putParcelableArrayListExtra("images", new ArrayList<>(images));
        intent.putExtra("image", image);
        context.startActivity(intent);
    }

    @Override
    public LifeRecordImagePresenter createPresenter() {
        return new LifeRecordImagePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        recordId = (Long) intent.getSerializableExtra("recordId");
        images = intent.getParcelableArrayListExtra("images");
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_life_record_images_preview);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
        imagesPager.setAdapter(new ImagesAdapter());
        imagesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        int start = images.indexOf(intent.getParcelableExtra("image"));
        if (start != -1) imagesPager.setCurrentItem(start);
        updateIndicator();
    }

    @Override
    public String getPageName() {
        return "page_user_life_record_images_preview";
    }

    private void updateIndicator() {
        indicator.setText(String.format("%s/%s", imagesPager.getCurrentItem() + 1, images.size()));
    }

    void saveImage() {
        View page = imagesPager.findViewWithTag(imagesPager.getCurrentItem());
        if (page instanceof SimpleImagePreviewView) ((SimpleImagePreviewView) page).saveImage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_life_record_images_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            model.deleteImage(recordId, images.get(imagesPager.getCurrentItem()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            progressDialog = ProgressDialogFragment.newBuilder(this, getSupportFragmentManager())
                    .setMessageResource(R.string.progress_msg_del_user_life_record_images)
                    .setCancelable(false).show();
        } else if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /** A deleted image leaves the pages; with none left the screen closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LifeRecordImageEvent event) {
        if (!event.recordId.equals(recordId) || !images.remove(event.image)) return;
        if (images.isEmpty()) {
            finish();
            return;
        }
        imagesPager.getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleImagePreviewView page = new SimpleImagePreviewView(container.getContext());
            page.setTag(position);
            container.addView(page);
            String uri = images.get(position).uri;
            page.setImage(DisplayHelper.toImageUrl(uri), DisplayHelper.toSmallPicUrl(uri), getRequestManager());
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** Pages are rebuilt after a deletion, since their positions shift. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
