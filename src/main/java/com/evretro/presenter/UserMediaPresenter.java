/*
 * Asks the user manager from ManagerProvider for media that match the view's keyword. Each
 * returned uri is rewritten to its small picture url, and the list is shown, or an error message
 * on failure.
 */
package com.evretro.presenter;

import com.evretro.entity.json.user.UserMediaJson;
import com.evretro.model.ManagerProvider;
import com.evretro.model.UserManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.util.DisplayHelper;
import com.evretro.view.UserMediaView;

import java.util.List;

public class UserMediaPresenter extends BasePresenter<UserMediaView> {

    UserManager userManager2;
    boolean loading;

    public UserMediaPresenter(UserMediaView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        userManager2 = ManagerProvider.getInstance(context).getUserManager();
    }

    public void loadMedia() {
        // The loading flag blocks overlapping requests. Both callbacks reset it before checking
        // the view.
        if (view != null && !loading) {
            loading = true;
            view.refresh();
            userManager2.requestMedia(view.getKeyword(), new ListCallback<UserMediaJson>() {
                @Override
                public void onListSuccess(List<UserMediaJson> result) {
                    loading = false;
                    if (view != null) {
                        // A null result skips the rewrite but is still passed to showMedia.
                        if (result != null) {
                            for (UserMediaJson uri : result) {
                                uri.uri = DisplayHelper.toSmallPicUrl(uri.uri);
                            }
                        }
                        view.showMedia(result);
                    }
                }

                @Override
                public void onFailure(String msg, Throwable error) {
                    loading = false;
                    if (view != null) {
                        view.showMessage(getErrorMessage(msg, error));
                    }
                }
            });

        }
    }
}
