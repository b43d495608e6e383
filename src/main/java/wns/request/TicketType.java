package wns.request;

/**
 * Ticket kinds with fixed int codes. The two refresh-token kinds differ only by login platform.
 */
public enum TicketType{

    // A2
    A2(64),

    // session id
    SID(128),

    // refresh token
    REFRESHTOKEN_QQ(224),

    // refresh token
    REFRESHTOKEN_WECHAT(192);


    TicketType(int value){
        this.value = value;
    }

    public int value;

    public int getValue(){
        return value;
    }
}
