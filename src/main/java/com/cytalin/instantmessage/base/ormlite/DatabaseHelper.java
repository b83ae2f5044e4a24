/*
 * Keeps one OrmLite helper whose tables are registered at run time through createTable. onCreate
 * does nothing, and the upgraded flag set by onUpgrade lets tables registered later be rebuilt as
 * well.
 */
package com.cytalin.instantmessage.base.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's one SQLite database. Each DaoService creates its table on first use; an upgrade of
 * DATABASE_VERSION drops the known tables so that they are made again.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "unification.db";
    public static int DATABASE_VERSION = 1;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();
    /**
     * Set once onUpgrade has run in this process, and never reset.
     */
    private boolean upgraded;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        upgraded = true;
        // Only classes already registered through createTable are rebuilt here; a failure on one
        // class is printed and the loop moves on to the next.
        for (Class<?> table : tables) {
            try {
                TableUtils.dropTable(connectionSource, table, true);
                TableUtils.createTableIfNotExists(connectionSource, table);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void createTable(Class<?> cls) {
        try {
            // add returns false for a class seen before, so a repeat call never drops the table. A
            // new class registered after an upgrade is dropped first, so it is rebuilt too.
            if (tables.add(cls) && upgraded) {
                TableUtils.dropTable(getConnectionSource(), cls, true);
            }
            TableUtils.createTableIfNotExists(getConnectionSource(), cls);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
