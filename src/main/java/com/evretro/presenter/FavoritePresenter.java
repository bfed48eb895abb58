/*
 * Marks or unmarks a study guide as a favourite for the current profile and reports the result
 * with a toast. onInit takes the course manager from the data manager, and setFavorite then calls
 * it.
 */
package com.evretro.presenter;

import android.view.Gravity;
import android.widget.Toast;

import com.evretro.R;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ReloadableView;
import com.almenix.lib.util.ToastUtil;

public class FavoritePresenter extends BasePresenter<ReloadableView> {


    CourseManager initManager;

    public FavoritePresenter(ReloadableView view){
        super(view);
    }

    @Override
    protected void onInit(){
        super.onInit();
        initManager=dataManager.getCourseManager();
    }

    public void setFavorite(Long activityId,final boolean favorite){
        // Null, zero or negative ids are ignored, and no request is sent.
        if(activityId==null||activityId<=0){
            return;
        }

        NoteRecord currentProfile = getCurrentProfile();
        // With no current profile, the view is refreshed and nothing is sent.
        if(currentProfile==null){
            view.refresh();
            return;
        }

        initManager.setStudyGuideFavorite(currentProfile,activityId,favorite,new ResultCallback<BaseJson>(){

            @Override
            public void onSuccess(BaseJson result2) {
                if(view==null){
                    return;
                }

                // The toast text follows the requested favorite flag, not anything in the reply,
                // and the toast is shown centred on screen.
                Toast toast = Toast.makeText(getContext(),favorite?R.string.alert_msg_fav_success:R.string.alert_msg_unfav_success,Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onFailure(String message, Throwable error) {
                if(view==null){
                    return;
                }

                ToastUtil.showText(context,getErrorMessage(message,error));
            }
        });

    }

}
