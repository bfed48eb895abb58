/*
 * Shows the users search landing page, with hot tags and a recommend section whose visibility
 * follows the superclass's syncData. When there is no sync data, bindData hides the app bar and
 * recommend list. Otherwise it shows the app bar and shows each section only when its list is
 * non-null and non-empty. Tag taps are the page's only interaction and go to the host activity
 * through UsersSearchListener.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.user.SearchUserSyncDataJson;
import com.evretro.widget.TagSpan;
import com.evretro.widget.TagsTextView;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.lib.widget.LinkMovementHelper;

public class SearchUsersFragment extends SearchSyncFragment<SearchUserSyncDataJson> {

    @BindView(R.id.search_users_tags_label)
    TextView tagsLabel;
    @BindView(R.id.search_users_tags)
    TagsTextView tags;
    @BindView(R.id.search_users_recommend_label)
    TextView recommendLabel;
    @BindView(R.id.search_users_recommend)
    RecyclerView recommend;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Null when the host activity does not implement UsersSearchListener or the fragment is
     * detached, so the tag handler checks before calling it.
     */
    private UsersSearchListener getListener(){
        FragmentActivity fa=getActivity();
        return fa instanceof UsersSearchListener?(UsersSearchListener)fa:null;
    }

    @Override
    protected void bindData() {
        if (syncData == null) {
            ViewAlphaUtil.setVisibleForViews(false, appbar, recommend);
        } else {
            ViewAlphaUtil.setVisibleForViews(true, appbar);
            // A null or empty hotTags list hides the tag view and label without calling setTags,
            // so the previous tags stay in the view.
            if (syncData.hotTags != null && syncData.hotTags.size() > 0) {
                ViewAlphaUtil.setVisibleForViews(true, tags, tagsLabel);
                tags.setTags(syncData.hotTags);
            } else {
                ViewAlphaUtil.setVisibleForViews(false, tags, tagsLabel);
            }
            // The recommend label and list are shown or hidden together; their contents are not
            // set here.
            if (syncData.recommendData != null && syncData.recommendData.size() > 0) {
                ViewAlphaUtil.setVisibleForViews(true, recommendLabel, recommend);
            }else{
                ViewAlphaUtil.setVisibleForViews(false, recommendLabel, recommend);
            }
        }

    }



    @Override
    public String getPageName() {
        return "page_search_user";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_user, container, false);
        ButterKnife.bind(this, root);

        // Each tag tap passes its label to selectUsersTag, but only when the host implements the
        // listener.
        tags.setMovementMethod(LinkMovementHelper.getInstance());
        tags.setTagsClickListener(new TagSpan.TagsClickListener() {
            @Override
            public void onTagClick(View view,String label) {
                UsersSearchListener l=getListener();
                if (l!=null){
                    l.selectUsersTag(label);
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** Implemented by the host activity to receive tag selections. */
    public interface UsersSearchListener{
        /**
         * Receives the label text of the tapped tag.
         */
        public void selectUsersTag(String tag);
    }
}
