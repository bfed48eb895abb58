/*
 * Shows the current profile's album list and its check-in status. The album list is fetched once
 * and kept; later starts redraw the cached list, and event-bus handlers edit that list in place.
 * Check-in status lives in the app-wide EvreTroApp.checkInStatus: each resume re-reads it, and the
 * server is asked again only when the last check was at least a minute ago. checkIn posts a
 * check-in unless the state already shows it was done, and then updates the shared status and the
 * view.
 */
package com.evretro.presenter;

import android.os.SystemClock;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.evretro.EvreTroApp;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.user.UserCheckInJson;
import com.evretro.event.album.AlbumDeleteEvent;
import com.evretro.event.album.AlbumSelectEvent;
import com.evretro.event.album.AlbumUpdateEvent;
import com.evretro.model.AlbumManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.UserCheckInCallback;
import com.evretro.view.AlbumListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumPresenter extends BasePresenter<AlbumListView> {

    private AlbumManager albumManager;

    private List<AlbumJson> albums;

    /**
     * Guards against overlapping album queries; both callbacks clear it.
     */
    private boolean loadingAlbums;

    /**
     * -1 until updateCheckInState first runs, then 0 when a check-in is allowed and 1 when it is
     * not.
     */
    private int checkInState = -1;

    /**
     * Cleared on each resume, so a network failure gets one immediate retry per resume.
     */
    private boolean checkInRetried;

    public AlbumPresenter(AlbumListView view) {
        super(view);
    }

    private void loadAlbums() {
        if (this.loadingAlbums) {
            return;
        }
        NoteRecord user = getCurrentProfile();
        // Without a profile the title is cleared and no query is sent; the flag stays false, so a
        // later start can try again.
        if (user == null) {
            view.setTitle((String) null);
            return;
        }
        loadingAlbums = true;
        // The empty indicator stays visible while loading and is hidden on both success and
        // failure.
        view.setEmptyVisible(true);
        albumManager.queryAlbums(user, new ListCallback<AlbumJson>() {
            @Override
            public void onListSuccess(List<AlbumJson> data) {
                loadingAlbums = false;
                albums = data;
                if (view == null) {
                    return;
                }
                view.setEmptyVisible(false);
                view.showAlbums(data);
            }

            @Override
            public void onFailure(String error, Throwable exception) {
                loadingAlbums = false;
                if (view == null) {
                    return;
                }
                view.setEmptyVisible(false);
                view.setTitle(getErrorMessage(error, exception));
            }
        });
    }


    private void refreshCheckIn() {
        prepare();
        ImageRecord userRecord = userManager.refreshCurrentUser();
        // With no refreshed user, loading is hidden and neither the state nor the server status is
        // touched.
        if (userRecord == null) {
            view.hideLoading();
            return;
        }
        updateCheckInState();
        checkInRetried = false;
        // 60000 ms is one minute: with lastCheckTime at 100,000 and now at 130,000 the gap is
        // 30,000, so no request is sent.
        if (SystemClock.elapsedRealtime() - EvreTroApp.checkInStatus.lastCheckTime >= 60000) {
            fetchCheckInStatus();
        }
    }

    private void fetchCheckInStatus() {
        if (view == null) {
            return;
        }
        prepare();
        NoteRecord user = userManager.getCurrentAccount();
        if (user == null) {
            return;
        }
        userManager.requestCheckIn(new UserCheckInCallback() {
            @Override
            public void onSuccess(UserCheckInJson data) {
                super.onSuccess(data);
                updateCheckInState();
            }

            @Override
            public void onFailure(String error, Throwable exception) {
                super.onFailure(error, exception);
                // Errors that handleAuthError consumes are not retried.
                if (handleAuthError(context, exception)) {
                    return;
                }
                // retry when the network was unavailable
                if ((exception instanceof NoConnectionError || exception instanceof NetworkError) && !checkInRetried) {
                    // Retries once right away, and again on the next resume.
                    checkInRetried = true;
                    fetchCheckInStatus();
                }
            }
        });
    }


    private void updateCheckInState() {
        // The user is read only for the branch where a check-in is not allowed.
        ImageRecord user = userManager.refreshCurrentUser();
        int state;
        // Shows the pending points when a check-in is allowed, otherwise the user's point total.
        if (EvreTroApp.checkInStatus.canCheckIn) {
            if (view != null) {
                view.setAlbumCount(EvreTroApp.checkInStatus.points);
            }
            state = 0;
        } else {
            if (view != null) {
                view.setSelectedIndex(user.getPoints());
            }
            state = 1;
        }
        checkInState = state;
    }

    @Override
    protected void onInit() {
        super.onInit();
        albumManager = dataManager.getAlbumManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A cached list is redrawn as it stands, including any edits made by the event handlers,
        // without a new query.
        if (albums == null) {
            loadAlbums();
        } else {
            view.setEmptyVisible(false);
            view.showAlbums(albums);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCheckIn();
    }

    public void checkIn() {
        prepare();
        if (userManager.refreshCurrentUser() == null) {
            view.openLogin();
            return;
        }
        // State 1 means a check-in is not allowed, so no request is sent; state -1 still lets the
        // post go through.
        if (checkInState == 1) {
            view.showError();
            return;
        }

        view.setLoading(true);
        // Refreshing is turned off for the request and only turned back on in onFailure.
        view.setRefreshing(false);
        userManager.requestCheckInPost(new ResultCallback<UserCheckInJson>() {
            @Override
            public void onSuccess(UserCheckInJson data) {
                EvreTroApp.checkInStatus.canCheckIn = false;
                // The old points value is read before pointsAdd overwrites it, and that earlier
                // value is what the view gets on code 0.
                int lastCount = EvreTroApp.checkInStatus.points;
                EvreTroApp.checkInStatus.points = data.pointsAdd;
                EvreTroApp.checkInStatus.checkInDays = data.checkInDays;
                // canCheckIn is already false here, so the state becomes 1 and later checkIn calls
                // show an error.
                updateCheckInState();
                if (view != null) {
                    view.setLoading(false);
                    if (data.code == 0) {
                        view.setPhotoCount(lastCount);
                    } else {
                        view.setSubtitle(data.msg);
                    }
                }
            }

            @Override
            public void onFailure(String error, Throwable exception) {
                // The shared status is left unchanged, so recomputing keeps the state from before
                // the request.
                updateCheckInState();
                if (view != null) {
                    view.setLoading(false);
                    view.setSubtitle(getErrorMessage(error, exception));
                    view.setRefreshing(true);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumSelectEvent eventAlbumSelect) {
        if (albums != null) {
            // indexOf matches by equals; a matching album is replaced, and an unknown one is
            // appended at the end.
            int position = albums.indexOf(eventAlbumSelect.album);
            if (position == -1) {
                albums.add(eventAlbumSelect.album);
            } else {
                albums.set(position, eventAlbumSelect.album);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumUpdateEvent eventAlbumUpdate) {
        if (albums != null) {
            // A matching album is taken out of the cached list; the view only sees this on the
            // next onStart.
            int position = albums.indexOf(eventAlbumUpdate.album);
            if (position != -1) {
                albums.remove(position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumDeleteEvent eventAlbumDelete) {
        if (albums != null) {
            // A matching album is replaced in place; an album not in the list is ignored.
            int position = albums.indexOf(eventAlbumDelete.album);
            if (position != -1) {
                albums.set(position, eventAlbumDelete.album);
            }
        }
    }
}
