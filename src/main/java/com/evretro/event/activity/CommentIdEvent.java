package com.evretro.event.activity;

/**
 * The boxed Long lets the comment ID be null.
 */
public class CommentIdEvent {

    public Long commentId;

    public CommentIdEvent(Long commentId) {
        this.commentId = commentId;
    }

}
