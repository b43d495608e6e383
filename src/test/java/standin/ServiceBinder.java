package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays Android's part in binding one of the app's own services: creates it, answers the app's
 * bindService calls for it with the binder its onBind returns, and runs what the main looper
 * holds.
 */
public class ServiceBinder {
	public static <T extends Service> T bind(Class<T> type) {
		Application app = RuntimeEnvironment.getApplication();
		T service = Robolectric.buildService(type).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
				service.onBind(new Intent(app, type)));
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}
}
