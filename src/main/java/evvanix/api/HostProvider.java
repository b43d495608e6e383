package evvanix.api;

import java.util.Map;

/**
 * The host's information the SDK adds to an upload.
 */
public interface HostProvider {
    Map getExtraInfo();

    void addListener(HostChangeListener listener);

    void removeListener(HostChangeListener listener);
}
