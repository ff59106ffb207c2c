/*
 * Lists the user's store credits page by page. Each onResume resets paging and asks
 * StoreCreditPresenter for page 1, and a scroll listener asks for the next page once the last row
 * comes into view. The presenter answers through StoreCreditView: onStoreCreditSuccess builds the
 * adapter on the first page and appends later pages to the same list. onNoStoreCredit and
 * onServerNetworkIssue swap in the empty or error layout only while the first page is pending.
 * page, firstPage, endOfList and loadingMore carry the paging state between these callbacks.
 */
package com.zaldalor.punchorello.staging.storecredit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.storecredit.model.StoreCredit;
import com.zaldalor.punchorello.staging.storecredit.model.StoreCreditRequest;
import com.zaldalor.punchorello.staging.storecredit.presenter.StoreCreditPresenter;
import com.zaldalor.punchorello.staging.storecredit.presenter.StoreCreditPresenterImpl;
import com.zaldalor.punchorello.staging.storecredit.view.StoreCreditView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class StoreCreditListFragment extends Fragment implements StoreCreditView {

    private LinearLayout noRecordLayout,serverIssueLayout,parentLayout,progressLayout;
    private RecyclerView recyclerView;
    StoreCreditAdapter adapter;
    private StoreCreditPresenter presenter;
    private UserProfile userInfo;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list for the adapter; onResume clears it, and later pages are appended to it through
     * adapter.getData(), which returns this same list.
     */
    List<StoreCredit> storeCredits =new ArrayList<>();
    private TextView noResultView;
    private int applicationId;
    /**
     * Next page to request, starting at 1; it advances after every successful reply, including
     * empty ones.
     */
    private int page=1;
    /**
     * Rows per request; a first page whose size is not a multiple of it is taken as the last page.
     */
    private int pageSize=4;

    /**
     * True until the first successful reply; the empty and error callbacks change the layout only
     * while it is set.
     */
    private boolean firstPage = true;
    /**
     * Set once the server has no more pages; stops the scroll listener from requesting more.
     */
    private boolean endOfList = false;
    /**
     * Set while a next-page request is pending so further scroll events do not enqueue duplicates.
     */
    private boolean loadingMore = false;

    public static StoreCreditListFragment newInstance() {
        StoreCreditListFragment fragment = new StoreCreditListFragment();
        return fragment;
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored user profile supplies the contact id and auth key for every page request; it
        // is parsed once per fragment creation.
        String userJson = GlobalState.G.getValidUserInfo();
        userInfo = new Gson().fromJson(userJson, UserProfile.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_itemstorecredit_list, container, false);
        // Created with each view, before onResume sends the first request.
        presenter = new StoreCreditPresenterImpl(this);
        recyclerView = view.findViewById(R.id.recycle_view_store_credit_list);
        noRecordLayout = view.findViewById(R.id.fragment_itemstorecredit_list_no_record_layout);
        serverIssueLayout = view.findViewById(R.id.fragment_itemstorecredit_list_server_ntk_issue_layout);
        parentLayout = view.findViewById(R.id.fragment_item_storecredit_list_parent);
        progressLayout = view.findViewById(R.id.fragment_item_store_credit_list_progress_layout);
        noResultView = view.findViewById(R.id.common_no_result_response);
        noResultView.setTextColor(getResources().getColor(R.color.white));
        noResultView.setText("No Credit Available");

        AppContext appContext = new AppContext(BaseDrawerActivity.getInstance());
        applicationId = appContext.getApplicationId();

        AVLoadingIndicatorView indicatorView = view.findViewById(R.id.common_loading_progressbar);
        // applicationId 1 selects the line-scale loading indicator; other values keep the layout's
        // default indicator.
        if(applicationId == 1){
            indicatorView.setIndicator("LineScaleIndicator");
        }




        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onNoStoreCredit() {
        // Later pages ignore this report, leaving the rows already shown in place.
        if(firstPage){
            recyclerView.setVisibility(View.GONE);
            serverIssueLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
            parentLayout.setBackground(getResources().getDrawable(R.drawable.background));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen starts over from page 1 with an empty list, so rows are not
        // duplicated across resumes.
        pageSize=4;
        page=1;
        firstPage=true;
        endOfList=false;
        loadingMore=false;
        storeCredits.clear();
        // The list stays hidden until the first page arrives.
        recyclerView.setVisibility(View.GONE);
        loadStoreCredits();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Later pages keep their rows on error; only the first page switches to the error layout.
        if (firstPage) serverIssueLayout.setVisibility(View.VISIBLE);
        // page was not advanced, so the next scroll to the bottom retries the same page.
        loadingMore = false;
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
    }

    @Override
    public void onStoreCreditSuccess(List<StoreCredit> storeCredit) {
        recyclerView.setVisibility(View.VISIBLE);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // The first reply sets up the adapter; later ones append to it.
        if (firstPage) {
            serverIssueLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.GONE);
            storeCredits.addAll(storeCredit);

            if (!storeCredits.isEmpty()) {
                adapter = new StoreCreditAdapter(getActivity(), storeCredits);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Example with pageSize 4: 3 credits give 3 % 4 = 1, so the list is complete and
                // the footer hidden; 4 credits give 0, so another page may exist.
                if (storeCredit.size() % pageSize != 0) {
                    endOfList = true;
                    adapter.hideViewHolderFooter();
                }
            } else {
                // An empty first page shows the no-record layout instead of the list.
                recyclerView.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.VISIBLE);
            }
            firstPage = false;
        } else {
            if (!storeCredit.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                // Appends to the adapter's list, which is storeCredits itself.
                adapter.getData().addAll(storeCredit);
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page ends paging; for example, 8 credits in pages of 4 take a
                // third, empty request to reach this branch.
                endOfList = true;
                adapter.hideViewHolderFooter();
            }
        }
        // Advanced on every success, so the next request asks for the following page.
        page++;
        loadingMore = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the RecyclerView and requests the current page, or shows the error layout when no
     * network is available. The scroll listener reads the layoutManager field, so it must be
     * assigned here before any scrolling.
     */
    private void loadStoreCredits() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new PaginationScrollListener());

        if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
            // Sends the contact id, page, page size and auth key as strings.
            presenter.onRequest(new StoreCreditRequest(userInfo.getContact_id(),String.valueOf(page), String.valueOf(pageSize), userInfo.getAuth_key()));
        } else {
            noRecordLayout.setVisibility(View.GONE);
            serverIssueLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the next page when the bottom of the list is reached and shows the footer while
     * that request runs.
     */
    private class PaginationScrollListener extends RecyclerView.OnScrollListener {
        int visibleItemCount = 0;
        int totalItemCount = 0;
        int firstVisiblePosition = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            if (!loadingMore && !endOfList) {
                // Fires when the last row is in view, and the footer counts as a row: 4 credits
                // plus the footer make 5 items, so showing 5 rows from position 0 gives 0 + 5 >=
                // 5.
                if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                    if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                        // Set before the request so scroll events that arrive before the reply do
                        // not send it again.
                        loadingMore = true;
                        presenter.onRequest(new StoreCreditRequest(userInfo.getContact_id(),String.valueOf(page), String.valueOf(pageSize), userInfo.getAuth_key()));
                        adapter.showViewHolderFooter();

                    } else {
                        // No network: no request is sent and the footer is hidden.
                        adapter.hideViewHolderFooter();
                    }
                }
            } else {
                // Any scroll while a page is pending or after the end has been reached hides the
                // footer.
                adapter.hideViewHolderFooter();
            }
        }
    }
}
