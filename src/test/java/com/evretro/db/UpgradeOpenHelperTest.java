/*
 * Checks the upgrade from a version 29 database. A file is made by hand at the app's database path
 * with an old user table, an old group table and no tag table, and its version is set to 29.
 * Opening it with the upgrade helper must bring it to the current schema. Existing users are kept
 * and gain the new columns as NULL, the group table is rebuilt empty with its new shape, and the
 * tag table is created.
 */
package com.evretro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evretro.db.entity.ImageRecord;
import com.evretro.db.user.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeOpenHelperTest {

    @Test
    public void upgradeKeepsUsersAddsColumnsAndRebuildsGroupTables() {
        Context context = RuntimeEnvironment.getApplication();
        // A version 29 database: tb_user without the later columns, an old tb_group, no tag table.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old-db"), null);
        old.execSQL("CREATE TABLE \"tb_user\" (\"_id\" INTEGER PRIMARY KEY ,\"UID\" INTEGER UNIQUE ,\"NICK_NAME\" TEXT);");
        old.execSQL("INSERT INTO tb_user (UID, NICK_NAME) VALUES (5, 'Ann')");
        old.execSQL("CREATE TABLE \"tb_group\" (\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT);");
        old.execSQL("INSERT INTO tb_group (NAME) VALUES ('old')");
        // A version below the schema version makes the helper run its upgrade when the file is
        // next opened.
        old.setVersion(29);
        old.close();

        SQLiteDatabase db = new UpgradeOpenHelper(context, "old-db", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();

        ImageRecord user = session.getUserDao().queryBuilder().where(UserDao.Properties.uid.eq(5L)).unique();
        assertEquals("Ann", user.getNickName());
        // The column added by the upgrade is NULL for the existing row; writing it below proves
        // the column exists.
        assertNull(user.getLocation());
        user.setLocation("Paris");
        session.getUserDao().update(user);

        // The old group row is gone. The insert that follows succeeds only if the table has the
        // current entity's columns.
        assertEquals(0, session.getGroupDao().count());
        session.getGroupDao().insert(new com.evretro.db.model.group.PhotoRecord());
        // The tag table did not exist at version 29, and now it does, empty.
        assertEquals(0, session.getUserLifeRecordTagDao().count());
        db.close();
    }
}
