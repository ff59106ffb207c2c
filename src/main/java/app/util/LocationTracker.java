/*
 * Wraps a Context to request periodic high-accuracy fused location updates and passes each newest
 * fix to a caller's LocationCallback. The constructor creates the fused client.
 * startLocationTracking stores the listener before it registers the shared locationCallback, so
 * the listener is set before any result arrives. removeLocation unregisters that same callback
 * object, and statusCheck separately reports whether any location provider is switched on.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.List;

public class LocationTracker extends ContextWrapper {

    Context context;
    private Location lastLocation;
    private FusedLocationProviderClient fusedClient;

    /**
     * Caller-side hook that receives each newest location from the fused client.
     */
    public interface LocationCallback{
        void getLastLocation(Location location);
    }
    LocationCallback listener;


    public void removeLocation() {
        if (fusedClient!=null){
            fusedClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * This single instance is passed to both requestLocationUpdates and removeLocationUpdates,
     * which is what lets removal match the registration.
     */
    com.google.android.gms.location.LocationCallback locationCallback = new com.google.android.gms.location.LocationCallback() {

        @Override
        public void onLocationResult(LocationResult result) {
            List<Location> locationList = result.getLocations();
            // An empty batch is skipped, so the listener never receives a null location.
            if (locationList.size() > 0) {
                //The last location in the list is the newest
                Location location = locationList.get(locationList.size() - 1);
                Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                lastLocation = location;
                listener.getLastLocation(location);
            }
        }
    };

    public LocationTracker(Context base) {
        super(base);
        context = base;
        fusedClient = LocationServices.getFusedLocationProviderClient(this);
    }
    LocationRequest locationRequest;
    public void startLocationTracking(LocationCallback listener) {
        this.listener = listener;
        locationRequest = new LocationRequest();
        // Updates are requested every 120000 ms (two minutes), but are accepted as often as every
        // 2000 ms (two seconds) when fixes become available sooner.
        locationRequest.setInterval(120000);
        locationRequest.setFastestInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Without fine or coarse permission the method returns quietly: no updates are requested
        // and the listener is never called.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * True when either the GPS or the network provider is enabled; it does not check permission.
     */
    public boolean statusCheck() {
        LocationManager manager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
