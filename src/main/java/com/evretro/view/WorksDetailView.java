package com.evretro.view;

import com.evretro.adapter.CommentAdapter;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.competition.CompetitionWorksCollectionJson;
import com.evretro.entity.json.works.WorksCollectionJson;

/**
 * Works detail screen with comments and like, collect and follow states.
 */
public interface WorksDetailView extends BaseView {

    void openLogin();

    void setWorksId(long id);

    void setAdapter(CommentAdapter commentAdapter);

    void addComment2(BaseCommentJson commentJson);

    void showCollection(CompetitionWorksCollectionJson workJson);

    /**
     * The comment count is passed as a long.
     */
    void setCommentCount(long l);

    void setLoading(boolean loading);

    void setLiked(boolean liked);

    void setCollected(boolean collected);

    void setFollowed(boolean followed);

    /**
     * Returns a works collection, while showCollection takes a competition collection.
     */
    WorksCollectionJson getWorks();

    Long getWorksId();

    void showEmpty();
}
