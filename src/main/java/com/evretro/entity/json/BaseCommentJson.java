/*
 * A comment entity with author, text, time, counts, images, an optional parent and a list of
 * replies. It serves as a JSON model through its generated mapper, as a Parcelable, and as a
 * parent row in an expandable list whose children are its replies.
 */
package com.evretro.entity.json;

import android.os.Parcel;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 评论
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class BaseCommentJson extends BaseLongEntityJson implements ParentListItem {

    //评论用户
    public UserJson user;
    //评论文本内容
    public String content;
    //评论创建时间
    public Date createTime;
    //评论收到的喜欢数量
    public Long likeCount;
    //评论回复数量
    public Long replyCount;
    //当前用户是否喜欢
    public Boolean userLiked;


    //上级评论
    public BaseCommentJson parent;
    //父评论回复
    public List<BaseCommentJson> commentReplies;
    //评论图片
    public ArrayList<ImageJson> images;

    /**
     * Reads in exactly the order writeToParcel writes: id, user, content, createTime, likeCount,
     * replyCount, userLiked, commentReplies, images.
     */
    protected BaseCommentJson(Parcel in) {
        super(in);
        this.user = in.readParcelable(UserJson.class.getClassLoader());
        this.content = in.readString();
        long tmpCreateTime = in.readLong();
        // -1 marks a missing time, matching the value writeToParcel uses for a null date.
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        this.likeCount = (Long) in.readValue(Long.class.getClassLoader());
        this.replyCount = (Long) in.readValue(Long.class.getClassLoader());
        this.userLiked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Replies are rebuilt with this class's CREATOR; parent is never written to the parcel, so
        // it comes back null.
        this.commentReplies = in.createTypedArrayList(CREATOR);
        this.images = in.createTypedArrayList(ImageJson.CREATOR);
    }

    public BaseCommentJson() {

    }

    //评论回复，为空时返回空列表
    @Override
    public List<?> getChildItemList() {
        // The expandable list asks for children; a null reply list is shown as having no children
        // instead of failing.
        return commentReplies == null ? Collections.emptyList() : commentReplies;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every comment row starts expanded, so replies show at once.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.content);
        // A null date is written as -1, which the Parcel constructor reads back as null.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeValue(this.likeCount);
        dest.writeValue(this.replyCount);
        dest.writeValue(this.userLiked);
        // A null list is written so that createTypedArrayList reads it back as null, keeping null
        // and empty apart.
        dest.writeTypedList(this.commentReplies);
        dest.writeTypedList(this.images);
    }

    public static final Creator<BaseCommentJson> CREATOR = new Creator<BaseCommentJson>() {
        @Override
        public BaseCommentJson createFromParcel(Parcel source) {
            return new BaseCommentJson(source);
        }

        @Override
        public BaseCommentJson[] newArray(int size) {
            return new BaseCommentJson[size];
        }
    };
}
