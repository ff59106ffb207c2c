/*
 * Shows a list of reward stores as markers on a Google map and lets the user act on a store
 * through a dialog opened from its info window. The store list arrives serialized in the fragment
 * arguments, and markers are added once the map is both ready and fully loaded. markerStoreMap
 * links each marker back to its store for the info window and click handling. For application ids
 * 1, 2 or 3 the fragment also gets a device location, kept in a static field shared by all
 * instances, and adds a "My Location" marker. Dialog choices call back into orderOnline,
 * getMyDirection, subscribe and usePreferredLocation, while newInstanceWithDirection fetches a
 * route from the Directions web service and draws it.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import directions.model.DirectionRoute;
import directions.model.DirectionsResult;

import app.dialog.ChooseActionDialog;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardStore;
import app.rewards.model.RewardStoreList2;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.LocationTracker;
import app.util.NetworkChecker;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.zaldalor.FreshSliceOnly.OrderOptionsHandler;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.OrderOnlineActivity;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.model.PreferredLocationRequest;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.presenter.PreferredLocationPresenterImpl;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.view.PreferredLocationView;
import com.zaldalor.punchorello.staging.home.store.subscribe.presenter.SubscribePresenter;
import com.zaldalor.punchorello.staging.home.store.subscribe.presenter.SubscribePresenterImpl;
import com.zaldalor.punchorello.staging.subscription.callback.SubscribeSuccessCallback;
import com.zaldalor.wiring.ApiService;
import com.wang.avi.AVLoadingIndicatorView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own map, marker, click, dialog-action and presenter listener, so every callback
 * below shares these fields.
 */
public class StoreMapFragment extends Fragment implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener, View.OnClickListener,
        OnMapReadyCallback, OrderOptionsHandler, PreferredLocationView, SubscribeSuccessCallback {

    private GoogleMap googleMap;
    private List<RewardStore> storeList;
    private LinearLayout noMapLayout;
    private Button installButton;
    /**
     * Filled only in showStoreMarkers; the My Location marker is never put here, which is why the
     * info window checks the tag before looking up a store.
     */
    private HashMap<Marker, RewardStore> markerStoreMap = new HashMap<>();
    private LocationTracker locationTracker;
    /**
     * Static, so a location found by one instance is seen by later ones; it is written only while
     * null, in requestLocation's callback, so the first fix received is kept and later fixes are
     * ignored.
     */
    private static Location lastLocation;
    private int applicationId;
    /**
     * Set in onAttach and cleared in onDestroy and onDetach; newInstanceWithDirection can fill it
     * again from its caller when it is null.
     */
    private Activity activity;
    private LoadingDialog progressDialog;
    private NetworkChecker networkUtil;
    /**
     * Remembered by subscribe and usePreferredLocation so onPreferredLocationSuccess knows which
     * store to hand to navigateToHome.
     */
    private RewardStore selectedStore;
    PreferredLocationPresenterImpl preferredLocationRequest;
    SubscribePresenter subscribeRequest;
    private Marker myLocationMarker;
    /**
     * Recreated at the start of each showStoreMarkers call, so bounds never carry points from an
     * earlier call.
     */
    private LatLngBounds.Builder boundsBuilder;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The argument key must match the one read back in onCreate.
     */
    public static StoreMapFragment newInstance(RewardStoreList2 rewardStoreList) {

        StoreMapFragment fragment = new StoreMapFragment();
        final Bundle args = new Bundle();
        args.putSerializable("rewardStoreListHolder", rewardStoreList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // getActivity() can still be null this early, so the context is cast instead; a host that
        // is not a FragmentActivity throws ClassCastException here.
        if (this.getActivity() == null) {
            activity = (FragmentActivity) context;
        } else {
            activity = this.getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses activity, which onAttach has already set because attach always precedes create.
        this.applicationId = new AppContext(activity).getApplicationId();

        final RewardStoreList2 rewardStoreListHolder = (RewardStoreList2) getArguments().getSerializable("rewardStoreListHolder");

        // A missing holder leaves storeList null, which showStoreMarkers treats as having no
        // stores to draw.
        if (rewardStoreListHolder != null) {
            storeList =  rewardStoreListHolder.getRewardStoreList();
        }

        // ImageLoader is a process-wide singleton, so it is destroyed first to let the following
        // init apply this activity's default configuration.
        if (imageLoader.isInited())
            imageLoader.destroy();

        // Built here so it exists before onCreateView or a permission result calls
        // requestLocation.
        locationTracker = new LocationTracker(activity);
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
        DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();
        displayImageOptionsBuilder.cacheInMemory(true);
        displayImageOptionsBuilder.cacheOnDisk(true);
        displayImageOptionsBuilder.build();
        networkUtil = new NetworkChecker(this.activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(
                R.layout.fragment_reward_store_map, container, false);

        noMapLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_reward_store_map_no_map_layout);

        installButton = (Button) rootView
                .findViewById(R.id.common_no_map_layout_install_button);

        installButton.setOnClickListener(this);

        // The map is a child fragment declared in this layout, so it is found through the child
        // fragment manager after inflation; getMapAsync later calls onMapReady.
        this.mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_reward_store_map_fragment);

        this.mapFragment.getMapAsync(this);

        // Location is sought only for application ids 1, 2 or 3, and only if no instance has
        // stored a fix in the static lastLocation yet.
        if ((applicationId == 1 || applicationId == 2 || applicationId == 3) && lastLocation == null) {
            requestLocation();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Tracking is also stopped in onPause; clearing activity afterwards makes late callbacks
        // see null.
        if (locationTracker != null) {
            locationTracker.removeLocation();
        }
        activity = null;
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap map) {

        // Without the Maps app, googleMap stays null (it is assigned only here), no listeners are
        // set, and the install prompt layout is shown instead.
        if (isGoogleMapsInstalled()) {

            this.googleMap = map;
            this.googleMap.setOnMarkerClickListener(StoreMapFragment.this);
            this.googleMap.setOnInfoWindowClickListener(StoreMapFragment.this);
            // Markers wait for the map to finish loading because newLatLngBounds without explicit
            // width and height needs the map to have been laid out.
            this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    showStoreMarkers(StoreMapFragment.this.storeList);
                }
            });

            // Returning null from getInfoWindow keeps the default frame, with getInfoContents
            // filling the inside.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public android.view.View getInfoWindow(final Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(final Marker marker) {
                    View v = View.inflate(activity, R.layout.infowindow_layout, null);
                    TextView title = (TextView) v.findViewById(R.id.infowindow_store_name);
                    ImageView arrowIcon = (ImageView) v.findViewById(R.id.activity_map_arrow);
                    TextView detail = (TextView) v.findViewById(R.id.infowindow_store_address);
                    // Tag 100000 marks the My Location marker, while store markers carry their
                    // list index, so every other tag takes the store branch and looks the store up
                    // in markerStoreMap.
                    if (marker.getTag().equals(100000)) {
                        title.setText("My Location");
                        detail.setText("");
                        arrowIcon.setVisibility(View.GONE);
                    } else {
                        arrowIcon.setVisibility(View.VISIBLE);

                        title.setText(markerStoreMap.get(marker).getBrand_name());
                        // The snippet holds the store's two address lines joined by a newline.
                        detail.setText(marker.getSnippet());
                    }
                    return v;

                }
            });

        } else {
            noMapLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shown by requestLocation when the tracker's status check fails. "Yes" opens the location
     * settings with request code 1000, and onActivityResult then runs requestLocation again
     * whatever the result code, so the alert reappears if location is still off.
     */
    public void buildAlertMessageNoGps() {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("GPS Alert")
                .setMessage("Do you wish to enable GPS?")
                .create();

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                final Intent callGPSSettingIntent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(callGPSSettingIntent, 1000);
            }
        });

        alertDialog.show();
    }

    /**
     * The package manager throws NameNotFoundException when the Maps package is not installed,
     * which is turned into false.
     */
    private boolean isGoogleMapsInstalled() {
        try {

            this.activity.getPackageManager().getApplicationInfo(
                    "com.google.android.apps.maps", 0);
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the Maps listing in the store app, then finishes the host activity.
        if (view.getId() == R.id.common_no_map_layout_install_button) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.google.android.apps.maps")));
            activity.finish();
        }
    }

    SupportMapFragment mapFragment;

    /**
     * Called from the map-loaded callback. Latitude and longitude strings are parsed with
     * Double.parseDouble, so a non-numeric value throws NumberFormatException. With two or more
     * stores the camera fits all markers with 100px padding; with one it centres on that store at
     * zoom 16; with none it stays put. For example, one store plus a My Location marker gives a
     * zoom-16 view of the store alone.
     */
    private void showStoreMarkers(List<RewardStore> rewardStores) {

        boundsBuilder = new LatLngBounds.Builder();

        // With no ready map or no list, nothing is added and the camera does not move.
        if (this.googleMap != null && rewardStores != null) {
            for (int i = 0; i < rewardStores.size(); i++) {

                Marker marker = this.googleMap
                        .addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapicon))
                                .position(
                                        new LatLng(Double
                                                .parseDouble(rewardStores.get(i)
                                                        .getLatitude()), Double
                                                .parseDouble(rewardStores.get(i)
                                                        .getLongitude())))
                                .title(rewardStores.get(i).getBrand_name())
                                .snippet(
                                        rewardStores.get(i).getAddress1() + "\n" + rewardStores.get(i).getAddress2())
                );

                // The index tag lets the info window tell store markers from the My Location
                // marker.
                marker.setTag(i);
                markerStoreMap.put(marker, rewardStores.get(i));
                boundsBuilder.include(marker.getPosition());
            }

            // The user's marker is added only for these ids, and only if a fix arrived before the
            // map loaded; it joins the bounds so the camera frames user and stores together.
            if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                if (lastLocation != null) {
                    myLocationMarker = this.googleMap
                            .addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location_white_2x))
                                    .position(
                                            new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                                    .title("My Location"));
                    myLocationMarker.setTag(100000);
                    boundsBuilder.include(myLocationMarker.getPosition());
                }
            }

            if (rewardStores.size() > 1) {
                LatLngBounds target = boundsBuilder.build();

                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(target, 100);
                googleMap.animateCamera(cu);
            } else if (rewardStores.size() == 1) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        Double.parseDouble(rewardStores.get(0).getLatitude()), Double
                        .parseDouble(rewardStores.get(0).getLongitude())), 16));
            }
        }
    }

    /**
     * Returning false keeps the map's default handling, which centres on the marker and shows its
     * info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Yields null for the My Location marker; the dialog is still constructed but
        // setUpDialog(2) is skipped.
        RewardStore rewardStore = markerStoreMap.get(marker);
        // Only application ids 1, 2 or 3 react to info window clicks, and only when a network is
        // available.
        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
            if (networkUtil.isNetworkAvailable()) {
                ChooseActionDialog chooseActionDialog = new ChooseActionDialog(
                        activity, rewardStore, this);
                if (rewardStore != null) {
                    chooseActionDialog.setUpDialog(2);
                }
            } else {
                Toast.makeText(
                        activity,
                        getResources().getString(R.string.no_active_network_text),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void orderOnline(RewardStore rewardStore) {
        if (rewardStore.getOnline_store_url().length() > 0 && rewardStore.getOnline_store_url().contains("http") &&
                Patterns.WEB_URL.matcher(rewardStore.getOnline_store_url()).matches()) {
            Intent intent = new Intent(activity, OrderOnlineActivity.class);
            intent.putExtra("OrderOnline", rewardStore.getOnline_store_url());
            startActivity(intent);
        } else {
            Toast.makeText(activity, "Could not load the URL", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getMyDirection(RewardStore rewardStore) {


        // The host activity must be a RewardStoreNavigator. Directions are shown by that activity,
        // not drawn here.
        RewardStoreNavigator baseDrawerActivity = (RewardStoreNavigator) activity;
        baseDrawerActivity.setViewPager(rewardStore);
    }

    /**
     * A new presenter is made for each request with this fragment as its view, so showProgress,
     * dismissProgress and the result callbacks below run for it. The request carries the signed-in
     * user's auth key and contact id, read from JSON in GlobalState, plus the store id.
     */
    @Override
    public void subscribe(RewardStore rewardStore) {
        Gson gson = new Gson();
        this.selectedStore = rewardStore;
        UserProfile userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        subscribeRequest = new SubscribePresenterImpl(this);
        subscribeRequest.request(new PreferredLocationRequest(userProfile.getAuth_key(), userProfile.getContact_id(),
                rewardStore.getStore_id()));
    }

    /**
     * Same flow as subscribe through the preferred-location presenter; on success
     * onPreferredLocationSuccess sends the remembered store to the host.
     */
    @Override
    public void usePreferredLocation(RewardStore rewardStore) {
        Gson gson = new Gson();
        this.selectedStore = rewardStore;
        UserProfile userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        preferredLocationRequest = new PreferredLocationPresenterImpl(this);
        preferredLocationRequest.request(new PreferredLocationRequest(userProfile.getAuth_key(), userProfile.getContact_id(),
                rewardStore.getStore_id()));
    }

    @Override
    public void onPreferredLocationSuccess(ErrorInfo info) {
        // The check covers a response arriving after onDetach or onDestroy cleared activity; the
        // host must be a RewardStoreNavigator.
        if (activity != null) {
            ((RewardStoreNavigator) activity).navigateToHome(selectedStore);
        }
    }

    @Override
    public void onSubscribeSuccess(ErrorInfo info) {
        // Toasts through GlobalState.G rather than activity, so it does not depend on the fragment
        // still being attached.
        Toast.makeText(GlobalState.G, info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Only the two request types sent from this fragment open a dialog. Each call creates a
        // new LoadingDialog and overwrites progressDialog, so the dismiss callbacks close only the
        // latest. Id 1 gets a green line-scale indicator, id 3 a blue spin-fade one, and any other
        // id a green spin-fade one.
        if (requestType.equals(RequestType.SET_PREFERRED_LOCATION) || requestType.equals(RequestType.SUBSCRIBE)) {
            progressDialog = new LoadingDialog(activity);
            progressDialog.show();
            AVLoadingIndicatorView loadingIndicator = new AVLoadingIndicatorView(activity, null, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
            AppContext appContext = new AppContext(activity);
            switch (appContext.getApplicationId()) {
                case 1:
                    loadingIndicator.setIndicator("LineScaleIndicator");
                    loadingIndicator.setIndicatorColor(activity.getResources().getColor(R.color.freshslice_green));
                    break;
                case 3:
                    loadingIndicator.setIndicator("BallSpinFadeLoaderIndicator");
                    loadingIndicator.setIndicatorColor(activity.getResources().getColor(R.color.nty_clothing_blue));
                    break;
                default:
                    loadingIndicator.setIndicator("BallSpinFadeLoaderIndicator");
                    loadingIndicator.setIndicatorColor(activity.getResources().getColor(R.color.freshslice_green));
                    break;
            }
            progressDialog.setContentView(loadingIndicator);
        }
    }


    @Override
    public void dismissProgress(RequestType requestType) {
        // Ignores the request type and closes whatever dialog is held.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo info) {
        // Network issues and invalid responses only close the dialog; the user sees no message.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo info) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 3 matches the requestPermissions call in requestLocation; only the first
            // result, fine location, is checked before retrying.
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 is the location settings screen opened by buildAlertMessageNoGps.
        if (requestCode == 1000) {
            requestLocation();
        }
    }

    /**
     * Three gates in order: statusCheck must pass (else the GPS alert), both location permissions
     * must be granted (else they are requested with code 3), then tracking starts. The callback
     * only fills the static field and does not touch the map, so a fix arriving after the map
     * loaded appears only when showStoreMarkers or newInstanceWithDirection next runs.
     */
    private void requestLocation() {
        if (locationTracker.statusCheck()) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationTracker.startLocationTracking(new LocationTracker.LocationCallback() {
                    @Override
                    public void getLastLocation(Location location) {
                        if (lastLocation == null) {
                            lastLocation = location;
                        }
                    }
                });
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        3);
            }
        } else {
            buildAlertMessageNoGps();
        }
    }

    @Override
    public void onPause() {
        // Tracking is not restarted on resume; it starts again only through requestLocation.
        if (locationTracker != null) {
            locationTracker.removeLocation();
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing activity here too means callbacks arriving after detach see null, which
        // onPreferredLocationSuccess checks for.
        activity = null;
    }

    /**
     * Draws a driving route from lastLocation to the given store on this fragment's map, using
     * googleMap directly. A null activity is filled from the caller's activity. Without a location
     * yet, it only starts requestLocation, and no route appears until it is called again.
     */
    public void newInstanceWithDirection(RewardStore rewardStore, Activity mainActivity) {
        if (activity == null) {
            activity = mainActivity;
        }
        if (StoreMapFragment.lastLocation != null) {
            // An existing My Location marker is reused; the marker made here is not added to any
            // bounds, and the camera is not moved.
            if (myLocationMarker == null) {
                myLocationMarker = this.googleMap
                        .addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location_white_2x))
                                .position(
                                        new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                                .title("My Location"));
                myLocationMarker.setTag(100000);
            }
            // Store coordinates are parsed as in showStoreMarkers, so the same
            // NumberFormatException applies.
            LatLng desLatLong = new LatLng(Double.parseDouble(rewardStore.getLatitude()), Double.parseDouble(rewardStore.getLongitude()));
            drawRoute("driving", new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), desLatLong);
        } else {
            requestLocation();
        }
    }

    /**
     * Only the latest route is kept, because drawRoute removes this polyline before adding a new
     * one.
     */
    private Polyline routePolyline;

    // Decodes an encoded polyline string (pairs of lat/lng deltas) into coordinates.
    private List<LatLng> decodePolyline(String encoded) {
        List<LatLng> path = new ArrayList<>();

        int i = 0;
        int lat = 0;
        int lng = 0;
        // Each point is two variable-length numbers. Each character is offset by 63 and carries 5
        // data bits, lowest first, and a set 0x20 bit means another character follows. The running
        // lat and lng sums turn deltas into absolute values, and a string ending mid-value makes
        // charAt throw StringIndexOutOfBoundsException.
        while (i < encoded.length()) {

            int b;
            int shift = 0;
            int result = 0;
            do {
                b = encoded.charAt(i++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit holds the sign: odd results are negative, so result 1 gives -1. For
            // example, "A" is 65, so b = 2, result 2, even, delta 1, which adds 0.00001 degrees.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(i++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Values are stored in units of 1e-5 degrees, hence the division by 100000.
            LatLng LL = new LatLng(lat / 100000d, lng / 100000d);
            path.add(LL);
        }
        return path;
    }

    /**
     * Builds a Retrofit client for the Maps web service root on each call and asks ApiService for
     * directions between the two points, passed as "lat,lng" strings with metric units. The reply
     * arrives asynchronously through the callback below.
     */
    private void drawRoute(String directionMode, LatLng current, LatLng destination) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/maps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);

        Call<DirectionsResult> call = apiService.getDistanceDurationWithTwoPoint("metric", current.latitude + "," + current.longitude, destination.latitude + "," + destination.longitude, "false", directionMode);

        Log.d("apicalled", "https://maps.googleapis.com/maps/api/directions/json?key=YOUR_API_KEY&" + "unit=metric&origin=" + current.latitude + "," + current.longitude + "&destination=" + destination.latitude + "," + destination.longitude + "&sensor=false&mode=" + directionMode);

        call.enqueue(new Callback<DirectionsResult>() {

            @Override
            public void onFailure(Call<DirectionsResult> call, Throwable t) {
                // Failures are only logged; no route is drawn and the user sees no message.
                Log.d("onFailure", t.toString());
            }

            @Override
            public void onResponse(Call<DirectionsResult> call, Response<DirectionsResult> response) {

                Log.d("apicalled", response + "----" + response.errorBody() + "----" + (response.body() != null ? response.body().getRoutes() : null));

                // A missing body, such as on an HTTP error response, or an empty routes list shows
                // the toast instead.
                if (response.body() != null && response.body().getRoutes().size() > 0) {

                    String ployline = "";
                    List<LatLng> list_ployline = new ArrayList<LatLng>();
                    try {

                        // The previous route is removed first so only one polyline is ever on the
                        // map.
                        if (routePolyline != null) {
                            routePolyline.remove();
                        }

                        DirectionRoute route;
                        for (int i = 0; i < response.body().getRoutes().size(); i++) {
                            // Reads the first route's overview polyline, the whole trip as one
                            // encoded path.
                            route = (DirectionRoute) response.body().getRoutes().get(0);
                            ployline = route.getOverviewPolyline().getPoints();

                            list_ployline = decodePolyline(ployline);
                            Log.d("list_ployline", list_ployline.size() + "");

                        }

                        // Drawn 20px wide in blue. An exception while decoding or drawing is only
                        // logged, and since the old route was already removed, the map is left
                        // without a route.
                        routePolyline = googleMap.addPolyline(new PolylineOptions().addAll(list_ployline).width(20).color(Color.BLUE));

                    } catch (Exception ex) {
                        Log.d("exception", ex.toString());
                    }

                } else {
                    Toast.makeText(GlobalState.G, "Could not fetch the direction", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
