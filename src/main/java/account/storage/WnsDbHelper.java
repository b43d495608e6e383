/*
 * Owns the on-device SQLite database holding user info, login info, A2 tickets, IP info and push
 * data, and keeps its schema current. Android's open helper drives it: onCreate and onOpen both
 * run createAllTables, whose IF NOT EXISTS statements leave existing tables alone, while onUpgrade
 * applies version-gated column additions and onDowngrade drops and rebuilds. createAllTables also
 * stores the opened handle in database, the same field getWritableDb lazily fills and hands out.
 * Schema steps log SQLException instead of throwing, so a missing table shows up later in a query
 * rather than here.
 */
package account.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.logging.Logger2;

public class WnsDbHelper extends SQLiteOpenHelper
{
    /**
     * Kept in the database file; a file at a lower version goes through onUpgrade, one at a higher
     * version through onDowngrade, which wipes its data.
     */
    private static final int VERSION = 19;
    /**
     * Set either by getWritableDb or by createAllTables during open; volatile so the unlocked
     * first check in getWritableDb sees a handle published by another thread.
     */
    public volatile SQLiteDatabase database;
    public static String dbName = "WnsDBHelper";

    public WnsDbHelper(Context context)
    {
        super(context, dbName, null, VERSION);
    }

    // An empty query is enough to read the table's column names.
    public final boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        boolean ret = false;

        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);

            if ((cursor != null) && (cursor.getColumnIndex(columnName) != -1))
                ret = true;
        } catch (Throwable e) {
            // Any failure, such as a missing table, is logged and reported as the column being
            // absent.
            Logger2.log(4, "db", "", e);
        }
        return ret;
    }

    public void createA2TicketsTable(SQLiteDatabase db)
    {
        if (db == null)
            Logger2.log(16, "Ticket/Account", "Database Object is NULL", null);
        else {
            try {
                // IF NOT EXISTS makes this a no-op on every open after the first, so editing these
                // columns here alone never changes an existing table; onUpgrade has to add them as
                // well.
                String createA2Tickets = "CREATE TABLE IF NOT EXISTS A2Tickets(_id INTEGER PRIMARY KEY autoincrement,account TEXT,a2 BLOB,skey BLOB,vkey BLOB,openid BLOB,version TEXT,openkey BLOB);";
                db.execSQL(createA2Tickets);
            } catch (SQLException e) {
                Logger2.log(16, "Ticket/Account", "Database createA2InfoTable exception", e);
            }
        }
    }

    public void createLoginInfoTable(SQLiteDatabase db)
    {
        if (db == null)
            Logger2.log(16, "Ticket/Account", "Database Object is NULL", null);
        else {
            try {
                String createLoginInfo = "CREATE TABLE IF NOT EXISTS LoginInfo(_id INTEGER PRIMARY KEY autoincrement,account TEXT , UID BLOB , B2_KEY BLOB , GTKEY_B2 BLOB , VERSION INTEGER , A2Hash INTEGER , LOGIN_TYPE INTEGER );";
                db.execSQL(createLoginInfo);
            } catch (SQLException e) {
                Logger2.log(16, "Ticket/Account", "Database createB2TicketListTable exception", e);
            }
        }
    }

    public void createIpInfoTable(SQLiteDatabase db) {
        if (db == null) {
            Logger2.log(16, "Ticket/Account", "Database Object is NULL", null);
            return;
        }

        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS IpInfo(_id INTEGER PRIMARY KEY autoincrement,ip BLOB,port INTEGER,type INTEGER,mccmnc INTEGER );");
        } catch (SQLException e) {
            Logger2.log(16, "Ticket/Account", "Database createIpInfoTable exception", e);
        }
    }

    public void createPushDataTable(SQLiteDatabase db) {
        if (db == null) {
            Logger2.log(16, "Ticket/Account", "Database Object is NULL", (Throwable)null);
            return;
        }try
        {
            db.execSQL("CREATE TABLE IF NOT EXISTS push_data(_id INTEGER PRIMARY KEY autoincrement,time INTEGER,data BLOB, uin INTEGER, add_time INTEGER, src INTEGER );");
            return;
        }
        catch (SQLException e)
        {
            Logger2.log(16, "Ticket/Account", "", e);
        }
    }

    public void createUserInfoTable(SQLiteDatabase db) {
        if (db == null){
            Logger2.log(16, "Ticket/Account", "Database Object is NULL", null);
            return;
        }

        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS UserInfo(_id INTEGER PRIMARY KEY autoincrement,account TEXT,uin TEXT,loginType INTEGER,age INTEGER,faceId INTEGER,gender INTEGER,sig BLOB,skey BLOB,longinTime INTEGER,nickName TEXT,uid  TEXT, local_loginType  INTEGER,REGISTER INTEGER,CITY TEXT,COUNTRY TEXT,CLOSED INTEGER,LOGO TEXT,PROVINCE TEXT,OPEN_ID TEXT );");
        } catch (SQLException e) {
            Logger2.log(16, "Ticket/Account", "Database createUserInfoTable exception", e);
        }
    }

    public final void dropAllTables(SQLiteDatabase db)
    {
        if (db == null){
            Logger2.log(16, "Ticket/Account", "Database Object is NULL", null);
            return;
        }

        try {
            // All four drops share one transaction: if any throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every drop back.
            db.beginTransaction();

            String dropUserInfo = "DROP TABLE IF EXISTS UserInfo";
            db.execSQL(dropUserInfo);

            String dropLoginInfo = "DROP TABLE IF EXISTS LoginInfo";
            db.execSQL(dropLoginInfo);

            String dropA2Tickets = "DROP TABLE IF EXISTS A2Tickets";
            db.execSQL(dropA2Tickets);

            // IpInfo is not dropped, so it and its rows survive a downgrade or rebuild.
            String dropPushData = "DROP TABLE IF EXISTS push_data";
            db.execSQL(dropPushData);

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Logger2.log(16, "Ticket/Account", "Database deleteAllTable exception", e);
        } finally {
            db.endTransaction();
        }
    }

    public SQLiteDatabase getWritableDb()
    {
        if (this.database == null)
        {
            // The second null test inside the lock stops two threads that both saw null from
            // opening twice.
            synchronized (WnsDbHelper.this){
                try {
                    if (this.database == null) {
                        this.database = getWritableDatabase();
                    }
                } catch (Throwable e) {
                    // On failure the field stays null, null is returned, and the next call tries
                    // to open again.
                    Logger2.log(16, "Ticket/Account", "Database getWritableDatabase exception", e);
                }
            }
        }
        return this.database;
    }

    public final void createAllTables(SQLiteDatabase db)
    {
        // A read-only handle can't run CREATE TABLE, so nothing happens and the field keeps its
        // old value.
        if ((db == null) || (db.isReadOnly()))
            return;

        // Stored before the creates so getWritableDb later returns this handle instead of opening
        // another.
        database = db;
        createLoginInfoTable(database);
        createUserInfoTable(database);
        createA2TicketsTable(database);
        createIpInfoTable(database);

        createPushDataTable(database);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createAllTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.log(16, "Ticket/Account", "Downgrade database from version " + oldVersion + " to " + newVersion, null);

        if (db == null){
            Logger2.log(16, "Ticket/Account", "Database Object is NULL", null);
            return;
        }

        try {
            dropAllTables(db);
            // onCreate recreates the four dropped tables empty; IpInfo is left as it was.
            onCreate(db);
        } catch (SQLException e) {
            Logger2.log(16, "Ticket/Account", "Database onDowngrade exception", e);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        // Running on every open restores any table that is missing, for example after a failed
        // create, without a version change.
        createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	Logger2.log(16, "Ticket/Account", "Upgrading database from version " + oldVersion + " to " + newVersion, null);

    	if (db == null){
    		Logger2.log(16, "Ticket/Account", "Database Object is NULL", null);
    	}
    	else if (oldVersion > newVersion){
    		onDowngrade(db, newVersion, oldVersion);
    	}else{
	        try{
	            // Databases older than version 6 aren't migrated: every table but IpInfo is
	            // dropped and recreated at the current layout.
	            if (oldVersion < 6){
	                dropAllTables(db);
	                onCreate(db);
	            }else{
	            	// Each block tests oldVersion alone, so steps accumulate: from version 9 the
	            	// <10, <15, <17 and <=18 blocks all run in order; from 17 only the ==17 and
	            	// <=18 blocks run.
	            	if (oldVersion < 7){
	            		String sql_VERSION = "ALTER TABLE LoginInfo ADD COLUMN VERSION INTEGER(6)";
	            		db.execSQL(sql_VERSION);
	            	}

	            	if (oldVersion < 10){
	            		String sql_a2HashCode = "ALTER TABLE LoginInfo ADD COLUMN A2Hash INTEGER";
	                    db.execSQL(sql_a2HashCode);
	            	}

	            	if (oldVersion < 15){
						// These seven ALTERs aren't guarded by hasColumn; if any column already
						// exists, the SQLException jumps to the outer catch, which rebuilds every
						// table but IpInfo.
						db.execSQL("ALTER TABLE UserInfo ADD COLUMN REGISTER INTEGER ");
						db.execSQL("ALTER TABLE UserInfo ADD COLUMN CITY TEXT ");
						db.execSQL("ALTER TABLE UserInfo ADD COLUMN COUNTRY TEXT ");
						db.execSQL("ALTER TABLE UserInfo ADD COLUMN CLOSED INTEGER ");
						db.execSQL("ALTER TABLE UserInfo ADD COLUMN LOGO TEXT ");
						db.execSQL("ALTER TABLE UserInfo ADD COLUMN PROVINCE TEXT ");
						db.execSQL("ALTER TABLE UserInfo ADD COLUMN OPEN_ID TEXT ");

						// uid and local_loginType may already be present, so they are checked
						// before adding.
						if(!hasColumn(db, "UserInfo", "uid"))
							db.execSQL("ALTER TABLE UserInfo ADD COLUMN uid  TEXT");

						if(!hasColumn(db, "UserInfo", "local_loginType"))
							db.execSQL("ALTER TABLE UserInfo ADD COLUMN local_loginType  INTEGER");
	            	}
	            	if (oldVersion < 17) {
	            		if(!hasColumn(db, "LoginInfo", "LOGIN_TYPE")) {
	            			db.execSQL("ALTER TABLE LoginInfo ADD COLUMN LOGIN_TYPE   INTEGER");
	            		}
	            	}

	            	// Only a database at exactly version 17 gets add_time here.
	            	if (oldVersion == 17) {
	            		// This inner try catches Throwable, so a failure here is only logged and
	            		// never reaches the outer rebuild; the src step below works the same way.
	            		try {
	            			if (!hasColumn(db, "push_data", "add_time"))
	            			{
	            				db.execSQL("ALTER TABLE push_data ADD COLUMN add_time   INTEGER");
	            			}
	            		}
	            		catch (Throwable e)
	            		{
	            			Logger2.log(4, "db", "", e);
	            		}
	            	}

                    try {
                        if (oldVersion <= 18){
                            if (!hasColumn(db, "push_data", "src")){
                                db.execSQL("ALTER TABLE push_data ADD COLUMN src   INTEGER");
                            }
                        }
                    } catch (Throwable e) {
                        Logger2.log(4, "db", "", e);
                    }
	            }
	        }
	        catch(SQLException e){
	        	// A failed migration step falls back to dropping and recreating the tables; if
	        	// that fails too, it is only logged.
	        	Logger2.log(16, "Ticket/Account", "Database Exception : ", e);
	            try{
	                dropAllTables(db);
	                onCreate(db);
	            }catch(SQLException se){
	            	Logger2.log(16, "Ticket/Account", "WTF...", se);
	            }
	        }
        }
    }
}
