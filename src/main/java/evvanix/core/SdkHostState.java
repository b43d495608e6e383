package evvanix.core;

import android.text.TextUtils;

import evvanix.api.HostChangeListener;
import evvanix.api.HostProvider;
import evvanix.api.RemoteConfigProvider;
import app.log2.LogDispatcher;
import evvanix.util.Clock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * SdkHost的代理，持有上层宿主的信息
 * */
public enum SdkHostState implements HostProvider, HostChangeListener {
    INSTANCE;


    public volatile String packageName = null;
    public volatile String version = null;
    public volatile String guid;
    public volatile String tag;

    public volatile HostProvider delegate;
    public final List listeners = new CopyOnWriteArrayList<>();
    public volatile RemoteConfigProvider settings;
    public final Map properties = new LinkedHashMap();

    @Override
    public void removeListener(HostChangeListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public Map getExtraInfo() {
        if (delegate != null) return delegate.getExtraInfo();
        else return new HashMap();
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = Clock.getPackageName(SdkContext.getContext());
        }
        return (!TextUtils.isEmpty(packageName)) ? packageName : "package.name.unknown";
    }

    public Map getCachedProperties(boolean clear) {
        if (!clear)
            synchronized (properties) {
                properties.putAll(getExtraInfo());
            }
        return properties;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName == null ? Clock.getPackageName(SdkContext.getContext()) : packageName;
    }

    @Override
    public void addListener(HostChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public String getGuid() {
        if (TextUtils.isEmpty(guid)) {
            LogDispatcher.info("EVVANIX_HostMock", "mGuid is null, return default guid");
            return "GUIDUNKOWNUNKOWNGUID";
        } else {
            return guid;
        }
    }


    // 保存guid
    public void setGuid(String newGuid) {
        if (TextUtils.isEmpty(newGuid)) {
            LogDispatcher.error("EVVANIX_HostMock", "setGuid, guid is empty, ignore");
            return;
        }
        LogDispatcher.info("EVVANIX_HostMock", "setGuid, old: " + this.guid + ", new: " + newGuid);
        this.guid = newGuid;
    }


    public String getTaggedGuid() {
        String safeGuid = getGuid();
        String safeTag = tag;
        if (!TextUtils.isEmpty(safeTag)) {
            return safeGuid + "]" + safeTag + "[";
        }
        return safeGuid;
    }

    public String getVersion() {
        if (TextUtils.isEmpty(version)) {
            version = Clock.getVersionName(SdkContext.getContext());
        }
        return (!TextUtils.isEmpty(version)) ? version : "1.0.0";
    }

    public void setVersion(String version) {
        this.version = version == null ? Clock.getVersionName(SdkContext.getContext()) : version;
    }

    public RemoteConfigProvider getSettings() {
        return settings;
    }

}
