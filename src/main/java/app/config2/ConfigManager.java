/*
 * Keeps two saved configuration snapshots, a local one holding seven named sections and a business
 * one holding every section received, and feeds received config into a value store, a map store,
 * report settings and observers. Incoming per-section byte arrays are decoded on a background
 * executor into maps of key/value maps and logged. They are merged into both snapshots, each under
 * its own lock, and written to app-private files. A copy of the business snapshot is then applied
 * and sent to observers. The local snapshot is loaded and applied when the singleton is built,
 * while the business one loads lazily on first use.
 */
package app.config2;

import android.content.Context;

import com.tencent.base.Global;

import app.shell.TaskExecutor;
import app.logging.DebugLog;
import app.logging.Logger2;
import app.util.ConfigMapConverter;
import app.config3.ReportSettings;
import app.jce.JceDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Observable;
import java.util.Set;

public class ConfigManager extends Observable {
    private static final String TAG = "ConfigManager";

    /**
     * Built eagerly when the class is first used, so the local file is read then; if
     * Global.getContext() is null at that moment, nothing is read, saves are skipped and the local
     * snapshot starts empty.
     */
    public static ConfigManager instance = new ConfigManager();

    /**
     * Guarded by localLock; never null once the constructor returns, because loadLocalCfg replaces
     * a failed load with an empty snapshot.
     */
    public ConfigSnapshot localConfig;
    /**
     * Stays null until ensureBusiLoaded runs; read and written only under busiLock.
     */
    public ConfigSnapshot busiConfig;
    public ConfigStore valueStore = null;
    public MapStore mapStore = null;
    public String busiFileName = "wns_busi_config";
    public String localFileName = "wns_local_config";
    public Context context = null;
    /**
     * Two independent locks; no method here holds both at once, so local and business updates
     * never wait on each other.
     */
    public Object localLock = new Object();
    public Object busiLock = new Object();

    /**
     * The stores must exist before initContext, because loading a saved local file with entries
     * calls applyCfg, which writes into both stores.
     */
    public ConfigManager() {
        long beginTime = System.currentTimeMillis();
        this.valueStore = new ConfigStore();
        this.mapStore = new MapStore();
        initContext();
        DebugLog.logPerf("ConfigManager init=" + (System.currentTimeMillis() - beginTime));
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Returns at once and does the work on the executor; a null or empty map is ignored, so flag
     * and cookies stay unchanged too.
     */
    public void onUpdateCfg(final String cookies, final int sceneFlag, final Map<String, byte[]> resutMap) {
        if (resutMap == null || resutMap.isEmpty()) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                Map<String, Map<String, Object>> data = decodeCfg(resutMap);

                Logger2.i(ConfigManager.TAG, "onUpdateCfg, cookies=" + cookies + ",cookies.hash = " + (cookies == null ? 0 : cookies.hashCode()) + ", flag=" + sceneFlag + ", printing all new cfg values...");
                ConfigManager.this.printCfg(data);

                // Flag and cookies are set before saveLocalCfg so they go into the same file write
                // as the sections.
                synchronized (ConfigManager.this.localLock) {
                    ConfigManager.this.localConfig.flag = sceneFlag;
                    ConfigManager.this.localConfig.cookies = cookies;
                    ConfigManager.this.saveLocalCfg(data);
                }

                Map<String, Map<String, Object>> map = null;
                synchronized (ConfigManager.this.busiLock) {
                    // The business snapshot may not be loaded yet, and writing to it before
                    // loading would hit null.
                    ConfigManager.this.ensureBusiLoaded();

                    // If no section decoded to anything, saveIfChanged writes nothing, so this
                    // flag and these cookies change only in memory.
                    ConfigManager.this.busiConfig.flag = sceneFlag;
                    ConfigManager.this.busiConfig.cookies = cookies;
                    ConfigManager.this.saveIfChanged(data, ConfigManager.this.busiFileName, ConfigManager.this.busiConfig);
                    // The copy is taken inside the lock so the apply and notify steps below run on
                    // maps that later updates cannot change. It is null when the snapshot has no
                    // entries.
                    map = ConfigManager.this.copyMap(ConfigManager.this.busiConfig.entries);
                }

                // Runs outside busiLock, so a slow store update does not block readers of the
                // business snapshot.
                ConfigManager.this.applyCfg(map);
                ConfigManager.this.notifyCfgUpdate(map);
            }
        });
    }

    public void initContext() {
        this.context = Global.getContext();
        loadLocalCfg();
    }

    /**
     * Logs asynchronously, one line per section; an empty or null map logs nothing.
     */
    public final void printCfg(final Map<String, Map<String, Object>> entries) {
        if (entries == null || entries.isEmpty()) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                long beginTime = System.currentTimeMillis();
                StringBuilder stringBuilder = new StringBuilder();
                for (Entry<String, Map<String, Object>> entry : entries.entrySet()) {
                    // The builder is reused, so it is cleared at the start of each section.
                    stringBuilder.setLength(0);
                    stringBuilder.append("main key = ");
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append("{");
                    // these sections are logged only as hashes of their values
                    if ("DownloadDirectIP_a".equals(entry.getKey()) || "PhotoABSvrList".equals(entry.getKey()) || "PhotoSvrList".equals(entry.getKey()) || "ExtraConfig".equals(entry.getKey())) {
                        stringBuilder.append("only value hash || ");
                        if (entry.getValue() != null) {
                            for (Entry<String, Object> subEntry : entry.getValue().entrySet()) {
                                stringBuilder.append(subEntry.getKey());
                                stringBuilder.append("=");
                                stringBuilder.append((subEntry.getValue()).hashCode());
                                stringBuilder.append(",");
                            }
                        }
                    } else {
                        stringBuilder.append("values || ");
                        stringBuilder.append(entry.getValue());
                    }
                    stringBuilder.append("}");
                    Logger2.i(ConfigManager.TAG, stringBuilder.toString());
                }
                Logger2.w(ConfigManager.TAG, "configManager print  time cost=" + (System.currentTimeMillis() - beginTime));
            }
        });
    }

    /**
     * Mode 0 opens the app-private file for overwrite; any failure is only logged and the caller
     * is not told.
     */
    public final void saveCfgFile(String fileName, Externalizable externalizable) {
        ObjectOutputStream objectOutputStream = null;
        try {
            Logger2.i(TAG, "saving cfg to file " + fileName);
            // Without a context nothing is written, and the only trace is the log line above.
            if (this.context == null) {
                return;
            }
            objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(this.context.openFileOutput(fileName, 0)));
            externalizable.writeExternal(objectOutputStream);
        } catch (Exception e) {
            Logger2.e(TAG, "saveConfig fail", e);
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    Logger2.e(TAG, "saveConfig fail", e);
                }
            }
        }
    }

    /**
     * Writes whenever at least one non-empty section was stored. Sections are replaced without
     * comparing old and new values, so identical data still causes a write.
     */
    public void saveIfChanged(Map<String, Map<String, Object>> entry, String fileName, ConfigSnapshot configSnapshot) {
        if (entry == null) {
            return;
        }
        if (mergeSections(entry, configSnapshot)) {
            saveCfgFile(fileName, configSnapshot);
        }
    }

    /**
     * Only these seven sections go into the local snapshot, and sections that are absent or empty
     * keep their old contents. The file is rewritten whenever the map is non-empty, even if none
     * of the seven is present.
     */
    public final void saveLocalCfg(Map<String, Map<String, Object>> moduleEntry) {
        if (moduleEntry != null && !moduleEntry.isEmpty()) {
            putSection("LoginState", (Map) moduleEntry.get("LoginState"), this.localConfig);
            putSection("WNSSettting", (Map) moduleEntry.get("WNSSettting"), this.localConfig);
            putSection("TraceLog", (Map) moduleEntry.get("TraceLog"), this.localConfig);
            putSection("ReportSetting", (Map) moduleEntry.get("ReportSetting"), this.localConfig);
            putSection("WNSNewReportSetting", (Map) moduleEntry.get("WNSNewReportSetting"), this.localConfig);
            putSection("WNSServerList", (Map) moduleEntry.get("WNSServerList"), this.localConfig);
            putSection("WifiOptimalSer", (Map) moduleEntry.get("WifiOptimalSer"), this.localConfig);

            saveCfgFile(this.localFileName, this.localConfig);
        }
    }

    /**
     * Reentrant: callers already holding busiLock can call this safely.
     */
    public final void ensureBusiLoaded() {
        synchronized (this.busiLock) {
            if (this.busiConfig == null) {
                loadBusiCfg();
            }
        }
    }

    /**
     * Replaces the whole section with a one-level copy rather than merging keys. For example, an
     * old {a=1,b=2} with an incoming {a=3} becomes {a=3}. A null or empty section leaves the
     * snapshot alone and returns false.
     */
    public final boolean putSection(String sectionName, Map<String, Object> section, ConfigSnapshot configSnapshot) {
        if (configSnapshot.entries != null && section != null && !section.isEmpty()) {
            Map<String, Object> copy = new HashMap();
            copy.putAll(section);
            configSnapshot.entries.put(sectionName, copy);
            return true;
        }
        return false;
    }

    /**
     * Every key is processed; once any putSection returns true, the result stays true.
     */
    public final boolean mergeSections(Map<String, Map<String, Object>> moduleEntry, ConfigSnapshot configSnapshot) {
        if (configSnapshot.entries == null || moduleEntry == null) {
            return false;
        }
        boolean changed = false;
        for (String key : moduleEntry.keySet()) {
            changed = putSection(key, (Map) moduleEntry.get(key), configSnapshot) ? true : changed;
        }
        return changed;
    }

    /**
     * The converted map feeds both stores, while ReportSettings gets the raw "ReportSetting"
     * section, which is null when that section is absent. A null or empty map does nothing.
     */
    public final void applyCfg(Map<String, Map<String, Object>> moduleEntry) {
        if (moduleEntry != null && !moduleEntry.isEmpty()) {
            Map<String, Map<String, Object>> target = ConfigMapConverter.convert(moduleEntry);
            this.valueStore.updateConfig(target);
            this.mapStore.updateConfig(target);
            ReportSettings.getInstance().updateSettings(moduleEntry.get("ReportSetting"));
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a map, possibly empty, that holds
     * only sections whose decoder produced at least one non-null value.
     */
    public final Map<String, Map<String, Object>> decodeCfg(Map<String, byte[]> resutMap) {
        if (resutMap == null || resutMap.size() == 0) {
            return null;
        }
        // Sized so the default 0.75 load factor causes no rehash: for 3 sections, (int)(3 / 0.75)
        // + 1 = 5.
        Map<String, Map<String, Object>> objMap = new HashMap((int) (((double) resutMap.size()) / 0.75d) + 1);
        Set<String> iter = resutMap.keySet();
        for (String sectionName : iter) {
            // Each section gets a fresh decoder set to UTF-8 before decoding, so no state carries
            // over between sections.
            JceDecoder jceDecoder = new JceDecoder();
            jceDecoder.setEncoding("UTF-8");
            jceDecoder.decode(resutMap.get(sectionName));
            if (!jceDecoder.isEmpty()) {
                Set<String> temp = jceDecoder.getKeySet();
                Map<String, Object> section = new HashMap((int) (((double) jceDecoder.size()) / 0.75d) + 1);
                for (String k : temp) {
                    // Keys whose value is null are dropped, so later code can call methods on
                    // every stored value.
                    if (jceDecoder.get(k) != null) {
                        section.put(k, jceDecoder.get(k));
                    }
                }
                if (!section.isEmpty()) {
                    objMap.put(sectionName, section);
                }
            }
        }
        return objMap;
    }

    /**
     * Copies both map levels but shares the value objects. Null or empty sections are dropped, and
     * a null or empty source yields null, not an empty map.
     */
    public final Map<String, Map<String, Object>> copyMap(Map<String, Map<String, Object>> source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        Map<String, Map<String, Object>> target = new HashMap();
        for (Entry<String, Map<String, Object>> entry : source.entrySet()) {
            Map<String, Object> originalMap = (Map) entry.getValue();
            if (originalMap != null && !originalMap.isEmpty()) {
                Map<String, Object> newMap = new HashMap();
                newMap.putAll(originalMap);
                target.put(entry.getKey(), newMap);
            }
        }
        return target;
    }

    /**
     * The first call may load the business file from disk while busiLock is held.
     */
    public Map<String, Map<String, Object>> getBusiCopy() {
        Map<String, Map<String, Object>> map;
        synchronized (this.busiLock) {
            ensureBusiLoaded();
            map = copyMap(this.busiConfig.entries);
        }
        return map;
    }

    /**
     * Returns the shared cookies only when both snapshots hold the same non-null string. For
     * example, local "x" and business "y" give "". The two reads use separate locks, so they may
     * come from different updates.
     */
    public String getCookies() {
        String localCookies;
        String busiCookies;
        String cookies = "";
        synchronized (this.localLock) {
            localCookies = this.localConfig.cookies;
        }
        synchronized (this.busiLock) {
            ensureBusiLoaded();
            busiCookies = this.busiConfig.cookies;
        }
        if (!(localCookies == null || busiCookies == null || !localCookies.equals(busiCookies))) {
            cookies = localCookies;
        }
        Logger2.i(TAG, "cookies.hash = " + cookies.hashCode());
        return cookies;
    }

    /**
     * Gives 0 unless both snapshots agree. For example, local 2 and business 3 give 0.
     */
    public int getSceneFlag() {
        int flag;
        int busiFlag;
        synchronized (this.localLock) {
            flag = this.localConfig.flag;
        }
        synchronized (this.busiLock) {
            ensureBusiLoaded();
            busiFlag = this.busiConfig.flag;
        }
        if (flag != busiFlag) {
            flag = 0;
        }
        Logger2.i(TAG, "sceneFlag = " + flag);
        return flag;
    }

    public MapStore getMapStore() {
        return this.mapStore;
    }

    public ConfigStore getValueStore() {
        return this.valueStore;
    }

    public long getLongValue(String key, long defaultValue) {
        return this.getValueStore().getLong(key, defaultValue);
    }

    /**
     * A missing, unreadable or version-mismatched file leaves an empty snapshot, which is written
     * only by a later save.
     */
    public final void loadBusiCfg() {
        synchronized (this.busiLock) {
            this.busiConfig = loadCfgFile(this.busiFileName, this.context);
            if (this.busiConfig != null) {
                Logger2.i(TAG, "busi config file exists!");
            } else {
                this.busiConfig = new ConfigSnapshot();
                Logger2.e(TAG, "busi config file not exists!");
            }
        }
    }

    /**
     * Returns null for a null name or context, a missing file, a read failure, running out of
     * memory, or a saved version code other than 7. It never throws.
     */
    public ConfigSnapshot loadCfgFile(String fileName, Context context) {
        FileInputStream inputStream = null;
        if (fileName == null || context == null) {
            return null;
        }
        try {
            // The file is checked for existence first, so a missing file is a quiet null rather
            // than an exception from openFileInput.
            String path = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
            File file = new File(path);
            if (!file.exists()) {
                Logger2.i(TAG, file.getAbsolutePath() + " not exist");
                return null;
            }
            inputStream = context.openFileInput(fileName);
            if (inputStream == null) {
                Logger2.i(TAG, "read null");
                return null;
            }
            ConfigSnapshot configSnapshot = new ConfigSnapshot();
            configSnapshot.readExternal(new ObjectInputStream(new BufferedInputStream(inputStream)));
            boolean versionMatched = false;
            try {
                if (configSnapshot.versionCode != 7) {
                    Logger2.w(TAG, "config versionCode not match, savedCode=" + configSnapshot.versionCode + ", expected versionCode=" + 7);
                } else {
                    versionMatched = true;
                }
            } catch (Exception e) {
                Logger2.w(TAG, "read config version code fail");
            }
            // A snapshot saved with another version code is thrown away, even though it was read
            // fully.
            if (!versionMatched) {
                return null;
            }
            return configSnapshot;
        } catch (Exception e) {
            Logger2.e(TAG, "loadConfig fail", e);
            return null;
        } catch (OutOfMemoryError e) {
            Logger2.e(TAG, "loadConfig fail", e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.e(TAG, "loadConfig fail", e);
                }
            }
        }
    }

    /**
     * The copy is made under localLock, but applying it happens outside. Observers are not
     * notified at load time.
     */
    public final void loadLocalCfg() {
        Map<String, Map<String, Object>> localCfg = null;
        synchronized (this.localLock) {
            ConfigSnapshot loadCfgFile = loadCfgFile(this.localFileName, this.context);
            this.localConfig = loadCfgFile;
            if (this.localConfig != null) {
                localCfg = copyMap(this.localConfig.entries);
                Logger2.i(TAG, "config file exists!");
            } else {
                this.localConfig = new ConfigSnapshot();
                Logger2.e(TAG, "config file not exists!");
            }
        }
        // When no file was loaded, localCfg is null and applyCfg does nothing.
        applyCfg(localCfg);
    }

    /**
     * setChanged is required because Observable.notifyObservers does nothing unless the changed
     * flag is set. Observers receive the map, which may be null.
     */
    public void notifyCfgUpdate(Map<String, Map<String, Object>> entries) {
        try {
            Logger2.i(TAG, "notify cfg update");
            setChanged();
            notifyObservers(entries);
        } catch (Exception e) {
            Logger2.e(TAG, "notifyUpdateConfig fail!", e);
        }
    }

    /**
     * Serialized form, in order: flag, versionCode, cookies, section count, then for each section
     * its name, entry count and key/object pairs. readExternal must read in exactly the order
     * writeExternal writes.
     */
    public static final class ConfigSnapshot implements Externalizable {
        public int flag = 0;
        public String cookies = null;
        // files saved with another version code are not loaded
        public int versionCode = 7;
        public Map<String, Map<String, Object>> entries = new HashMap<>();

        /**
         * A fresh snapshot has empty cookies and flag 0, which is what getCookies and getSceneFlag
         * compare when no file was loaded.
         */
        public ConfigSnapshot() {
            cookies = "";
            flag = 0;
        }

        @Override
        public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
            // Sections are added into the existing entries map, not a cleared one.
            flag = input.readInt();
            versionCode = input.readInt();
            cookies = input.readUTF();
            int sectionCount = input.readInt();
            int valueCount = 0;
            // counts outside 1..999 are not read
            if (sectionCount > 0 && sectionCount < 1000) {
                while (sectionCount-- > 0) {
                    HashMap<String, Object> section = null;
                    String sectionName = input.readUTF();
                    int entryCount = input.readInt();
                    // A section whose entry count is 0 stays null and is not added to entries.
                    if (entryCount > 0 && entryCount < 1000) {
                        section = new HashMap<>();
                        while (entryCount-- > 0) {
                            // Values come back through readObject, so their classes must be
                            // available when loading.
                            section.put(input.readUTF(), input.readObject());
                            valueCount++;
                        }
                    }
                    if (sectionName != null && section != null) {
                        entries.put(sectionName, section);
                    }
                }
            }
            Logger2.i(TAG, "read cfg.size " + valueCount + ",cookies.hash=" + (cookies != null ? cookies.hashCode() : 0) + ",flag=" + flag);
        }

        @Override
        public void writeExternal(ObjectOutput output) throws IOException {
            output.writeInt(flag);
            output.writeInt(versionCode);
            output.writeUTF(cookies == null ? "" : cookies);
            int size = entries.size();
            // The count is always written, so a snapshot with no sections reads back with count 0
            // and no section data.
            output.writeInt(size);
            int valueCount = 0;
            if (size > 0) {
                for (Entry<String, Map<String, Object>> entry : entries.entrySet()) {
                    Map<String, Object> section = entry.getValue();
                    output.writeUTF(entry.getKey());
                    // A null section is written with count 0, and readExternal then drops it.
                    if (section != null) {
                        output.writeInt(section.size());
                        for (Entry<String, Object> subEntry : section.entrySet()) {
                            output.writeUTF(subEntry.getKey());
                            // Each value must be Serializable; otherwise writeObject throws, and
                            // saveCfgFile only logs the failure.
                            output.writeObject(subEntry.getValue());
                            valueCount++;
                        }
                    } else {
                        output.writeInt(0);
                    }
                }
            }
            Logger2.i(TAG, "save cfg.size " + valueCount + ",cookies.hash=" + (cookies != null ? cookies.hashCode() : 0) + ",flag=" + flag);
        }
    }

}
