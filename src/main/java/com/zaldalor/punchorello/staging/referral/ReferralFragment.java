/*
 * Shows a referral screen: on start it fetches referral settings for the logged-in user and, when
 * these allow it, shows the share message, title and image; otherwise it shows a not-available
 * notice. The user profile parsed from global state in onCreate supplies the contact id and auth
 * key for both the fetch and the code submission. Two presenters call back into the fragment
 * through its view interfaces. showProgress and dismissProgress use a modal dialog for REFERRAL
 * requests and an inline progress layout for every other type. The lifecycle order onCreate,
 * onCreateView, onActivityCreated matters, because the fetch in onActivityCreated uses fields set
 * by both earlier steps.
 */
package com.zaldalor.punchorello.staging.referral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Register.validation.RegisterValidator;
import com.zaldalor.punchorello.staging.referral.model.ReferralInfo;
import com.zaldalor.punchorello.staging.referral.model.ReferralRequest;
import com.zaldalor.punchorello.staging.referral.model.ReferralSubmitRequest;
import com.zaldalor.punchorello.staging.referral.presenter.GetReferralPresenter;
import com.zaldalor.punchorello.staging.referral.presenter.GetReferralPresenterImpl;
import com.zaldalor.punchorello.staging.referral.presenter.SendReferralPresenter;
import com.zaldalor.punchorello.staging.referral.presenter.SendReferralPresenterImpl;
import com.zaldalor.punchorello.staging.referral.view.GetReferralView;
import com.zaldalor.punchorello.staging.referral.view.SendReferralView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

public class ReferralFragment extends Fragment implements GetReferralView, View.OnClickListener,SendReferralView {

    /**
     * Recreated on every REFERRAL showProgress and null until the first one, which is why
     * dismissProgress checks it.
     */
    LoadingDialog progressDialog;

    private NetworkChecker networkChecker;

    // UI references
    LinearLayout progressLayout;
    LinearLayout noNetworkLayout;
    EditText referralCodeInput;
    Button referralButton;
    Button retryButton;
    RelativeLayout mainLayout;
    TextView notAvailableText;
    /**
     * Read from AppContext in onCreateView; values 1, 2 and 3 pick spinner style, colour and
     * images, and any other value gets the defaults or no image.
     */
    int applicationId;

    private ImageView imageView;
    TextView messageText;
    TextView headerText;

    // Presenter
    GetReferralPresenter referralLoader;
    SendReferralPresenter referralSubmitter;

    // User info
    UserProfile userInfo;

    /**
     * Factory method to create a new instance of this fragment.
     */
    public static ReferralFragment newInstance() {
        // No arguments are set, since everything the fragment needs is read from global state in
        // onCreate.
        ReferralFragment fragment = new ReferralFragment();
        return fragment;
    }

    private void buildLoadingIndicator() {
        // Built with the library's large style and set as the dialog content after show(), so the
        // dialog must already exist, which showProgress ensures.
        AVLoadingIndicatorView spinner = new AVLoadingIndicatorView(getActivity(),null,0,com.wang.avi.R.style.AVLoadingIndicatorView_Large);

        // Id 1 gets a line-scale spinner in green, id 3 a ball spinner in blue, and any other id a
        // ball spinner in green.
        if(applicationId==1) {
            spinner.setIndicator("LineScaleIndicator");
            spinner.setIndicatorColor(ContextCompat.getColor(BaseDrawerActivity.getInstance(),R.color.freshslice_green));
        } else if(applicationId==3){
            spinner.setIndicator("BallSpinFadeLoaderIndicator");
            spinner.setIndicatorColor(ContextCompat.getColor(BaseDrawerActivity.getInstance(),R.color.nty_clothing_blue));
        } else{
            spinner.setIndicator("BallSpinFadeLoaderIndicator");
            spinner.setIndicatorColor(ContextCompat.getColor(BaseDrawerActivity.getInstance(),R.color.freshslice_green));
        }

        progressDialog.setContentView(spinner);
    }

    private void submitReferralCode(){

        // Without a network only a toast appears, and the input is left as typed.
        if(networkChecker.isNetworkAvailable()) {

            // The trimmed input must pass RegisterValidator.validateEmail, and if it fails nothing
            // is sent.
            if(new RegisterValidator(getActivity()).validateEmail(referralCodeInput.getText().toString().trim())){

                ReferralSubmitRequest referralSubmitRequest = new ReferralSubmitRequest(userInfo.getContact_id(), userInfo.getAuth_key(), referralCodeInput.getText().toString().trim());
                referralSubmitter.onRequest(referralSubmitRequest);
            }
        } else{
            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {

        // REFERRAL requests close the modal dialog, and every other request type hides the inline
        // progress layout instead, matching showProgress.
        if(requestType.equals(RequestType.REFERRAL)) {
            if (progressDialog != null)
                progressDialog.dismiss();
        } else{
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate and onCreateView, so networkChecker, userInfo and progressLayout are
        // already set. When offline, the fetch is skipped and the no-network layout with its retry
        // button is shown.
        if (networkChecker.isNetworkAvailable()) {
            ReferralRequest referralRequest = new ReferralRequest(userInfo.getContact_id(), userInfo.getAuth_key());
            referralLoader.onRequest(referralRequest);
        }else{
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.activity_referral_button:
                submitReferralCode();
                break;

            case R.id.common_no_network_layout_retry_button:
                // Retry hides the no-network layout before sending the same fetch as
                // onActivityCreated; if still offline it only shows a toast and leaves the layout
                // visible.
                if (networkChecker.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    ReferralRequest referralRequest = new ReferralRequest(userInfo.getContact_id(), userInfo.getAuth_key());
                    referralLoader.onRequest(referralRequest);
                }else{
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Getting user info
        Gson gson = new Gson();

        // Parses the stored user JSON into the profile whose contact id and auth key every request
        // from this screen sends.
        userInfo = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        networkChecker = new NetworkChecker(getActivity());

        // Both presenters get this fragment as their view and report back through the callbacks
        // below.
        referralLoader = new GetReferralPresenterImpl(this);

        referralSubmitter = new SendReferralPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_referral, container, false);
        progressLayout = view.findViewById(R.id.activity_referral_progress_layout);

        // Read before the spinner and image setup below, which both branch on it.
        applicationId = new AppContext(BaseDrawerActivity.getInstance()).getApplicationId();

        AVLoadingIndicatorView loadingSpinner = view.findViewById(R.id.common_loading_progressbar);

        // Only id 1 changes the inline spinner; other ids keep the layout's own indicator.
        if(applicationId==1) {
            loadingSpinner.setIndicator("LineScaleIndicator");
        }

        imageView = view.findViewById(R.id.activity_referral_image);
        LinearLayout noReferralLayout = view.findViewById(R.id.activity_referral_progress_no_result_layout);
        noNetworkLayout = view.findViewById(R.id.activity_referral_progress_no_network_layout);
        LinearLayout connectionIssueLayout = view.findViewById(R.id.activity_referral_progress_connection_issue_layout);
        mainLayout = view.findViewById(R.id.activity_referral_main_layout);
        referralButton = view.findViewById(R.id.activity_referral_button);
        messageText = view.findViewById(R.id.activity_referral_text);
        referralCodeInput = view.findViewById(R.id.activity_referral_referral_code);
        headerText = view.findViewById(R.id.referral_text_header);
        retryButton = view.findViewById(R.id.common_no_network_layout_retry_button);

        // Starts hidden; showProgress for a non-REFERRAL request makes it visible.
        progressLayout.setVisibility(View.GONE);

        referralButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        notAvailableText = view.findViewById(R.id.activity_referral_not_available_text_view);

        // Sets the placeholder image by app id: 1 uses one drawable, 2 and 3 share another, and
        // any other id loads no image.
        switch (applicationId){
            case 1:
                Picasso.get().load(R.drawable.refer_image_device_pitstop).into(imageView);
                break;
            case 2:
            case 3:
                Picasso.get().load(R.drawable.refer_main).into(imageView);
                break;
        }

        return view;
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // An invalid response is shown as the not-available notice, not as an error.
        progressLayout.setVisibility(View.GONE);
        notAvailableText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReferralSuccess(ReferralInfo referralInfo) {
        progressLayout.setVisibility(View.GONE);
        // Boolean.parseBoolean is true only for "true" in any letter case, so null or any other
        // value, for example "1" or "yes", shows the not-available notice.
        boolean isAllowShow = Boolean.parseBoolean(referralInfo.getAllow_customer_referral());

        if(isAllowShow) {

            // Any exception while the views are filled is printed and swallowed, so the main
            // layout can stay visible with only part of its content set.
            try{
                mainLayout.setVisibility(View.VISIBLE);
                messageText.setText(referralInfo.getReferee_share_message());
                headerText.setText(referralInfo.getReferral_title());

                // Ids 1 to 3 replace the placeholder with the server image, whose path is appended
                // to a fixed uploads base with no separator added. Other ids keep whatever image
                // is already shown.
                switch (applicationId) {
                    case 1:
                    case 2:
                    case 3:
                        Picasso.get().load("https://loyalty.example/Merchant/uploads" + referralInfo.getReferral_image()).into(imageView);
                        break;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            notAvailableText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReferralSuccess(String message) {
        // Clears the entered code, then shows the given message in a toast.
        referralCodeInput.setText("");
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        progressLayout.setVisibility(View.GONE);
        // Server and network failures both show the no-network layout, whose retry button runs the
        // fetch again.
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(RequestType requestType) {

        if(requestType.equals(RequestType.REFERRAL)) {
            // A new dialog is made for each REFERRAL request and replaces the reference to any
            // earlier one, so only the latest is dismissed later.
            progressDialog = new LoadingDialog(getActivity());
            progressDialog.show();
            buildLoadingIndicator();
        } else{
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Each presenter gets onScreenPause before the fragment goes away; the null checks skip
        // presenters that were never created.
        if (referralLoader != null) {
            referralLoader.onScreenPause();
        }
        if (referralSubmitter != null) {
            referralSubmitter.onScreenPause();
        }
        super.onDestroy();
    }
}
