/*
 * Decides, per scene byte, whether a heartbeat may be sent and whether it is acked.
 */
package app.heartbeat;

public abstract class HeartbeatStrategy {
    public abstract boolean canSend(byte scene);

    public abstract boolean canAck(byte scene);
}
