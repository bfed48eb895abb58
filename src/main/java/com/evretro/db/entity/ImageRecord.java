/*
 * Holds one user's row as boxed fields, so every column can be null, and carries it between
 * activities as a Parcelable. The avatar is stored as JSON text: getImageJson parses it,
 * setAvatar(ImageJson) serializes it, and the String setter stores raw JSON. Identity rests on uid
 * alone. equals and hashCode ignore every other field, so two copies with different nicknames or
 * counts compare equal. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.evretro.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evretro.entity.json.ImageJson;
import com.evretro.util.JsonUtils;

import java.util.Date;

/**
 * A user stored in tb_user: uid, gender, nick name, avatar, activity, friend, follower and
 * article counts, points, location, VIP level, talent, register time, chat user name, official
 * description, description, update time, profession, profession detail, education and family role.
 */
public class ImageRecord implements Parcelable {

    /**
     * The local row key, separate from uid. It takes no part in equality.
     */
    private Long id;
    /**
     * The user id used by equals and hashCode, and the value passed to the follow tabs through
     * getUid.
     */
    private Long uid;
    /**
     * Holds a Gender constant name, which UserProfileActivity turns back into the enum with
     * valueOf.
     */
    private String gender;
    private String nickName;
    /**
     * JSON text of an ImageJson rather than a plain URL. Use getImageJson to read it as an object.
     */
    private String avatar;
    private Long createActivitiesCount;
    private Long followActivitiesCount;
    private Long attendActivitiesCount;
    private Long friendsCount;
    private Long followerCount;
    private Long articleCount;
    private Long followArticleCount;
    private Long favoriteArticleCount;
    /**
     * Like vipLevel, this is a boxed Integer that travels through readValue and writeValue, so a
     * missing value stays null.
     */
    private Integer points;
    private String location;
    private Integer vipLevel;
    private String talent;
    /**
     * Like updateTime, this Date is written to the parcel as a value and comes back as an equal
     * Date.
     */
    private Date registerTime;
    private String chatUsername;
    private String officialDescription;
    private String description;
    private Date updateTime;
    private String profession;
    private String professionDetail;
    private String education;
    private String familyRole;

    public ImageRecord() {
    }

    /**
     * Takes every column in declaration order, which is also the order the Parcel code reads and
     * writes.
     */
    public ImageRecord(Long id, Long uid, String gender, String nickName, String avatar, Long createActivitiesCount, Long followActivitiesCount, Long attendActivitiesCount, Long friendsCount, Long followerCount, Long articleCount, Long followArticleCount, Long favoriteArticleCount, Integer points, String location, Integer vipLevel, String talent, Date registerTime, String chatUsername, String officialDescription, String description, Date updateTime, String profession, String professionDetail, String education, String familyRole) {
        this.id = id;
        this.uid = uid;
        this.gender = gender;
        this.nickName = nickName;
        this.avatar = avatar;
        this.createActivitiesCount = createActivitiesCount;
        this.followActivitiesCount = followActivitiesCount;
        this.attendActivitiesCount = attendActivitiesCount;
        this.friendsCount = friendsCount;
        this.followerCount = followerCount;
        this.articleCount = articleCount;
        this.followArticleCount = followArticleCount;
        this.favoriteArticleCount = favoriteArticleCount;
        this.points = points;
        this.location = location;
        this.vipLevel = vipLevel;
        this.talent = talent;
        this.registerTime = registerTime;
        this.chatUsername = chatUsername;
        this.officialDescription = officialDescription;
        this.description = description;
        this.updateTime = updateTime;
        this.profession = profession;
        this.professionDetail = professionDetail;
        this.education = education;
        this.familyRole = familyRole;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the same field as getUserId.
     */
    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Stores the text as given, so it must already be ImageJson JSON for getImageJson to read it.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getCreateActivitiesCount() {
        return createActivitiesCount;
    }

    public void setCreateActivitiesCount(Long createActivitiesCount) {
        this.createActivitiesCount = createActivitiesCount;
    }

    public Long getFollowActivitiesCount() {
        return followActivitiesCount;
    }

    public void setFollowActivitiesCount(Long followActivitiesCount) {
        this.followActivitiesCount = followActivitiesCount;
    }

    public Long getAttendActivitiesCount() {
        return attendActivitiesCount;
    }

    public void setAttendActivitiesCount(Long attendActivitiesCount) {
        this.attendActivitiesCount = attendActivitiesCount;
    }

    public Long getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(Long friendsCount) {
        this.friendsCount = friendsCount;
    }

    public Long getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(Long followerCount) {
        this.followerCount = followerCount;
    }

    public Long getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(Long articleCount) {
        this.articleCount = articleCount;
    }

    public Long getFollowArticleCount() {
        return followArticleCount;
    }

    public void setFollowArticleCount(Long followArticleCount) {
        this.followArticleCount = followArticleCount;
    }

    public Long getFavoriteArticleCount() {
        return favoriteArticleCount;
    }

    public void setFavoriteArticleCount(Long favoriteArticleCount) {
        this.favoriteArticleCount = favoriteArticleCount;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getTalent() {
        return talent;
    }

    public void setTalent(String talent) {
        this.talent = talent;
    }

    public Date getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(Date registerTime) {
        this.registerTime = registerTime;
    }

    public String getChatUsername() {
        return chatUsername;
    }

    public void setChatUsername(String chatUsername) {
        this.chatUsername = chatUsername;
    }

    public String getOfficialDescription() {
        return officialDescription;
    }

    public void setOfficialDescription(String officialDescription) {
        this.officialDescription = officialDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfessionDetail() {
        return professionDetail;
    }

    public void setProfessionDetail(String professionDetail) {
        this.professionDetail = professionDetail;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getFamilyRole() {
        return familyRole;
    }

    public void setFamilyRole(String familyRole) {
        this.familyRole = familyRole;
    }

    /** The UID column, under the name the user pages read it by. */
    public Long getUserId() {
        return uid;
    }

    /** The avatar, read from its JSON in the AVATAR column. */
    public ImageJson getImageJson() {
        // Parses the JSON again on every call, so a change through either avatar setter shows up
        // on the next read. UserProfileActivity handles a null result.
        return JsonUtils.parseImage(avatar);
    }

    /** Stores the avatar as its JSON in the AVATAR column. */
    public void setAvatar(ImageJson avatar) {
        // This overloads the String setter, so a call with a bare null literal is ambiguous and
        // will not compile without a cast.
        this.avatar = JsonUtils.toJson(avatar);
    }

    /**
     * Nullable numbers and dates go through readValue so that null survives the trip, and strings
     * use readString, which also preserves null. Each read must match the write in the same
     * position in writeToParcel, or every later field shifts.
     */
    protected ImageRecord(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        uid = (Long) in.readValue(Long.class.getClassLoader());
        gender = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        createActivitiesCount = (Long) in.readValue(Long.class.getClassLoader());
        followActivitiesCount = (Long) in.readValue(Long.class.getClassLoader());
        attendActivitiesCount = (Long) in.readValue(Long.class.getClassLoader());
        friendsCount = (Long) in.readValue(Long.class.getClassLoader());
        followerCount = (Long) in.readValue(Long.class.getClassLoader());
        articleCount = (Long) in.readValue(Long.class.getClassLoader());
        followArticleCount = (Long) in.readValue(Long.class.getClassLoader());
        favoriteArticleCount = (Long) in.readValue(Long.class.getClassLoader());
        points = (Integer) in.readValue(Integer.class.getClassLoader());
        location = in.readString();
        vipLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        talent = in.readString();
        // A Date is Serializable, so writeValue stores it that way and readValue returns an equal
        // Date.
        registerTime = (Date) in.readValue(Date.class.getClassLoader());
        chatUsername = in.readString();
        officialDescription = in.readString();
        description = in.readString();
        updateTime = (Date) in.readValue(Date.class.getClassLoader());
        profession = in.readString();
        professionDetail = in.readString();
        education = in.readString();
        familyRole = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        // Users are equal by their uid, so a user loaded again is the same user.
        return obj != null && getClass() == obj.getClass() && (uid == null ? ((ImageRecord) obj).uid == null : uid.equals(((ImageRecord) obj).uid));
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same uid gives the same hash, and all users without a uid
        // share hash 0.
        return uid == null ? 0 : uid.hashCode();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads. A new field has to be added at
        // the same position in both places.
        dest.writeValue(id);
        dest.writeValue(uid);
        dest.writeString(gender);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeValue(createActivitiesCount);
        dest.writeValue(followActivitiesCount);
        dest.writeValue(attendActivitiesCount);
        dest.writeValue(friendsCount);
        dest.writeValue(followerCount);
        dest.writeValue(articleCount);
        dest.writeValue(followArticleCount);
        dest.writeValue(favoriteArticleCount);
        dest.writeValue(points);
        dest.writeString(location);
        dest.writeValue(vipLevel);
        dest.writeString(talent);
        dest.writeValue(registerTime);
        dest.writeString(chatUsername);
        dest.writeString(officialDescription);
        dest.writeString(description);
        dest.writeValue(updateTime);
        dest.writeString(profession);
        dest.writeString(professionDetail);
        dest.writeString(education);
        dest.writeString(familyRole);
    }

    /**
     * Rebuilds users for getParcelableExtra, for example the user and toChat extras read by the
     * activities. newArray supports typed arrays of users.
     */
    public static final Parcelable.Creator<ImageRecord> CREATOR = new Parcelable.Creator<ImageRecord>() {
        @Override
        public ImageRecord createFromParcel(Parcel in) {
            return new ImageRecord(in);
        }

        @Override
        public ImageRecord[] newArray(int size) {
            return new ImageRecord[size];
        }
    };

}
