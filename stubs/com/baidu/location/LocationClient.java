// Stand-in for the map SDK's LocationClient (a device): reports the phone's last known location from
// Android's LocationManager, with the address from Geocoder or else from system properties baidu.location.province/city/district.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener l) {
		listeners.add(l);
	}

	public void unRegisterLocationListener(BDLocationListener l) {
		listeners.remove(l);
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Locates just once per start: the scan span set in the options is dropped, whereas the Baidu
	 * client keeps locating at that interval when it is 1000 ms or more.
	 */
	public void start() {
		if (!started) {
			started = true;
			requestLocation();
		}
	}

	public void stop() {
		started = false;
	}

	/** Looks the location up on a worker thread and reports it on the main thread, if still started. */
	public void requestLocation() {
		if (!started)
			return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BDLocation loc = locate();
				main.post(new Runnable() {
					@Override
					public void run() {
						if (!started)
							return;
						for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
							l.onReceiveLocation(loc);
					}
				});
			}
		}).start();
	}

	private BDLocation locate() {
		BDLocation loc = new BDLocation();
		Location fix = null;
		String from = null;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsFirst = option.openGps && option.priority == LocationClientOption.GpsFirst;
		String[] order = gpsFirst ? new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }
				: new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
		for (String p : order) {
			if (fix != null || lm == null || (!option.openGps && LocationManager.GPS_PROVIDER.equals(p)))
				continue;
			try {
				fix = lm.getLastKnownLocation(p);
				from = p;
			} catch (Exception e) {
				// no permission or no such provider
			}
		}
		if (fix != null) {
			loc.locType = LocationManager.GPS_PROVIDER.equals(from) ? BDLocation.TypeGpsLocation
					: BDLocation.TypeNetWorkLocation;
			// The coordinates stay as Android reports them, whatever coordinate type the options
			// ask for, while the Baidu client returns them converted to that type.
			loc.latitude = fix.getLatitude();
			loc.longitude = fix.getLongitude();
			try {
				List<Address> list = Geocoder.isPresent() ? new Geocoder(context).getFromLocation(
						fix.getLatitude(), fix.getLongitude(), 1) : null;
				if (list != null && !list.isEmpty()) {
					Address a = list.get(0);
					loc.province = a.getAdminArea();
					loc.city = a.getLocality();
					loc.district = a.getSubLocality();
				}
			} catch (Exception e) {
				// no address service: use the settings below
			}
		}
		if (loc.city == null) {
			loc.province = System.getProperty("baidu.location.province");
			loc.city = System.getProperty("baidu.location.city");
			loc.district = System.getProperty("baidu.location.district");
		}
		return loc;
	}
}
