/*
 * Converts one entity type between a table row and its object form.
 */
package com.valnevo;

import android.content.ContentValues;
import android.database.Cursor;

/*
 * Store column values mapper.
 */
public interface RowMapper<T> {
	ContentValues toContentValues();

	T fromCursor(Cursor c);

	String getTableName();
}
