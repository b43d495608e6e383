package app.stat;

import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

import com.tencent.wns.data.Client;

import app.logging.Logger2;

/**
 * The access link's statistics: records are queued as they are reported and handed to the report
 * module (net.fendalix), which samples and sends them, when flushed. Every record carries the time
 * it was made and the client address the server last saw.
 */
public class ReportManager {
	public static final String TAG = "ReportManager";
	public static final ReportManager instance = new ReportManager();

	public final ConcurrentLinkedQueue<Statistic> queue = new ConcurrentLinkedQueue<>();
	public volatile String host = null;
	public volatile Client client = null;
	/** The report module, made at the first flush. */
	public net.fendalix.ReportManager sender = null;

	public static ReportManager getInstance() {
		return instance;
	}

	public Statistic newStatistic() {
		Statistic stat = Statistic.obtain();
		stat.setValue(1, System.currentTimeMillis());
		Client c = client;
		if (c != null) {
			stat.setValue(2, c.getAppId());
			stat.setValue(3, c.release);
			stat.setValue(4, c.build);
			stat.setValue(5, c.qua);
		}
		return stat;
	}

	public void report(Statistic stat) {
		if (stat == null) {
			return;
		}
		if (host != null) {
			stat.setValue(20, host);
		}
		queue.add(stat);
	}

	/** A record of one command's result: fields commandid, touin, resultcode and tmcost. */
	public void reportEvent(String cmd, long uin, int code, int cost) {
		Statistic stat = newStatistic();
		stat.setValue(10, cmd);
		stat.setValue(9, uin);
		stat.setValue(11, code);
		stat.setValue(12, cost);
		report(stat);
	}

	public void flush() {
		synchronized (this) {
			if (sender == null) {
				sender = new net.fendalix.ReportManager(Log.INFO);
			}
		}
		Statistic stat;
		while ((stat = queue.poll()) != null) {
			sender.reportEvent(stat);
			stat.recycle();
		}
	}

	/** Records are queued until a flush anyway, so a batch needs no start mark. */
	public void beginBatch() {
	}

	/** Sends the batch's records. */
	public void endBatch() {
		flush();
	}

	/** Sends what is queued now. */
	public void upload() {
		flush();
	}

	/** Drops what is queued. */
	public void clear() {
		queue.clear();
	}

	/** Starts reporting for the client: what was queued before it is dropped. */
	public void init(Client client) {
		clear();
		setClient(client);
	}

	/** The app whose identity (appid, release, build, QUA) every record carries. */
	public void setClient(Client client) {
		this.client = client;
	}

	/** The service asks the client side to send what it has queued. */
	public void handleClientReport(int reason) {
		Logger2.i(TAG, "client report, reason " + reason);
		upload();
	}

	/** The client's address as the access server reports it. */
	public void setHost(String host) {
		this.host = host;
	}
}
