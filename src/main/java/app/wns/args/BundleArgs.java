/*
 * Typed argument and result objects that keep their fields in an Android Bundle, so a whole
 * request or reply can be passed as that Bundle and rebuilt on the other side. Most nested classes
 * add getters and setters that read and write fixed string keys in the extras Bundle inherited
 * from BundleArgs. A reader is made by passing a received Bundle to a Bundle constructor, which
 * merges it into a fresh extras. All classes share one flat key space, so a key written by one
 * class can be read by any other class wrapping the same Bundle, if both agree on the key and the
 * value type. Missing keys read back as the Bundle defaults: 0, false or null.
 */
package app.wns.args;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the extras Bundle that every subclass reads and writes through fixed keys, plus a data
 * object that lives outside the Bundle and so is not part of what getExtras hands out.
 */
public abstract class BundleArgs {
    /**
     * Created with the class loader of the concrete subclass, since getClass() is used, so
     * Parcelable and Serializable values of the app's own types, such as AccountInfo or A2Ticket,
     * can be read back once the Bundle is unparcelled.
     */
    public Bundle extras = new Bundle(getClass().getClassLoader());
    /**
     * Kept only in this object: nothing here copies it into extras, so it does not travel when
     * only the Bundle is passed on.
     */
    public Object data;

    public BundleArgs() {
    }

    public BundleArgs(Bundle bundle) {
        this();
        // Set before the merge because putAll unparcels the incoming Bundle, and without a loader
        // that sees the app's classes its custom Parcelable or Serializable values could not be
        // rebuilt. This also changes the loader of the caller's Bundle.
        bundle.setClassLoader(getClass().getClassLoader());
        mergeExtras(bundle);
    }

    /**
     * Copies every mapping of the given Bundle into extras. A key already present is replaced, so
     * when two Bundles are merged the later one wins, and keys absent from it are left untouched.
     */
    public void mergeExtras(Bundle bundle) {
        this.extras.putAll(bundle);
    }

    public Object getData() {
        return this.data;
    }

    public void setData(Object data2) {
        this.data = data2;
    }

    /**
     * Stores the value in extras under "def.value", beside the subclass fields, so it travels with
     * the Bundle.
     */
    public void setDefaultValue(Serializable value) {
        this.extras.putSerializable("def.value", value);
    }

    /**
     * Returns the live Bundle, not a copy, so later setter calls change what any holder of it
     * sees.
     */
    public Bundle getExtras() {
        return this.extras;
    }

    /**
     * Prefixes the concrete subclass name, so an AuthArgs prints as "AuthArgs." followed by the
     * Bundle's own text form.
     */
    public String toString() {
        return getClass().getSimpleName() + "." + this.extras.toString();
    }

    /**
     * Serializable wrapper that lets a map of int keys to byte arrays go into a Bundle through
     * putSerializable, as TokenArgs does under "token". Serialising it succeeds only if the map
     * object itself is serializable.
     */
    public static class ByteMapHolder implements Serializable {
        public Map<Integer, byte[]> map;

        public Map<Integer, byte[]> getMap() {
            return this.map;
        }

        public void setMap(Map<Integer, byte[]> map2) {
            this.map = map2;
        }
    }

    /**
     * Arguments for an auth request. Its keys "loginType", "nameAccount", "action" and "openid"
     * are also used by other classes here, so one Bundle can be read through several of them.
     */
    public static final class AuthArgs extends BundleArgs {
        public AuthArgs() {
        }

        public AuthArgs(Bundle bundle) {
            super(bundle);
        }

        /**
         * Each argument goes, by position, to one key: the String to "nameAccount", the first int
         * to "action", the byte array to "data", the three longs to "srcAppId", "appId" and
         * "subAppId" in that order, and the last int to "loginType".
         */
        public AuthArgs(String uid, int login_type, byte[] a2, long uin, long skey, long vkey, int stShow) {
            setNameAccount(uid);
            setAction(login_type);
            // Resolves to the setData(byte[]) overload below, not BundleArgs.setData(Object), so
            // the array is put into extras under "data" and the inherited data field stays null.
            setData(a2);
            setSrcAppId(uin);
            setAppId(skey);
            setSubAppId(vkey);
            setLoginType(stShow);
        }

        /**
         * Reads 0 when no login type was stored.
         */
        public int getLoginType() {
            return this.extras.getInt("loginType");
        }

        public void setLoginType(int uinType) {
            this.extras.putInt("loginType", uinType);
        }

        public void setNameAccount(String uin) {
            this.extras.putString("nameAccount", uin);
        }

        public void setExpireTtime(long ttime) {
            this.extras.putLong("expireTtime", ttime);
        }

        public void setOpenid(String openid) {
            this.extras.putString("openid", openid);
        }

        public void setToken(String key) {
            this.extras.putString("token", key);
        }

        public void setAction(int login_type) {
            this.extras.putInt("action", login_type);
        }

        /**
         * Overloads, and does not override, the inherited setData(Object). A call whose argument
         * is typed byte[] stores into the Bundle, while one typed Object stores into the data
         * field.
         */
        public void setData(byte[] a2) {
            this.extras.putByteArray("data", a2);
        }

        public void setSrcAppId(long skey) {
            this.extras.putLong("srcAppId", skey);
        }

        public void setAppId(long vkey) {
            this.extras.putLong("appId", vkey);
        }

        public void setSubAppId(long stShow) {
            this.extras.putLong("subAppId", stShow);
        }

        public void setCode(String code) {
            this.extras.putString("code", code);
        }

        public void setDomain(ArrayList<String> domain) {
            this.extras.putStringArrayList("domain", domain);
        }

        /**
         * Returns null when no business buffer was set, or when the Bundle holds a different type
         * under "busiBuff".
         */
        public byte[] getBusiBuff() {
            return this.extras.getByteArray("busiBuff");
        }

        public void setBusiBuff(byte[] buff) {
            this.extras.putByteArray("busiBuff", buff);
        }

        /**
         * Returns 0 when unset, so a caller cannot tell a missing expiry from one stored as 0.
         */
        public long getExpireTtime() {
            return this.extras.getLong("expireTtime");
        }

        /**
         * Reads the String form of "token". A Bundle filled by TokenArgs.setToken holds a
         * ByteMapHolder under that key, and for it this returns null.
         */
        public String getToken() {
            return this.extras.getString("token");
        }

        public String getOpenid() {
            return this.extras.getString("openid");
        }

        public String getCode() {
            return this.extras.getString("code");
        }

        public ArrayList<String> getDomain() {
            return this.extras.getStringArrayList("domain");
        }
    }

    /**
     * Carries an access token and a refresh token, each with its own creation time and TTL, plus
     * the b2 and b2GT byte arrays, the uin, the openid and the login type.
     */
    public static final class OldTicketArgs extends BundleArgs {
        public OldTicketArgs() {
        }

        public OldTicketArgs(Bundle bundle) {
            super(bundle);
        }

        public long getUin() {
            return this.extras.getLong("uin");
        }

        public void setUin(long uin) {
            this.extras.putLong("uin", uin);
        }

        public void setAccToken(String a2) {
            this.extras.putString("accToken", a2);
        }

        public void setAccTokenCreateTime(long timestamp) {
            this.extras.putLong("accTokenCreateTime", timestamp);
        }

        /**
         * Written under "accTokenTTL" with an upper-case TTL. getAccTokenTtl reads the same key,
         * so any other reader must match that case.
         */
        public void setAccTokenTtl(long ttl) {
            this.extras.putLong("accTokenTTL", ttl);
        }

        public void setRefToken(String refToken) {
            this.extras.putString("refToken", refToken);
        }

        public void setRefTokenCreateTime(long timestamp) {
            this.extras.putLong("refTokenCreateTime", timestamp);
        }

        public void setRefTokenTtl(long ttl) {
            this.extras.putLong("refTokenTTL", ttl);
        }

        public void setB2(byte[] b2) {
            this.extras.putByteArray("b2", b2);
        }

        public void setB2GT(byte[] b2GT) {
            this.extras.putByteArray("b2GT", b2GT);
        }

        public void setOpenid(String openid) {
            this.extras.putString("openid", openid);
        }

        public void setLoginType(int loginType) {
            this.extras.putInt("loginType", loginType);
        }

        public String getAccToken() {
            return this.extras.getString("accToken");
        }

        public long getAccTokenCreateTime() {
            return this.extras.getLong("accTokenCreateTime");
        }

        /**
         * Returns 0 when unset. Nothing here converts the value, so its unit is whatever the
         * writer used.
         */
        public long getAccTokenTtl() {
            return this.extras.getLong("accTokenTTL");
        }

        public String getRefToken() {
            return this.extras.getString("refToken");
        }

        public long getRefTokenCreateTime() {
            return this.extras.getLong("refTokenCreateTime");
        }

        public long getRefTokenTtl() {
            return this.extras.getLong("refTokenTTL");
        }

        /**
         * Returns the array stored by setB2, or null if none was set.
         */
        public byte[] getB2() {
            return this.extras.getByteArray("b2");
        }

        public byte[] getB2GT() {
            return this.extras.getByteArray("b2GT");
        }

        public String getOpenid() {
            return this.extras.getString("openid");
        }

        public int getLoginType() {
            return this.extras.getInt("loginType");
        }
    }

    /**
     * Login request arguments. Unlike the other classes here, it writes its login type,
     * account-info flag and push settings under dotted keys such as "login.type" and
     * "push.enable".
     */
    public static final class LoginArgs extends BundleArgs {
        public LoginArgs() {
        }

        public LoginArgs(Bundle bundle) {
            super(bundle);
        }

        /**
         * LoginArgs keeps its login type under "login.type". AuthArgs, OldTicketArgs and CommandArgs
         * use "loginType", so a bundle written by one of those reads 0 here.
         */
        public int getLoginType() {
            return this.extras.getInt("login.type");
        }

        public void setLoginType(int loginType) {
            this.extras.putInt("login.type", loginType);
        }

        public String getNameAccount() {
            return this.extras.getString("nameAccount");
        }

        public void setNameAccount(String nameAccount) {
            this.extras.putString("nameAccount", nameAccount);
        }

        /**
         * Read from "uid", the same key that TransferArgs, ReportLogArgs and TokenArgs use.
         */
        public String getUid() {
            return this.extras.getString("uid");
        }

        public void setUid(String uid) {
            this.extras.putString("uid", uid);
        }

        /**
         * Returns false when unset, so a Bundle without "guest" reads as a non-guest login.
         */
        public boolean isGuest() {
            return this.extras.getBoolean("guest");
        }

        public void setGuest(boolean isGuest) {
            this.extras.putBoolean("guest", isGuest);
        }

        /**
         * Goes out with the Bundle under "login.accountinfo"; this class has no getter for it.
         */
        public void setLoginAccountinfo(boolean flag) {
            this.extras.putBoolean("login.accountinfo", flag);
        }

        public boolean isPushEnable() {
            return this.extras.getBoolean("push.enable");
        }

        public void setPushEnable(boolean enable) {
            this.extras.putBoolean("push.enable", enable);
        }

        /**
         * Returns 0 when no push flag was given.
         */
        public int getPushFlag() {
            return this.extras.getInt("push.flag");
        }

        public void setPushFlag(int pushFlag) {
            this.extras.putInt("push.flag", pushFlag);
        }
    }

    /**
     * Reply describing an account outcome, made of a result code, an AccountInfo parcelable and an
     * error message.
     */
    public static final class AccountResult extends BundleArgs {
        public AccountResult() {
        }

        /**
         * Passes an empty error message rather than null, so on this path "errMsg" is present as
         * "". For example, AccountResult(0, info) stores resultCode 0, the info and errMsg "".
         */
        public AccountResult(int code, AccountInfo info) {
            this(code, info, "");
        }

        public AccountResult(int code, AccountInfo info, String errMsg) {
            setResultCode(code);
            setAccountInfo(info);
            setErrMsg(errMsg);
        }

        public void setAccountInfo(AccountInfo info) {
            // Stored as a Parcelable. Reading it back from a parcelled Bundle needs a class loader
            // that can see AccountInfo, which the base constructor sets.
            this.extras.putParcelable("accountInfo", info);
        }

        public void setErrMsg(String errMsg) {
            this.extras.putString("errMsg", errMsg);
        }

        public void setResultCode(int code) {
            this.extras.putInt("resultCode", code);
        }
    }

    /**
     * Arguments holding a uin, an account name and two flags, tellServer and exceptMode. Both
     * flags read false when absent.
     */
    public static final class ExceptArgs extends BundleArgs {
        public ExceptArgs() {
        }

        /**
         * Sets all four keys at once, so a Bundle built this way holds "uin", "nameAccount",
         * "tellServer" and "exceptMode" together.
         */
        public ExceptArgs(long uin, String nameAccount, boolean tellServer, boolean exceptMode) {
            setUin(uin);
            setNameAccount(nameAccount);
            setTellServer(tellServer);
            setExceptMode(exceptMode);
        }

        public ExceptArgs(Bundle bundle) {
            super(bundle);
        }

        public long getUin() {
            return this.extras.getLong("uin");
        }

        public void setUin(long uin) {
            this.extras.putLong("uin", uin);
        }

        public void setNameAccount(String nameAccount) {
            this.extras.putString("nameAccount", nameAccount);
        }

        public String getNameAccount() {
            return this.extras.getString("nameAccount");
        }

        public void setExceptMode(boolean exceptMode) {
            this.extras.putBoolean("exceptMode", exceptMode);
        }

        public boolean isExceptMode() {
            return this.extras.getBoolean("exceptMode");
        }

        public void setTellServer(boolean tellServer) {
            this.extras.putBoolean("tellServer", tellServer);
        }

        public boolean isTellServer() {
            return this.extras.getBoolean("tellServer");
        }
    }

    /**
     * Holds only "resultCode". With no Bundle constructor, it is built empty and filled through
     * the setter.
     */
    public static final class ResultCodeArgs extends BundleArgs {
        public void setResultCode(int resultCode) {
            this.extras.putInt("resultCode", resultCode);
        }
    }

    /**
     * Outgoing login reply with setters only. Its message key is "errorMessage", while
     * AccountResult uses "errMsg", so a reader must use the key that matches the writer.
     */
    public static final class LoginResult extends BundleArgs {
        public void setResultCode(int resultCode) {
            this.extras.putInt("resultCode", resultCode);
        }

        public void setAccountInfo(AccountInfo accountInfo) {
            this.extras.putParcelable("accountInfo", accountInfo);
        }

        public void setTicket(A2Ticket ticket) {
            this.extras.putParcelable("ticket", ticket);
        }

        /**
         * Stored under "Extra" with a capital E, a key distinct from "extraData" in
         * TransferResult.
         */
        public void setExtra(Parcelable parcelable) {
            this.extras.putParcelable("Extra", parcelable);
        }

        /**
         * Kept apart from "resultCode", so one reply can carry both an outer result code and a
         * business result code.
         */
        public void setBizResultCode(int code) {
            this.extras.putInt("bizResultCode", code);
        }

        public void setErrorMessage(String error) {
            this.extras.putString("errorMessage", error);
        }

        public void setBizBuffer(byte[] bizBuffer) {
            this.extras.putByteArray("bizBuffer", bizBuffer);
        }
    }

    /**
     * Uses the same four keys as the matching setters of LoginResult. A reader of "resultCode",
     * "accountInfo", "errorMessage" or "bizBuffer" therefore handles either class.
     */
    public static final class BizResult extends BundleArgs {
        public void setResultCode(int resultCode) {
            this.extras.putInt("resultCode", resultCode);
        }

        public void setAccountInfo(AccountInfo accountInfo) {
            this.extras.putParcelable("accountInfo", accountInfo);
        }

        public void setErrorMessage(String error) {
            this.extras.putString("errorMessage", error);
        }

        public void setBizBuffer(byte[] bizBuffer) {
            this.extras.putByteArray("bizBuffer", bizBuffer);
        }
    }

    /**
     * Reply to a transfer. It keeps "wnsCode" and "bizCode" as separate ints, and adds a business
     * message and buffer, the "tlv" and "hasNext" flags, a cost and a server IP.
     */
    public static final class TransferResult extends BundleArgs {
        public TransferResult() {
        }

        public TransferResult(Bundle bundle) {
            super(bundle);
        }

        public int getWnsCode() {
            return this.extras.getInt("wnsCode");
        }

        public void setWnsCode(int wnsCode) {
            this.extras.putInt("wnsCode", wnsCode);
        }

        public int getBizCode() {
            return this.extras.getInt("bizCode");
        }

        public void setBizCode(int bizCode) {
            this.extras.putInt("bizCode", bizCode);
        }

        public String getBizMsg() {
            return this.extras.getString("bizMsg");
        }

        public void setBizMsg(String bizMsg) {
            this.extras.putString("bizMsg", bizMsg);
        }

        public byte[] getBizBuffer() {
            return this.extras.getByteArray("bizBuffer");
        }

        public void setBizBuffer(byte[] rspBuffer) {
            this.extras.putByteArray("bizBuffer", rspBuffer);
        }

        public void setTlv(boolean tlv) {
            this.extras.putBoolean("tlv", tlv);
        }

        public boolean isTlv() {
            return this.extras.getBoolean("tlv");
        }

        public void setHasNext(boolean hasNext) {
            this.extras.putBoolean("hasNext", hasNext);
        }

        /**
         * Returns false when "hasNext" is absent.
         */
        public boolean isHasNext() {
            return this.extras.getBoolean("hasNext");
        }

        public int getAccCost() {
            return this.extras.getInt("accCost");
        }

        public void setAccCost(int cost) {
            this.extras.putInt("accCost", cost);
        }

        public String getSvrIp() {
            return this.extras.getString("svrIp");
        }

        /** The reply's Extra attribute map, as the server sent it. */
        public void setExtraData(byte[] extra) {
            this.extras.putByteArray("extraData", extra);
        }

        public void setSvrIp(String svrIp) {
            this.extras.putString("svrIp", svrIp);
        }

        /**
         * Prints whether a business buffer exists and how long it is, never its bytes. For
         * example, a 12-byte buffer gives "bizBuffer=true" and "bizBufferLen=12", while no buffer
         * gives "bizBuffer=false" and "bizBufferLen=0".
         */
        public String toString() {
            byte[] bizBuffer = getBizBuffer();
            // Forced to 0 for a null buffer, so the concatenation below never dereferences null.
            long bizBufferLen = bizBuffer != null ? (long) bizBuffer.length : 0;
            return "TransferResult [wnsCode=" + getWnsCode() + ", bizCode=" + getBizCode() + ", bizMsg=" + getBizMsg() + ", bizBuffer=" + (bizBuffer != null) + ", isTlv=" + isTlv() + ", hasNext=" + isHasNext() + ", bizBufferLen=" + bizBufferLen + "," + "svrIp:" + getSvrIp() + "," + "accCost:" + getAccCost() + "]";
        }
    }

    /**
     * Request to send business data under a command. Only busiData, command, accountUin, uid and
     * timeout have setters. needCompress, the retry fields, tlvFlag and priority can only come
     * from a Bundle given to the constructor or to mergeExtras, and otherwise read as 0 or false.
     */
    public static final class TransferArgs extends BundleArgs {
        public TransferArgs() {
        }

        public TransferArgs(Bundle bundle) {
            super(bundle);
        }

        public byte[] getBusiData() {
            return this.extras.getByteArray("busiData");
        }

        public void setBusiData(byte[] data) {
            this.extras.putByteArray("busiData", data);
        }

        public String getCommand() {
            return this.extras.getString("command");
        }

        public void setCommand(String command) {
            this.extras.putString("command", command);
        }

        public long getAccountUin() {
            return this.extras.getLong("accountUin");
        }

        public void setAccountUin(long uin) {
            this.extras.putLong("accountUin", uin);
        }

        public String getUid() {
            return this.extras.getString("uid");
        }

        public void setUid(String uid) {
            this.extras.putString("uid", uid);
        }

        /**
         * Returns 0 when no timeout was set.
         */
        public int getTimeout() {
            return this.extras.getInt("timeout");
        }

        public void setTimeout(int timeout) {
            this.extras.putInt("timeout", timeout);
        }

        public boolean isNeedCompress() {
            return this.extras.getBoolean("needCompress");
        }

        public int getRetryFlag() {
            return this.extras.getInt("retryFlag");
        }

        public int getRetryCount() {
            return this.extras.getInt("retryCount");
        }

        /**
         * Read as a long from "retryPkgId"; returns 0 when absent.
         */
        public long getRetryPkgId() {
            return this.extras.getLong("retryPkgId");
        }

        public boolean isTlvFlag() {
            return this.extras.getBoolean("tlvFlag");
        }

        /**
         * Read with getByte, so the value must have been stored as a byte. Any other type under
         * "priority" reads as 0.
         */
        public byte getPriority() {
            return this.extras.getByte("priority");
        }

        /**
         * Prints only whether busiData is present, not its content. For example, a request that
         * carries data ends with "bizData=true".
         */
        public String toString() {
            return "TransferArgs [uin=" + getAccountUin() + ", command=" + getCommand() + ", needCompress=" + isNeedCompress() + ", timeout=" + getTimeout() + ", retryFlag=" + getRetryFlag() + ", retryCount=" + getRetryCount() + ", retryPkgId=" + getRetryPkgId() + ", isTlv=" + isTlvFlag() + "," + "priority=" + getPriority() + ", bizData=" + (getBusiData() != null) + "]";
        }
    }

    /**
     * Arguments for a log report: account uin and uid, category, title, content, info, a start and
     * an end time, and an extra string map.
     */
    public static final class ReportLogArgs extends BundleArgs {
        public ReportLogArgs() {
        }

        public ReportLogArgs(Bundle bundle) {
            super(bundle);
        }

        public long getAccountUin() {
            return this.extras.getLong("accountUin");
        }

        public void setAccountUin(long uin) {
            this.extras.putLong("accountUin", uin);
        }

        public String getUid() {
            return this.extras.getString("uid");
        }

        public void setUid(String uid) {
            this.extras.putString("uid", uid);
        }

        public String getCategory() {
            return this.extras.getString("category");
        }

        public void setCategory(String category) {
            this.extras.putString("category", category);
        }

        public String getTitle() {
            return this.extras.getString("title");
        }

        public void setTitle(String title) {
            this.extras.putString("title", title);
        }

        public String getContent() {
            return this.extras.getString("content");
        }

        public void setContent(String content) {
            this.extras.putString("content", content);
        }

        public String getInfo() {
            return this.extras.getString("info");
        }

        public void setInfo(String info) {
            this.extras.putString("info", info);
        }

        public long getStartTime() {
            return this.extras.getLong("starttime");
        }

        /**
         * Stored under the lower-case key "starttime", which getStartTime reads; returns 0 when
         * unset.
         */
        public void setStartTime(long startTime) {
            this.extras.putLong("starttime", startTime);
        }

        public long getEndTime() {
            return this.extras.getLong("endtime");
        }

        public void setEndTime(long endTime) {
            this.extras.putLong("endtime", endTime);
        }

        // The map is stored as two parallel string lists; entries with an empty key or value are skipped.
        public void setExternMap(HashMap<String, String> externMap) {
            // A null or empty map writes nothing, and so does a map whose entries are all skipped.
            // In each of these cases, any lists stored earlier stay in the Bundle.
            if (externMap != null && !externMap.isEmpty()) {
                ArrayList<String> externMapKey = new ArrayList<>();
                ArrayList<String> externMapValue = new ArrayList<>();
                // Both lists grow in the same step, so index i of the keys matches index i of the
                // values. For example, {"a":"1","b":"","":"x"} gives keys ["a"] and values ["1"].
                for (Map.Entry<String, String> element : externMap.entrySet()) {
                    String key = element.getKey();
                    String value = element.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        externMapKey.add(key);
                        externMapValue.add(value);
                    }
                }
                // Both lists are written together, and only when at least one entry survived.
                if (!externMapKey.isEmpty() && externMapKey.size() == externMapValue.size()) {
                    this.extras.putStringArrayList("externMapKey", externMapKey);
                    this.extras.putStringArrayList("externMapValue", externMapValue);
                }
            }
        }

        /**
         * Builds a new map from the two lists by index. It is empty, never null, when either list
         * is missing or the two sizes differ.
         */
        public HashMap<String, String> getExternMap() {
            HashMap<String, String> externMap = new HashMap<>();
            ArrayList<String> externMapKey = this.extras.getStringArrayList("externMapKey");
            ArrayList<String> externMapValue = this.extras.getStringArrayList("externMapValue");
            if (!(externMapKey == null || externMapValue == null || externMapKey.size() != externMapValue.size())) {
                for (int i = 0; i < externMapKey.size(); i++) {
                    externMap.put(externMapKey.get(i), externMapValue.get(i));
                }
            }
            return externMap;
        }

        public String toString() {
            // Leaves out uid, category, info and the extra map.
            return "ReportLogArgs [uin=" + getAccountUin() + ", title=" + getTitle() + ", content=" + getContent() + ", starttime=" + getStartTime() + ", endtime=" + getEndTime() + "]";
        }
    }

    /**
     * Carries a uid and a ByteMapHolder stored as a Serializable under "token".
     */
    public static final class TokenArgs extends BundleArgs {
        public TokenArgs() {
        }

        public TokenArgs(Bundle bundle) {
            super(bundle);
        }

        public String getUid() {
            return this.extras.getString("uid");
        }

        public void setUid(String uid) {
            this.extras.putString("uid", uid);
        }

        public ByteMapHolder getToken() {
            // Returns null when "token" is absent. The cast throws ClassCastException if another
            // Serializable is stored there, such as the String that AuthArgs.setToken writes under
            // the same key.
            return (ByteMapHolder) this.extras.getSerializable("token");
        }

        public void setToken(ByteMapHolder token) {
            this.extras.putSerializable("token", token);
        }
    }

    /**
     * Carries a command name with business data, plus action, login type and account name under
     * the same keys that AuthArgs writes. A Bundle filled by AuthArgs therefore reads back its
     * "action", "loginType" and "nameAccount" values here.
     */
    public static final class CommandArgs extends BundleArgs {
        public CommandArgs() {
        }

        public CommandArgs(Bundle bundle) {
            super(bundle);
        }

        public String getCommand() {
            return this.extras.getString("command");
        }

        public void setCommand(String command) {
            this.extras.putString("command", command);
        }

        public byte[] getBusiData() {
            return this.extras.getByteArray("busiData");
        }

        public void setBusiData(byte[] data) {
            this.extras.putByteArray("busiData", data);
        }

        public int getAction() {
            return this.extras.getInt("action");
        }

        public void setAction(int action) {
            this.extras.putInt("action", action);
        }

        public int getLoginType() {
            return this.extras.getInt("loginType");
        }

        public void setLoginType(int loginType) {
            this.extras.putInt("loginType", loginType);
        }

        public String getNameAccount() {
            return this.extras.getString("nameAccount");
        }

        public void setNameAccount(String account) {
            this.extras.putString("nameAccount", account);
        }

        public String toString() {
            // Returns an empty string, so logging a CommandArgs shows none of its fields.
            return "";
        }
    }
}
