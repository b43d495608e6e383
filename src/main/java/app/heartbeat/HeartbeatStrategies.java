/*
 * Creates one shared instance of each strategy at class load; the getters always return those same
 * objects.
 */
package app.heartbeat;

public class HeartbeatStrategies {
    public static final HeartbeatStrategy firstStrategy = new FirstHeartbeatStrategy();

    public static final HeartbeatStrategy simpleStrategy = new SimpleHeartbeatStrategy();

    public static final HeartbeatStrategy alwaysStrategy = new AlwaysHeartbeatStrategy();

    public static HeartbeatStrategy getAlwaysStrategy() {
        return alwaysStrategy;
    }

    public static HeartbeatStrategy getFirstStrategy() {
        return firstStrategy;
    }

    public static HeartbeatStrategy getSimpleStrategy() {
        return simpleStrategy;
    }
}
