/*
 * Shows a list of reward stores as markers on a map, lets the user act on a tapped store, draws a
 * driving route from the user's last known position, or offers to install the maps app when it is
 * missing. Store data arrive serialized in the fragment arguments; onCreateView reads them and
 * requests the map, and onMapReady waits for the map to finish loading before addStoreMarkers
 * places markers, fills boundsBuilder and markerStoreMap. The static lastLocation is filled by
 * requestLocation and read both for the user's marker and by requestDirections, whose decoded
 * polyline is drawn on the map. Presenter callbacks share one LoadingDialog opened in showProgress
 * and closed by the dismiss and error callbacks.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore;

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
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.ChooseActionDialog;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardStoreList;
import app.rewards.model.StoreDetail;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.LocationTracker;
import app.util.NetworkChecker;
import directions.model.DirectionRoute;
import directions.model.DirectionsResult;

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
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.FreshSliceOnly.OrderOptionsListener;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.OrderOnlineActivity;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.model.PreferredLocationRequest;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.presenter.PreferredLocationPresenterImpl;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.view.PreferredLocationView;
import com.zaldalor.punchorello.staging.home.store.subscribe.presenter.SubscribePresenter;
import com.zaldalor.punchorello.staging.home.store.subscribe.presenter.SubscribePresenterImpl;
import com.zaldalor.punchorello.staging.subscription.callback.SubscribeSuccessCallback;
import com.zaldalor.wiring.ApiService;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RewardStoreMapFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback, PreferredLocationView, SubscribeSuccessCallback, OrderOptionsListener {

    /**
     * Child map fragment taken from the inflated layout; its async map callback is this fragment.
     */
    SupportMapFragment mapFragment;
    /**
     * Host activity set in onAttach and cleared in onDetach and onDestroy;
     * newInstanceWithDirection restores it from its argument when null. Most methods use it
     * unchecked, so they expect the fragment to be attached.
     */
    private Activity activity;

    private LinearLayout noMapLayout;
    private Button installButton;
    /**
     * Stays null when the arguments hold no list; addStoreMarkers then adds nothing.
     */
    private List<StoreDetail> stores;
    /**
     * Set in onMapReady; newInstanceWithDirection and the directions callback use it without a
     * null check, so they need the map to be ready first.
     */
    private GoogleMap googleMap;

    /**
     * Holds every store marker with its StoreDetail; the user's own marker is never put here, so a
     * lookup for it returns null, which the info window click handler relies on.
     */
    private HashMap<Marker, StoreDetail> markerStoreMap = new HashMap<>();

    private SubscribePresenter subscribePresenter;
    private PreferredLocationPresenterImpl preferredLocationPresenter;
    /**
     * Created anew by each showProgress call; the dismiss callbacks expect showProgress to have
     * run first, otherwise this is null.
     */
    LoadingDialog progressDialog;

    NetworkChecker networkChecker;
    LocationTracker locationTracker;

    int appType;
    /**
     * Rebuilt by addStoreMarkers with the store positions, then extended by requestDirections with
     * route points so the camera can fit stores and route together.
     */
    LatLngBounds.Builder boundsBuilder;
    /**
     * Static, so one value is shared by every instance; it is copied once from the list activity's
     * field when this class loads and afterwards written only by requestLocation's callback while
     * it is null.
     */
    private static Location lastLocation= OtherStoreMapAndListActivity.lastLocation;
    /**
     * Created in addStoreMarkers or newInstanceWithDirection; the null check in the latter keeps a
     * second user marker from being added.
     */
    Marker myLocationMarker;

    /**
     * Stores the list under the key "rewardStoreList", the same key onCreateView reads back, so
     * the list must be Serializable.
     */
    public static RewardStoreMapFragment newInstance(RewardStoreList rewardStoreList) {
        RewardStoreMapFragment mapFragment = new RewardStoreMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("rewardStoreList", rewardStoreList);
        mapFragment.setArguments(args);
        return mapFragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used by buildAlertMessageNoGps when it opens location settings;
        // on return the location check runs again whatever the result code.
        if (requestCode == 1000) {
            requestLocation();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the attach context when getActivity is not yet set; the cast throws
        // ClassCastException if that context is not a FragmentActivity.
        if (getActivity() == null) {
            activity = (FragmentActivity) context;
        } else {
            activity = getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the install button registers this listener, in onCreateView.
        if (v.getId() == R.id.common_no_map_layout_install_button) {
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.google.android.apps.maps")
                    )
            );
            // The host closes once the store page is launched, so the user does not come back to a
            // map screen with no map.
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are built here so they exist before onCreateView may call requestLocation.
        networkChecker = new NetworkChecker(getActivity());
        locationTracker=new LocationTracker(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle args = getArguments();
        // The arguments must come from newInstance; args is used without a null check.
        RewardStoreList rewardStoreList = (RewardStoreList) args.getSerializable("rewardStoreList");

        if (rewardStoreList != null) {
            stores = rewardStoreList.getRewardStoreList();
        }

        View myView = inflater.inflate(R.layout.fragment_reward_store_map, container, false);
        // The map is looked up in the child fragment manager, so the layout must declare it as a
        // nested fragment with this id; getMapAsync later calls onMapReady.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_reward_store_map_fragment);
        mapFragment.getMapAsync(this);
        myView.findViewById(R.id.fragment_reward_store_map_fragment).setVisibility(View.VISIBLE);
        noMapLayout = (LinearLayout) myView.findViewById(R.id.fragment_reward_store_map_no_map_layout);
        installButton = (Button) myView.findViewById(R.id.common_no_map_layout_install_button);
        installButton.setOnClickListener(this);

        // A location is requested at creation only for application ids 2 and 3, and only while
        // none is known, so later instances reuse the static value.
        appType = new AppContext(activity).getApplicationId();
        if(appType==2 || appType==3){
            if(lastLocation==null)
                requestLocation();
        }

        return myView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 3 is the request code passed to requestPermissions in requestLocation; only the first
        // result, the fine location permission, is checked.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
    @Override
    public void onDestroy() {
        // Stops location updates so the tracker no longer delivers fixes to a destroyed fragment;
        // onPause does the same.
        if (locationTracker != null) {
            locationTracker.removeLocation();
        }
        activity = null;
        super.onDestroy();
    }

    /**
     * Picks the indicator animation and colour by application id: id 1 gives a line-scale
     * indicator in green, id 3 a spinner in blue, any other id a spinner in green. It needs
     * progressDialog to exist, which showProgress ensures by calling it after creating the dialog.
     */
    private void configureLoadingIndicator() {
        AVLoadingIndicatorView avLoadingIndicatorView;
        switch (new AppContext(this.getActivity()).getApplicationId()) {
            case 1:
                avLoadingIndicatorView = new AVLoadingIndicatorView(this.activity, null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
                avLoadingIndicatorView.setIndicator("LineScaleIndicator");
                //noinspection deprecation
                avLoadingIndicatorView.setIndicatorColor(this.activity.getResources().getColor(R.color.freshslice_green));
                break;
            case 3:
                avLoadingIndicatorView = new AVLoadingIndicatorView(this.activity, null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
                avLoadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                //noinspection deprecation
                avLoadingIndicatorView.setIndicatorColor(this.activity.getResources().getColor(R.color.nty_clothing_blue));
                break;
            default:
                avLoadingIndicatorView = new AVLoadingIndicatorView(this.activity, null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
                avLoadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                //noinspection deprecation
                avLoadingIndicatorView.setIndicatorColor(this.activity.getResources().getColor(R.color.freshslice_green));
                break;
        }
        progressDialog.setContentView(avLoadingIndicatorView);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressDialog.dismiss();

    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        progressDialog.dismiss();

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Without the maps app, no markers or info windows are set up and the no-map layout with
        // its install button is shown.
        if (isGoogleMapsInstalled()) {
            // Markers wait for the loaded callback because addStoreMarkers animates the camera
            // with newLatLngBounds, which needs the map to have its size.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    addStoreMarkers(stores);
                }
            });
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    // Returning null keeps the default window frame and makes the map call
                    // getInfoContents for the inner view.
                    return null;
                }

                @Override
                public View getInfoContents(final Marker marker) {
                    View view = View.inflate(activity, R.layout.infowindow_layout, null);
                    TextView storeNameTextView = (TextView) view.findViewById(R.id.infowindow_store_name);
                    TextView addressLine1TextView = (TextView) view.findViewById(R.id.infowindow_store_address);
                    // Tag 100000 marks the user's own location marker
                    if (marker.getTag().equals(100000)) {
                        storeNameTextView.setText("my current location");
                        addressLine1TextView.setText("");
                        view.findViewById(R.id.activity_map_arrow).setVisibility(View.GONE);
                    }else {
                        // Store markers are always in markerStoreMap because addStoreMarkers puts
                        // each one; the address shown is the snippet set from the store's address
                        // block.
                        storeNameTextView.setText(markerStoreMap.get(marker).getStore_name().trim());
                        addressLine1TextView.setText(marker.getSnippet().trim());
                        view.findViewById(R.id.activity_map_arrow).setVisibility(View.VISIBLE);
                    }

                    // The listener is replaced whenever an info window is built and refers to the
                    // captured marker, not clickedMarker, so a click acts on the marker whose
                    // contents were inflated last.
                    googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker clickedMarker) {
                            // The user's marker has no entry in markerStoreMap, so clicking its
                            // window does nothing.
                            if (markerStoreMap.get(marker) == null) {
                                return;
                            }
                            if (networkChecker.isNetworkAvailable()) {
                                // This fragment is passed to the dialog as its callback, so the
                                // user's choice comes back through this fragment's listener
                                // methods.
                                ChooseActionDialog actionDialog = new ChooseActionDialog(activity, markerStoreMap.get(marker), null, RewardStoreMapFragment.this);
                                actionDialog.setUpDialog(1);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return view;

                }
            });

        } else {
            noMapLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onPause() {

        // Updates restart only through requestLocation, which runs at creation, after a permission
        // grant, on return from settings, or when a route is asked for with no known location.
        if (locationTracker != null) {
            locationTracker.removeLocation();
        }
        super.onPause();
    }
    @Override
    public void onPreferredLocationSuccess(ErrorInfo errorInfo) {
        // The host activity must implement OtherStoreNavigator, or this cast throws
        // ClassCastException.
        OtherStoreNavigator otherStoreNavigator = (OtherStoreNavigator) activity;
        // After onDetach activity is null, so no navigation happens.
        if (otherStoreNavigator != null) {
            otherStoreNavigator.navigateToHome();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        progressDialog.dismiss();
    }

    @Override
    public void onSubscribeSuccess(ErrorInfo errorInfo) {
        Toast.makeText(BaseDrawerActivity.getInstance(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void orderOnline(StoreDetail rewardStore) {
        // The URL is accepted only if non-empty, containing "http" and matching Patterns.WEB_URL;
        // a bare host name without a scheme matches WEB_URL but fails the "http" test and gets the
        // toast.
        if (rewardStore.getOnline_store_url().length() > 0 &&
                rewardStore.getOnline_store_url().contains("http") &&
                Patterns.WEB_URL.matcher(rewardStore.getOnline_store_url()).matches()) {
            // The page opens from BaseDrawerActivity's static instance, with the URL in the
            // "OrderOnline" extra.
            Intent intent = new Intent(BaseDrawerActivity.getInstance(), OrderOnlineActivity.class);
            intent.putExtra("OrderOnline", rewardStore.getOnline_store_url());
            BaseDrawerActivity.getInstance().startActivity(intent);
        } else {
            Toast.makeText(activity, "Could not load the URL", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showProgress(RequestType requestType) {
        // configureLoadingIndicator runs after show, replacing the dialog's content view with the
        // chosen indicator.
        progressDialog = new LoadingDialog(activity);
        progressDialog.show();
        configureLoadingIndicator();
    }

    @Override
    public void subscribe(StoreDetail store) {
        // subscribe and usePreferredLocation both parse the stored user JSON into a UserProfile
        // and send the same request of auth key, contact id and store id; only the presenter
        // differs.
        UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        subscribePresenter = new SubscribePresenterImpl(this);
        subscribePresenter.request(new PreferredLocationRequest(userProfile.getAuth_key(), userProfile.getContact_id(), store.getStore_id()));
    }

    @Override
    public void usePreferredLocation(StoreDetail store) {
        UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        preferredLocationPresenter = new PreferredLocationPresenterImpl(this);
        preferredLocationPresenter.request(new PreferredLocationRequest(userProfile.getAuth_key(), userProfile.getContact_id(), store.getStore_id()));
    }

    private boolean isGoogleMapsInstalled() {
        try {
            // Looks up the maps package by its application id; NameNotFoundException means it is
            // not installed.
            activity.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * "Yes" opens the system location settings with request code 1000, so onActivityResult retries
     * requestLocation; "No" only dismisses the dialog.
     */
    public void buildAlertMessageNoGps() {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("GPS Alert")
                .setMessage("Do you wish to enable GPS?")
                .create();
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1000);
            }
        });
        dialog.show();
    }
    private void requestLocation() {
        // When statusCheck fails the GPS dialog is offered; otherwise both fine and coarse
        // permissions must be granted, else both are requested with code 3.
        if(locationTracker.statusCheck()){
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationTracker.startLocationTracking(new LocationTracker.LocationCallback() {
                    @Override
                    public void getLastLocation(Location location) {
                        // Only the first fix is kept; later fixes are ignored while lastLocation
                        // is set, and being static the value outlives this fragment. Updates
                        // continue until onPause or onDestroy removes them.
                        if (null == lastLocation) {
                            lastLocation = location;
                        }
                    }
                });
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 3);
            }
        }else {
            buildAlertMessageNoGps();
        }
    }

    private void addStoreMarkers(List<StoreDetail> storeList) {

        // A new builder each call, so the bounds cover only the stores passed now.
        boundsBuilder = new LatLngBounds.Builder();

        Marker marker;
        if (googleMap != null && storeList != null) {
            for (int i = 0; i < storeList.size(); i++) {

                marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapicon))
                        .position(new LatLng(Double.parseDouble(storeList.get(i).getLatitude()), Double.parseDouble(storeList.get(i).getLongitude())))
                        .title(storeList.get(i).getStore_name())
                        .snippet(storeList.get(i).getAddress_block()));
                // The tag is the list index, 0 upward.
                marker.setTag(i);
                markerStoreMap.put(marker, storeList.get(i));

                boundsBuilder.include(marker.getPosition());

            }
            // The user's marker is added only for application ids 2 and 3 with a known location,
            // and it is not put in the bounds, so the camera fits stores only.
            if(appType==2 || appType==3){
                if(lastLocation!=null){
                    myLocationMarker = googleMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(com.zaldalor.childrensorchard.R.drawable.ic_my_location_white_2x))
                            .position(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                            .title("my location")
                    );
                    myLocationMarker.setTag(100000);
                }
            }
            // With two or more stores the camera fits them all with 100 pixels of padding; a
            // single store gives bounds with no extent, so the camera centres on it at zoom 14
            // instead; an empty list leaves the camera unchanged.
            if (storeList.size() > 1) {
                LatLngBounds bounds = boundsBuilder.build();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                googleMap.animateCamera(cameraUpdate);
            } else if (!storeList.isEmpty()) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(storeList.get(0).getLatitude()), Double.parseDouble(storeList.get(0).getLongitude())), 14.0f);
                googleMap.animateCamera(cameraUpdate);
            }
        }
    }
    @Override
    public void getMyDirection(StoreDetail rewardStores, List<StoreDetail> rewardStores1) {
        // Passes the fragment's own activity, which newInstanceWithDirection keeps only when its
        // field is null.
        newInstanceWithDirection(rewardStores, rewardStores1, activity);
    }

    Polyline routePolyline;

    /**
     * With a known location, ensures the user's marker exists and requests a driving route from it
     * to the store; without one, starts a location request so a later call can draw the route. The
     * map must already be ready.
     */
    public void newInstanceWithDirection(StoreDetail rewardStore, List<StoreDetail> rewardStoreList, Activity activity) {
        if (this.activity == null) {
            this.activity = activity;
        }
        if(lastLocation!=null){

            if(myLocationMarker==null){
                myLocationMarker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(com.zaldalor.childrensorchard.R.drawable.ic_my_location_white_2x))
                        .position(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                        .title("my location")
                );
                myLocationMarker.setTag(100000);
            }
            LatLng destPoint = new LatLng(Double.parseDouble(rewardStore.getLatitude()), Double.parseDouble(rewardStore.getLongitude()));
            requestDirections("driving", new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude()), destPoint);
        }
        else requestLocation();
    }

    // Decodes an encoded polyline string into a list of coordinates
    private List<LatLng> decodePolyline(String encoded) {
        // Each point is two variable-length integers, latitude then longitude, each a difference
        // from the previous point in units of one hundred-thousandth of a degree.
        List<LatLng> list = new ArrayList<>();
        int len = encoded.length();
        int index = 0;
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int shift;
            int result;
            int b = 0;
            int dlat;

            shift = 0;
            result = 0;
            do {
                // Subtracting 0x3F gives six bits: the low five carry data, least significant
                // chunk first, and 0x20 means another chunk follows. For example the character 'A'
                // gives 2, which ends the number with result 2. A string that ends mid-number
                // throws StringIndexOutOfBoundsException.
                b = encoded.charAt(index++) - 0x3F;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit is the sign: result 2 is even and gives 1, while result 1 from the
            // character '@' is odd and gives ~0, that is -1.
            dlat = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 0x3F;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            lng += dlng;

            // The running totals are divided by 100000, so a latitude sum of 4350000 becomes 43.5
            // degrees.
            list.add(new LatLng((double) lat / 100000, (double) lng / 100000));
        }
        return list;
    }

    private void requestDirections(String mode, final LatLng point1, LatLng point2) {

        // A new client is built for each request, with Gson converting the JSON reply into
        // DirectionsResult.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/maps/")
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        ApiService client = retrofit.create(ApiService.class);

        // Origin and destination are sent as "latitude,longitude" text, so 43.5 and -79.25 become
        // "43.5,-79.25".
        Call<DirectionsResult> call = client.getDistanceDurationWithTwoPoint("metric", (point1.latitude) + "," + (point1.longitude), (point2.latitude) + "," + (point2.longitude), "false", mode);

        Log.d("apicalled", "https://maps.googleapis.com/maps/api/directions/json?unit=metric&origin="+point1.latitude+","+point1.longitude+"&destination="+point2.latitude+","+point2.longitude+"&sensor=false&mode="+mode);

        // enqueue runs the call in the background; on Android, Retrofit delivers these callbacks
        // on the main thread, where the map may be changed.
        call.enqueue(new Callback<DirectionsResult>() {
            @Override
            public void onResponse(Call<DirectionsResult> call, Response<DirectionsResult> response) {
                Log.d("apicalled", response.message() + response.errorBody() + (response.body() != null ? response.body().getRoutes() : null));

                // Any exception here, such as a null body from an error reply or an empty bounds
                // builder, is logged and no route is drawn.
                try {
                    PolylineOptions polylineOptions = null;
                    // The earlier route is removed so only one route is shown at a time.
                    if (routePolyline != null)
                        routePolyline.remove();

                    List<LatLng> list = new ArrayList<>();
                    // Every pass reads route 0, so the list ends up holding the first route's
                    // points; with no routes it stays empty and an empty polyline is added.
                    for (int i=0;i<response.body().getRoutes().size();i++) {
                        String polyline = ((DirectionRoute) response.body().getRoutes().get(0)).getOverviewPolyline().getPoints();
                        list = decodePolyline(polyline);
                        Log.d("list_ployline", list.size()+"");
                    }
                    polylineOptions = new PolylineOptions()
                            .width(20).color(Color.BLUE).geodesic(true);
                    for (int z = 0; z < list.size(); z++) {
                        LatLng point = list.get(z);
                        polylineOptions.add(point);

                        // boundsBuilder already holds the store positions; each point is added
                        // after building, so each animation fits the stores and the points before
                        // the current one.
                        LatLngBounds bounds = boundsBuilder.build();
                        boundsBuilder.include(point);

                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                        googleMap.animateCamera(cameraUpdate);
                    }
                    // The polyline is added once all points are collected, and kept so the next
                    // route can remove it.
                    routePolyline = googleMap.addPolyline(polylineOptions);
                }catch (Exception e){
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<DirectionsResult> call, Throwable t) {
                // A network failure is only logged; the user sees no message.
                Log.d("onFailure", t.toString());
            }
        });
    }

}
