/*
 * Shows one parent comment, pages its replies, posts new replies and toggles likes on the parent
 * and on each reply. Every network call is routed by commentType to the course, article or works
 * collection manager, so MEDIA, ARTICLE and WORKS_COLLECTION each reach a different manager and
 * any other kind does nothing. The parent comment and its kind come from the view in onCreate and
 * must be set before replies are fetched, posted or liked. Callbacks touch the shared adapter and
 * view only while the view is still attached.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.ReplyAdapter;
import com.evretro.adapter.listener.OnItemSelectableFilter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;
import com.evretro.model.ArticleManager;
import com.evretro.model.CourseManager;
import com.evretro.model.WorksCollectionManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.StringUtils;
import com.evretro.view.CommentView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class CommentPresenter extends ParcelableListPresenter<BaseCommentJson, CommentView> {

    public CommentPresenter(CommentView view) {
        super(view);
    }

    CourseManager courseManager;
    ArticleManager articleManager;
    ReplyAdapter adapter;

    EntityKind commentType;
    BaseCommentJson comment;

    @Override
    protected ListAdapterWrapper<BaseCommentJson> createDataAdapter(ArrayList<BaseCommentJson> data) {
        // The adapter is kept in a field because onStart, the reply callbacks and the like
        // listener all use it; commentType is passed so rows match the current kind.
        adapter = new ReplyAdapter(data, getRequestManager(), commentType);
        adapter.setActionListener(new CommentFavoriteClickListener());
        return adapter;
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
        articleManager = dataManager.getArticleManager();
        worksCollectionManager = dataManager.getWorksCollectionManager();
    }

    public void addComment(String comment) {
        // Blank text or a missing parent comment makes this a no-op; the reply always goes under
        // this.comment, never under a reply in the list.
        if(!StringUtils.isEmpty(comment) && this.comment != null){
            NoteRecord profile =getCurrentProfile();
            switch (commentType) {
                case MEDIA:
                    courseManager.postComment(profile,this.comment.id, comment,new CommentLoadCallback());
                    break;
                case ARTICLE:
                    articleManager.postCommentReply(profile,this.comment.id,comment,new CommentLoadCallback());
                    break;
                case WORKS_COLLECTION:
                    worksCollectionManager.replyComment(profile,this.comment.id, comment, new CommentLoadCallback());
                    break;
            }
        }
    }

    /**
     * Loads one page of replies to the parent comment through the manager for commentType, using
     * the inherited pageNo and pageSize.
     */
    @Override
    protected boolean fetchData(PageCallback<BaseCommentJson> callback, boolean byUser) {
        NoteRecord profile = getCurrentProfile();
        switch (commentType) {
            case MEDIA:
                courseManager.listComments(profile, comment.id, pageNo, pageSize, callback);
                break;
            case ARTICLE:
                articleManager.getCommentReplies(profile, comment.id, pageNo, pageSize, callback);
                break;
            case WORKS_COLLECTION:
                worksCollectionManager.listReplies(profile, comment.id, pageNo, pageSize, callback);
                break;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter must already exist here, because its interpolators are passed along with the
        // parent comment.
        view.showComment(comment, adapter.getOvershootInterpolator(), adapter.getAccelerateInterpolator());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The comment and kind are read before the inherited onCreate runs, in case it builds the
        // adapter or loads data, which read them; a missing value closes the host.
        comment = view.getComment();
        commentType = view.getEntityType();
        if (comment == null || commentType == null) {
            finishHost();
        }
        super.onCreate(savedInstanceState);
    }

    public void toggleFavorite() {
        NoteRecord currentUser = getCurrentProfile();
        if (currentUser == null) {
            view.openLogin();
            return;
        }
        // A null userLiked counts as not liked, so the first tap sets true; the flag is flipped
        // and shown before the request, and the server's comment replaces it on success.
        boolean newFavoriteValue = !Boolean.TRUE.equals(comment.userLiked);
        comment.userLiked = newFavoriteValue;
        view.showLikeState(comment, true);
        ResultCallback<BaseCommentJson> callback = new ResultCallback<BaseCommentJson>() {
            @Override
            public void onSuccess(BaseCommentJson data) {
                if (view == null) {
                    return;
                }
                comment = data;
                view.showComment(comment, adapter.getOvershootInterpolator(), adapter.getAccelerateInterpolator());
            }

            @Override
            public void onFailure(String errorMessage, Throwable t) {

            }
        };
        dispatchCommentLike(currentUser, comment.id, newFavoriteValue, callback);
    }


    /**
     * Sends the like value for any comment id, parent or reply, to the manager matching
     * commentType.
     */
    private void dispatchCommentLike(NoteRecord currentUser, Long commentId, boolean favoriteValue, ResultCallback<BaseCommentJson> callback) {
        switch (commentType) {
            case MEDIA:
                courseManager.setCommentLike(currentUser, commentId, favoriteValue, callback);
                break;
            case ARTICLE:
                articleManager.likeComment(currentUser, commentId,favoriteValue, callback);
                break;
            case WORKS_COLLECTION:
                worksCollectionManager.likeComment(currentUser, commentId, favoriteValue, callback);
                break;
        }
    }

    /**
     * Serves as the row hook for liking a reply: with no signed-in user it opens login and returns
     * false, otherwise it flips the row's like flag, redraws the row at once and returns true.
     */
    private class CommentFavoriteClickListener implements OnItemSelectableFilter {

        @Override
        public boolean isSelectable(final int adapterPosition) {
            NoteRecord currentUser = getCurrentProfile();
            if (currentUser == null) {
                view.openLogin();
                return false;
            }
            BaseCommentJson targetComment = adapter.getItem(adapterPosition);
            boolean newFavoriteValue = !Boolean.TRUE.equals(targetComment.userLiked);
            targetComment.userLiked = newFavoriteValue;
            adapter.notifyItemChanged(adapterPosition);
            dispatchCommentLike(currentUser, targetComment.id, newFavoriteValue, new ResultCallback<BaseCommentJson>() {
                @Override
                public void onSuccess(BaseCommentJson data) {
                    if(view != null && adapter != null){
                        // The reply is looked up again with indexOf, which relies on
                        // BaseCommentJson's equals, because rows can shift between tap and
                        // response, for example when a new reply is inserted at 0.
                        int realPosition =adapter.getItems().indexOf(data);
                        adapter.setItem(realPosition,data);
                    }
                }

                @Override
                public void onFailure(String errorMessage, Throwable throwable) {

                }
            });
            return true;
        }
    }


    private class CommentLoadCallback implements ResultCallback<BaseCommentJson> {

        @Override
        public void onSuccess(BaseCommentJson data) {
            if(view ==null){
                return;
            }
            // New replies go to the top of the list.
            adapter.insertItem(0,data,false);
        }

        @Override
        public void onFailure(String errorMessage, Throwable t) {
            if(view == null){
                return;
            }
            ToastUtil.showText(context, getErrorMessage(errorMessage, t));
        }
    }

    WorksCollectionManager worksCollectionManager;
}
