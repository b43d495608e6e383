/*
 * Strategy that allows sending a heartbeat in every scene but never acknowledges one.
 */
package app.heartbeat;

public class AlwaysHeartbeatStrategy extends HeartbeatStrategy {
    public boolean canSend(byte scene) {
        return true;
    }

    public boolean canAck(byte scene) {
        return false;
    }
}
