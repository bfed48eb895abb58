/*
 * Lists the course subjects a person has subscribed to or created, paging through the course
 * manager. onCreate takes the person from the view and closes the host when there is no person or
 * no uid. fetchData picks the subscribed or created query from the view's flag.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.CourseSubjectAdapter2;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.SelectableItemView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class CourseSubjectListPresenter extends CourseSubjectPresenter<SelectableItemView> {

    /**
     * Person whose subjects are listed; set in onCreate.
     */
    ImageRecord currentUser;

    public CourseSubjectListPresenter(SelectableItemView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<CourseSubjectJson> createDataAdapter(ArrayList<CourseSubjectJson> dataList) {
        return new CourseSubjectAdapter2(dataList,getRequestManager());
    }

    @Override
    protected boolean fetchData(PageCallback<CourseSubjectJson> callback, boolean swipe) {
        NoteRecord currentProfile = getCurrentProfile();
        boolean checked = view.isSubscribedList();
        //自己
        final Long ownerId = currentProfile!=null&&currentProfile.getUid().equals(currentUser.getUid())?null:currentUser.getUid();
        if(checked) {
            courseManager.listSubscribedSubjects(currentProfile,ownerId,pageNo,pageSize,callback);
        }else {
            courseManager.listCreatedSubjects(currentProfile,ownerId,pageNo,pageSize,callback);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        currentUser=view.getPerson();
        if(currentUser==null||currentUser.getUid()==null){
            finishHost();
        }
    }

}
