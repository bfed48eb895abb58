/*
 * Lets a DbSchema own the table layout. SQLiteOpenHelper calls onCreate for a new database and
 * onUpgrade when the stored version is lower than the constructor's version, and both forward to
 * the schema unchanged.
 */
package com.valnevo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private DbSchema schema;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DbSchema schema) {
		super(context, name, factory, version);
		this.schema = schema;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		schema.create(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		schema.upgrade(db, oldVersion, newVersion);
	}

}
