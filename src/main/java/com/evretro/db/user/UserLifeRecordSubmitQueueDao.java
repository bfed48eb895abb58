package com.evretro.db.user;

import a.a.b.a_2;
import a.a.b.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.entity.TimedRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps queue rows to TimedRecord. UID, CHILD_ID and URI are declared NOT NULL, and only _id may be
 * null.
 */
public class UserLifeRecordSubmitQueueDao extends a_2 {

  public static final String TABLENAME = "tb_user_life_record_submit_queue";

  public static class Properties {
    public final static g id = new g(0, Long.class, "id", true, "_id");
    public final static g uid = new g(1, long.class, "uid", false, "UID");
    public final static g childId = new g(2, long.class, "childId", false, "CHILD_ID");
    public final static g uri = new g(3, String.class, "uri", false, "URI");
  }

  public UserLifeRecordSubmitQueueDao(a.a.b.b.a_2 config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the table, or adds the columns that are not yet in it. */
  public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> colsToKeep) {
    if (null == colsToKeep) { //新建表
      createTable(db, true);
    } else {
      // Must match the definitions and order in createTable, including the NOT NULL constraints.
      String[] columns = new String[4];
      columns[0] = "\"_id\" INTEGER PRIMARY KEY";//0
      columns[1] = "\"UID\" INTEGER NOT NULL";//1
      columns[2] = "\"CHILD_ID\" INTEGER NOT NULL";//2
      columns[3] = "\"URI\" TEXT NOT NULL";//3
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
    // The CHILD_ID index takes the same IF NOT EXISTS prefix, so repeated creation does not fail
    // on either index.
    db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_CHILD_ID"
        + " ON " + TABLENAME + " (\"CHILD_ID\");");
  }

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
    // Cleared first so that a null id leaves parameter 1 NULL rather than the previous entity's
    // id.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    // Bound without null checks to match the NOT NULL columns. getName() must not return null,
    // because bindString rejects null.
    stmt.bindLong(2, entity.getStartTime());
    stmt.bindLong(3, entity.getEndTime());
    stmt.bindString(4, entity.getName());
  }

  @Override
  protected void a(SQLiteStatement stmt, Object entity) {
    bindValues(stmt, (TimedRecord) entity);
  }

  @Override
  protected boolean a() {
    return true;
  }

  public Long readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  @Override
  public Object c(Cursor cursor, int offset) {
    return readKey(cursor, offset);
  }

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
  public Object d(Cursor cursor, int offset) {
    return readEntity(cursor, offset);
  }

  public Long getKey(TimedRecord entity) {
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public Object a(Object entity) {
    return getKey((TimedRecord) entity);
  }

  protected Long setKey(TimedRecord entity, long rowId) {
    entity.setId(rowId);
    return rowId;
  }

  @Override
  protected Object a(Object entity, long rowId) {
    return setKey((TimedRecord) entity, rowId);
  }
}
