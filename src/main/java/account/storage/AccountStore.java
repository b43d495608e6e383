/*
 * Persists login tickets, account profiles and queued push messages in a local SQLite database
 * reached through a WnsDbHelper. A2 and B2 ticket fields are encrypted on write and decrypted on
 * read by a codec chosen from the row's stored format version. A row found in an older format is
 * written back at version 19 during the read itself. Writes of tickets go through
 * atomicUpdateOrInsert, which updates matching rows and inserts only when none matched, and
 * deletes run inside the shared lock object. Ticket and account reads log database exceptions and
 * fall back to null, an empty collection or false.
 */
package account.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.base.Global;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.UserId;

import app.wns.command.PushMessage;
import app.logging.Logger2;
import app.wup.crypto.BaseCryptor;
import app.wup.crypto.ConfigCryptor;
import app.wup.crypto.DeviceIdCryptor;
import app.wup.crypto.FixedKeyCryptor;
import app.wup.crypto.WifiCryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountStore extends TicketStore {

    /**
     * A separate monitor from the instance lock taken by the synchronized methods; those methods
     * take the instance lock first and then this one, while deleteB2Ticket and
     * atomicUpdateOrInsert take only this one.
     */
    public final Object lock = new Object();
    public WnsDbHelper dbHelper;

    public AccountStore(Context context) {
        this.dbHelper = new WnsDbHelper(context);
    }

    @Override
    public synchronized long insertIp(long uin, PushMessage pushMessage, byte src) {
        // Takes only the instance monitor, not lock; returns the new row id, or -1 when no
        // writable database is available, the same value SQLiteDatabase.insert returns when its
        // insert fails.
        SQLiteDatabase writableDb = this.dbHelper.getWritableDb();
        if (writableDb != null) {
            return writableDb.insert("push_data", null, buildPushValues(uin, pushMessage, src));
        }
        return -1;
    }

    @Override
    public synchronized int removeAccount(long uin, long time) {
        int delete;
        SQLiteDatabase writableDb = this.dbHelper.getWritableDb();
        if (writableDb != null) {
            synchronized (this.lock) {
                // Deletes push rows for this uin whose time is strictly before the cutoff and
                // returns how many went away, or 0 with no database.
                delete = writableDb.delete("push_data", "uin=? and time< ? ", new String[]{String.valueOf(uin), String.valueOf(time)});
            }
            return delete;
        }
        return 0;
    }

    @Override
    public synchronized int countAccounts(long uin, long time) {
        int delete;
        SQLiteDatabase writableDb = this.dbHelper.getWritableDb();
        if (writableDb != null) {
            synchronized (this.lock) {
                // Deletes push rows for this uin whose time is at or before the cutoff, so a row
                // with time equal to the cutoff is removed here but kept by removeAccount; the two
                // longs are concatenated into the clause, and the result is the deleted count or
                // -1 with no database.
                delete = writableDb.delete("push_data", "time<=" + time + " and uin=" + uin, null);
            }
            return delete;
        }
        return -1;
    }

    @Override
    public boolean deleteB2Ticket(String account, int loginType) {
        SQLiteDatabase writableDb = this.dbHelper.getWritableDb();
        if (isInvalidArgs(account, writableDb)) {
            return false;
        }
        synchronized (this.lock) {
            try {
                // True only if at least one row for this account and login type was removed, so
                // deleting a ticket that is not stored returns false.
                if (writableDb.delete("LoginInfo", "account=?  and  LOGIN_TYPE=?", new String[]{account, String.valueOf(loginType)}) > 0) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                Logger2.log(16, "Ticket/Account", "db exception", e);
                return false;
            }
        }
    }

    @Override
    public A2Ticket getA2Ticket(String account) {
        SQLiteDatabase writableDb = this.dbHelper.getWritableDb();
        if (isInvalidArgs(account, writableDb)) {
            return null;
        }
        A2Ticket a2Ticket = null;
        Cursor cursor = null;
        try {
            // Only the first matching row is used; its stored version picks the codec and decides
            // whether readA2Ticket rewrites the row.
            cursor = writableDb.rawQuery("select a2,skey,vkey,openid,openkey,version from A2Tickets where account=?", new String[]{account});
            if (!(cursor == null || !cursor.moveToNext())) {
                a2Ticket = readA2Ticket(account, cursor, cursor.getInt(cursor.getColumnIndex("version")));
            }
        } catch (Exception e) {
            Logger2.log(16, "Ticket/Account", "db exception", e);
        } finally {
            closeCursor(cursor);
        }
        return a2Ticket;
    }

    @Override
    public HashMap<String, A2Ticket> getAllA2Tickets() {
        SQLiteDatabase writableDb = this.dbHelper.getWritableDb();
        HashMap<String, A2Ticket> hashMap = new HashMap<>();
        if (writableDb == null) {
            Logger2.log(16, "Ticket/Account", "db is null", null);
            return hashMap;
        }
        Cursor cursor = null;
        try {
            // Rows arrive ordered by account descending, but the HashMap keeps no order, and a
            // repeated account value keeps the last row read; readA2Ticket may rewrite rows while
            // this cursor is still open.
            cursor = writableDb.query("A2Tickets", null, null, null, null, null, "account DESC");
            while (cursor != null && cursor.moveToNext()) {
                int version = cursor.getInt(cursor.getColumnIndex("version"));
                String string = cursor.getString(cursor.getColumnIndex("account"));
                hashMap.put(string, readA2Ticket(string, cursor, version));
            }
        } catch (Exception e) {
            Logger2.log(16, "Ticket/Account", "db exception", e);
        } finally {
            closeCursor(cursor);
        }
        return hashMap;
    }

    @Override
    public B2Ticket loadB2Ticket(String account, int loginType) {
        SQLiteDatabase writableDb = this.dbHelper.getWritableDb();
        if (isInvalidArgs(account, writableDb)) {
            return null;
        }
        B2Ticket b2Ticket = null;
        Cursor rawQuery = null;
        try {
            // Columns are then read by position, 0 B2_KEY, 1 GTKEY_B2, 2 UID, 3 VERSION, 4 A2Hash,
            // so this select list and the indexes below must stay in step.
            rawQuery = writableDb.rawQuery("select B2_KEY,GTKEY_B2,UID,VERSION,A2Hash from LoginInfo where account=?  and LOGIN_TYPE  =?", new String[]{account, String.valueOf(loginType)});
            if (rawQuery != null && rawQuery.moveToNext()) {
                int version = rawQuery.getInt(3);
                BaseCryptor createB2Codec = createB2Codec(version, account);
                b2Ticket = new B2Ticket();
                b2Ticket.setB2(createB2Codec.decrypt(rawQuery.getBlob(0)));
                b2Ticket.setB2Key(createB2Codec.decrypt(rawQuery.getBlob(1)));
                b2Ticket.setUid(createB2Codec.decrypt(rawQuery.getBlob(2)));
                b2Ticket.setA2Hash(rawQuery.getInt(4));
                b2Ticket.setUin(Long.valueOf(account));
                // The returned ticket keeps the version it was read with, even though the rewrite
                // below stores the row at 19; for example a row stored at version 8 is decrypted
                // with WifiCryptor and written back encrypted by the version 19 codec.
                b2Ticket.setVersion(version);
                // Older format versions are re-saved in the current format
                if (version <= 15) {
                    saveB2Ticket(account, b2Ticket, loginType);
                }
            }
        } catch (Exception | NoSuchMethodError e) {
            Logger2.log(16, "Ticket/Account", "db exception", e);
        } finally {
            closeCursor(rawQuery);
        }
        return b2Ticket;
    }

    @Override
    public synchronized PushMessage[] getIpList(long uin, long time) {
        PushMessage[] pushMessageArr;
        SQLiteDatabase writableDb = this.dbHelper.getWritableDb();
        if (writableDb != null) {
            Cursor cursor = null;
            try {
                // Selects rows at or after the cutoff, oldest first; the result array is sized
                // from getCount before any row is read.
                cursor = writableDb.rawQuery("select * from push_data where uin=? and time>= ? order by time asc ", new String[]{String.valueOf(uin), String.valueOf(time)});
                pushMessageArr = new PushMessage[cursor.getCount()];
                int i = 0;
                while (cursor.moveToNext()) {
                    pushMessageArr[i] = readPushMessage(cursor);
                    i++;
                }
                // With no rows read a fresh empty array is returned; unlike the ticket reads,
                // exceptions here are not caught and reach the caller after the cursor is closed.
                if (i <= 0) {
                    pushMessageArr = new PushMessage[0];
                }
            } finally {
                closeCursor(cursor);
            }
        } else {
            pushMessageArr = new PushMessage[0];
        }
        return pushMessageArr;
    }

    @Override
    public AccountInfo getAccountInfo(String account) {
        SQLiteDatabase writableDb = this.dbHelper.getWritableDb();
        if (isInvalidArgs(account, writableDb)) {
            return null;
        }
        AccountInfo accountInfo = null;
        Cursor cursor = null;
        try {
            // The single argument is matched against the uid, uin and account columns, so any of
            // the three identifiers finds the row; only the first match is returned.
            cursor = writableDb.query("UserInfo", null, "uid=? or uin = ? or account=?", new String[]{account, account, account}, null, null, null);
            if (!(cursor == null || !cursor.moveToNext())) {
                accountInfo = readAccountInfo(cursor);
            }
        } catch (Exception e) {
            Logger2.log(16, "Ticket/Account", "db exception", e);
        } finally {
            closeCursor(cursor);
        }
        return accountInfo;
    }

    @Override
    public List<AccountInfo> getAccountList() {
        SQLiteDatabase writableDb = this.dbHelper.getWritableDb();
        List<AccountInfo> arrayList = new ArrayList<>();
        if (writableDb == null) {
            Logger2.log(16, "Ticket/Account", "db is null", null);
            return arrayList;
        }
        Cursor cursor = null;
        try {
            // Ordered by longinTime ascending, so the list runs from the earliest stored login
            // time to the latest.
            cursor = writableDb.query("UserInfo", null, null, null, null, null, "longinTime asc");
            while (cursor != null && cursor.moveToNext()) {
                arrayList.add(readAccountInfo(cursor));
            }
        } catch (Exception e) {
            Logger2.log(16, "Ticket/Account", "db exception", e);
        } finally {
            closeCursor(cursor);
        }
        return arrayList;
    }

    @Override
    public boolean saveA2Ticket(String account, A2Ticket a2Ticket) {
        // Only an empty account is rejected here; a missing database is checked inside
        // atomicUpdateOrInsert, and Throwable is caught so failures from the codec or
        // insertOrThrow become false.
        if (TextUtils.isEmpty(account)) {
            Logger2.log(16, "Ticket/Account", "updateA2Ticket args illegal", null);
            return false;
        }
        try {
            atomicUpdateOrInsert("A2Tickets", "account=?", new String[]{account}, buildA2Values(account, a2Ticket));
            return true;
        } catch (Throwable throwable) {
            Logger2.log(16, "Ticket/Account", "db exception", throwable);
            return false;
        }
    }

    @Override
    public boolean saveB2Ticket(String account, B2Ticket b2Ticket, int loginType) {
        // The whereArgs order, account then login type, must match the two placeholders, and the
        // same pair identifies the row deleteB2Ticket and loadB2Ticket use.
        if (isInvalidArgs(account, this.dbHelper.getWritableDb())) {
            return false;
        }
        try {
            atomicUpdateOrInsert("LoginInfo", "account=?   and  LOGIN_TYPE=? ", new String[]{account, String.valueOf(loginType)}, buildB2Values(account, b2Ticket, loginType));
            return true;
        } catch (Exception e) {
            Logger2.log(16, "Ticket/Account", "db exception", e);
            return false;
        }
    }

    public final void atomicUpdateOrInsert(String table, String whereClause, String[] whereArgs, ContentValues contentValues) {
        SQLiteDatabase writableDb = this.dbHelper.getWritableDb();
        // A null contentValues arrives when buildA2Values or buildB2Values rejected an empty
        // account or a null ticket.
        if (writableDb == null || TextUtils.isEmpty(table) || contentValues == null) {
            Logger2.log(16, "Ticket/Account", "atomicUpdateOrInsert args illegal", null);
            return;
        }
        // Update and fallback insert run under lock so another writer holding it cannot insert the
        // same key between them; for example the first save for an account updates 0 rows and
        // inserts, later saves update 1 row; insertOrThrow throws SQLException on failure, which
        // the callers catch.
        synchronized (this.lock) {
            if (writableDb.update(table, contentValues, whereClause, whereArgs) <= 0) {
                writableDb.insertOrThrow(table, null, contentValues);
            }
        }
    }

    public final boolean isInvalidArgs(String key, Object target) {
        // target is the database in read and save paths and the ticket in the build methods; logs
        // and returns true when target is null or key is null or empty.
        if (target == null || TextUtils.isEmpty(key)) {
            Logger2.log(16, "Ticket/Account", "args is null", null);
            return true;
        }
        return false;
    }

    public final void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                // Close errors are logged and swallowed so a finally block never replaces the
                // method's result with an exception.
                cursor.close();
            } catch (Exception e) {
                Logger2.log(16, "Ticket/Account", "cursor close err", e);
            }
        }
    }

    public final A2Ticket readA2Ticket(String account, Cursor cursor, int version) {
        // createA2Codec ignores version, so every A2 row is decrypted with a ConfigCryptor for its
        // account regardless of format.
        BaseCryptor createA2Codec = createA2Codec(version, account);
        A2Ticket a2Ticket = new A2Ticket();
        // The a2 column is decrypted for every version; only the other four fields depend on the
        // version test below.
        a2Ticket.setA2(createA2Codec.decrypt(cursor.getBlob(cursor.getColumnIndex("a2"))));
        // Older format versions stored these fields without encoding
        if (version < 17 && version != 11) {
            a2Ticket.setSkey(cursor.getBlob(cursor.getColumnIndex("skey")));
            a2Ticket.setVkey(cursor.getBlob(cursor.getColumnIndex("vkey")));
            a2Ticket.setOpenId(cursor.getBlob(cursor.getColumnIndex("openid")));
            a2Ticket.setOpenKey(cursor.getBlob(cursor.getColumnIndex("openkey")));
        } else {
            a2Ticket.setSkey(createA2Codec.decrypt(cursor.getBlob(cursor.getColumnIndex("skey"))));
            a2Ticket.setVkey(createA2Codec.decrypt(cursor.getBlob(cursor.getColumnIndex("vkey"))));
            a2Ticket.setOpenId(createA2Codec.decrypt(cursor.getBlob(cursor.getColumnIndex("openid"))));
            a2Ticket.setOpenKey(createA2Codec.decrypt(cursor.getBlob(cursor.getColumnIndex("openkey"))));
        }
        // Example: version 16 reads the four fields raw and rewrites the row at 19, version 11
        // decrypts them and is left as stored, and 17 or above decrypts them without a rewrite.
        a2Ticket.setVersion(version);
        // Re-save tickets from older format versions in the current format
        if (version < 17 && version != 11) {
            saveA2Ticket(account, a2Ticket);
        }
        return a2Ticket;
    }

    public final BaseCryptor createA2Codec(int version, String account) {
        return new ConfigCryptor(Global.getContext(), account);
    }

    // Picks the codec matching the stored format version
    public final BaseCryptor createB2Codec(int version, String account) {
        // Example mapping: 5 gives FixedKeyCryptor, 8 gives WifiCryptor, 12 gives ConfigCryptor,
        // and 16 or the written 19 give DeviceIdCryptor.
        if (version < 8) {
            return new FixedKeyCryptor();
        }
        if (version == 8) {
            return new WifiCryptor(Global.getContext());
        }
        if (version <= 15) {
            return new ConfigCryptor(Global.getContext(), account);
        }
        return new DeviceIdCryptor();
    }

    /**
     * Column names here must match the ones readPushMessage reads back from push_data; the source
     * byte is stored as a number.
     */
    public final ContentValues buildPushValues(long uin, PushMessage pushMessage, byte src) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("time", Long.valueOf(pushMessage.getTime()));
        contentValues.put("add_time", Long.valueOf(pushMessage.getAddTime()));
        contentValues.put("data", pushMessage.getData());
        contentValues.put("uin", Long.valueOf(uin));
        contentValues.put("src", Byte.valueOf(src));
        return contentValues;
    }

    public final PushMessage readPushMessage(Cursor cursor) {
        // Starts from PushMessage.createNow() and overwrites time, data, add_time and source from
        // the row, narrowing src back to a byte.
        PushMessage pushMessage = PushMessage.createNow();
        pushMessage.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        pushMessage.setData(cursor.getBlob(cursor.getColumnIndex("data")));
        pushMessage.setAddTime(cursor.getLong(cursor.getColumnIndex("add_time")));
        pushMessage.setSource((byte) cursor.getInt(cursor.getColumnIndex("src")));
        return pushMessage;
    }

    /**
     * Returns null for an empty account or null ticket; otherwise every field is encrypted and
     * stamped with version 19, which readA2Ticket treats as current and does not rewrite.
     */
    public final ContentValues buildA2Values(String account, A2Ticket a2Ticket) {
        if (isInvalidArgs(account, a2Ticket)) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        BaseCryptor createA2Codec = createA2Codec(19, account);
        contentValues.put("account", account);
        contentValues.put("a2", createA2Codec.encrypt(a2Ticket.getA2()));
        contentValues.put("skey", createA2Codec.encrypt(a2Ticket.getSkey()));
        contentValues.put("vkey", createA2Codec.encrypt(a2Ticket.getVkey()));
        contentValues.put("openid", createA2Codec.encrypt(a2Ticket.getOpenId()));
        contentValues.put("openkey", createA2Codec.encrypt(a2Ticket.getOpenKey()));
        contentValues.put("version", Integer.valueOf(19));
        return contentValues;
    }

    public final ContentValues buildB2Values(String account, B2Ticket b2Ticket, int loginType) {
        if (isInvalidArgs(account, b2Ticket)) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        // Version 19 selects DeviceIdCryptor, so every B2 row written here uses it; A2Hash and
        // LOGIN_TYPE are stored as plain integers.
        BaseCryptor createB2Codec = createB2Codec(19, account);
        contentValues.put("account", account);
        contentValues.put("B2_KEY", createB2Codec.encrypt(b2Ticket.getB2()));
        contentValues.put("GTKEY_B2", createB2Codec.encrypt(b2Ticket.getB2Key()));
        contentValues.put("UID", createB2Codec.encrypt(b2Ticket.getUid()));
        contentValues.put("VERSION", Integer.valueOf(19));
        contentValues.put("A2Hash", Integer.valueOf(b2Ticket.getA2Hash()));
        contentValues.put("LOGIN_TYPE", Integer.valueOf(loginType));
        return contentValues;
    }

    public final AccountInfo readAccountInfo(Cursor cursor) {
        // Every constructor argument is read by column name from UserInfo, including the column
        // spelled longinTime that getAccountList also sorts on.
        AccountInfo accountInfo = new AccountInfo(cursor.getString(cursor.getColumnIndex("account")), cursor.getString(cursor.getColumnIndex("uin")), cursor.getInt(cursor.getColumnIndex("loginType")), cursor.getLong(cursor.getColumnIndex("longinTime")), cursor.getInt(cursor.getColumnIndex("age")), cursor.getInt(cursor.getColumnIndex("gender")), cursor.getInt(cursor.getColumnIndex("faceId")), cursor.getString(cursor.getColumnIndex("nickName")), cursor.getBlob(cursor.getColumnIndex("sig")), cursor.getBlob(cursor.getColumnIndex("skey")));
        // The UserId pairs the uid column with the uin already stored in the AccountInfo.
        accountInfo.setUserId(new UserId(cursor.getString(cursor.getColumnIndex("uid")), accountInfo.getUin()));
        accountInfo.setLocalLoginType(cursor.getInt(cursor.getColumnIndex("local_loginType")));
        boolean closed = false;
        // REGISTER and CLOSED are numeric flags; only a stored value of exactly 1 yields true, any
        // other value yields false.
        boolean registered = cursor.getLong(cursor.getColumnIndex("REGISTER")) == 1;
        accountInfo.setRegistered(registered);
        accountInfo.setCity(cursor.getString(cursor.getColumnIndex("CITY")));
        if (cursor.getLong(cursor.getColumnIndex("CLOSED")) == 1) {
            closed = true;
        }
        accountInfo.setClosed(closed);
        accountInfo.setCountry(cursor.getString(cursor.getColumnIndex("COUNTRY")));
        accountInfo.setLogo(cursor.getString(cursor.getColumnIndex("LOGO")));
        accountInfo.setProvince(cursor.getString(cursor.getColumnIndex("PROVINCE")));
        accountInfo.setOpenId(cursor.getString(cursor.getColumnIndex("OPEN_ID")));
        return accountInfo;
    }
}
