package app.monitor;

import com.tencent.wns.data.Client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.stat.ReportManager;
import app.wns.command.MessageMode;

/**
 * Whether the app is in front of the user, as the access link sees it, and the client the app
 * handed the service (its identity for reports).
 */
public class AppStateMonitor {
	public enum AppState {
		Foreground, Background, PowerSaving
	}

	public interface StateListener {
		void onStateChanged(AppState from, AppState to);
	}

	public static final AppStateMonitor instance = new AppStateMonitor();
	public static final List<StateListener> listeners = new CopyOnWriteArrayList<>();
	public static volatile AppState state = AppState.Foreground;

	public volatile Client client = new Client();

	public static AppStateMonitor getInstance() {
		return instance;
	}

	public static AppState getState() {
		return state;
	}

	public static boolean isForeground() {
		return state == AppState.Foreground;
	}

	/** Background or power saving. */
	public static boolean isBackground() {
		return state != AppState.Foreground;
	}

	public static void addListener(StateListener listener) {
		listeners.add(listener);
	}

	/** Listeners hear only a real change. */
	public static void setState(AppState to) {
		AppState from = state;
		state = to;
		if (from != to) {
			for (StateListener listener : listeners) {
				listener.onStateChanged(from, to);
			}
		}
	}

	/** The business domains the app names for its account, one report each. */
	public static void reportDomain(ArrayList<String> domains) {
		if (domains != null) {
			for (String domain : domains) {
				ReportManager.getInstance().reportEvent("wns.domain." + domain, 0, 0, 0);
			}
		}
	}

	public MessageMode getBusinessType() {
		return client.getBusinessType();
	}

	public String getAppId() {
		return String.valueOf(client.getAppId());
	}

	public int getReleaseVersion() {
		return client.release;
	}
}
