/*
 * Models a session bound to the fixed account "999" and uin 999, which every constructor forces
 * even when fields are restored from a saved array. It always reports itself blocked and
 * push-allowed. It also carries an extra string that restoreFields reads and toString writes as
 * the seventh of eight fields.
 */
package app.monitor;

public class FixedKeySession extends BizServant {

    public String extra;

    public FixedKeySession(AccountService service, boolean blockedSession) {
        super(service, "999", false, blockedSession, 0);
        setAccount("999");
        setUin(999L);
        updatePushArgs(blockedSession, 0);
    }

    public FixedKeySession(AccountService service, String[] arr) {
        super(service, arr);
        setAccount("999");
        setUin(999L);
    }

    @Override
    public boolean isSessionBlocked() {
        return true;
    }

    @Override
    public boolean allowsPush() {
        return true;
    }

    @Override
    public void restoreFields(String[] arr) {
        super.restoreFields(arr);
        if (arr == null) {
            return;
        }
        // A six-field array clears both push ids and takes extra from index 4. More than seven
        // fields take it from index 6, matching toString's layout. Five or seven fields leave
        // extra unchanged.
        if (arr.length > 4) {
            if (arr.length == 6) {
                xiaomiId = "";
                huaweiId = "";
                setExtra(arr[4]);
            } else if (arr.length > 7) {
                setExtra(arr[6]);
            }
        }
    }

    @Override
    public void onTicketExpired(int type) {

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("").append(account).append(";").append(guestMode).append(";")
                .append(pushEnabled).append(";").append(pushFlag).append(";").append(xiaomiId).append(";")
                .append(huaweiId).append(";").append(getExtra() != null ? getExtra() : "").append(";")
                .append(2);
        return sb.toString();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
