package com.evretro.presenter;

import android.os.SystemClock;

import com.evretro.EvreTroApp;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.UserCheckInJson;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.event.album.AlbumDeleteEvent;
import com.evretro.event.album.AlbumSelectEvent;
import com.evretro.event.album.AlbumUpdateEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyListEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.event.common.FamilyUpdateEvent;
import com.evretro.model.AlbumManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.UserCheckInCallback;
import com.evretro.util.UnreadManager;
import com.evretro.view.AlbumFamilyView;
import com.im.core.event.ChatMessagesEvent;
import com.b.a.chat.ChatHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the user home page: family members, albums, daily check-in state and unread-count
 * listeners.
 */
public class UserHomePresenter extends BasePresenter<AlbumFamilyView> {

    List<FamilyMembersJson> familyMembers;
    List<AlbumJson> albums;
    boolean loadingFamily, loadingAlbums, loadingCheckIn;
    AlbumManager albumManager;

    public UserHomePresenter(AlbumFamilyView view) {
        super(view);
    }

    /**
     * Registers the view for unread, chat and order-count updates and resets the counts; onShow
     * removes the same three listeners.
     */
    private void attachBindingListeners() {
        if (view == null) {
            return;
        }
        NoteRecord profile = getCurrentProfile();
        UnreadManager unreadManager = UnreadManager.getInstance(context);
        view.showChatUnread(unreadManager.fetchChatUnread());
        unreadManager.addCountChangeListener(view);
        unreadManager.addChatUnreadListener(view);
        unreadManager.addOrderCountsListener(view);
        unreadManager.resetUnreadCounts(false);
        unreadManager.clearChatUnread(profile, false);
        unreadManager.refreshOrderCounts(profile, false);
    }

    @Override
    protected void onInit() {
        super.onInit();
        albumManager = dataManager.getAlbumManager();
    }


    private void loadFamilyMembers() {
        if (loadingFamily) {
            return;
        }
        prepare();
        loadingFamily = true;
        // refreshCurrentUser must be non-null here; onResume only loads after checking it.
        userManager.requestFamilyMembers(userManager.refreshCurrentUser().getUid(), true, null, new ListCallback<FamilyMembersJson>() {
            @Override
            public void onFailure(String msg, Throwable t) {
                loadingFamily = false;
            }

            @Override
            public void onListSuccess(List<FamilyMembersJson> result) {
                loadingFamily = false;
                familyMembers = result;
                if (view != null) {
                    view.showFamilyMembers(familyMembers);
                }
            }
        });
    }

    private void loadAlbums() {
        if (loadingAlbums) {
            return;
        }
        prepare();
        loadingAlbums = true;
        albumManager.queryAlbums(userManager.getCurrentAccount(), new ListCallback<AlbumJson>() {
            @Override
            public void onFailure(String msg, Throwable t) {
                loadingAlbums = false;
            }

            @Override
            public void onListSuccess(List<AlbumJson> result) {
                loadingAlbums = false;
                albums = result;
                if (view != null) {
                    view.showAlbums(albums);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        ImageRecord user = userManager.refreshCurrentUser();
        if (user == null) {
            view.showUser(null);
        } else {
            view.showUser(user);
            if (familyMembers == null) {
                loadFamilyMembers();
            }
            if (albums == null) {
                loadAlbums();
            }

            // Check-in is requested at most once per 60 seconds of elapsed realtime; within that
            // window the cached check-in values are shown instead.
            if (SystemClock.elapsedRealtime() - EvreTroApp.checkInInfo.lastCheckInTime > 60 * 1000) {
                if (loadingCheckIn) {
                    // This return also skips the view refresh, listener registration and
                    // hideMembers below while a check-in is pending.
                    return;
                }
                loadingCheckIn = true;
                userManager.requestCheckIn(new UserCheckInCallback() {
                    @Override
                    public void onSuccess(UserCheckInJson result) {
                        loadingCheckIn = false;
                        // The superclass callback runs before the view is refreshed from the
                        // shared check-in info, which the refresh reads.
                        super.onSuccess(result);
                        if (view != null) {
                            ImageRecord user2 = getCurrentUser();
                            if (user2 != null) {
                                view.showCheckIn(EvreTroApp.checkInInfo.notCheckedIn, EvreTroApp.checkInInfo.checkInScore, user2.getPoints());
                            }
                            view.showUser(user2);
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        loadingCheckIn = false;
                        super.onFailure(msg, t);
                        handleAuthError(context, t);
                    }
                });
            } else {
                // Assumes getCurrentUser is non-null; this branch runs only after
                // refreshCurrentUser returned a user.
                view.showCheckIn(EvreTroApp.checkInInfo.notCheckedIn, EvreTroApp.checkInInfo.checkInScore, getCurrentUser().getPoints());
            }
            // Shows the cached lists, which may be null while their loads are still running.
            view.showFamilyMembers(familyMembers);
            view.showAlbums(albums);
        }
        attachBindingListeners();
        view.hideMembers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatMessagesEvent event) {
        if (!event.handled) {
            attachBindingListeners();
            ChatHelper.getInstance(context).handleChatMessages(event, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumSelectEvent event) {
        if (albums == null) {
            return;
        }
        // Replaces a matching album in place or appends it when it is not in the list.
        int index = albums.indexOf(event.album);
        if (index == -1) {
            albums.add(event.album);
        } else {
            albums.set(index, event.album);
        }
        view.showAlbums(albums);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumUpdateEvent event) {
        if (albums == null) {
            return;
        }
        int index = albums.indexOf(event.album);
        if (index == -1) {
            return;
        }
        // An update event removes the matching album from the list.
        albums.remove(index);
        view.showAlbums(albums);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumDeleteEvent event) {
        if (albums == null) {
            return;
        }
        int index = albums.indexOf(event.album);
        if (index == -1) {
            return;
        }
        // A delete event replaces the matching entry with the event's album instead of removing
        // it.
        albums.set(index, event.album);
        view.showAlbums(albums);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyListEvent event) {
        // Only child members are added; a null list is created so the event is not lost before the
        // first load.
        if (event.member != null && event.member.isChild) {
            if (familyMembers == null) {
                familyMembers = new ArrayList<>();
            }
            familyMembers.add(event.member);
            view.showFamilyMembers(familyMembers);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyUpdateEvent event) {
        if (event.member != null && event.member.isChild) {
            if (familyMembers != null) {
                familyMembers.remove(event.member);
                view.showFamilyMembers(familyMembers);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyRefreshEvent event) {
        attachBindingListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        // Clearing the list makes the next onResume fetch family members again.
        familyMembers = null;
        view.showUser(null);
        view.showFamilyMembers(null);
        attachBindingListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilySyncEvent event) {
        attachBindingListeners();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (view == null) {
            return;
        }
        UnreadManager unreadManager = UnreadManager.getInstance(context);
        unreadManager.removeCountChangeListener(view);
        unreadManager.removeChatUnreadListener(view);
        unreadManager.removeOrderCountsListener(view);
    }
}
