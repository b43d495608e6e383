package evvanix.api;

import evvanix.config.IRemoteConfigProvider;

/**
 * The remote settings a host hands to the SDK.
 */
public interface RemoteConfigProvider extends IRemoteConfigProvider {
}
