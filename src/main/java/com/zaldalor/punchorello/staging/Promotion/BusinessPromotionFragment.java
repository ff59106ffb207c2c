/*
 * Shows the signed-in user's saved promotions in a paged list, fetched ten rows at a time through
 * GetMyPromotionsInteractor, with tabs for three status codes, a type filter dialog,
 * swipe-to-refresh and load-more on scroll. Every fetch builds the same FilterPageRequest from the
 * shared promotionFilterCode and pageNumber, whether it comes from startup, a tab, the filter, a
 * retry, a refresh or a scroll. The presenter answers through the MyPromotionsView callbacks. The
 * firstPage, reachedEnd, loadingMore and refreshing flags decide whether a reply replaces the
 * adapter or is appended to it, and whether more pages are requested. onCreate must run before
 * onCreateView and onActivityCreated, because the views and the first request use the user profile
 * and network checker it sets up.
 */
package com.zaldalor.punchorello.staging.Promotion;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.PromotionAdapter2;
import app.adapters.PromotionTypeAdapter;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PromotionFilter;
import app.rewards.model.PromotionSummary;
import app.rewards.model.UserProfile;
import app.settings.BlankRequest;
import app.settings.FilterPageRequest;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Promotion.callbacks.MyPromotionsView;
import com.zaldalor.punchorello.staging.Promotion.redeem.GetMyPromotionsInteractor;
import com.zaldalor.punchorello.staging.Promotion.redeem.GetMyPromotionsPresenter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BusinessPromotionFragment extends Fragment implements MyPromotionsView, AdapterView.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for the detail screen; onActivityResult acts only on results that carry this
     * code.
     */
    private final static int REQUEST_CODE_BUSINESS_PROMOTION_DETAIL = 1;
    /**
     * Read once in onCreate; it selects the highlight color of the selected tab and the
     * swipe-refresh colors.
     */
    private int applicationId;
    private RecyclerView recyclerView;
    private EditText filterEditText;
    private PromotionAdapter2 adapter;
    private LinearLayout progressLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private UserProfile userInfo;
    private GetMyPromotionsPresenter presenter;
    /**
     * Holds only the list from the most recent successful reply, not every loaded row; the scroll
     * listener checks its size to tell whether the last page was full.
     */
    private List<PromotionSummary> promotions = new ArrayList<>();
    /**
     * Code sent with every request; it starts on the active tab's code and is replaced by a tab or
     * by the filter dialog.
     */
    private String promotionFilterCode = "RPSA";
    private Button activeButton;
    private Button expiredButton;
    private Button redeemedButton;
    /**
     * One-based page index sent with each request; tabs, the filter and refresh reset it to 1, and
     * only the scroll listener increments it.
     */
    private int pageNumber = 1;
    /**
     * While true, the next successful reply builds a new adapter instead of appending; it is
     * cleared once the first reply is handled.
     */
    private boolean firstPage = true;
    /**
     * Set when the scroll listener requests a page and cleared on success, so scrolling keeps at
     * most one load-more request in flight.
     */
    private boolean loadingMore = false;
    private LinearLayoutManager layoutManager;
    /**
     * Set when a later page comes back empty; it stops further load-more requests until a tab,
     * filter or refresh resets it.
     */
    private boolean reachedEnd = false;
    private NetworkChecker networkUtil;
    private ImageView noNetworkRetryImage;
    private Button noNetworkRetryButton;
    private LinearLayout noResultLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout connectionIssueLayout;
    private Button connectionIssueRetryButton;
    private TextView noResultText;
    /**
     * Button currently highlighted; setBtnColor resets it to the default color before highlighting
     * the new one.
     */
    private Button selectedButton;
    /**
     * True only during a swipe refresh, so showProgress keeps the full-screen progress layout
     * hidden while the swipe spinner is showing.
     */
    private boolean refreshing = false;
    /**
     * True only after the expired tab is chosen; it forces the adapter to be built with the
     * expired status code even if the filter dialog later changes promotionFilterCode.
     */
    private boolean expiredMode  = false;

    public BusinessPromotionFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; the fragment reads its user and application data from global
     * state in onCreate instead.
     */
    public static BusinessPromotionFragment newInstance() {
        Bundle args = new Bundle();
        BusinessPromotionFragment f = new BusinessPromotionFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Hides both the full-screen progress layout and the swipe spinner, whichever one was showing
     * for the finished request.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Runs after onCreate and onCreateView, so the network checker, user profile and views already
     * exist. It creates the presenter and sends the request for page 1 of the current code, or
     * shows the no-network layout when offline.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new GetMyPromotionsInteractor(this);
        if (networkUtil.isNetworkAvailable()) {
            // Every request asks for ten rows, and the scroll listener's size check relies on that
            // same count.
            presenter.postDataToGetMyPromotions(new FilterPageRequest(userInfo.getContact_id(),
                    promotionFilterCode, String.valueOf("" + pageNumber), "10", userInfo.getAuth_key()));
        } else {
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The detail screen returns the list position it was opened with under "promotion_position",
     * and that row is then removed. A missing extra yields -1 and leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BUSINESS_PROMOTION_DETAIL) {
            if (data != null) {
                if (data.getIntExtra("promotion_position", -1) != -1) {
                    removePromotion(data.getIntExtra("promotion_position", -1));
                }
            }
        }
    }

    /**
     * Each status tab resets paging (page 1, firstPage true, reachedEnd false) and drops the
     * adapter so the next reply builds a fresh one. It then calls onScreenPause on the presenter,
     * switches the code and requests page 1, hiding the list and the empty view until the reply
     * arrives. Retry buttons resend the request for the current code and page without resetting
     * anything. Offline, each case only shows a toast.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_business_promotion_active_button:
                // Expired mode is cleared here even when offline, whereas the expired tab sets it
                // only after the network check passes.
                expiredMode = false;
                if (networkUtil.isNetworkAvailable()) {
                    setBtnColor(activeButton);
                    pageNumber = 1;
                    reachedEnd = false;
                    firstPage = true;
                    // With the adapter null and firstPage true, onGetMyPromotionsSuccess builds a
                    // new adapter for this tab instead of appending to the old rows.
                    adapter = null;
                    presenter.onScreenPause();
                    promotionFilterCode = "RPSA";
                    presenter.postDataToGetMyPromotions(new FilterPageRequest(userInfo.getContact_id(),
                            promotionFilterCode, String.valueOf("" + pageNumber), "10", userInfo.getAuth_key()));
                    recyclerView.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(BusinessPromotionFragment.this.getActivity(), BusinessPromotionFragment.this.getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            // The filter field is tapped rather than typed into; a tap opens the type filter
            // dialog.
            case R.id.fragment_business_promotion_filter_edittext:
                showFilterDialog();
                break;
            case R.id.fragment_business_promotion_redeemed_button:
                expiredMode = false;
                if (networkUtil.isNetworkAvailable()) {
                    setBtnColor(redeemedButton);
                    pageNumber = 1;
                    reachedEnd = false;
                    firstPage = true;
                    adapter = null;
                    presenter.onScreenPause();
                    promotionFilterCode = "RPSRD";
                    presenter.postDataToGetMyPromotions(new FilterPageRequest(userInfo.getContact_id(),
                            promotionFilterCode, String.valueOf("" + pageNumber), "10", userInfo.getAuth_key()));
                    recyclerView.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(BusinessPromotionFragment.this.getActivity(), BusinessPromotionFragment.this.getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fragment_business_promotion_expired_button:
                if (networkUtil.isNetworkAvailable()) {
                    expiredMode = true;
                    setBtnColor(expiredButton);
                    pageNumber = 1;
                    reachedEnd = false;
                    firstPage = true;
                    adapter = null;
                    presenter.onScreenPause();
                    promotionFilterCode = "RPSED";
                    presenter.postDataToGetMyPromotions(new FilterPageRequest(userInfo.getContact_id(),
                            promotionFilterCode, String.valueOf("" + pageNumber), "10", userInfo.getAuth_key()));
                    recyclerView.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(BusinessPromotionFragment.this.getActivity(), BusinessPromotionFragment.this.getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            // Retries reuse the current code and pageNumber, so a load-more that failed is retried
            // for the same page.
            case R.id.common_connection_issue_layout_retry_button:
                if (networkUtil.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    presenter.postDataToGetMyPromotions(new FilterPageRequest(userInfo.getContact_id(),
                            promotionFilterCode, String.valueOf("" + pageNumber), "10", userInfo.getAuth_key()));
                } else {
                    Toast.makeText(BusinessPromotionFragment.this.getActivity(), BusinessPromotionFragment.this.getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            // The no-network retry image and retry button share one handler.
            case R.id.common_no_network_layout_retry_button:
            case R.id.common_no_network_layout_retry_image:
                if (networkUtil.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.postDataToGetMyPromotions(new FilterPageRequest(userInfo.getContact_id(),
                            promotionFilterCode, String.valueOf("" + pageNumber), "10", userInfo.getAuth_key()));
                } else {
                    Toast.makeText(BusinessPromotionFragment.this.getActivity(), BusinessPromotionFragment.this.getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Reads the application id, parses the stored user profile from its JSON string with Gson, and
     * creates the network checker. Every later request takes the contact id and auth key from this
     * profile.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applicationId = new AppContext(this.getActivity()).getApplicationId();
        userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        networkUtil = new NetworkChecker(this.getActivity());
    }

    /**
     * Inflates the layout and wires every view and listener through initViews; the first request
     * is sent later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_business_promotion, viewGroup, false);
        BusinessPromotionFragment.this.initViews(rootView);
        return rootView;
    }

    /**
     * Calls onScreenPause on the presenter and stops the swipe spinner before the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        presenter.onScreenPause();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
        super.onDestroy();
    }

    /**
     * Handles a page of results. On the first page, a non-empty list gets a new PromotionAdapter2
     * built with this fragment and a status code, which is the expired code whenever expiredMode
     * is set; an empty list shows the no-result layout instead. On later pages, the rows are
     * appended to the adapter's data, and an empty page marks the end of the list. In every case
     * loadingMore is cleared and the loading footer is hidden.
     */
    @Override
    public void onGetMyPromotionsSuccess(List<PromotionSummary> promotionList) {
        // The list is replaced, not appended to. For example, after pages of 10 and 4 rows it
        // holds 4, and since 4 % 10 is not 0 the scroll listener stops paging.
        promotions = promotionList;
        refreshing = false;

        if (firstPage) {
            if (!promotionList.isEmpty()) {
                String localFilterCode;
                if(expiredMode){
                    localFilterCode = "RPSED";
                }else{
                    localFilterCode = promotionFilterCode;
                }
                adapter = new PromotionAdapter2(getActivity(), promotionList, this, localFilterCode);
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
            firstPage = false;
        } else {
            if (!promotionList.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                // Adds to the list the adapter already holds, so rows from earlier pages stay in
                // place above the new ones.
                adapter.getData().addAll(promotionList);
                adapter.notifyDataSetChanged();
            } else {
                // Only an empty later page sets reachedEnd; a short non-empty page is caught by
                // the size check in the scroll listener instead.
                reachedEnd = true;
            }
        }
        loadingMore = false;
        if (adapter != null) {
            adapter.hideViewHolderFooter();
        }
    }

    /**
     * Shows the server's message and hides the load-more footer; the paging flags are left as they
     * are.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(BusinessPromotionFragment.this.getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        if (adapter != null) {
            adapter.hideViewHolderFooter();
        }
    }

    /**
     * Opens the detail screen for the tapped promotion with a BlankRequest built from its
     * promotion id and the user's contact id and auth key. The row position is passed as well, so
     * onActivityResult can remove that row.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (networkUtil.isNetworkAvailable()) {
            Intent businessPromotionDetailIntent = new Intent(BusinessPromotionFragment.this.getActivity(), BusinessPromotionDetailActivity.class);
            PromotionSummary promotionSummary = (PromotionSummary) adapterView.getItemAtPosition(position);
            businessPromotionDetailIntent.putExtra("IndividualPromotionRequest",
                    new BlankRequest(promotionSummary.getPromotion_id(), userInfo.getContact_id(),
                            userInfo.getAuth_key()));
            businessPromotionDetailIntent.putExtra("promotion_position", position);
            BusinessPromotionFragment.this.startActivityForResult(businessPromotionDetailIntent, REQUEST_CODE_BUSINESS_PROMOTION_DETAIL);
        } else {
            Toast.makeText(BusinessPromotionFragment.this.getActivity(), "No active network", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the server reports no promotions. On the first page the no-result layout
     * replaces the list and the swipe spinner stops; on later pages only the footer is hidden.
     */
    @Override
    public void onNoPromotion(ErrorInfo errorInfo) {
        if (firstPage) {

            noResultLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        } else {
            adapter.hideViewHolderFooter();
        }
    }

    /**
     * Swipe refresh resets paging to page 1 and clears the existing rows but keeps the adapter.
     * The reply therefore goes through the firstPage branch and builds a replacement. Setting
     * refreshing keeps showProgress from also showing the full-screen progress layout.
     */
    @Override
    public void onRefresh() {
        if (networkUtil.isNetworkAvailable()) {
            swipeRefreshLayout.setRefreshing(true);
            pageNumber = 1;
            reachedEnd = false;
            refreshing = true;
            firstPage = true;
            if (adapter != null) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }
            presenter.postDataToGetMyPromotions(new FilterPageRequest(userInfo.getContact_id(),
                    promotionFilterCode, String.valueOf("" + pageNumber), "10", userInfo.getAuth_key()));
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(BusinessPromotionFragment.this.getActivity(), BusinessPromotionFragment.this.getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the connection-issue layout, whose retry button resends the same request, and hides
     * the footer.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        connectionIssueLayout.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.hideViewHolderFooter();
        }
    }

    /**
     * Highlights one of the three tab buttons: the previously selected one is reset to the default
     * color, then the new one gets the selected color. A button other than the three tabs is
     * recorded as selected but is not recolored.
     */
    public void setBtnColor(Button btn) {
        if(selectedButton != null){
            if (selectedButton == activeButton) {
                setDefaultColorBtn(activeButton);
            }
            if (selectedButton == redeemedButton) {
                setDefaultColorBtn(redeemedButton);
            }
            if (selectedButton == expiredButton) {
                setDefaultColorBtn(expiredButton);
            }
        }

        selectedButton = btn;

        if (selectedButton == activeButton) {
            setColorSelectedBtn(activeButton);
        }else
        if (selectedButton == redeemedButton) {
            setColorSelectedBtn(redeemedButton);
        }else
        if (selectedButton == expiredButton) {
            setColorSelectedBtn(expiredButton);
        }
    }

    /**
     * Picks the selected-tab color by applicationId, and ids other than 1, 2 and 3 leave the
     * background unchanged. From Lollipop on, the drawable is loaded with the activity theme;
     * older versions use the unthemed overload.
     */
    public void setColorSelectedBtn(Button btn){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            switch (applicationId) {
                case 1:
                    btn.setBackground(BusinessPromotionFragment.this.getActivity().getResources().getDrawable(R.color.device_pitstop_green, BusinessPromotionFragment.this.getActivity().getTheme()));
                    break;
                case 2:
                    btn.setBackground(BusinessPromotionFragment.this.getActivity().getResources().getDrawable(R.color.freshslice_green, BusinessPromotionFragment.this.getActivity().getTheme()));
                    break;
                case 3:
                    btn.setBackground(BusinessPromotionFragment.this.getActivity().getResources().getDrawable(R.color.nty_clothing_blue, BusinessPromotionFragment.this.getActivity().getTheme()));
                    break;
            }

        } else {

            switch (applicationId) {
                case 1:
                    btn.setBackground(BusinessPromotionFragment.this.getActivity().getResources().getDrawable(R.color.device_pitstop_green));
                    break;
                case 2:
                    btn.setBackground(BusinessPromotionFragment.this.getActivity().getResources().getDrawable(R.color.freshslice_green));
                    break;
                case 3:
                    btn.setBackground(BusinessPromotionFragment.this.getActivity().getResources().getDrawable(R.color.nty_clothing_blue));
                    break;
            }
        }
    }


    /**
     * Resets a tab to the shared default promotion color, with the same version split as
     * setColorSelectedBtn.
     */
    public void setDefaultColorBtn(Button btn){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btn.setBackground(BusinessPromotionFragment.this.getActivity().getResources().getDrawable(R.color.default_promotion_color, BusinessPromotionFragment.this.getActivity().getTheme()));
        } else {
            btn.setBackground(BusinessPromotionFragment.this.getActivity().getResources().getDrawable(R.color.default_promotion_color));
        }
    }

    /**
     * Shows the full-screen progress layout for every request except during a swipe refresh, which
     * has its own spinner.
     */
    @Override
    public void showProgress(RequestType requestType) {
        if (!refreshing) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up and wires every view. setBtnColor(activeButton) marks the active tab at start,
     * matching the initial code. The scroll listener attached here drives both swipe-refresh
     * enabling and load-more.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_business_promotion_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Applications 2 and 3 share one pair of swipe colors; every other id uses the second
        // pair.
        if (applicationId == 2 || applicationId == 3) {
            swipeRefreshLayout.setColorSchemeResources(R.color.gold,
                    R.color.childrens_orchard_theme_purple);
        } else {
            swipeRefreshLayout.setColorSchemeResources(R.color.gold,
                    R.color.device_pitstop_green);
        }
        activeButton = (Button) view.findViewById(R.id.fragment_business_promotion_active_button);
        activeButton.setOnClickListener(this);

        redeemedButton = (Button) view.findViewById(R.id.fragment_business_promotion_redeemed_button);
        redeemedButton.setOnClickListener(this);

        expiredButton = (Button) view.findViewById(R.id.fragment_business_promotion_expired_button);
        expiredButton.setOnClickListener(this);
        setBtnColor(activeButton);

        filterEditText = (EditText) view.findViewById(R.id.fragment_business_promotion_filter_edittext);
        filterEditText.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_business_promotion_recyclerview);
        layoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new ScrollPagingListener());
        Drawable dividerDrawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dividerDrawable = this.getActivity().getResources().getDrawable(R.drawable.divider, this.getActivity().getTheme());
        } else {
            dividerDrawable = this.getActivity().getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new CustomDivider(dividerDrawable, true, false));
        progressLayout = (LinearLayout) view.findViewById(R.id.fragment_business_promotion_progress_layout);
        // Read again through the drawer activity into a local that hides the field of the same
        // name. Only id 1 changes the loading indicator; other ids keep the layout's default.
        int applicationId = new AppContext(BaseDrawerActivity.getInstance()).getApplicationId();
        AVLoadingIndicatorView loadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.common_loading_progressbar);
        switch (applicationId) {
            case 1:
                loadingIndicatorView.setIndicator("LineScaleIndicator");
                break;
        }
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.fragment_business_promotion_no_network_layout);

        noNetworkRetryImage = (ImageView) view.findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryImage.setOnClickListener(this);

        noNetworkRetryButton = (Button) view.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);

        noResultLayout = (LinearLayout) view.findViewById(R.id.fragment_business_promotion_no_result_layout);
        noResultText = (TextView) view.findViewById(R.id.common_no_result_response);
        noResultText.setText(R.string.no_promotions_text);

        connectionIssueLayout = (LinearLayout) view.findViewById(R.id.fragment_business_promotion_connection_issue_layout);
        connectionIssueRetryButton = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);
    }

    /**
     * Removes the row at the given position from the adapter's data, then shows the no-result
     * layout once the list is empty. The position is the one onItemClick sent to the detail
     * screen.
     */
    private void removePromotion(int position) {
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a dialog listing four promotion types. Choosing one shows its name in the filter
     * field, stores its code as promotionFilterCode, and restarts paging from page 1 with a fresh
     * adapter, as the status tabs do. The selected tab and expiredMode are left unchanged, so the
     * type code replaces the status code in the request.
     */
    private void showFilterDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this.getActivity())
                .setTitle("Choose Filter")
                .create();
        View view = View.inflate(getActivity(), R.layout.dialog_promotion_filter, null);
        ListView filterListView = (ListView) view.findViewById(R.id.dialog_promotion_filter_listview);
        List<PromotionFilter> promotionFilterList = new ArrayList<>();

        promotionFilterList.add(new PromotionFilter("All", ""));
        promotionFilterList.add(new PromotionFilter("Special", "PTS"));
        promotionFilterList.add(new PromotionFilter("Comeback", "PTCB"));
        promotionFilterList.add(new PromotionFilter("Feedback", "PTF"));
        filterListView.setAdapter(new PromotionTypeAdapter(this.getActivity(), promotionFilterList));
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (networkUtil.isNetworkAvailable()) {
                    PromotionFilter promotionFilter = (PromotionFilter) parent.getItemAtPosition(position);

                    filterEditText.setText(promotionFilter.getPromotionFilterName());
                    promotionFilterCode = promotionFilter.getPromotionFilterCode();
                    pageNumber = 1;
                    reachedEnd = false;
                    firstPage = true;
                    adapter = null;
                    presenter.onScreenPause();
                    presenter.postDataToGetMyPromotions(new FilterPageRequest(userInfo.getContact_id(), promotionFilterCode,
                            String.valueOf("" + pageNumber), "10", userInfo.getAuth_key()));
                    recyclerView.setVisibility(View.GONE);

                    noResultLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(BusinessPromotionFragment.this.getActivity(), BusinessPromotionFragment.this.getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                // The dialog closes after any choice, whether or not the request was sent.
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Drives both paging and swipe-refresh enabling from scroll events on the list.
     */
    private class ScrollPagingListener extends RecyclerView.OnScrollListener {

        /**
         * Refreshed from the layout manager on every scroll and read only within onScrolled.
         */
        int visibleCount = 0;
        int totalCount = 0;
        int firstVisiblePosition = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Swipe refresh is enabled only while the first row is fully visible, so an upward
            // drag in the middle of the list scrolls instead of refreshing.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                BusinessPromotionFragment.this.swipeRefreshLayout.setEnabled(true);
            } else {
                BusinessPromotionFragment.this.swipeRefreshLayout.setEnabled(false);
            }

            visibleCount = layoutManager.getChildCount();
            totalCount = layoutManager.getItemCount();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of the list is reached and the last page was full
            if (!loadingMore && !reachedEnd && (promotions.size() % 10 == 0) && !firstPage) {
                // True when the last row is on screen: with 10 rows, the first visible at position
                // 5 and 5 children laid out, 5 + 5 >= 10.
                if ((visibleCount + firstVisiblePosition) >= totalCount) {
                    NetworkChecker networkUtil = new NetworkChecker(BusinessPromotionFragment.this.getActivity());
                    if (networkUtil.isNetworkAvailable()) {
                        // pageNumber advances before the request, so a retry after a failure
                        // resends this same page.
                        pageNumber++;
                        loadingMore = true;
                        presenter.postDataToGetMyPromotions(new FilterPageRequest(userInfo.getContact_id(),
                                promotionFilterCode, String.valueOf("" + pageNumber), "10", userInfo.getAuth_key()));
                        // Shows a loading footer on the list; the success, error and no-result
                        // callbacks each hide it again.
                        adapter.showViewHolderFooter();
                    } else {
                        adapter.hideViewHolderFooter();
                    }
                }
            }
        }
    }
}
