/*
 * Shows one brand's communication settings as a toggle list and saves the user's edits. onCreate
 * reads the app id, the stored user profile and a settings presenter, onCreateView binds the
 * layouts, and onActivityCreated then starts the load, whose BrandSettingInteractorImpl reports
 * back through showProgress, dismissProgress and onCustomerBrandSettingSuccess. originalSettings
 * is the very list handed to the adapter, while settingsCopy holds separate FeatureFlag objects
 * with the states as loaded, so comparing the two tells whether anything changed. Saving sends
 * originalSettings through the presenter, and a successful save folds the shown states back into
 * settingsCopy.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.NotificationSettingsAdapter;
import app.presenter.contract.CommunicationSettingContract;
import app.presenter.impl.CommunicationSettingPresenter;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.FeatureFlag;
import app.rewards.model.FeatureFlagList;
import app.rewards.model.Interest;
import app.rewards.model.UserProfile;
import app.settings.BrandSettingsRequest;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Interest.brandsetting.BrandSettingListener;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.punchorello.staging.Interest.interactor.BrandSettingInteractor;
import com.zaldalor.punchorello.staging.Interest.interactor.BrandSettingInteractorImpl;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BrandNotificationFragment extends Fragment implements BrandSettingListener, app.callback.CommunicationSettingListener, View.OnClickListener{
    private int applicationId;
    private GlobalState globalState;
    private LinearLayout mainLayout;
    private RecyclerView recyclerView;
    private Button saveButton;
    private LinearLayout progressLayout;
    private LinearLayout noNetworkLayout;
    private Button noNetworkRetryButton;
    private LinearLayout connectionIssueLayout;
    private Button connectionRetryButton;
    TextView emailText;
    private NotificationSettingsAdapter adapter;

    /**
     * The list the adapter displays; it is replaced by the loaded list in
     * onCustomerBrandSettingSuccess and stays empty until then.
     */
    private List<FeatureFlag> originalSettings = new ArrayList<>();
    /**
     * Snapshot of the enabled states as last loaded or saved, built from new FeatureFlag objects
     * so that changes to the shown list do not reach it; index i matches index i of
     * originalSettings.
     */
    private List<FeatureFlag> settingsCopy = new ArrayList<>();
    private UserProfile userInfo;
    private NetworkChecker networkUtil;
    private BrandSettingInteractor brandSettingInteractor;
    private CommunicationSettingContract communicationPresenter;
    private LoadingDialog loadingDialog;

    // Returns true when any enabled state in the adapter's list differs from the copy
    private boolean hasChanges() {
        // The index-by-index walk needs both lists to have the same length, which holds because
        // settingsCopy is rebuilt from the same data on each load. Before any load both lists are
        // empty and this returns false. Example: loaded [A on, B off], user turns B on; at i=1 the
        // copy says off and the list says on, so the result is true.
        for (int i = 0; i < settingsCopy.size(); i++) {
            if (settingsCopy.get(i).isEnabled() != originalSettings.get(i).isEnabled()) {
                return true;
            }
        }
        return false;
    }

    // Brings the copy in line with the list shown in the adapter; returns true when anything differed
    private boolean syncEnabledStates() {
        boolean edited = false;
        for (int i = 0; i < settingsCopy.size(); i++) {
            // Only entries that differ are copied from the shown list into the snapshot. After a
            // save, a second tap on save with no new toggles therefore finds nothing and shows the
            // no-changes toast.
            if (settingsCopy.get(i).isEnabled() != originalSettings.get(i).isEnabled()) {
                if(originalSettings.get(i).isEnabled()) {
                    settingsCopy.get(i).setEnabled(true);
                }else{
                    settingsCopy.get(i).setEnabled(false);
                }
                edited = true;
            }
        }
        return edited;
    }

    /**
     * Loads only for application ids 1, 2 and 3; any other id leaves every layout as it was
     * inflated.
     */
    private void requestSettings() {
        if (applicationId == 1 ||
                applicationId == 2 ||
                applicationId == 3) {

            // Hides the list and both error layouts so a retry starts from a blank screen; the
            // progress layout is made visible by the interactor's showProgress call, not here.
            mainLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
            connectionIssueLayout.setVisibility(View.GONE);
            saveButton.setText(getActivity().getResources().getString(R.string.save_notification_button_text_grandstay));

            // Without a network no request is made, and the no-network layout with its retry
            // button appears instead.
            if (networkUtil.isNetworkAvailable()) {
                brandSettingInteractor = new BrandSettingInteractorImpl(this);
                // The brand id comes from the hosting activity's intent extra "brand_id"; the last
                // argument, the request's "get" field, is null.
                brandSettingInteractor.request(new BrandSettingRequest(
                        userInfo.getAuth_key(),
                        getActivity().getIntent().getStringExtra("brand_id"),
                        userInfo.getContact_id(),
                        null
                ));
            } else {
                progressLayout.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Packs both flag lists into the arguments bundle under their own keys; putSerializable
     * accepts them because FeatureFlagList is Serializable.
     */
    public static BrandNotificationFragment newInstance(FeatureFlagList communicationSettingHolder, FeatureFlagList communicationSettingHolderOriginal) {
        BrandNotificationFragment fragment = new BrandNotificationFragment();
        Bundle args = new Bundle();
        args.putSerializable("communicationSettingHolder", communicationSettingHolder);
        args.putSerializable("communicationSettingHolderOriginal", communicationSettingHolderOriginal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        switch (requestType){
            case CUSTOMER_BRAND_SETTING:
                progressLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                break;
            case SET_COMMUNICATION_SETTING:
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requestSettings();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_brand_notification_save_button:
                // Sends the whole shown list, with the user's current states, only when at least
                // one state differs from the snapshot; results come back through this fragment's
                // listener methods.
                if (hasChanges()) {

                    communicationPresenter.dataForSetCommunicationSetting(new BrandSettingsRequest(
                            userInfo.getAuth_key(),
                            getActivity().getIntent().getStringExtra("brand_id"),
                            userInfo.getContact_id(),
                            originalSettings
                    ));
                } else {
                    Toast.makeText(getActivity(), "No changes made", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_no_network_layout_retry_button:
            case R.id.common_connection_issue_layout_retry_button:
                requestSettings();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Gson gson = new Gson();

        globalState = GlobalState.G;
        applicationId = new AppContext(getActivity()).getApplicationId();
        // The user profile is parsed from the JSON string kept in GlobalState and supplies the
        // auth key and contact id for both the load and the save.
        userInfo = gson.fromJson(globalState.getValidUserInfo(), UserProfile.class);

        networkUtil = new NetworkChecker(getActivity());

        communicationPresenter = new CommunicationSettingPresenter(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_brand_notification, container, false);

        mainLayout = view.findViewById(R.id.fragment_brand_notification_main_layout);
        recyclerView = view.findViewById(R.id.fragment_brand_notification_list_recyclerview);
        emailText = view.findViewById(R.id.fragment_brand_notification_transaction_email_text);

        saveButton = view.findViewById(R.id.fragment_brand_notification_save_button);
        saveButton.setOnClickListener(this);

        progressLayout = view.findViewById(R.id.fragment_brand_notification_progress_layout);
        int appId = new AppContext(getActivity()).getApplicationId();
        AVLoadingIndicatorView progressbar = view.findViewById(R.id.common_loading_progressbar);
        if(appId == 1){
            progressbar.setIndicator("LineScaleIndicator");
        }

        noNetworkLayout = view.findViewById(R.id.fragment_brand_notification_no_network_layout);
        noNetworkRetryButton = view.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);

        LinearLayout noResultLayout = view.findViewById(R.id.fragment_brand_notification_no_result_layout);

        connectionIssueLayout = view.findViewById(R.id.fragment_brand_notification_connection_issue_layout);
        connectionRetryButton = view.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionRetryButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCustomerBrandSettingSuccess(List<FeatureFlag> data, List<FeatureFlag> data2, List<Interest> interests, List<Interest> interests2, ErrorInfo errorInfo) {
        // Keeps the same list object the adapter receives, so any change the adapter makes to
        // these objects shows up in originalSettings.
        originalSettings = data;
        // The snapshot is cleared and rebuilt from copies of disabled, enabled, name and type, so
        // it keeps the loaded states while the shown list is edited; a reload after a retry resets
        // both lists.
        settingsCopy.clear();
        for (int i = 0; i < data.size(); i++) {
            settingsCopy.add(new FeatureFlag(data.get(i).isDisabled(), data.get(i).isEnabled(), data.get(i).getName(), data.get(i).getType()));
        }
        mainLayout.setVisibility(View.VISIBLE);

        adapter = new NotificationSettingsAdapter(getActivity(), data);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable dividerDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme())
                : getActivity().getResources().getDrawable(R.drawable.divider);
        recyclerView.addItemDecoration(new CustomDivider(dividerDrawable, true, true));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The transaction email text is replaced only when the merchant setting holds a non-empty
        // string; otherwise the layout's own text stays.
        if(globalState.getMerchantSetting().getTransaction_email_text().length() > 0) {
            emailText.setText(globalState.getMerchantSetting().getTransaction_email_text());
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // For a brand load this follows a FAIL status, and the message comes from the server
        // reply.
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // A call cancelled in onDestroy still reports here, after the fragment is gone.
        if (!isAdded()) return;
        // A failed load shows the connection-issue layout with its retry button. A failed save
        // only shows a toast and leaves the list and its edits as they are.
        switch (requestType){
            case CUSTOMER_BRAND_SETTING:
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case SET_COMMUNICATION_SETTING:
                Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;

        }
    }

    @Override
    public void onSetCommunicationSettingSuccess(ErrorInfo errorInfo) {
        // Folding the shown states into the snapshot marks them as saved, so hasChanges stays
        // false until the user toggles again.
        syncEnabledStates();
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        switch (requestType){
            case CUSTOMER_BRAND_SETTING:
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case SET_COMMUNICATION_SETTING:
                // A new dialog is built for every save. showLoadingDialog must run after this
                // assignment because it sets content on this field.
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.show();
                showLoadingDialog();

                break;
        }
    }

    /**
     * Builds a large indicator whose style and colour depend on the app id: 1 gives a green
     * line-scale, 3 gives blue spinning balls, and every other id gives green spinning balls.
     * Colours resolve against the BaseDrawerActivity instance rather than this fragment's
     * activity.
     */
    private void showLoadingDialog() {
        AVLoadingIndicatorView progressbar = new AVLoadingIndicatorView(getActivity(), null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        switch (applicationId) {
            case 1:
                progressbar.setIndicator("LineScaleIndicator");
                progressbar.setIndicatorColor(ContextCompat.getColor(BaseDrawerActivity.getInstance(), R.color.freshslice_green));
                break;
            case 3:
                progressbar.setIndicator("BallSpinFadeLoaderIndicator");
                progressbar.setIndicatorColor(ContextCompat.getColor(BaseDrawerActivity.getInstance(), R.color.nty_clothing_blue));
                break;
            default:
                progressbar.setIndicator("BallSpinFadeLoaderIndicator");
                progressbar.setIndicatorColor(ContextCompat.getColor(BaseDrawerActivity.getInstance(), R.color.freshslice_green));
                break;
        }

        loadingDialog.setContentView(progressbar);
    }

    @Override
    public void onDestroy() {
        // Stops the brand load and the presenter's work before the fragment goes away; the
        // interactor cancels its call, and Retrofit then reports the cancellation to onFailure.
        if (brandSettingInteractor != null) {
            brandSettingInteractor.onScreenPause();
        }
        if (communicationPresenter != null) {
            communicationPresenter.onScreenPause();
        }
        super.onDestroy();
    }
}
