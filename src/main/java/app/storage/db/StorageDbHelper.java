/*
 * Owns the storagecenter SQLite database: a key-value table of blobs used by Storage, plus tables
 * generated from entity classes by reflection. All operations share one connection that is
 * reference-counted under lock. Each public operation calls openDatabase, does its work and calls
 * release in finally, so the connection closes when the last user finishes. Schema version 8
 * decides whether onCreate, onUpgrade or onDowngrade runs.
 */
package app.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.log.LogUtil;

import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageDbHelper extends SQLiteOpenHelper {


    public static Logger logger = LoggerFactory.getLogger(StorageDbHelper.class.getSimpleName());

    /**
     * Main table, in which key is the primary key and value a blob.
     */
    private static final String TABLE_NAME = "app_data_table";

    private static final String FIELD_NAME_KEY = "key";

    private static final String FIELD_NAME_VALUE = "value";

    /**
     * Name of the autoincrement primary-key column added to every generated entity table.
     */
    private static final String id = "id";

    public SQLiteDatabase database = null;

    /**
     * Number of openDatabase calls not yet matched by release; guarded by lock together with
     * database.
     */
    public int openCount = 0;

    public Object lock = new Object();

    public static void createMainTable(SQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + FIELD_NAME_KEY + " VARCHAR PRIMARY KEY, "
                + FIELD_NAME_VALUE + " BLOB)";
        database.execSQL(sql);
    }

    public static void createTable(SQLiteDatabase db, Class<?> cl) {
        String sql = buildCreateTableSql(cl);
        if (logger.isDebugEnabled()) {
            logger.debug("createTable, createSql = " + sql);
        }
        db.execSQL(sql);
    }

    public static void dropMainTable(SQLiteDatabase database) {
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        database.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db, Class<?> cl) {
        String tableName = SqlTypeMapper.getTableName(cl);
        try {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage());
            }
        }
    }

    public static String buildCreateTableSql(Class<?> cl) {
        StringBuilder sb = new StringBuilder();
        String table = SqlTypeMapper.getTableName(cl);
        sb.append("create table ");
        sb.append(table);
        sb.append(" (");
        {//id

            sb.append(id);
            sb.append("  INTEGER PRIMARY KEY AUTOINCREMENT, ");
        }
        Field[] fields = cl.getDeclaredFields();
        for (Field f : fields) {
            String fieldName = f.getName();
            String fieldValue = f.getType().getName();
            Log.v("StorageDbHelper", "getCreateTableSql, fieldName = " + fieldName + ", fieldType = " + fieldValue);
            //There have been putting the id field.
            if ("_id".equalsIgnoreCase(fieldName) || "id".equalsIgnoreCase(fieldName)) {
                continue;
            }

            sb.append(fieldName + " ");
            sb.append(SqlTypeMapper.toSqlType(fieldValue));
            sb.append(", ");
        }
        int len = sb.length();
        // length() - 2 to length()
        sb.replace(len - 2, len, ")");
        if (logger.isDebugEnabled()) {
            logger.debug("the result is " + sb.toString());
        }

        return sb.toString();
    }

    public StorageDbHelper(Context context, String name) {
        // A database created under a lower version goes through onUpgrade, and one created under a
        // higher version goes through onDowngrade.
        super(context, name, null, 8);
    }

    public void release() {

        synchronized (lock) {
            openCount--;
            // Clamping keeps an extra release from driving the count negative, which would stop
            // the next openDatabase from reopening.
            if (openCount < 0) {
                openCount = 0;
            }
            if (database != null && database.isOpen()) {
                // The connection closes only when no caller still holds it.
                if (openCount == 0) {
                    database.close();
                    database = null;
                }
            }
        }

    }

    public byte[] queryBytes(String key) {
        // A null key returns before the database is opened, so no release is owed.
        if (key == null) {
            return null;
        }
        byte[] body = null;
        openDatabase();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_NAME, new String[]{FIELD_NAME_KEY, FIELD_NAME_VALUE}, FIELD_NAME_KEY + "=?",
                    new String[]{key}, null, null, null, null);
            // key is the primary key, so at most one row matches; column 1 is value in the
            // projection.
            if (cursor.moveToNext()) {
                body = cursor.getBlob(1);
            }
            return body;
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            release();
        }
        return body;
    }

    public SQLiteDatabase openDatabase() {
        synchronized (lock) {
            // If getWritableDatabase throws, database stays null but the count still rises, so the
            // matching release keeps the count balanced.
            if (openCount == 0 && database == null) {
                try {
                    database = getWritableDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            openCount++;
        }
        return database;
    }

    public void put(String key, byte[] body) {
        openDatabase();
        try {
            ContentValues insertValues = new ContentValues();
            insertValues.put(FIELD_NAME_KEY, key);
            insertValues.put(FIELD_NAME_VALUE, body);
            // replace inserts or overwrites the row for this key, because key is the primary key;
            // exceptions are caught without logging.
            database.replace(TABLE_NAME, null, insertValues);
        } catch (Exception e) {
        } finally {
            release();
        }
    }

    public void remove(String key) {
        openDatabase();
        try {
            database.delete(TABLE_NAME, FIELD_NAME_KEY + "=?", new String[]{key});
        } catch (Exception e) {
            LogUtil.warn("StorageDbHelper", "delete fail ", e);
        } finally {
            release();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            if (logger.isDebugEnabled())
                logger.debug("onCreate--------");
            // Creates the key-value table and the StorageEntry table; a SQLException is caught so
            // that creation does not throw.
            createMainTable(db);
            createTable(db, StorageEntry.class);
        } catch (SQLException e) {

        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (logger.isDebugEnabled()) {
            logger.debug("onDowngrade oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        }
        // Drops and recreates only the key-value table, so all stored blobs are lost while the
        // entry table stays as it is. Without setTransactionSuccessful, endTransaction rolls the
        // changes back.
        db.beginTransaction();
        try {
            dropMainTable(db);
            createMainTable(db);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (logger.isDebugEnabled()) {
            logger.debug("onUpgrade oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        }
        db.beginTransaction();
        try {
            if (oldVersion < 8 && newVersion >= 8) {
                // rebuild the entry table when upgrading from a version below 8
                dropTable(db, StorageEntry.class);
                // createTable uses a plain create table, so the drop before it is required; the
                // key-value table and its data are untouched.
                createTable(db, StorageEntry.class);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
        } finally {
            db.endTransaction();
        }
    }

}
