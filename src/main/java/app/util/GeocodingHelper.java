/*
 * Looks up an Address for a free-text place query with the platform Geocoder. The lookup runs
 * synchronously on the calling thread, because getLatitudeAndLongitude calls run() directly
 * instead of starting a thread. It both returns the first match and hands it to the
 * AddressCallback given at construction.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

public class GeocodingHelper extends ContextWrapper {

    AddressCallback listener;

    public GeocodingHelper(Context base, AddressCallback listener) {
        super(base);

        this.listener = listener;
    }

    public Address getLatitudeAndLongitude(String query) {
        LocationLookupTask locationLookupTask = new LocationLookupTask(query);
        locationLookupTask.run();
        return locationLookupTask.getAddress();
    }


    private class LocationLookupTask implements Runnable {

        public Address getAddress() {
            return address;
        }

        public Address address;

        private String query;

        LocationLookupTask(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
            List<Address> addressList;

            try {
                // Asks for at most one match. An empty result makes get(0) throw, the catch
                // absorbs it, address stays null and the callback is not called.
                addressList = geocoder.getFromLocationName(query, 1);
                Address location = addressList.get(0);
                address = location;
                listener.receivedAddress(location);
            } catch (Exception ex) {
                ex.printStackTrace();

            }

        }
    }


    public interface AddressCallback {
        void receivedAddress(Address address);
    }
}
