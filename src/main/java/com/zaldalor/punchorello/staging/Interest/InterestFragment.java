/*
 * Fragment that lists a brand's interests so the user can toggle and save them. onCreate parses
 * the user profile and creates the network checker and the save interactor; onCreateView inflates
 * and binds the views; onActivityCreated, which runs after both, sends the load request through
 * CustomerBrandPresenter for application ids 1 to 3. On success the returned interests list is
 * kept and handed to the adapter, and a separate InterestSelection built from the original list
 * serves as the baseline. Save compares the two, copies differences into the baseline and sends
 * the whole list. Progress and error callbacks switch on RequestType: the load uses inline
 * layouts, the save uses a dialog and the saveFailed flag.
 */
package com.zaldalor.punchorello.staging.Interest;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BrandInterestAdapter;
import app.callback.CustomerInterestListener;
import app.presenter.contract.CustomerBrandContract;
import app.presenter.impl.CustomerBrandPresenter;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.FeatureFlag;
import app.rewards.model.Interest;
import app.rewards.model.InterestSelection;
import app.rewards.model.UserProfile;
import app.settings.BrandInterestsRequest;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Interest.brandsetting.BrandSettingListener;
import com.zaldalor.punchorello.staging.Interest.interactor.CustomerInterestInteractor;
import com.zaldalor.punchorello.staging.Interest.interactor.CustomerInterestInteractorImpl;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class InterestFragment extends Fragment implements BrandSettingListener, CustomerInterestListener, View.OnClickListener {
    private BrandInterestAdapter adapter;
    /**
     * Sends the save request; loading goes through apiRequest instead.
     */
    private CustomerInterestInteractor presenter;
    private CustomerBrandContract apiRequest;
    /**
     * Empty until a load succeeds, then the same list object the adapter was built with.
     */
    private List<Interest> interestList = new ArrayList<>();
    private LinearLayout mainLayout, progressLayout, noResultLayout, noNetworkLayout, connectionIssueLayout;
    private RecyclerView recyclerView;
    private Button saveButton, noNetworkRetryButton, connectionIssueRetryButton;
    /**
     * Null until a load returns a non-empty interest list; holds the baseline that
     * applyInterestChanges compares against and updates.
     */
    private InterestSelection interestHolder;
    private TextView noResultText;
    private UserProfile userInfo;
    private NetworkChecker networkChecker;
    private LoadingDialog progressDialog;
    /**
     * Set when a save fails; because applyInterestChanges has already moved the baseline, this
     * flag is what lets the next Save resend the same edits.
     */
    private boolean saveFailed;

    public InterestFragment() {}

    /**
     * putSerializable requires InterestSelection to be Serializable; the two selections are stored
     * under "interestHolder" and "interestHolderOrig".
     */
    public static InterestFragment newInstance(InterestSelection interestHolder, InterestSelection interestHolderOrig) {
        InterestFragment fragment = new InterestFragment();
        Bundle args = new Bundle();
        args.putSerializable("interestHolder", interestHolder);
        args.putSerializable("interestHolderOrig", interestHolderOrig);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create loading view from AVLoadingIndicator library
     */
    private void createLoadingView(){
        // The application id comes from BaseDrawerActivity.getInstance(), not from this fragment's
        // activity.
        AppContext appInfo = new AppContext(BaseDrawerActivity.getInstance());
        int applicationId = appInfo.getApplicationId();

        AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView( this.getActivity() , null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        // Id 1 gives a green LineScaleIndicator, id 3 a blue BallSpinFadeLoaderIndicator, and any
        // other id a green BallSpinFadeLoaderIndicator.
        switch(applicationId) {
            case 1:
                avLoadingIndicatorView.setIndicator("LineScaleIndicator");
                avLoadingIndicatorView.setIndicatorColor(ContextCompat.getColor(BaseDrawerActivity.getInstance(), R.color.freshslice_green));
                break;
            case 3:
                avLoadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                avLoadingIndicatorView.setIndicatorColor(ContextCompat.getColor(BaseDrawerActivity.getInstance(), R.color.nty_clothing_blue));
                break;
            default:
                avLoadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                avLoadingIndicatorView.setIndicatorColor(ContextCompat.getColor(BaseDrawerActivity.getInstance(), R.color.freshslice_green));
                break;
        }
        // progressDialog must already exist, so this is called only from showProgress after the
        // dialog is created and shown.
        progressDialog.setContentView(avLoadingIndicatorView);
    }

    /**
     * Walks indices up to the baseline's size and reads interestList at the same index, so the two
     * lists must line up in length and order. For each differing flag it copies the current value
     * into the baseline. Example: baseline [on, off] and current [on, on] sets the second baseline
     * entry to on and returns true; an immediate second call returns false.
     */
    private boolean applyInterestChanges(){
        boolean isChanged = false;
        for(int i = 0; i < this.interestHolder.getInterestList().size(); i++){
            if(this.interestHolder.getInterestList().get(i).isEnable() != interestList.get(i).isEnable()) {
                if(interestList.get(i).isEnable()) {
                    this.interestHolder.getInterestList().get(i).setEnable(true);
                } else {
                    this.interestHolder.getInterestList().get(i).setEnable(false);
                }
                isChanged = true;
            }
        }
        return isChanged;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppContext appInfo = new AppContext(this.getActivity());
        int applicationId = appInfo.getApplicationId();

        // The load runs only for application ids 1, 2 and 3; for other ids the views stay as
        // inflated. networkChecker and userInfo are set by this point because onCreate runs before
        // this callback.
        if(applicationId == 1 || applicationId == 2 || applicationId == 3){
            if(this.networkChecker.isNetworkAvailable()) {
                this.apiRequest = new CustomerBrandPresenter(this);
                // Unlike the activity, the brand id is null and the last argument is a request key
                // taken from string resources.
                this.apiRequest.request(new BrandSettingRequest(this.userInfo.getAuth_key(), null, this.userInfo.getContact_id(), this.getString(R.string.fragment_brand_interest_customer_brand_setting_request_key)));
            } else {
                this.progressLayout.setVisibility(View.GONE);
                this.noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_brand_interest_save_button:
                // A request is sent only if something changed or the last save failed, and it
                // carries the whole interestList, not just the changed items. interestHolder exists
                // only after a successful load.
                if(this.applyInterestChanges() || this.saveFailed) {
                    // Cleared before sending; the failure callbacks set it again if this save
                    // fails.
                    this.saveFailed = false;
                    // The brand id is read from the host activity's launching intent.
                    this.presenter.request(new BrandInterestsRequest(this.userInfo.getAuth_key(), this.getActivity().getIntent().getStringExtra("brand_id"), this.userInfo.getContact_id(), this.interestList));
                } else {
                    Toast.makeText(this.getActivity(), "No changes made", Toast.LENGTH_SHORT).show();
                }
                break;
            // Each retry button hides only its own error layout before repeating the same load
            // request.
            case R.id.common_no_network_layout_retry_button:
                if(this.networkChecker.isNetworkAvailable()) {
                    this.noNetworkLayout.setVisibility(View.GONE);
                    this.apiRequest = new CustomerBrandPresenter(this);
                    this.apiRequest.request(new BrandSettingRequest(this.userInfo.getAuth_key(), null, this.userInfo.getContact_id(), this.getString(R.string.fragment_brand_interest_customer_brand_setting_request_key)));
                } else {
                    Toast.makeText(this.getActivity(), this.getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_connection_issue_layout_retry_button:
                if(this.networkChecker.isNetworkAvailable()) {
                    this.connectionIssueLayout.setVisibility(View.GONE);
                    this.apiRequest = new CustomerBrandPresenter(this);
                    this.apiRequest.request(new BrandSettingRequest(this.userInfo.getAuth_key(), null, this.userInfo.getContact_id(), this.getString(R.string.fragment_brand_interest_customer_brand_setting_request_key)));
                } else {
                    Toast.makeText(this.getActivity(), this.getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored profile supplies the auth key and contact id for both the load and save
        // requests.
        this.userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        this.networkChecker = new NetworkChecker(this.getActivity());
        // The interactor reports save results back through this fragment's
        // CustomerInterestListener methods.
        this.presenter = new CustomerInterestInteractorImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_brand_interest, container, false);

        this.mainLayout = (LinearLayout) rootView.findViewById(R.id.fragment_brand_interest_main_layout);

        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_brand_interest_recyclerview);

        this.saveButton = (Button) rootView.findViewById(R.id.fragment_brand_interest_save_button);
        this.saveButton.setOnClickListener(this);

        this.progressLayout = (LinearLayout) rootView.findViewById(R.id.fragment_brand_interest_progress_layout);

        // Progress indicator
        AppContext appInfo = new AppContext(BaseDrawerActivity.getInstance());
        int applicationId = appInfo.getApplicationId();

        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) rootView.findViewById(R.id.common_loading_progressbar);
        // As in the activity, only application id 1 changes the indicator, to LineScaleIndicator.
        if(applicationId == 1){
            avi.setIndicator("LineScaleIndicator");
        }

        // Network and Connection issue
        this.noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.fragment_brand_interest_no_network_layout);
        this.noNetworkRetryButton = (Button) rootView.findViewById(R.id.common_no_network_layout_retry_button);
        this.noNetworkRetryButton.setOnClickListener(this);

        this.connectionIssueLayout = (LinearLayout) rootView.findViewById(R.id.fragment_brand_interest_connection_issue_layout);
        this.connectionIssueRetryButton = (Button) rootView.findViewById(R.id.common_connection_issue_layout_retry_button);
        this.connectionIssueRetryButton.setOnClickListener(this);

        // No result layout
        this.noResultLayout = (LinearLayout) rootView.findViewById(R.id.fragment_brand_interest_no_result_layout);
        this.noResultText = (TextView) rootView.findViewById(R.id.common_no_result_response);
        this.noResultText.setText(this.getString(R.string.fragment_brand_interest_no_result_text));

        return rootView;
    }

    @Override
    public void onCustomerBrandSettingSuccess(List<FeatureFlag> notificationSettings, List<FeatureFlag> notificationSettingsOriginal, List<Interest> interests, List<Interest> interestsOriginal, ErrorInfo errorInfo) {
        // Non-empty results fill the recycler view; an empty list hides the main layout and shows
        // the no-result layout instead.
        if(!interests.isEmpty()){
            // Storing the same object given to the adapter is what lets Save read the user's
            // current selection from interestList.
            this.interestList = interests;
            // The baseline is built from the separate original list, so it starts as the server
            // state.
            this.interestHolder = new InterestSelection(interestsOriginal);
            this.mainLayout.setVisibility(View.VISIBLE);
            this.adapter = new BrandInterestAdapter(this.getActivity(), interests);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity());
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(mLayoutManager);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            Drawable dividerDrawable = null;
            // From API 21 the drawable is resolved against the activity theme; older versions use
            // the single-argument getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dividerDrawable = this.getActivity().getResources().getDrawable(R.drawable.divider, this.getActivity().getTheme());
            } else {
                dividerDrawable = this.getActivity().getResources().getDrawable(R.drawable.divider);
            }
            this.recyclerView.addItemDecoration(new CustomDivider(dividerDrawable, true, true));
            this.recyclerView.setAdapter(adapter);
            // Forces a full redraw of the list bound just above.
            this.adapter.notifyDataSetChanged();
        } else {
            this.mainLayout.setVisibility(View.GONE);
            this.noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo errorInfo) {
        // An invalid save response sets saveFailed so the next Save resends; an invalid load
        // response only shows the message.
        if (type == RequestType.SET_CUSTOMER_INTEREST) this.saveFailed = true;
        Toast.makeText(this.getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Notify the pending request that the screen is paused
        if (this.apiRequest != null) {
            // Only the last load presenter is told about the pause; the save interactor is not
            // notified here.
            this.apiRequest.onScreenPause();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo) {
        // A load failure shows the connection-issue layout with its retry button. A save failure
        // shows a toast and keeps the edits for the next save. Other request types are ignored.
        switch (type) {
            case CUSTOMER_BRAND_SETTING:
                this.connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case SET_CUSTOMER_INTEREST:
                this.saveFailed = true;
                Toast.makeText(this.getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void dismissProgress(RequestType type) {
        switch (type) {
            case CUSTOMER_BRAND_SETTING:
                this.progressLayout.setVisibility(View.GONE);
                break;
            case SET_CUSTOMER_INTEREST:
                // The dialog exists only if showProgress for a save ran first.
                if(this.progressDialog != null){
                    this.progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void showProgress(RequestType type) {
        switch (type) {
            case CUSTOMER_BRAND_SETTING:
                this.progressLayout.setVisibility(View.VISIBLE);
                break;
            case SET_CUSTOMER_INTEREST:
                // A new dialog is created for each save; its content is replaced by
                // createLoadingView right after it is shown.
                this.progressDialog = new LoadingDialog(this.getActivity());
                this.progressDialog.show();
                this.createLoadingView();
                break;
        }
    }

    @Override
    public void onSetCustomerInterestSuccess(ErrorInfo errorInfo) {
        // saveFailed needs no reset here because it was cleared when the request was sent.
        Toast.makeText(this.getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
