package evvanix.config;

import java.util.List;

/**
 * The host's remote settings for the log SDK: the business whitelist.
 */
public interface IRemoteConfigProvider {
    List getWhiteList();
}
