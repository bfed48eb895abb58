/*
 * Shows a conversation's image messages one page at a time and saves the page in view. Through
 * ChatImageView, the getters hand out the intent's conversation id, group flag and selected
 * message id. showImages then receives an adapter and a start index, and after that every page
 * change keeps the "n/total" indicator current. The save button asks the presenter for the current
 * page's preview view and starts its save. The save callbacks keep the button locked until the
 * save ends or permission is refused.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.adapter.ChatImagePagerAdapter;
import com.evretro.presenter.ChatImagePresenter;
import com.evretro.view.ChatImageView;
import com.evretro.widget.ChatImagePreviewView;

/**
 * The image messages of one conversation in a pager, opened at the message whose id the caller
 * passes; the save button saves the page shown.
 */
public class ChatImagesActivity extends BaseActivity<ChatImagePresenter> implements ChatImageView {

    /**
     * Bound by ButterKnife.bind in onCreate, so they are null before that call.
     */
    ViewPager chatImagesPager;
    Button btnSave;
    TextView indicator;

    @Override
    public ChatImagePresenter createPresenter() {
        return new ChatImagePresenter(this);
    }

    @Override
    public String getPageName() {
        return "page_chat_images";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_images);
        ButterKnife.bind(this);
        chatImagesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter may have no preview for this page; then the result is null and the
                // tap does nothing.
                ChatImagePreviewView preview = model.getPreviewView(chatImagesPager.getCurrentItem());
                if (preview != null) {
                    preview.saveImage();
                }
            }
        });
    }

    /**
     * Needs an adapter on the pager. Both callers run only after showImages has set one.
     */
    private void updateIndicator() {
        // One-based: page 0 of 5 reads "1/5".
        indicator.setText(String.format("%s/%s", chatImagesPager.getCurrentItem() + 1, chatImagesPager.getAdapter().getCount()));
    }

    @Override
    public void showImages(ChatImagePagerAdapter adapter, int index) {
        chatImagesPager.setAdapter(adapter);
        // Passing false jumps straight to the page without the scroll animation.
        chatImagesPager.setCurrentItem(index, false);
        // Moving to the page that is already current fires no onPageSelected, for example index 0
        // on a new adapter. So the indicator is set here directly.
        updateIndicator();
    }

    @Override
    public String getMessageId() {
        // Null when the extra is missing. The getters read the intent each time they are called.
        return getIntent().getStringExtra("selEMMessageId");
    }

    @Override
    public boolean isGroupChat() {
        return getIntent().getBooleanExtra("groupChat", false);
    }

    @Override
    public String getConversationId() {
        return getIntent().getStringExtra("toChat");
    }

    @Override
    public void onSaveStarted(ChatImagePreviewView preview) {
        // The button stays disabled from the start of a save until onSaveFinished or
        // onPermissionDenied, so a second tap cannot start another save meanwhile.
        btnSave.setEnabled(false);
    }

    @Override
    public void onSaveFinished(ChatImagePreviewView preview) {
        btnSave.setEnabled(true);
    }

    @Override
    public void onPermissionDenied(ChatImagePreviewView preview) {
        btnSave.setEnabled(true);
    }
}
