package evvanix.api;

/**
 * Told of changes to the host's information.
 */
public interface HostChangeListener {
}
