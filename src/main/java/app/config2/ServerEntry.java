package app.config2;

/**
 * One access server address: host or ip, port, the carrier it serves and its kind (MapStore's
 * TYPE_ numbers).
 */
public class ServerEntry {
    public String ip;
    public int port;
    public byte operator;
    public int type;

    public ServerEntry(String ip, int port, byte operator, int type) {
        this.ip = ip;
        this.port = port;
        this.operator = operator;
        this.type = type;
    }

    public String getIp() {
        return ip;
    }

    public String getHost() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
