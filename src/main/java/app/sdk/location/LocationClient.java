package app.sdk.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.core.ContextAware;
import lib.app.util.LoginHelper;

/**
 * One-shot location over Android's LocationManager: the first fix from any enabled provider, with
 * the place names the Geocoder gives for it. No provider, no permission or no fix within the
 * timeout is a failure. The listener is called once, on the main thread.
 */
public class LocationClient implements ContextAware {
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public void requestLocation(final LocationListener listener, long timeoutMs) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final Handler handler = new Handler(Looper.getMainLooper());
        class Request implements android.location.LocationListener, Runnable {
            boolean done;

            @Override
            public void onLocationChanged(Location location) {
                finish(location);
            }

            @Override
            public void run() {
                finish(null);
            }

            void finish(Location location) {
                if (done) {
                    return;
                }
                done = true;
                handler.removeCallbacks(this);
                manager.removeUpdates(this);
                if (location == null) {
                    listener.onFailure(null);
                } else {
                    // the Geocoder may go to the network, so it runs on the worker
                    final Location fix = location;
                    LoginHelper.runOnWorker(new Runnable() {
                        @Override
                        public void run() {
                            final LocationInfo info = toInfo(fix);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(info);
                                }
                            });
                        }
                    });
                }
            }
        }
        Request request = new Request();
        long delay = timeoutMs;
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, 0, 0, request, Looper.getMainLooper());
            }
            if (providers.isEmpty()) {
                delay = 0;
            }
        } catch (SecurityException e) {
            delay = 0;
        }
        handler.postDelayed(request, delay);
    }

    LocationInfo toInfo(Location location) {
        LocationInfo info = new LocationInfo();
        info.longitude = location.getLongitude();
        info.latitude = location.getLatitude();
        try {
            List<Address> found = Geocoder.isPresent()
                    ? new Geocoder(context).getFromLocation(info.latitude, info.longitude, 1) : null;
            if (found != null && !found.isEmpty()) {
                info.city = found.get(0).getLocality();
                info.province = found.get(0).getAdminArea();
                info.nation = found.get(0).getCountryName();
            }
        } catch (Exception e) {
            // no place names
        }
        return info;
    }
}
