/*
 * Maps user profile rows of table tb_user to ImageRecord objects for the greenDAO AbstractDao base
 * class, and creates or extends that table. Each of the 26 columns has one fixed position, shared
 * by the Properties ordinals, the CREATE TABLE list, the upgrade column array, the cursor offsets
 * in both readEntity methods and the bind indexes in bindValues, which are that position plus one.
 * Adding or moving a column therefore means changing every one of these together. The base class
 * calls bindValues on insert and update, readEntity on load, and updateKeyAfterInsert after an
 * insert.
 */
package com.evretro.db.user;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.entity.ImageRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Keyed by the Long _id column; readKey and getKey return null when no id is present.
 */
public class UserDao extends AbstractDao<ImageRecord, Long> {

  /**
   * Quoted into the CREATE and ALTER statements, and also used to build the index name
   * IDX_tb_user_UID.
   */
  public static final String TABLENAME = "tb_user";

  /**
   * Property descriptors for building queries: the first argument is the column position, then the
   * Java type the entity uses, the entity field name, true only for the primary key, and the SQL
   * column name.
   */
  public static class Properties {
    /**
     * The only primary key; it maps to _id, which SQLite treats as the row id because it is
     * declared INTEGER PRIMARY KEY.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    /**
     * Declared UNIQUE with its own index, so a plain insert of a second row with the same uid
     * violates the constraint.
     */
    public final static Property uid = new Property(1, Long.class, "uid", false, "UID");
    public final static Property gender = new Property(2, String.class, "gender", false, "GENDER");
    public final static Property nickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
    public final static Property avatar = new Property(4, String.class, "avatar", false, "AVATAR");
    public final static Property createActivitiesCount = new Property(5, Long.class, "createActivitiesCount", false, "CREATE_ACTIVITIES_COUNT");
    public final static Property followActivitiesCount = new Property(6, Long.class, "followActivitiesCount", false, "FOLLOW_ACTIVITIES_COUNT");
    public final static Property attendActivitiesCount = new Property(7, Long.class, "attendActivitiesCount", false, "ATTEND_ACTIVITIES_COUNT");
    public final static Property friendsCount = new Property(8, Long.class, "friendsCount", false, "FRIENDS_COUNT");
    public final static Property followerCount = new Property(9, Long.class, "followerCount", false, "FOLLOWER_COUNT");
    public final static Property articleCount = new Property(10, Long.class, "articleCount", false, "ARTICLE_COUNT");
    public final static Property followArticleCount = new Property(11, Long.class, "followArticleCount", false, "FOLLOW_ARTICLE_COUNT");
    public final static Property favoriteArticleCount = new Property(12, Long.class, "favoriteArticleCount", false, "FAVORITE_ARTICLE_COUNT");
    public final static Property points = new Property(13, Integer.class, "points", false, "POINTS");
    public static final Property location = new Property(14, String.class, "location", false, "LOCATION");
    public static final Property vipLevel = new Property(15, Integer.class, "vipLevel", false, "VIP_LEVEL");
    public final static Property talent = new Property(16, String.class, "talent", false, "TALENT");
    /**
     * A Date on the Java side but an INTEGER column holding epoch milliseconds, as is updateTime.
     */
    public final static Property registerTime = new Property(17, Date.class, "registerTime", false, "REGISTER_TIME");
    public final static Property chatUsername = new Property(18, String.class, "chatUsername", false, "CHAT_USERNAME");
    public final static Property officialDescription = new Property(19, String.class, "officialDescription", false, "OFFICIAL_DESCRIPTION");
    public final static Property description = new Property(20, String.class, "description", false, "DESCRIPTION");
    public final static Property updateTime = new Property(21, Date.class, "updateTime", false, "UPDATE_TIME");
    public final static Property profession = new Property(22, String.class, "profession", false, "PROFESSION");
    public final static Property professionDetail = new Property(23, String.class, "professionDetail", false, "PROFESSION_DETAIL");
    public final static Property education = new Property(24, String.class, "education", false, "EDUCATION");
    public final static Property familyRole = new Property(25, String.class, "familyRole", false, "FAMILY_ROLE");
  }

  public UserDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the table, or adds the columns that are not yet in it. */
  public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> colsToKeep) {
    // A null list means there is no table to extend, so the whole table is created; IF NOT EXISTS
    // keeps this from failing when it already exists.
    if (null == colsToKeep) { //新建表
      createTable(db, true);
    } else {
      // Column definitions in table order; each must match its line in createTable, because a
      // column added by upgrade takes its definition from this array, not from createTable.
      String[] columns = new String[26];
      columns[0] = "\"_id\" INTEGER PRIMARY KEY";//0
      columns[1] = "\"UID\" INTEGER UNIQUE";//1
      columns[2] = "\"GENDER\" TEXT";//2
      columns[3] = "\"NICK_NAME\" TEXT";//3
      columns[4] = "\"AVATAR\" TEXT";//4
      columns[5] = "\"CREATE_ACTIVITIES_COUNT\" INTEGER";//5
      columns[6] = "\"FOLLOW_ACTIVITIES_COUNT\" INTEGER";//6
      columns[7] = "\"ATTEND_ACTIVITIES_COUNT\" INTEGER";//7
      columns[8] = "\"FRIENDS_COUNT\" INTEGER";//8
      columns[9] = "\"FOLLOWER_COUNT\" INTEGER";//9
      columns[10] = "\"ARTICLE_COUNT\" INTEGER";//10
      columns[11] = "\"FOLLOW_ARTICLE_COUNT\" INTEGER";//11
      columns[12] = "\"FAVORITE_ARTICLE_COUNT\" INTEGER";//12
      columns[13] = "\"POINTS\" INTEGER";//13
      columns[14] = "\"LOCATION\" TEXT";//14
      columns[15] = "\"VIP_LEVEL\" INTEGER";//15
      columns[16] = "\"TALENT\" TEXT";//16
      columns[17] = "\"REGISTER_TIME\" INTEGER";//17
      columns[18] = "\"CHAT_USERNAME\" TEXT";//18
      columns[19] = "\"OFFICIAL_DESCRIPTION\" TEXT";//19
      columns[20] = "\"DESCRIPTION\" TEXT";//20
      columns[21] = "\"UPDATE_TIME\" INTEGER";//21
      columns[22] = "\"PROFESSION\" TEXT";//22
      columns[23] = "\"PROFESSION_DETAIL\" TEXT";//23
      columns[24] = "\"EDUCATION\" TEXT";//24
      columns[25] = "\"FAMILY_ROLE\" TEXT";//25

      // Copied into an ArrayList because the list from Arrays.asList has a fixed size and would
      // reject the removals below.
      List<String> allColumns = new ArrayList<String>(Arrays.asList(columns));

      // Each kept name removes at most one definition: the first whose text contains the name as a
      // case-sensitive substring. Example: keeping "_id", "UID" and "GENDER" leaves 23
      // definitions, so 23 ALTER TABLE statements follow.
      int oldColumnSize = colsToKeep.size();
      for (int i = 0; i < oldColumnSize; i++) {
        removeColumnContaining(colsToKeep.get(i), allColumns);
      }

      // One statement per remaining definition, in array order; an empty list issues none. If
      // execSQL throws, the loop stops and the columns already added stay added.
      for (int i = 0, nameSize = allColumns.size(); i < nameSize; i++) {
        String name = allColumns.get(i);
        db.execSQL("ALTER TABLE \"" + TABLENAME + "\" ADD COLUMN " + name);
      }
    }
  }

  /** Creates the underlying database table. */
  public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    // The same prefix is used for the index, so with ifNotExists true a repeated call creates
    // neither table nor index and does not fail.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
        "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
        "\"UID\" INTEGER UNIQUE ," + // 1: uid
        "\"GENDER\" TEXT," + // 2: gender
        "\"NICK_NAME\" TEXT," + // 3: nickName
        "\"AVATAR\" TEXT," + // 4: avatar
        "\"CREATE_ACTIVITIES_COUNT\" INTEGER," + // 5: createActivitiesCount
        "\"FOLLOW_ACTIVITIES_COUNT\" INTEGER," + // 6: followActivitiesCount
        "\"ATTEND_ACTIVITIES_COUNT\" INTEGER," + // 7: attendActivitiesCount
        "\"FRIENDS_COUNT\" INTEGER," + // 8: friendsCount
        "\"FOLLOWER_COUNT\" INTEGER," + // 9: followerCount
        "\"ARTICLE_COUNT\" INTEGER," + // 10: articleCount
        "\"FOLLOW_ARTICLE_COUNT\" INTEGER," + // 11: followArticleCount
        "\"FAVORITE_ARTICLE_COUNT\" INTEGER," + // 12: favoriteArticleCount
        "\"POINTS\" INTEGER," + // 13: points
        "\"LOCATION\" TEXT," + // 14: location
        "\"VIP_LEVEL\" INTEGER," + // 15: vipLevel
        "\"TALENT\" TEXT," + // 16: talent
        "\"REGISTER_TIME\" INTEGER," + // 17: registerTime
        "\"CHAT_USERNAME\" TEXT," + // 18: chatUsername
        "\"OFFICIAL_DESCRIPTION\" TEXT," + // 19: officialDescription
        "\"DESCRIPTION\" TEXT," + // 20: description
        "\"UPDATE_TIME\" INTEGER," + // 21: updateTime
        "\"PROFESSION\" TEXT," + // 22: profession
        "\"PROFESSION_DETAIL\" TEXT," + // 23: professionDetail
        "\"EDUCATION\" TEXT," + // 24: education
        "\"FAMILY_ROLE\" TEXT);"); // 25: familyRole
    // Add Indexes
    db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_UID"
        + " ON " + TABLENAME + " (\"UID\");");
  }

  /**
   * Removes the first element containing requiredString, found by a linear scan; b stays -1 when
   * nothing matches, and the list is then left unchanged.
   */
  private static void removeColumnContaining(String requiredString, List<String> strings) {
    int b = -1;
    for (int i = 0; i < strings.size(); i++) {
      if (strings.get(i).contains(requiredString)) {
        b = i;
        // Stopping at the first hit is what limits each kept name to a single removal.
        break;
      }
    }

    if (b != -1) {
      strings.remove(b);
    }
  }

  /**
   * Fills a reused insert or update statement. SQLite bind indexes start at 1, so the column at
   * position n is bound at n + 1; for example uid, at position 1, goes to index 2.
   */
  protected void bindValues(SQLiteStatement stmt, ImageRecord entity) {
    // Needed because null fields are skipped rather than bound: without clearing, a value left
    // from the previous entity would be written in their place, while after clearing a skipped
    // parameter is NULL.
    stmt.clearBindings();

    // With id null, parameter 1 stays NULL and SQLite assigns the row id on insert.
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    Long uid = entity.getUid();
    if (uid != null) {
      stmt.bindLong(2, uid);
    }

    String gender = entity.getGender();
    if (gender != null) {
      stmt.bindString(3, gender);
    }

    String nickName = entity.getNickName();
    if (nickName != null) {
      stmt.bindString(4, nickName);
    }

    String avatar = entity.getAvatar();
    if (avatar != null) {
      stmt.bindString(5, avatar);
    }

    Long createActivitiesCount = entity.getCreateActivitiesCount();
    if (createActivitiesCount != null) {
      stmt.bindLong(6, createActivitiesCount);
    }

    Long followActivitiesCount = entity.getFollowActivitiesCount();
    if (followActivitiesCount != null) {
      stmt.bindLong(7, followActivitiesCount);
    }

    Long attendActivitiesCount = entity.getAttendActivitiesCount();
    if (attendActivitiesCount != null) {
      stmt.bindLong(8, attendActivitiesCount);
    }

    Long friendsCount = entity.getFriendsCount();
    if (friendsCount != null) {
      stmt.bindLong(9, friendsCount);
    }

    Long followerCount = entity.getFollowerCount();
    if (followerCount != null) {
      stmt.bindLong(10, followerCount);
    }

    Long articleCount = entity.getArticleCount();
    if (articleCount != null) {
      stmt.bindLong(11, articleCount);
    }

    Long followArticleCount = entity.getFollowArticleCount();
    if (followArticleCount != null) {
      stmt.bindLong(12, followArticleCount);
    }

    Long favoriteArticleCount = entity.getFavoriteArticleCount();
    if (favoriteArticleCount != null) {
      stmt.bindLong(13, favoriteArticleCount);
    }

    // Integer fields are widened to long for bindLong; readEntity reads them back with getInt.
    Integer points = entity.getPoints();
    if (points != null) {
      stmt.bindLong(14, points);
    }
    String location = entity.getLocation();
    if (location != null) {
      stmt.bindString(15, location);
    }

    Integer vipLevel = entity.getVipLevel();
    if (vipLevel != null) {
      stmt.bindLong(16, vipLevel);
    }

    String talent = entity.getTalent();
    if (talent != null) {
      stmt.bindString(17, talent);
    }

    // Dates are written as epoch milliseconds from getTime; a Date at 0 ms is stored as 0, not as
    // NULL.
    Date registerTime = entity.getRegisterTime();
    if (registerTime != null) {
      stmt.bindLong(18, registerTime.getTime());
    }

    String chatUsername = entity.getChatUsername();
    if (chatUsername != null) {
      stmt.bindString(19, chatUsername);
    }

    String officialDescription = entity.getOfficialDescription();
    if (officialDescription != null) {
      stmt.bindString(20, officialDescription);
    }

    String description = entity.getDescription();
    if (description != null) {
      stmt.bindString(21, description);
    }

    Date updateTime = entity.getUpdateTime();
    if (updateTime != null) {
      stmt.bindLong(22, updateTime.getTime());
    }

    String profession = entity.getProfession();
    if (profession != null) {
      stmt.bindString(23, profession);
    }

    String professionDetail = entity.getProfessionDetail();
    if (professionDetail != null) {
      stmt.bindString(24, professionDetail);
    }

    String education = entity.getEducation();
    if (education != null) {
      stmt.bindString(25, education);
    }

    String familyRole = entity.getFamilyRole();
    if (familyRole != null) {
      stmt.bindString(26, familyRole);
    }
  }

  /**
   * Tells the base class that entities of this type may be changed and written back with update.
   */
  @Override
  protected boolean isEntityUpdateable() {
    return true;
  }

  /**
   * offset is the index of this table's first column in the cursor, so the key comes from the same
   * position readEntity uses for id; a NULL _id gives null.
   */
  public Long readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /**
   * Builds a new entity from one cursor row, passing values to the constructor in column order;
   * each NULL column becomes null and the two time columns become Date objects. The order must
   * match the constructor's parameters, since two swapped values of the same type would still
   * compile and be assigned to the wrong fields.
   */
  public ImageRecord readEntity(Cursor cursor, int offset) {
    ImageRecord entity = new ImageRecord( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gender
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
        cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createActivitiesCount
        cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // followActivitiesCount
        cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // attendActivitiesCount
        cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // friendsCount
        cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // followerCount
        cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // articleCount
        cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // followArticleCount
        cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // favoriteArticleCount
        cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // points
        cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // location
        cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // vipLevel
        cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // talent
        cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)), // registerTime
        cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // chatUsername
        cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // officialDescription
        cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // description
        cursor.isNull(offset + 21) ? null : new Date(cursor.getLong(offset + 21)), // updateTime
        cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // profession
        cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // professionDetail
        cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // education
        cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // familyRole
    );
    return entity;
  }

  /**
   * Refills an existing entity instead of creating one, with the same positions and NULL handling
   * as the constructor-based readEntity; a NULL column sets its field to null, overwriting the old
   * value.
   */
  @Override
  protected void readEntity(Cursor cursor, ImageRecord entity, int offset) {
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    entity.setGender(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setCreateActivitiesCount(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    entity.setFollowActivitiesCount(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    entity.setAttendActivitiesCount(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    entity.setFriendsCount(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    entity.setFollowerCount(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    entity.setArticleCount(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    entity.setFollowArticleCount(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
    entity.setFavoriteArticleCount(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
    entity.setPoints(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    entity.setLocation(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    entity.setVipLevel(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
    entity.setTalent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    entity.setRegisterTime(cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)));
    entity.setChatUsername(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    entity.setOfficialDescription(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    entity.setDescription(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    entity.setUpdateTime(cursor.isNull(offset + 21) ? null : new Date(cursor.getLong(offset + 21)));
    entity.setProfession(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    entity.setProfessionDetail(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    entity.setEducation(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    entity.setFamilyRole(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
  }

  /**
   * Returns null for a null entity instead of throwing.
   */
  public Long getKey(ImageRecord entity) {
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /**
   * Stores the row id returned by the insert; in this table that row id is the _id value, and it
   * is returned boxed as the key.
   */
  protected Long setKey(ImageRecord entity, long rowId) {
    entity.setId(rowId);
    return rowId;
  }

  /**
   * Called after an insert so the entity carries its new key from then on.
   */
  @Override
  protected Long updateKeyAfterInsert(ImageRecord entity, long rowId) {
    return setKey(entity, rowId);
  }
}
