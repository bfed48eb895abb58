/*
 * Shows one works collection with its paged comments, likes and competition votes. onCreate builds
 * the comment adapter and like listener, and onStart takes a passed collection or id and calls
 * loadCollection. loadCollection fetches by id when no competition collection is cached and closes
 * the host when no id is usable. Comments load a page at a time through loadComments and
 * CommentListCallback, which keep page, loading and totalCount in step; new comments and replies
 * go through CommentPostCallback. Likes update the view before the server replies, votes only
 * after it, and both keep the competition fields of the cached collection.
 */
package com.evretro.presenter;

import android.app.PendingIntent;
import android.os.Bundle;

import com.evretro.R;
import com.evretro.adapter.CommentAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.EntityKind;
import com.evretro.entity.json.competition.CompetitionWorksCollectionJson;
import com.evretro.entity.json.works.WorksCollectionJson;
import com.evretro.model.WorksCollectionManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.network.UploadNotification;
import com.evretro.util.NotificationHelper;
import com.evretro.util.StringUtils;
import com.evretro.view.WorksDetailView;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ToastUtil;

import java.util.List;

public class WorksCollectionDetailPresenter extends BasePresenter<WorksDetailView> {

    /**
     * True while a comment page request is in flight; loadComments returns early while it is set.
     */
    protected boolean loading;

    /**
     * page starts at 1 and is moved before each request; pageSize also decides whether another
     * page may exist.
     */
    protected int page=1,pageSize=10;

    /**
     * Total from the last page reply, raised locally when a new comment is posted.
     */
    protected long totalCount =0;

    /**
     * Stops loadCollection from starting a second fetch while one is in flight.
     */
    boolean fetchingCollection;

    WorksCollectionManager manager;

    /**
     * Set directly only when the view passes a CompetitionWorksCollectionJson; otherwise it is
     * filled from the fetch.
     */
    CompetitionWorksCollectionJson collection;

    CommentAdapter adapter;

    CommentAdapter.LikeAction adapterListener;

    public WorksCollectionDetailPresenter(WorksDetailView view){
        super(view);
    }

    private void loadCollection(){
        if(fetchingCollection){
            return;
        }
        // A cached collection is shown at once with no network call.
        if(collection!=null){
            view.showCollection(collection);
        }else {
            NoteRecord user = getCurrentProfile();
            Long collectionId = view.getWorksId();
            // The id from getWorksId wins; the passed works' id is the fallback when that is null
            // or not positive.
            if (collectionId == null || collectionId <= 0) {
                WorksCollectionJson detailVCR = view.getWorks();
                if (detailVCR != null) {
                    collectionId = detailVCR.id;
                }
            }
            if (collectionId == null || collectionId <= 0) {
                finishHost();
            } else {
                fetchingCollection = true;
                manager.getWorksCollection(user, collectionId, new ResultCallback<CompetitionWorksCollectionJson>() {
                    @Override
                    public void onSuccess(CompetitionWorksCollectionJson result) {
                        // Cleared first in both callbacks so a later call can fetch again even
                        // when the view is gone.
                        fetchingCollection = false;
                        collection = result;
                        if (view == null) {
                            return;
                        }
                        view.showCollection(collection);
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        fetchingCollection = false;
                        if (view == null) {
                            return;
                        }
                        ToastUtil.showText(context, getErrorMessage(msg, error));
                        finishHost();
                    }
                });
            }
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        manager = dataManager.getWorksCollectionManager();
    }

    public void showComment(int index){
        if(adapter==null){
            return;
        }
        BaseCommentJson comment = adapter.getComment(index);
        // Nothing happens for a signed-out user or an index with no comment.
        if(comment!=null && getCurrentUser()!=null){
            view.replyToComment(comment);
        }
    }

    public void replyComment(BaseCommentJson comment,String content){
        if(comment==null) {
            return;
        }
        NoteRecord user =getCurrentProfile();
        if( user ==null){
            view.openLogin();
            return;
        }
        // A reply passes isReply true and no notification, so success updates the existing comment
        // in place.
        manager.replyComment(user,comment.id,content,new CommentPostCallback(true,null));
    }

    public void addComment(String content, List<String> images){
        NoteRecord user =getCurrentProfile();
        if( user ==null){
            view.openLogin();
            return;
        }
        // Login is checked before content, so an empty post while signed out still opens login.
        if(StringUtils.isEmpty(content)) {
            return;
        }
        UploadNotification notification =
                new UploadNotification(context,R.string.notify_text_upload_image_format, NotificationHelper.nextNotificationId());
        notification.updateText(context.getString(R.string.notify_text_add_comment_start),(PendingIntent) null);
        ToastUtil.showResId(context, R.string.notify_text_add_comment_start);
        // The same notification goes to the manager and to the callback, which ends it with a
        // success or failure text.
        manager.addComment(user,collection.id,content,images,new CommentPostCallback(false,notification),notification);
    }

    private class CommentPostCallback implements ResultCallback<BaseCommentJson>{

        boolean isReply;

        UploadNotification notification;

        public CommentPostCallback(boolean isReply, UploadNotification notification){
            this.isReply=isReply;
            this.notification=notification;
        }

        @Override
        public void onSuccess(BaseCommentJson result) {
            if(view==null) {
                return;
            }
            if(isReply){
                adapter.updateComment(result);
            }else{
                adapter.insertComment(0,result);
                // Counted locally so the header stays right without reloading the list.
                totalCount++;
                view.setCommentCount(totalCount);
                if(notification !=null){
                    notification.updateText(context.getString(R.string.notify_text_add_comment_end_success),(PendingIntent) null);
                    // The final text stays for three seconds before the notification is dismissed.
                    notification.dismissAfter(3000L);
                }
            }
            // This toast shows for replies as well as new comments.
            ToastUtil.showResId(context, R.string.notify_text_add_comment_end_success);
        }

        @Override
        public void onFailure(String msg, Throwable error) {
            if(view==null) {
                return;
            }
            ToastUtil.showText(context,
                    context.getString(R.string.notify_text_add_comment_end_fail)+":"+getErrorMessage(msg,error));
            if(notification !=null){
                notification.updateText(context.getString(R.string.notify_text_add_comment_end_fail),(PendingIntent) null);
                notification.dismissAfter(3000L);
            }
        }
    }

    private class CommentListCallback implements PageCallback<BaseCommentJson> {

        @Override
        public void onFailure(String msg, Throwable error) {
            loading=false;
            // Undoes the page++ from loadComments so the next load asks for the same page again;
            // page 1 is left as is.
            if(page>1){
                page--;
            }
            if(view==null){
                return;
            }
            view.setLoading(false);
            // More can load while the adapter holds fewer items than the last known total.
            view.finishCommentsLoad(adapter.getParentItemList().size() < totalCount);
            ToastUtil.showText(context,getErrorMessage(msg,error));
        }

        @Override
        public void onPageSuccess(List<BaseCommentJson> list, int pageSize, int pageNo, int pageCount, long totalCount) {
            loading=false;
            if(view==null){
                return;
            }
            WorksCollectionDetailPresenter.this.totalCount = totalCount;
            view.setLoading(false);
            // A first page replaces the list; later pages are appended.
            if(page==1){
                adapter.clearAll();
            }
            adapter.appendComments(list);
            view.setCommentCount(totalCount);
            // Another page is expected only when this one came back full, judged by this
            // presenter's pageSize. With 10, a reply of 7 ends paging; a reply of 10 allows
            // another request, and an empty reply ends it there.
            view.finishCommentsLoad(!(CollectionUtils.isEmpty(list) || list.size() < WorksCollectionDetailPresenter.this.pageSize));
        }
    }

    /**
     * 加载评论列表
     * @param refresh 为 true 时从第一页重新加载，否则加载下一页
     */
    public final void loadComments(boolean refresh) {
        // Nothing loads until loadCollection has a collection.
        if(loading || collection ==null){
            return;
        }
        prepare();
        if(refresh){
            page=1;
        }else{
            page++;
        }
        NoteRecord user =getCurrentProfile();
        loading=true;
        manager.listComments(user,collection.id,page,pageSize,new CommentListCallback());
        // If the callback already ran and cleared loading, the indicator is not switched back on;
        // the spinner is shown only for page 1.
        if(loading) {
            view.setLoading(page == 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WorksCollectionJson add = view.getWorks();
        // Without a passed collection a positive id is required; otherwise the host closes before
        // the adapter is set.
        if(add==null) {
            Long id = view.getWorksId();
            if(id==null || id<=0) {
                finishHost();
                return;
            }
        }else{
            // Other collection types leave collection null, so loadCollection fetches by id.
            if(add instanceof CompetitionWorksCollectionJson) {
                collection = (CompetitionWorksCollectionJson) add;
            }
        }
        view.setAdapter(adapter);
        loadCollection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing adapter is kept, and a new LikeAction is attached to it on each onCreate.
        if(adapter==null){
            adapter = new CommentAdapter(getRequestManager(), EntityKind.WORKS_COLLECTION);
        }
        adapterListener = new CommentAdapter.LikeAction(getContext(),adapter);
        adapter.setActionListener(adapterListener);
    }

    public void toggleLike(){
        if(collection==null){
            return;
        }
        NoteRecord user =getCurrentProfile();
        if( user ==null){
            view.openLogin();
            return;
        }
        // The view flips before the server answers, and the count is kept at 0 or above. Example:
        // likeCount null with userLiked true gives 0 - 1 = -1, which becomes 0.
        boolean like = !Boolean.TRUE.equals(collection.userLiked);
        long count = (collection.likeCount ==null ? 0 : collection.likeCount) + (like?1:-1);
        if(count < 0) {
            count = 0;
        }
        view.setLiked(like);
        view.setLikeCount(count);
        manager.likeWorksCollection(user,
                collection.id,like,new ResultCallback<CompetitionWorksCollectionJson>() {
            @Override
            public void onSuccess(CompetitionWorksCollectionJson result) {
                if(view==null) {
                    return;
                }
                // The reply replaces the cached collection, but the competition, vote count,
                // limit, ranking and total are copied from the previous one so the vote state
                // survives; setLiked is not called again.
                CompetitionWorksCollectionJson prev = collection;
                collection = result;
                collection.competition = prev.competition;
                collection.userVotedNum = prev.userVotedNum;
                collection.userVoteLimit = prev.userVoteLimit;
                collection.voteRanking = prev.voteRanking;
                collection.voteTotal = prev.voteTotal;
                view.setLikeCount(collection.likeCount ==null ? 0 : collection.likeCount);
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                if(view==null){
                    return;
                }
                ToastUtil.showText(context,getErrorMessage(msg,error));
            }
        });
    }

    public void voteCompetition(){
        NoteRecord user =getCurrentProfile();
        if( user ==null){
            view.openLogin();
            return;
        }
        if(collection.competition ==null){
            return;
        }
        // Null voted count and null limit both read as 0, so with no limit voting is refused.
        // Example: voted 2 with limit 3 goes ahead; voted 3 is refused.
        if((collection.userVotedNum ==null ? 0: collection.userVotedNum)>=(collection.userVoteLimit != null ?collection.userVoteLimit:0)){
            ToastUtil.showResId(context, R.string.alert_msg_works_collection_detail_comp_vote_forbidden);
            return;
        }
        view.setVoting(true);
        manager.voteWorksCollection(user, collection.competition.id,
                collection.id, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result) {
                if(view==null) {
                    return;
                }
                view.setVoting(false);
                if(result.code ==0){
                    // Local vote counts go up only on code 0; any other code is sent to onFailure
                    // with the server message.
                    collection.userVotedNum = (collection.userVotedNum ==null?0:collection.userVotedNum)+1;
                    collection.voteTotal = (collection.voteTotal ==null ? 0 : collection.voteTotal)+1;
                    view.showEmpty();
                }else{
                    onFailure(result.msg,null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                if(view==null) {
                    return;
                }
                view.setVoting(false);
                ToastUtil.showText(context,msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        if(adapterListener !=null){
            // Detached before the base teardown runs.
            adapterListener.detach();
        }
        adapterListener =null;
        super.onDestroy();
    }
}
