/*
 * Keeps per-server connection statistics in a HashMap keyed by server IP and mirrors it to a
 * private app file using Java serialization. The constructor loads the file. addStat and putRecord
 * stamp a record with the current time, put it in the map and call saveScores. saveScores first
 * drops records older than 90 days, then rewrites the whole map.
 */
package net.dalvetix;

import android.content.Context;

import com.tencent.base.Global;

import app.logging.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * 使用Hash表保存长连接服务器的信息 <br>
 * 
 * 数据在内存中以HashMap的形式存储，每次更新时保存到磁盘<br>
 * 
 */
public class ScoreDataBase {
	/**
	 * key、服务器的ip<br>
	 * value<br>
	 * m1、此ip建立的总请求数量<br>
	 * m2、在此ip建立的总请求中有多少是慢请求，即耗时大于指定值的请求<br>
	 * m3、最近的请求数
	 */
	public HashMap<String, ServerRecord> scores;

	/**
	 * Name of the file in the app's private files directory, used for both loading and saving.
	 */
	public String fileName;

	/**
	 * 加载上次存的集合，保证与磁盘文件同步
	 */
	public ScoreDataBase() {
		// fileName must be set before loadScores runs, because it reads from that file.
		fileName = "scoremap";
		scores = new HashMap<String, ServerRecord>();
		loadScores();
	}

	/**
	 * 
	 * 根据ip获取到这个ip的连接情况
	 * 
	 * @param ip
	 *            服务器ip
	 */
	public ServerRecord getScore(String ip) {
		return scores.get(ip);
	}

	/**
	 * 
	 * 加载保存的记录
	 * 
	 * @return 是否加载成功
	 */
	public final boolean loadScores() {
		Logger2.i("ScoreServerDataBase", "loadHashMap");
		ObjectInputStream object = null;
		// Without an application context nothing is loaded, and the map stays empty when called
		// from the constructor.
		Context context = Global.getApplicationContext();
		if (context == null) {
			Logger2.e("ScoreServerDataBase", "loadHashMap() Global.getApplicationContext() == null");
			return false;
		}
		try {
			BufferedInputStream in = new BufferedInputStream(context.openFileInput(fileName), 8192);
			object = new ObjectInputStream(in);

			// A file holding anything other than a HashMap makes this cast throw, which lands in
			// the generic catch that deletes the file.
			scores = (HashMap<String, ServerRecord>) object.readObject();

			if (scores == null) {
				scores = new HashMap<String, ServerRecord>();
				return false;
			}
			onLoaded();
		} catch (FileNotFoundException e) {
			Logger2.e("ScoreServerDataBase", "loadHashMap() FileNotFoundException", e);
			return false;
		} catch (Exception e) {
			// 以防读文件时出错，把文件删除。
			Logger2.e("ScoreServerDataBase", "loadHashMap() readObject Exception", e);
			// Deleting unreadable data means later loads no longer fail on it; the next save
			// writes a new file.
			context.deleteFile(fileName);
			return false;
		} finally {
			if (object != null) {
				try {
					object.close();
				} catch (Exception e) {
					Logger2.e("ScoreServerDataBase", "closeObject Exception", e);
				}
			}
		}

		return true;
	}

	/**
	 * 加载或保存完成之后调用的函数，可用于数据库的更新
	 */
	public final void onLoaded() {
	}

	/**
	 * 
	 * 删除过期的记录
	 */
	public final void removeExpired() {
		// Keys are collected first and removed afterwards, because removing from scores while
		// iterating its key set would throw ConcurrentModificationException.
		ArrayList<String> tobedead = new ArrayList<String>();
		Iterator<String> set = scores.keySet().iterator();
		while (set.hasNext()) {
			String key = set.next();
			ServerRecord value = scores.get(key);
			if (value != null) {
				long timestamp = value.getTimestamp();
				// 90 days is 7,776,000,000 ms; starting the product with 1000L keeps it in long
				// arithmetic, where it does not overflow int. A record with timestamp 0 is always
				// older than this.
				if ((System.currentTimeMillis() - timestamp) > 1000L * 60 * 60 * 24 * 90)
					tobedead.add(key);
			}
		}
		for (String item : tobedead) {
			ServerRecord value = scores.remove(item);
			Logger2.i("ScoreServerDataBase", "removeExpireData key = " + item + ",value = " + value);
		}
		tobedead.clear();
	}

	/**
	 * 保存集合
	 * 
	 * @return 上下文为空时返回false
	 */
	public final boolean saveScores() {
		Logger2.i("ScoreServerDataBase", "saveHashMap");
		removeExpired();

		ObjectOutputStream object = null;

		Context context = Global.getApplicationContext();
		if (context == null) {
			Logger2.e("ScoreServerDataBase", "saveHashMap() Global.getApplicationContext() == null");
			return false;
		}
		try {
			// MODE_PRIVATE replaces the file's contents, so each save writes the map whole.
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			object = new ObjectOutputStream(new BufferedOutputStream(out));
			object.writeObject(scores);

			onLoaded();
		} catch (Exception e) {
			Logger2.e("ScoreServerDataBase", "writeObject Exception", e);
		} finally {
			if (object != null) {
				try {
					object.close();
				} catch (Exception e) {
					Logger2.e("ScoreServerDataBase", "closeObject Exception", e);
				}
			}
		}

		// Write errors are only logged and do not change this return value.
		return true;
	}

	/**
	 * 更新服务器质量
	 */
	public void addStat(String ip, ServerStat stat) {
		// An existing record is updated in place through merge; otherwise a new empty record is
		// created. Every call rewrites the file.
		ServerRecord info = getScore(ip);
		if (info == null) {
			info = new ServerRecord();
		}
		info.merge(stat);
		info.setTimestamp(System.currentTimeMillis());
		scores.put(ip, info);

		saveScores();
	}

	/**
	 * 更新服务器质量
	 */
	public void putRecord(String ip, ServerRecord record) {
		// A null record is ignored; otherwise it replaces any record for the ip and is restamped,
		// so it counts as fresh for expiry.
		if (record == null) {
			return;
		}
		record.setTimestamp(System.currentTimeMillis());
		scores.put(ip, record);
		saveScores();
	}
}
