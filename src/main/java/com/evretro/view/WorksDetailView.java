/*
 * A presenter fills this view through setters for the counts and the like state, and reads back
 * the works and its id. Comments arrive through a CommentAdapter, and finishCommentsLoad ends each
 * comment load.
 */
package com.evretro.view;

import com.evretro.adapter.CommentAdapter;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.competition.CompetitionWorksCollectionJson;
import com.evretro.entity.json.works.WorksCollectionJson;

/**
 * Works detail screen with its comments, like state and counts, and vote progress.
 */
public interface WorksDetailView extends BaseView {

    void openLogin();

    void setCommentCount(long commentCount);

    void setAdapter(CommentAdapter commentAdapter);

    void replyToComment(BaseCommentJson commentJson);

    void showCollection(CompetitionWorksCollectionJson workJson);

    void setLikeCount(long likeCount);

    void setLoading(boolean loading);

    /**
     * hasMore tells the view whether more comments remain to be loaded.
     */
    void finishCommentsLoad(boolean hasMore);

    void setLiked(boolean liked);

    void setVoting(boolean voting);

    WorksCollectionJson getWorks();

    /**
     * A boxed Long, so the works id may be null.
     */
    Long getWorksId();

    void showEmpty();
}
