package app.freeflow.server;

import com.tencent.base.Global;

import java.io.File;
import java.util.HashMap;

import app.logging.Logger2;
import app.util.FileDeleter;

/**
 * The servers last connected to, by network, kept in a private file across restarts.
 */
public class RecentServerStore {
	public static final String FILE_NAME = "recent_servers";
	public static RecentServerStore instance;

	public HashMap<String, RecentServerRecord> records = null;

	public static synchronized RecentServerStore getInstance() {
		if (instance == null) {
			instance = new RecentServerStore();
		}
		return instance;
	}

	public File getFile() {
		return new File(Global.getContext().getFilesDir(), FILE_NAME);
	}

	@SuppressWarnings("unchecked")
	public synchronized HashMap<String, RecentServerRecord> load() {
		if (records == null) {
			records = new HashMap<>();
			File file = getFile();
			if (file.exists()) {
				try {
					records = (HashMap<String, RecentServerRecord>) FileDeleter.readObject(file);
				} catch (Exception e) {
					Logger2.w("RecentServerStore", "unreadable " + file + ": " + e);
				}
			}
		}
		return records;
	}

	public synchronized RecentServerRecord get(String key) {
		return load().get(key);
	}

	public synchronized void put(String key, RecentServerRecord record) {
		load().put(key, record);
		FileDeleter.writeObject(getFile(), records);
	}
}
