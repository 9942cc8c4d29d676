/*
 * Callbacks invoked with an SQLiteDatabase on creation or version upgrade, plus a database-name
 * prefix.
 */
package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseEventListener {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    String getDBNamePrefix();

}
