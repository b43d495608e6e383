/*
 * Fixed scene tables, with any other byte refused. Sending is allowed for scenes 1 to 5 and 7,
 * acking for 1, 2 and 5 to 8. For example, scene 6 is acked but never sent.
 */
package app.heartbeat;

public class SimpleHeartbeatStrategy extends HeartbeatStrategy {
    public boolean canSend(byte scene) {
        switch (scene) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                return true;
        }
        return false;
    }

    public boolean canAck(byte scene) {
        switch (scene) {
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
        }
        return false;
    }

    public String toString() {
        return "SimpleHeartbeatStrategy";
    }
}
