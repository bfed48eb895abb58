/*
 * Adds a step in front of the inherited migration: when either version is below 30, five tables
 * (group, member, blacklist, silence-mode group and verification) are dropped if they exist, and
 * then the base onUpgrade runs. The inherited onDowngrade calls onUpgrade, so downgrades pass
 * through this check too. Dropped tables reach their DAOs as a null column list.
 */
package com.evretro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evretro.db.group.GroupBlacklistDao;
import com.evretro.db.group.GroupDao;
import com.evretro.db.group.GroupMemberDao;
import com.evretro.db.group.GroupVerificationDao;
import com.evretro.db.group.UserDisableSilenceModeGroupDao;

public class UpgradeOpenHelper extends DaoMaster.MigrationOpenHelper {
    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 30 || newVersion < 30) {
            GroupMemberDao.dropTable(db, true);
            GroupDao.dropTable(db, true);
            GroupBlacklistDao.dropTable(db, true);
            UserDisableSilenceModeGroupDao.dropTable(db, true);
            GroupVerificationDao.dropTable(db, true);
        }
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
