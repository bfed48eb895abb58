/*
 * Fills the home banner area from three managers: a participant count, a works collection count
 * and group-square banners, each pushed to the view when it arrives. Each loader keeps its own
 * in-flight flag, so a second call during a request returns at once; the flag is cleared on
 * success and on failure. Groups load on start. The two counts load on resume unless a positive
 * value is already cached, in which case the cached value is shown without a request. A failed
 * group load sets a flag so the next resume tries again.
 */
package com.evretro.presenter;

import com.evretro.entity.json.content.GroupsBannerJson;
import com.evretro.entity.json.group.GroupsSquareJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.GroupManager;
import com.evretro.model.WorksCollectionManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.GroupBannerView;

import java.util.List;

public class HomeBannerPresenter extends BasePresenter<GroupBannerView> {

    /**
     * Set only by a failed group load; onResume reads it to decide on a retry.
     */
    private boolean groupsFailed = false;
    private boolean loadingGroups;
    private boolean loadingActivityId;
    private boolean loadingCollectionId;
    private Long activitiesCount;
    private Long compCount;
    private List<GroupsBannerJson> banners;
    private ActivitiesManager activitiesManager;
    private WorksCollectionManager worksCollectionManager;
    private GroupManager groupManager;

    public HomeBannerPresenter(GroupBannerView view) {
        super(view);
    }

    /**
     * Caches the result in activitiesCount so later resumes can reuse it; the view is updated only
     * if it is still attached.
     */
    private void loadActivityId(){
        if (loadingActivityId) {
            return;
        }
        loadingActivityId = true;
        activitiesManager.getParticipatorCount(new ResultCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                loadingActivityId = false;
                activitiesCount = result;
                if (view==null) {
                    return;
                }
                view.setActivitiesCount(activitiesCount);
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                loadingActivityId = false;
            }
        });
    }


    private void loadCollectionId(){
        if (loadingCollectionId) {
            return;
        }
        loadingCollectionId = true;
        // Same pattern as the participant count: the result is cached in compCount and shown only
        // while a view is attached.
        worksCollectionManager.getWorksCollectionCount(new ResultCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                loadingCollectionId = false;
                compCount = result;
                if (view==null) {
                    return;
                }
                view.setCompCount(compCount);
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                loadingCollectionId = false;
            }
        });
    }

    private void loadGroups() {
        if (loadingGroups) {
            return;
        }
        loadingGroups = true;
        // The banners in the result go straight to the view; this callback does not store them in
        // the banners field.
        groupManager.fetchGroupSquare(getCurrentProfile(), new ResultCallback<GroupsSquareJson>() {
            @Override
            public void onSuccess(GroupsSquareJson result) {
                loadingGroups = false;
                if (view == null) {
                    return;
                }
                view.showBanners(result.banners);
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                loadingGroups = false;
                groupsFailed = true;
            }
        });
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The loaders call these managers, so they must be set before onStart or onResume triggers
        // a load.
        activitiesManager = dataManager.getActivitiesManager();
        worksCollectionManager = dataManager.getWorksCollectionManager();
        groupManager = dataManager.getGroupManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banners == null) {
            loadGroups();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or non-positive count counts as not loaded; for example, a cached 0 triggers a
        // new request instead of being shown.
        if (activitiesCount==null||activitiesCount<=0l) {
            loadActivityId();
        }else{
            view.setActivitiesCount(activitiesCount);
        }

        if (compCount==null||compCount<=0l) {
            loadCollectionId();
        }else{
            view.setCompCount(compCount);
        }
        if (groupsFailed && banners == null) {
            loadGroups();
        }
    }
}
