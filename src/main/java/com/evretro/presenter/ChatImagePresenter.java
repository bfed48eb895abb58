/*
 * Loads the image messages of one chat conversation and shows them in a pager, opening at the
 * message the view asks for. onCreate reads the chat type and conversation id from the view, and
 * closes the host when no user or chat login exists or the id is empty. onStart asks ChatManager
 * for the image messages and, on success, builds the adapter and finds the selected index. When
 * the view is not yet alive, display waits for onResume through pendingShow. A failed or empty
 * load, a tap on an image or a FamilyCacheEvent all close the host.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evretro.R;
import com.evretro.adapter.ChatImagePagerAdapter;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.ChatManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.view.ChatImageView;
import com.evretro.widget.ChatImagePreviewView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.widget.ZoomImageView;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatImagePresenter extends BasePresenter<ChatImageView> {

    /**
     * chatType and conversationId are set in onCreate and read in onStart, so onCreate must run
     * first.
     */
    EMMessage.ChatType chatType;
    String conversationId;
    ChatManager chatManager;
    /**
     * Set when results arrive while the view is not alive; onResume then shows the stored adapter.
     */
    boolean pendingShow;
    ChatImagePagerAdapter imageAdapter;
    /**
     * Stays 0 when the view gives no message id or no message matches, so the pager opens on the
     * first image.
     */
    int selectedIndex = 0;

    public ChatImagePresenter(ChatImageView view) {
        super(view);
    }

    public ChatImagePreviewView getPreviewView(int position) {
        return imageAdapter == null ? null : imageAdapter.getViewAt(position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on chatManager, chatType and conversationId from onCreate.
        chatManager.loadMessages(EMMessage.Type.IMAGE, chatType, conversationId, null, -1, new ListCallback<EMMessage>() {

            @Override
            public void onFailure(String msg, Throwable e) {
                finishHost();
            }

            @Override
            public void onListSuccess(List<EMMessage> results) {
                // Results that arrive after onDestroy has cleared the view are dropped.
                if (view != null) {
                    if (results == null || results.isEmpty()) {
                        ToastUtil.showResId(context, R.string.error_msg_chat_images_empty);
                        finishHost();
                    } else {
                        imageAdapter = new ChatImagePagerAdapter(results, getRequestManager(), new ZoomTapListener(), view);
                        String selEMMessage = view.getMessageId();
                        if (selEMMessage != null) {
                            // The first message whose id matches wins. For example, a match at
                            // results.get(3) gives selectedIndex 3. The cast to EMImageMessageBody
                            // relies on the load being limited to IMAGE messages.
                            for (int i = 0; i < results.size(); ++i) {
                                EMMessage emMessage = results.get(i);
                                EMImageMessageBody imageBody = (EMImageMessageBody) emMessage.getBody();
                                com.orhanobut.logger.Logger.d("selEMMessage id:" + selEMMessage + "  message id:" + emMessage.getMsgId() +
                                        " image localFullSizePath:" + imageBody.getLocalUrl() + "  index:" + i);
                                if (emMessage.getMsgId().equals(selEMMessage)) {
                                    selectedIndex = i;
                                    break;
                                }
                            }
                        }
                        // A view that is not alive cannot take the adapter yet, so only the flag
                        // is set.
                        if (view.isAlive()) {
                            view.showImages(imageAdapter, selectedIndex);
                        } else {
                            pendingShow = true;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dataManager was bound by the prepare call inside super.onCreate; the database is opened
        // for the current user id before hasUser is checked.
        chatManager = dataManager.getChatManager();
        chatManager.openDatabase(userManager.getCurrentUserId());
        if (hasUser() && com.b.a.chat.ChatHelper.getInstance(context).isLoggedIn()) {
            chatType = EMMessage.ChatType.GroupChat;
            // Chat type follows view.isGroupChat(): true gives GroupChat, false gives Chat.
            if (!view.isGroupChat()) {
                chatType = EMMessage.ChatType.Chat;
            }
            conversationId = view.getConversationId();
            // finishHost does not return, so onCreate ends normally after requesting the finish.
            if (TextUtils.isEmpty(conversationId)) {
                finishHost();
            }
        } else {
            finishHost();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingShow) {
            // Shows the adapter and index that were stored when the view was not alive.
            view.showImages(imageAdapter, selectedIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent e) {
        finishHost();
    }

    /**
     * Any tap on a zoomable image closes the viewer.
     */
    private class ZoomTapListener implements ZoomImageView.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            finishHost();
        }
    }
}
