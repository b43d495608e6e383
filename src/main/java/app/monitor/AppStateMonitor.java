package app.monitor;

/**
 * Whether the app is in front of the user, as the access link sees it.
 */
public class AppStateMonitor {
	public enum AppState {
		Foreground, Background, PowerSaving
	}

	public static volatile AppState state = AppState.Foreground;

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
}
