/*
 * Static converters between the server's JSON objects and the local database records, plus helpers
 * for pipe-separated strings. Every method returns null when its main input is null and otherwise
 * copies fields one at a time, so any nested object a converter dereferences must be present.
 * toGroupEntity reuses toGroupTypeEntity for its type and joinPipe for its tags, and
 * splitPipeToList reads such strings back through splitPipe. copyPageWithResults keeps one page's
 * paging data while putting in a list of another element type.
 */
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
     * Unboxes groupsId and member.id, so those and member must be non-null. Children are stored as
     * a JSON array string only when the list has items, so an empty or null list leaves the
     * record's children unset.
     */
    public static GroupedFlagRecord toGroupMemberEntity(GroupsMemberJson t) {
        GroupedFlagRecord r = null;
        if (t != null) {
            r = new GroupedFlagRecord();
            r.setGroupId(t.groupsId.longValue());
            r.setUid(t.member.id.longValue());
            r.setSid(t.id);
            r.setDisableSilenceMode(t.disableSilenceMode);
            r.setManager(t.manager);
            if (!CollectionUtils.isEmpty(t.children))
                r.setChildren(JsonUtils.toJsonArray(t.children, FamilyMembersJson.class));
        }
        return r;
    }

    public static TagRecord toGroupTypeEntity(GroupsTypeJson t) {
        TagRecord r = null;
        if (t != null) {
            r = new TagRecord();
            r.setName(t.typeName);
            r.setSort(t.sortOrder);
            r.setTypeId(t.id);
        }
        return r;
    }

    /**
     * Reads groups.id and user.id, so both nested objects must be present.
     */
    public static HistoryRecord toGroupVerificationEntity(GroupsVerificationJson t) {
        HistoryRecord r = null;
        if (t != null) {
            r = new HistoryRecord();
            r.setCreateTime(t.createTime);
            r.setGroupId(t.groups.id.longValue());
            r.setMessage(t.message);
            // Any non-null passTime marks the verification as passed; the time itself is not kept.
            r.setPass(t.passTime != null);
            r.setRejectMsg(t.rejectMsg);
            r.setUserId(t.user.id.longValue());
        }
        return r;
    }

    public static ImageRecord toUserEntity(UserJson t) {
        ImageRecord r = null;
        if (t != null) {
            r = new ImageRecord();
            r.setArticleCount(t.articleCount);
            r.setAttendActivitiesCount(t.attendActivitiesCount);
            r.setAvatar(JsonUtils.toJson(t.avatar));
            r.setAvatar(t.avatar);
            r.setChatUsername(t.chatUsername);
            r.setCreateActivitiesCount(t.createActivitiesCount);
            r.setFavoriteArticleCount(t.favoriteArticleCount);
            r.setFollowActivitiesCount(t.followActivitiesCount);
            r.setFollowArticleCount(t.followArticleCount);
            r.setFriendsCount(t.friendsCount);
            r.setFollowerCount(t.followerCount);
            // Gender, talent and education are kept as their toString text, or as null. toUserJson
            // turns them back with valueOf, so the stored text has to be something valueOf
            // accepts.
            r.setGender(t.gender == null ? null : t.gender.toString());
            r.setLocation(t.location);
            r.setNickName(t.nickName);
            r.setPoints(t.points);
            r.setRegisterTime(t.registerTime);
            r.setTalent(t.talent == null ? null : t.talent.toString());
            r.setUid(t.id);
            // The update time is the moment of conversion on this device, not a value from the
            // server.
            r.setUpdateTime(new Date());
            r.setVipLevel(t.vipLevel);
            r.setDescription(t.description);
            r.setOfficialDescription(t.officialDescription);
            r.setProfession(t.profession);
            r.setProfessionDetail(t.professionDetail);
            r.setEducation(t.education == null ? null : t.education.toString());
        }
        return r;
    }

    public static PhotoRecord toGroupEntity(GroupsJson t) {
        PhotoRecord r = null;
        if (t != null) {
            r = new PhotoRecord();
            r.setActivitiesCount(t.activitiesCount);
            r.setFavoriteArticleCount(t.favoriteArticleCount);
            r.setChatGroupId(t.chatGroupId);
            r.setCreateTime(t.createTime);
            // creator must be non-null, since its id is read here.
            r.setCreatorId(t.creator.id);
            r.setGroupId(t.id);
            r.setIcon(JsonUtils.toJson(t.icon));
            r.setIcon(t.icon);
            r.setIntro(t.intro);
            r.setMemberCount(t.memberCount);
            r.setName(t.name);
            r.setNeedVerify(t.needVerify);
            // Tags are stored as one pipe string, so ["a", "b"] becomes "a|b|", and a null list
            // stays null.
            r.setTags(joinPipe(t.tags));
            // type may be null. Then both typeId and the attached type record end up null, because
            // toGroupTypeEntity(null) returns null.
            r.setTypeId(t.type == null ? null : t.type.id);
            r.setCreatedByActivities(t.createdByActivities);
            r.setSource(t.source == null ? null : t.source.toString());
            r.setRecommend(t.recommend);
            r.setLat(t.lat);
            r.setLng(t.lng);
            r.setAddr(t.addr);
            r.setAddrDetail(t.addrDetail);
            r.setAddrName(t.addrName);
            r.setActivitiesId(t.activitiesId);
            r.setSilenceMode(t.silenceMode);
            r.setAttachment(toGroupTypeEntity(t.type));
        }
        return r;
    }


    /**
     * Returns the TagRecord from com.evretro.db.entity. The full name is needed because the
     * imported TagRecord is the one from com.evretro.db.model.group.
     */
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
     * Only a null source page gives null. Code, message and paging numbers are copied, while
     * results is used as given, even if null. For example, a JSON page with pageNo 3, pageSize 20
     * and totalCount 45, converted to 20 entities, still carries 3, 20 and 45.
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
            r.groupsId = t.getGroupId();
            r.id = t.getSid();
            r.disableSilenceMode = t.getDisableSilenceMode();
            r.manager = t.getManager();
            // A null or empty stored string leaves children null, matching toGroupMemberEntity,
            // which stores nothing for an empty list.
            if (!TextUtils.isEmpty(t.getChildren()))
                r.children = JsonUtils.fromJsonArray(t.getChildren(), FamilyMembersJson.class);
        }
        return r;
    }

    public static UserJson toUserJson(ImageRecord t) {
        UserJson r = null;
        if (t != null) {
            r = new UserJson();
            r.articleCount = t.getArticleCount();
            r.attendActivitiesCount = t.getAttendActivitiesCount();
            // The avatar is read back through getImageJson on the record.
            r.avatar = t.getImageJson();
            r.chatUsername = t.getChatUsername();
            r.createActivitiesCount = t.getCreateActivitiesCount();
            r.favoriteArticleCount = t.getFavoriteArticleCount();
            r.followActivitiesCount = t.getFollowActivitiesCount();
            r.followArticleCount = t.getFollowArticleCount();
            r.friendsCount = t.getFriendsCount();
            r.followerCount = t.getFollowerCount();
            r.gender = t.getGender() == null ? null : Gender.valueOf(t.getGender());
            r.location = t.getLocation();
            r.nickName = t.getNickName();
            r.points = t.getPoints();
            r.registerTime = t.getRegisterTime();
            r.talent = t.getTalent() == null ? null : UserTalent.valueOf(t.getTalent());
            r.id = t.getUid();
            r.vipLevel = t.getVipLevel();
            r.description = t.getDescription();
            r.officialDescription = t.getOfficialDescription();
            r.profession = t.getProfession();
            r.professionDetail = t.getProfessionDetail();
            r.education = t.getEducation() == null ? null : Education.valueOf(t.getEducation());
        }
        return r;
    }

    // Each entry is followed by '|', including the last one.
    public static String joinPipe(ArrayList<String> targets) {
        // For example, ["a", "b"] gives "a|b|", and an empty list gives the empty string rather
        // than null. A null entry is written as the text null by StringBuilder.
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

    public static String[] splitPipe(String source) {
        return source == null ? null : TextSplitter.split(source, '|');
    }

    public static ArrayList<String> splitPipeToList(String source) {
        String[] target = splitPipe(source);
        ArrayList<String> r = null;
        // A split that yields no pieces gives null rather than an empty list. Callers therefore
        // get null both for a null source and for one that splits into nothing.
        if (target != null && target.length > 0) {
            r = new ArrayList<String>(target.length);
            Collections.addAll(r, target);
        }
        return r;
    }
}
