package app.heartbeat;

/**
 * Only the first heartbeat after push registration (scene 1) goes out, and its ack resets the
 * period.
 */
public class FirstHeartbeatStrategy extends HeartbeatStrategy {
    public boolean canSend(byte scene) {
        return scene == 1;
    }

    public boolean canAck(byte scene) {
        return scene == 1;
    }

    public String toString() {
        return "FirstHeartbeatStrategy";
    }
}
