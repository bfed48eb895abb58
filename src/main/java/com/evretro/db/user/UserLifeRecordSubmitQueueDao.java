/*
 * Maps rows of tb_user_life_record_submit_queue, each with a uid, a child id and a uri, to
 * TimedRecord objects for the greenDAO base class, and creates or extends that table with indexes
 * on UID and CHILD_ID. Properties ordinals, table columns, cursor offsets and bind indexes minus
 * one all agree by position, as in the user DAO. Only _id may be NULL; the other three columns are
 * NOT NULL, and readEntity reads them without null checks.
 */
package com.evretro.db.user;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.entity.TimedRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserLifeRecordSubmitQueueDao extends AbstractDao<TimedRecord, Long> {

  public static final String TABLENAME = "tb_user_life_record_submit_queue";

  public static class Properties {
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    /**
     * A primitive long, unlike id, matching the NOT NULL column; childId is declared the same way.
     */
    public final static Property uid = new Property(1, long.class, "uid", false, "UID");
    public final static Property childId = new Property(2, long.class, "childId", false, "CHILD_ID");
    public final static Property uri = new Property(3, String.class, "uri", false, "URI");
  }

  public UserLifeRecordSubmitQueueDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the table, or adds the columns that are not yet in it. */
  public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> colsToKeep) {
    if (null == colsToKeep) { //新建表
      createTable(db, true);
    } else {
      // Definitions for columns that may be missing; each kept name removes the first definition
      // containing it, and every remaining one is added by ALTER TABLE, so keeping all four names
      // adds nothing.
      String[] columns = new String[4];
      columns[0] = "\"_id\" INTEGER PRIMARY KEY";//0
      columns[1] = "\"UID\" INTEGER NOT NULL";//1
      columns[2] = "\"CHILD_ID\" INTEGER NOT NULL";//2
      columns[3] = "\"URI\" TEXT NOT NULL";//3
      // Copied because the fixed-size list from Arrays.asList would reject removals.
      List<String> allColumns = new ArrayList<String>(Arrays.asList(columns));
      int oldColumnSize = colsToKeep.size();
      for (int i = 0; i < oldColumnSize; i++) {
        removeColumnContaining(colsToKeep.get(i), allColumns);
      }
      for (int i = 0, nameSize = allColumns.size(); i < nameSize; i++) {
        String name = allColumns.get(i);
        db.execSQL("ALTER TABLE \"" + TABLENAME + "\" ADD COLUMN " + name);
      }
    }
  }

  /** Creates the underlying database table. */
  public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
        "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
        "\"UID\" INTEGER NOT NULL ," + // 1: uid
        "\"CHILD_ID\" INTEGER NOT NULL ," + // 2: childId
        "\"URI\" TEXT NOT NULL );"); // 3: uri
    // Add Indexes
    db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_UID"
        + " ON " + TABLENAME + " (\"UID\");");
    // Second index, named after CHILD_ID; the IF NOT EXISTS prefix applies to it as well.
    db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_CHILD_ID"
        + " ON " + TABLENAME + " (\"CHILD_ID\");");
  }

  /**
   * Removes the first element containing requiredString, with a case-sensitive substring test;
   * when no element matches, b stays -1 and the list is unchanged.
   */
  private static void removeColumnContaining(String requiredString, List<String> strings) {
    int b = -1;
    for (int i = 0; i < strings.size(); i++) {
      if (strings.get(i).contains(requiredString)) {
        b = i;
        break;
      }
    }

    if (b != -1) {
      strings.remove(b);
    }
  }

  protected void bindValues(SQLiteStatement stmt, TimedRecord entity) {
    // Only parameter 1 can be left unbound, so clearing keeps a previous entity's id from being
    // reused when the new id is null.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    // Bound without null checks to match the NOT NULL columns. getUri() must not return null,
    // because bindString rejects null.
    stmt.bindLong(2, entity.getUid());
    stmt.bindLong(3, entity.getChildId());
    stmt.bindString(4, entity.getUri());
  }

  @Override
  protected boolean isEntityUpdateable() {
    return true;
  }

  public Long readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /**
   * Only _id is checked for NULL; the other three are read directly because the table declares
   * them NOT NULL.
   */
  public TimedRecord readEntity(Cursor cursor, int offset) {
    TimedRecord entity = new TimedRecord( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.getLong(offset + 1), // uid
        cursor.getLong(offset + 2), // childId
        cursor.getString(offset + 3) // uri
    );
    return entity;
  }

  @Override
  protected void readEntity(Cursor cursor, TimedRecord entity, int offset) {
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setUid(cursor.getLong(offset + 1));
    entity.setChildId(cursor.getLong(offset + 2));
    entity.setUri(cursor.getString(offset + 3));
  }

  public Long getKey(TimedRecord entity) {
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /**
   * Writes the row id from the insert into the entity, which updateKeyAfterInsert relies on.
   */
  protected Long setKey(TimedRecord entity, long rowId) {
    entity.setId(rowId);
    return rowId;
  }

  @Override
  protected Long updateKeyAfterInsert(TimedRecord entity, long rowId) {
    return setKey(entity, rowId);
  }
}
