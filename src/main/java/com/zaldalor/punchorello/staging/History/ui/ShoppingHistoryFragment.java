/*
 * Shows a user's shopping history under two tabs, loads it one page at a time through
 * ShoppingHistoryPresenterImpl, and opens an item's details in an embedded WebView. onCreate reads
 * the user profile, vendor id and application id, and onCreateView binds the views and adds the
 * two tabs. onActivityCreated then wires the RecyclerView, presenter and adapter and requests page
 * 1. Paging state (page, firstPage, loadingMore, endReached) is shared by onRefresh, the scroll
 * listener and onShoppingHistorySuccess: each success appends a page and advances page, and the
 * scroll listener asks for the next page when the list bottom is visible. Errors show a
 * full-screen layout before the first page arrives and an inline tap-to-retry row afterwards.
 */
package com.zaldalor.punchorello.staging.History.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ShoppingHistoryAdapter;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.History.ui.model.ShoppingHistoryItem;
import com.zaldalor.punchorello.staging.History.ui.model.ShoppingHistoryRequest;
import com.zaldalor.punchorello.staging.History.ui.presenter.ShoppingHistoryPresenter;
import com.zaldalor.punchorello.staging.History.ui.presenter.ShoppingHistoryPresenterImpl;
import com.zaldalor.punchorello.staging.History.ui.view.ShoppingHistoryView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingHistoryFragment extends Fragment implements ShoppingHistoryView,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnHistoryItemClickListener,
        TabLayout.OnTabSelectedListener {

    private UserProfile userInfo;

    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout contentLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout scrollNoNetworkLayout;
    private LoadingDialog progressDialog;
    private LinearLayout progressLayout;
    private LinearLayout mainLayout;
    private TabLayout tabLayout;

    private LinearLayout noNetworkLayout;
    private ImageView noNetworkImage;
    private Button noNetworkRetryButton;

    private LinearLayout noResultLayout;
    private TextView noResultText;

    private LinearLayout connectionIssueLayout;
    private Button connectionRetryButton;

    private WebView webView;
    private LinearLayout webViewLayout;
    private Button webViewCloseButton;

    private ShoppingHistoryPresenter presenter;

    private ShoppingHistoryAdapter adapter;
    /**
     * This list is passed to the adapter's constructor. Each page is appended here before the
     * adapter is notified, and onRefresh clears it.
     */
    private List<ShoppingHistoryItem> items = new ArrayList<>();

    private int applicationId;

    private String vendorId;

    private TextView tapToRetryText;

    private NetworkChecker networkChecker;

    /**
     * 1-based page number for the next request. It advances only on success, so a retry after an
     * error on page 3 fetches page 3 again.
     */
    private int page = 1;

    /**
     * Sent as the page size. The first-page end check in onShoppingHistorySuccess compares the
     * item count with the literal 10, which equals this value.
     */
    private int pageSize = 10;

    /**
     * True until the first success after a refresh. It decides whether errors use the full-screen
     * connection layout or the inline retry row.
     */
    private boolean firstPage = true;

    /**
     * Set by the scroll listener just before it requests a page and cleared by
     * onShoppingHistorySuccess, so scroll events in between send no duplicate request.
     */
    private boolean loadingMore = false;

    /**
     * Once set, the scroll listener stops requesting pages until onRefresh clears it.
     */
    private boolean endReached = false;

    public static ShoppingHistoryFragment newInstance() {
        return new ShoppingHistoryFragment();
    }

    @Override
    public void dismissProgress( RequestType requestType ) {
        progressDialog.dismiss();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the views bound there already exist when the list, presenter
        // and adapter are wired here.
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager( getActivity() );

        recyclerView.setHasFixedSize( true );
        recyclerView.setLayoutManager( layoutManager );
        recyclerView.setItemAnimator( new DefaultItemAnimator( ) );
        recyclerView.addOnScrollListener( new EndlessScrollListener( ) );

        presenter = new ShoppingHistoryPresenterImpl(this);
        adapter = new ShoppingHistoryAdapter(getActivity().getBaseContext(), items, this);
        recyclerView.setAdapter( adapter );

        // Without a network, only the full-screen no-network layout is shown and no request is
        // sent; its retry buttons in onClick send the request later.
        if (networkChecker.isNetworkAvailable()) {
            // Tab position 1, the second tab added (labelled SOLD), sends type "ITBUY"; any other
            // position sends "ITSELL". The same choice is repeated wherever a request is built,
            // and the fourth constructor argument is always null.
            if(tabLayout.getSelectedTabPosition() == 1){
                presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                        vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITBUY"));
            }else{
                presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                        vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITSELL"));
            }
        } else {
            noNetworkLayout.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onClick(View view ) {

        // Each of the four retry targets re-sends the current page for the selected tab when a
        // network is available; the close button returns from the web view to the list.
        switch ( view.getId( ) ) {

            // Hides both the full-screen no-network layout and the inline retry row before showing
            // the new request's result.
            case R.id.common_no_network_layout_retry_button:

                if ( networkChecker.isNetworkAvailable( ) ) {
                    noNetworkLayout.setVisibility( View.GONE );
                    if(tabLayout.getSelectedTabPosition() == 1){
                        presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                                vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITBUY"));
                    }else{
                        presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                                vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITSELL"));
                    }
                    scrollNoNetworkLayout.setVisibility( View.GONE );
                } else {
                    Toast.makeText(getActivity( ), getResources( ).getString( R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // Same as the retry button, except the inline retry row is not hidden.
            case R.id.common_no_network_layout_retry_image:

                if ( networkChecker.isNetworkAvailable( ) ) {
                    noNetworkLayout.setVisibility( View.GONE );
                    if(tabLayout.getSelectedTabPosition() == 1){
                        presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                                vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITBUY"));
                    }else{
                        presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                                vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITSELL"));
                    }
                } else {
                    Toast.makeText(getActivity( ), getResources( ).getString( R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_connection_issue_layout_retry_button:
                if ( networkChecker.isNetworkAvailable( ) ) {
                    connectionIssueLayout.setVisibility( View.GONE );
                    if(tabLayout.getSelectedTabPosition() == 1){
                        presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                                vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITBUY"));
                    }else{
                        presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                                vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITSELL"));
                    }
                    scrollNoNetworkLayout.setVisibility( View.GONE );
                } else {
                    Toast.makeText(getActivity( ), getResources( ).getString( R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // The inline retry row under the list: without a network it stays visible and a toast
            // explains why.
            case R.id.common_on_scroll_no_network_tap_to_retry:
                if ( networkChecker.isNetworkAvailable( ) ) {
                    if(tabLayout.getSelectedTabPosition() == 1){
                        presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                                vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITBUY"));
                    }else{
                        presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                                vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITSELL"));
                    }
                    scrollNoNetworkLayout.setVisibility( View.GONE );

                } else {

                    Toast.makeText(getActivity( ), getResources( ).getString( R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();

                    scrollNoNetworkLayout.setVisibility( View.VISIBLE );
                }
                break;

            // Undoes what onHistoryItemClicked hid, bringing back the list and swipe layout.
            case R.id.activity_shopping_history_web_view_close_button:
                webViewLayout.setVisibility( View.GONE );
                mainLayout.setVisibility( View.VISIBLE );
                swipeRefresh.setVisibility( View.VISIBLE );
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView. Every request built later uses the user profile, vendor id and
        // application id read here.
        super.onCreate(savedInstanceState);

        AppContext appContext = new AppContext( getActivity( ) );
        applicationId = appContext.getApplicationId( );


        networkChecker = new NetworkChecker( getActivity( ) );

        Gson gson = new Gson( );
        userInfo = gson.fromJson( GlobalState.G.getValidUserInfo( ), UserProfile.class );

        vendorId = GlobalState.G.getVendorId( );
    }

    @SuppressLint( "ResourceAsColor" )
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate( R.layout.activity_shopping_history, container, false );

        progressDialog = new LoadingDialog( getActivity( ) );

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById( R.id.activity_shopping_history_swipe_refresh_layout );
        swipeRefresh.setOnRefreshListener( this );
        swipeRefresh.setColorSchemeColors( R.color.orange, R.color.green );
        swipeRefresh.setVisibility( View.VISIBLE );

        contentLayout = (RelativeLayout) rootView.findViewById( R.id.activity_shopping_history_content_layout );
        recyclerView = (RecyclerView) rootView.findViewById( R.id.activity_shopping_history_recycler_view );
        scrollNoNetworkLayout = (LinearLayout) rootView.findViewById( R.id.activity_shopping_history_on_scroll_no_network_layout );

        tapToRetryText = (TextView) rootView.findViewById( R.id.common_on_scroll_no_network_tap_to_retry );
        tapToRetryText.setOnClickListener( this );

        progressLayout = (LinearLayout) rootView.findViewById( R.id.activity_history_progress_layout );
        // The inline progress layout starts hidden; loading is shown through the dialog and the
        // swipe spinner instead.
        progressLayout.setVisibility(View.GONE);
        mainLayout = (LinearLayout) rootView.findViewById( R.id.fragment_shopping_history_main_layout );
        tabLayout = (TabLayout) rootView.findViewById( R.id.fragment_shopping_history_tab_layout );

        // The order of these two calls fixes the positions (PURCHASE 0, SOLD 1) that
        // getSelectedTabPosition checks when a request is built.
        tabLayout.addTab(tabLayout.newTab().setText("PURCHASE"));
        tabLayout.addTab(tabLayout.newTab().setText("SOLD"));
        tabLayout.addOnTabSelectedListener(this);
        // TabLayout already selects the first tab added, so this call reports a reselection, which
        // onTabReselected ignores. The first load therefore comes from onActivityCreated, once the
        // adapter exists.
        tabLayout.getTabAt(0).select();

        AppContext appContext = new AppContext(getActivity());
        final int appId = appContext.getApplicationId();
        final AVLoadingIndicatorView progress = (AVLoadingIndicatorView) rootView.findViewById(R.id.common_loading_progressbar);
        // With application id 1, the on-screen indicator uses LineScaleIndicator, the same style
        // as case 1 in setProgressIndicator.
        if (appId == 1) progress.setIndicator("LineScaleIndicator");

        noNetworkLayout = (LinearLayout) rootView.findViewById( R.id.activity_history_no_network_layout );

        noNetworkImage = (ImageView) rootView.findViewById( R.id.common_no_network_layout_retry_image );
        noNetworkImage.setOnClickListener( this );

        noNetworkRetryButton = (Button) rootView.findViewById( R.id.common_no_network_layout_retry_button );
        noNetworkRetryButton.setOnClickListener( this );

        noResultLayout = (LinearLayout) rootView.findViewById( R.id.activity_history_no_result_layout );
        noResultText = (TextView) rootView.findViewById( R.id.common_no_result_response );

        connectionIssueLayout = (LinearLayout) rootView.findViewById( R.id.activity_history_connection_issue_layout );
        connectionRetryButton = (Button) rootView.findViewById( R.id.common_connection_issue_layout_retry_button );
        connectionRetryButton.setOnClickListener( this );

        webView = (WebView) rootView.findViewById( R.id.activity_shopping_history_web_view );
        webViewLayout = (LinearLayout) rootView.findViewById( R.id.activity_shopping_history_web_view_linear_layout );
        webViewCloseButton = (Button) rootView.findViewById( R.id.activity_shopping_history_web_view_close_button );
        webViewCloseButton.setOnClickListener( this );



        return rootView;
    }


    @Override
    public void onDestroy( ) {
        super.onDestroy( );
        // Like onPause, this stops the presenter's pending work and resets the swipe spinner.
        presenter.onScreenPause( );

        if ( swipeRefresh != null ) {
            swipeRefresh.setRefreshing( false );
            swipeRefresh.destroyDrawingCache( );
            swipeRefresh.clearAnimation( );
        }
    }

    @Override
    public void onHistoryItemClicked(String id) {
        // Hides the list and shows the web view; the close button case in onClick reverses this.
        mainLayout.setVisibility( View.GONE );
        swipeRefresh.setVisibility( View.GONE );
        webViewLayout.setVisibility( View.VISIBLE );

        // Blanks the previous page before loading the new id: clearView below API 18, and an
        // about:blank load on newer versions.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
            webView.clearView( );
        } else {
            webView.loadUrl( "about:blank" );
        }

        // The tapped item's id is appended as the last path segment of the detail page address.
        webView.loadUrl("https://loyalty.example/InventoryTransaction/ShowTransactionDetails/"+id);

        // The client shows the loading dialog when a page starts and dismisses it when the page
        // finishes. It keeps every followed link inside this WebView by loading it here and
        // returning true.
        webView.setWebViewClient( new WebViewClient( ) {

            @Override
            public void onPageFinished( WebView view, String url ) {
                super.onPageFinished( view, url );
                progressDialog.dismiss( );
            }

            @Override
            public void onPageStarted( WebView view, String url, Bitmap favicon ) {
                super.onPageStarted( view, url, favicon );
                progressDialog.show( );
            }

            @Override
            public void onReceivedError( WebView view, WebResourceRequest request, WebResourceError error ) {
                super.onReceivedError( view, request, error );
            }

            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url ) {
                webView.loadUrl( url );
                return true;
            }
        } );

        // The cache (the true argument includes disk files) and the back history are cleared on
        // each click.
        webView.clearCache( true );
        webView.clearHistory( );
    }

    /**
     * Before any page has loaded, the full-screen connection issue layout is shown; after that,
     * the spinner stops and the inline tap-to-retry row is shown.
     */
    @Override
    public void onInvalidResponse( RequestType requestType, ErrorInfo errorInfo ) {

        // Unlike onServerNetworkIssue, the first-page branch leaves the swipe spinner state
        // unchanged.
        if ( firstPage ) {
            connectionIssueLayout.setVisibility( View.VISIBLE );

        } else {
            swipeRefresh.setRefreshing( false );
            scrollNoNetworkLayout.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onPause( ) {
        super.onPause( );
        // Stops the presenter's pending request while the screen is not visible.
        presenter.onScreenPause( );

        if ( swipeRefresh != null ) {
            swipeRefresh.setRefreshing( false );
            swipeRefresh.destroyDrawingCache( );
            swipeRefresh.clearAnimation( );
        }
    }

    @Override
    public void onRefresh( ) {
        // Resets paging for a fresh load. For example, after three pages page is 4; the reset
        // sends page 1 again, and firstPage makes the next success run the first-page layout
        // logic.
        swipeRefresh.setRefreshing( true );

        // Without a network, the refresh only stops the spinner and keeps the current list and
        // paging state.
        if ( networkChecker.isNetworkAvailable( ) ) {
            firstPage = true;
            page = 1;
            endReached = false;
            items.clear( );
            adapter.clearData();

            if ( adapter != null ) {
                adapter.clearData( );
                adapter.notifyDataSetChanged( );
                if(tabLayout.getSelectedTabPosition() == 1){
                    presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                            vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITBUY"));
                }else{
                    presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                            vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITSELL"));
                }
            } else {
                swipeRefresh.setRefreshing( false );
            }
        } else {
            swipeRefresh.setRefreshing( false );
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        swipeRefresh.setRefreshing( false );

        if ( firstPage ) {
            connectionIssueLayout.setVisibility( View.VISIBLE );
        } else {
            scrollNoNetworkLayout.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onShoppingHistoryFinished( ErrorInfo errorInfo ) {
        // Replaces the list area with the no-history message; the items and paging state are left
        // as they are.
        contentLayout.setVisibility( View.GONE );
        recyclerView.setVisibility( View.GONE );
        noResultLayout.setVisibility( View.VISIBLE );
        noResultText.setText( getResources( ).getString( R.string.no_history_text ) );
    }

    @Override
    public void onShoppingHistorySuccess(List<ShoppingHistoryItem> items) {
        // Appends before any layout change, so the adapter sees the whole list when it is
        // notified.
        this.items.addAll(items);

        if ( firstPage ) {

            // Here items is the parameter holding just this page, which is a different list from
            // this.items.
            if ( ! items.isEmpty( ) ) {
                contentLayout.setVisibility( View.VISIBLE );
                recyclerView.setVisibility( View.VISIBLE );
                noResultLayout.setVisibility( View.GONE );
                adapter.notifyDataSetChanged();
                // Uses the total count after the append. For example, a first page of 7 gives 7 %
                // 10 = 7 and ends paging, while a full page of 10 gives 0 and allows page 2.
                if ( this.items.size( ) % 10 != 0) {
                    endReached = true;
                }
            } else {
                contentLayout.setVisibility( View.GONE );
                noResultLayout.setVisibility( View.VISIBLE );
                noResultText.setText( getResources( ).getString( R.string.no_history_text ) );
            }
            // Cleared even when the first page is empty, so later errors use the inline retry row.
            firstPage = false;
        } else {
            // On later pages, a short page leaves endReached false, so scrolling requests another
            // page; only an empty result stops further loading.
            if ( ! items.isEmpty( ) ) {
                recyclerView.setVisibility( View.VISIBLE );
                contentLayout.setVisibility( View.VISIBLE );
                adapter.notifyDataSetChanged();
            }else {
                endReached = true;
            }
        }

        // Advances after every success, including an empty page, and clears loadingMore so the
        // scroll listener may request again.
        page++;
        loadingMore = false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Both labels lead to onRefresh, which reads the newly selected position to pick the
        // request type. A label matching neither does nothing.
        if(tab.getText() != null && tab.getText().toString().equalsIgnoreCase("PURCHASE")){
            onRefresh();
        }else if(tab.getText() != null && tab.getText().toString().equalsIgnoreCase("SOLD")){
            onRefresh();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void showProgress( RequestType requestType ) {
        progressDialog.show( );
        setProgressIndicator( );
        swipeRefresh.setRefreshing( true );
    }


    /**
     * Builds a new large indicator on each call and sets it as the dialog content. Application id
     * 1 gets LineScaleIndicator, 3 gets BallSpinFadeLoaderIndicator in a different color, and any
     * other id gets BallSpinFadeLoaderIndicator with case 1's color.
     */
    private void setProgressIndicator( ) {

        final AVLoadingIndicatorView progressView = new AVLoadingIndicatorView( getActivity( ), null,
                0, com.wang.avi.R.style.AVLoadingIndicatorView_Large );

        switch ( applicationId ) {

            case 1:
                progressView.setIndicator( "LineScaleIndicator" );
                progressView.setIndicatorColor( ContextCompat.getColor( GlobalState.G, R.color.freshslice_green ) );
                break;

            case 3:
                progressView.setIndicator( "BallSpinFadeLoaderIndicator" );
                progressView.setIndicatorColor( ContextCompat.getColor( GlobalState.G, R.color.nty_clothing_blue ) );
                break;

            default:
                progressView.setIndicator( "BallSpinFadeLoaderIndicator" );
                progressView.setIndicatorColor( ContextCompat.getColor( GlobalState.G, R.color.freshslice_green ) );
                break;
        }
        progressDialog.setContentView( progressView );
    }

    // *************************** EndlessScrollListener *********************************************//

    private class EndlessScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Layout counts, read again on every scroll event before the load-more test.
         */
        int visibleCount = 0;
        int totalCount = 0;
        int firstVisiblePosition = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState ) {
            super.onScrollStateChanged( recyclerView, newState );
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy ) {
            super.onScrolled( recyclerView, dx, dy );

            // Pull-to-refresh is enabled only while the first row is fully visible, so a downward
            // drag in mid-list scrolls instead of refreshing.
            if ( layoutManager.findFirstCompletelyVisibleItemPosition( ) == 0 ) {
                swipeRefresh.setEnabled( true );
            } else {
                swipeRefresh.setEnabled( false );
            }

            visibleCount = layoutManager.getChildCount( );
            totalCount = layoutManager.getItemCount( );
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition( );

            if ( loadingMore ) {
                return;
            }

            if ( endReached ) {
                return;
            }

            // The bottom is visible when the child count plus the first visible position covers
            // all items. For example, 6 children starting at position 4 of 10 items gives 10 >=
            // 10, so the next page is requested.
            if ( visibleCount + firstVisiblePosition >= totalCount ) {

                if ( networkChecker.isNetworkAvailable( ) ) {

                    // Set before the request, so scroll events that arrive while it is pending
                    // return early.
                    loadingMore = true;
                    if(tabLayout.getSelectedTabPosition() == 1){
                        presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                                vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITBUY"));
                    }else{
                        presenter.onRequest(new ShoppingHistoryRequest( userInfo.getAuth_key( ), userInfo.getContact_id( ),
                                vendorId, null, String.valueOf(page), String.valueOf(pageSize), "ITSELL"));
                    }
                    scrollNoNetworkLayout.setVisibility( View.GONE );

                } else {
                    // Without a network, loadingMore stays false and the inline retry row appears,
                    // so later scrolls or a tap can try again.
                    scrollNoNetworkLayout.setVisibility( View.VISIBLE );
                }
            }
        }
    }


}
