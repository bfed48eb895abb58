package com.evretro.model;

import android.text.TextUtils;

import com.evretro.db.activities.entity.ActivitiesType;
import com.evretro.db.model.group.GroupedFlagRecord;
import com.evretro.db.model.group.HistoryRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TagRecord;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.BaseQueryPageJson;
import com.evretro.entity.json.activities.ActivitiesTypeJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.evretro.entity.json.group.GroupsTypeJson;
import com.evretro.entity.json.group.GroupsVerificationJson;
import com.evretro.entity.json.user.Education;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Gender;
import com.evretro.entity.json.user.UserJson;
import com.evretro.entity.json.user.UserTalent;
import com.evretro.entity.json.user.file.UserLifeRecordImageTagJson;
import com.evretro.util.JsonUtils;
import com.almenix.lib.util.CollectionUtils;

import lib.lang.text.TextSplitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Static converters between JSON objects and database records; every converter maps a null input
 * to a null result.
 */
public class ModelConverter {

    public static ActivitiesType toActivitiesTypeEntity(ActivitiesTypeJson t) {
        ActivitiesType r = null;
        if (t != null) {
            r = new ActivitiesType();
            r.setTypeName(t.typeName);
            r.setTypeId(t.id);
            r.setSortOrder(t.sortOrder);
        }
        return r;
    }

    /**
     * Unboxes groupsId and member.id, so a null in either field, or a null member, throws.
     */
    public static GroupedFlagRecord toGroupMemberEntity(GroupsMemberJson t) {
        GroupedFlagRecord r = null;
        if (t != null) {
            r = new GroupedFlagRecord();
            r.setSecondaryId(t.groupsId.longValue());
            r.setPrimaryId(t.member.id.longValue());
            r.setGroupId(t.id);
            r.setPinned(t.disableSilenceMode);
            r.setEnabled(t.manager);
            // The note column holds the children as a JSON array and stays unset when the list is
            // null or empty.
            if (!CollectionUtils.isEmpty(t.children))
                r.setNote(JsonUtils.toJsonArray(t.children, FamilyMembersJson.class));
        }
        return r;
    }

    public static TagRecord toGroupTypeEntity(GroupsTypeJson t) {
        TagRecord r = null;
        if (t != null) {
            r = new TagRecord();
            r.setLabel(t.typeName);
            r.setPriority(t.sortOrder);
            r.setOwnerId(t.id);
        }
        return r;
    }

    /**
     * Unboxes groups.id and user.id, so a missing group or user throws.
     */
    public static HistoryRecord toGroupVerificationEntity(GroupsVerificationJson t) {
        HistoryRecord r = null;
        if (t != null) {
            r = new HistoryRecord();
            r.setTimestamp(t.createTime);
            r.setStartTime(t.groups.id.longValue());
            r.setTitle(t.message);
            // Archived is true only when passTime is set.
            r.setArchived(t.passTime != null);
            r.setBody(t.rejectMsg);
            r.setEndTime(t.user.id.longValue());
        }
        return r;
    }

    /**
     * The avatar is written twice, once serialized to JSON and once as the object itself.
     */
    public static ImageRecord toUserEntity(UserJson t) {
        ImageRecord r = null;
        if (t != null) {
            r = new ImageRecord();
            r.setSourceId(t.articleCount);
            r.setCategoryId(t.attendActivitiesCount);
            r.setImagePath(JsonUtils.toJson(t.avatar));
            r.setAvatar(t.avatar);
            r.setAddress(t.chatUsername);
            r.setParentId(t.createActivitiesCount);
            r.setRefId(t.favoriteArticleCount);
            r.setGroupId(t.followActivitiesCount);
            r.setTargetId(t.followArticleCount);
            r.setTypeId(t.friendsCount);
            r.setStatusId(t.followerCount);
            // Gender, talent and education are stored by toString() and read back with valueOf()
            // in toUserJson, so they round-trip only while toString() returns the constant name.
            r.setTitle(t.gender == null ? null : t.gender.toString());
            r.setDescription(t.location);
            r.setSubtitle(t.nickName);
            r.setLevel(t.points);
            r.setStartTime(t.registerTime);
            r.setNote(t.talent == null ? null : t.talent.toString());
            r.setOwnerId(t.id);
            // End time is the moment of conversion, not a value taken from the JSON.
            r.setEndTime(new Date());
            r.setFlag(t.vipLevel);
            r.setRegion(t.description);
            r.setPhone(t.officialDescription);
            r.setContact(t.profession);
            r.setEmail(t.professionDetail);
            r.setWebsite(t.education == null ? null : t.education.toString());
        }
        return r;
    }

    /**
     * Reads creator.id without a null check, so a group without a creator throws.
     */
    public static PhotoRecord toGroupEntity(GroupsJson t) {
        PhotoRecord r = null;
        if (t != null) {
            r = new PhotoRecord();
            r.setRotation(t.activitiesCount);
            r.setFavoriteArticleCount(t.favoriteArticleCount);
            r.setSource(t.chatGroupId);
            r.setUpdatedAt(t.createTime);
            r.setParentId(t.creator.id);
            r.setOwnerId(t.id);
            r.setUrl(JsonUtils.toJson(t.icon));
            r.setIcon(t.icon);
            r.setCaption(t.intro);
            r.setWidth(t.memberCount);
            r.setTitle(t.name);
            r.setVisible(t.needVerify);
            // Tags are stored pipe-joined, for example ["a","b"] becomes "a|b|".
            r.setDescription(joinPipe(t.tags));
            r.setTypeId(t.type == null ? null : t.type.id);
            r.setCreatedByActivities(t.createdByActivities);
            r.setPath(t.source == null ? null : t.source.toString());
            r.setLocked(t.recommend);
            r.setLatitude(t.lat);
            r.setLongitude(t.lng);
            r.setCountry(t.addr);
            r.setCity(t.addrDetail);
            r.setAddress(t.addrName);
            r.setFileSize(t.activitiesId);
            r.setDeleted(t.silenceMode);
            // The group type is converted again and attached as a nested record.
            r.setAttachment(toGroupTypeEntity(t.type));
        }
        return r;
    }


    public static com.evretro.db.entity.TagRecord toUserLifeRecordImageTagEntity(UserLifeRecordImageTagJson t) {
        com.evretro.db.entity.TagRecord r = null;
        if (t != null) {
            r = new com.evretro.db.entity.TagRecord();
            r.setTagId(t.tagId);
            r.setCode(t.code);
            r.setDescription(t.description);
            r.setRemark(t.remark);
        }
        return r;
    }

    /**
     * Copies the paging metadata but not the results, so converted items can replace the JSON
     * ones; a null source page gives null.
     */
    public static <E, J> BaseQueryPageJson<E> copyPageWithResults(BaseQueryPageJson<J> copyFrom, List<E> results) {
        if (copyFrom == null) {
            return null;
        }
        BaseQueryPageJson<E> r = new BaseQueryPageJson<>();
        r.code = copyFrom.code;
        r.msg = copyFrom.msg;
        r.totalPages = copyFrom.totalPages;
        r.results = results;
        r.totalCount = copyFrom.totalCount;
        r.pageSize = copyFrom.pageSize;
        r.pageNo = copyFrom.pageNo;
        return r;
    }

    public static GroupsMemberJson toGroupMemberJson(GroupedFlagRecord t) {
        GroupsMemberJson r = null;
        if (t != null) {
            r = new GroupsMemberJson();
            r.groupsId = t.getSecondaryId();
            r.id = t.getGroupId();
            r.disableSilenceMode = t.getPinned();
            r.manager = t.getEnabled();
            // An empty or null note leaves children unset rather than an empty list.
            if (!TextUtils.isEmpty(t.getNote()))
                r.children = JsonUtils.fromJsonArray(t.getNote(), FamilyMembersJson.class);
        }
        return r;
    }

    public static UserJson toUserJson(ImageRecord t) {
        UserJson r = null;
        if (t != null) {
            r = new UserJson();
            r.articleCount = t.getSourceId();
            r.attendActivitiesCount = t.getCategoryId();
            r.avatar = t.getImageJson();
            r.chatUsername = t.getAddress();
            r.createActivitiesCount = t.getParentId();
            r.favoriteArticleCount = t.getRefId();
            r.followActivitiesCount = t.getGroupId();
            r.followArticleCount = t.getTargetId();
            r.friendsCount = t.getTypeId();
            r.followerCount = t.getStatusId();
            // valueOf throws if the stored text is not an exact constant name.
            r.gender = t.getTitle() == null ? null : Gender.valueOf(t.getTitle());
            r.location = t.getDescription();
            r.nickName = t.getSubtitle();
            r.points = t.getLevel();
            r.registerTime = t.getStartTime();
            r.talent = t.getNote() == null ? null : UserTalent.valueOf(t.getNote());
            r.id = t.getOwnerId();
            r.vipLevel = t.getFlag();
            r.description = t.getRegion();
            r.officialDescription = t.getPhone();
            r.profession = t.getContact();
            r.professionDetail = t.getEmail();
            r.education = t.getWebsite() == null ? null : Education.valueOf(t.getWebsite());
        }
        return r;
    }

    // Each entry is followed by '|', including the last one.
    public static String joinPipe(ArrayList<String> targets) {
        String r = null;
        if (targets != null) {
            StringBuilder sb = new StringBuilder();
            for (String s : targets) {
                sb.append(s).append('|');
            }
            r = sb.toString();
        }
        return r;
    }

    /**
     * A null source gives null, not an empty array.
     */
    public static String[] splitPipe(String source) {
        return source == null ? null : TextSplitter.split(source, '|');
    }

    public static ArrayList<String> splitPipeToList(String source) {
        String[] target = splitPipe(source);
        ArrayList<String> r = null;
        // An empty split result gives null, not an empty list.
        if (target != null && target.length > 0) {
            r = new ArrayList<String>(target.length);
            Collections.addAll(r, target);
        }
        return r;
    }
}
