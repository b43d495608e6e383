package app.storage2;

/**
 * What the service's self-protection saw: the process restarting in a loop.
 */
public enum ProtectEvent {
    START_CRASH_NATIVE
}
