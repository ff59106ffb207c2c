/*
 * Feedback screen where the user picks a store, gives a star rating and writes a message, then
 * submits them. Once the view is bound, initPresenters asks FeedbackRewardStoresPresenter for the
 * reward program's stores. The result fills storeList, which the location field opens as a picker
 * dialog, or which preselects the store when there is only one. The message is edited in a
 * separate dialog that mirrors its text into the message field. Submit builds a
 * StoreRatingRequest, runs FeedbackValidator and sends it through FeedbackRequestPresenter, whose
 * callbacks show progress, toast results and reset the form.
 */
package com.zaldalor.punchorello.staging.feedback.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StoreFeedbackAdapter;
import app.api.presenter.FeedbackRequestPresenter;
import app.presenter.contract2.FeedbackListener;
import app.presenter.contract2.OtherStoreListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardCard;
import app.rewards.model.StoreDetail;
import app.rewards.model.UserProfile;
import app.settings.StoreRatingRequest;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.api.RewardStoresPresenter;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.view.RewardStoresView;
import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresRequest;
import com.zaldalor.punchorello.staging.feedback.presenter.FeedbackRewardStoresContract;
import com.zaldalor.punchorello.staging.feedback.presenter.FeedbackRewardStoresPresenter;
import com.zaldalor.punchorello.staging.feedback.validation.FeedbackValidator;
import com.zaldalor.punchorello.staging.feedback.view.FeedbackRewardStoresListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FeedbackFragment extends Fragment implements app.callback.FeedbackListener, RewardStoresView, FeedbackRewardStoresListener, View.OnClickListener, StoreFeedbackAdapter.StoreSelectionListener {
    private EditText storeEditText;
    private RatingBar ratingBar;
    private EditText messageEditText;
    private Button submitButton;
    /**
     * Sends the rating. It is created in onCreate, so it exists before any click can reach it.
     */
    private FeedbackListener sendFeedbackPresenter;
    private FeedbackRewardStoresContract feedbackRewardStoresPresenter;
    private RewardCard rewardCard;
    private UserProfile userProfile;
    private NetworkChecker networkChecker;
    private OtherStoreListener otherStorePresenter;
    /**
     * Starts empty, so a click before the stores arrive shows the loading toast. The success
     * callbacks replace it wholesale.
     */
    private List<StoreDetail> storeList = new ArrayList<>();
    /**
     * Null until a store is picked or preselected; FeedbackValidator rejects a null or empty id.
     */
    private String selectedStoreId = null;
    private LoadingDialog progressDialog;
    /**
     * Read in bindViews. Ids 1 to 3 enable the stores request and the post-submit reset, and ids 1
     * and 3 choose the loading indicator style.
     */
    private int applicationId;

    public FeedbackFragment() {
        // Required empty public constructor
    }

    /**
     * Runs from onViewCreated, after onCreateView has read rewardCard and bindViews has set
     * applicationId; run earlier, the switch would see 0 and skip the request. Without a card or a
     * network nothing is fetched, which leaves storeList empty.
     */
    private void initPresenters() {
        otherStorePresenter = new RewardStoresPresenter(this);
        feedbackRewardStoresPresenter = new FeedbackRewardStoresPresenter(this);
        if (rewardCard != null && new NetworkChecker(getActivity()).isNetworkAvailable()) {
            switch (applicationId) {
                case 1:
                case 2:
                case 3:
                    feedbackRewardStoresPresenter.request(new FeedbackRewardStoresRequest(userProfile.getAuth_key(), userProfile.getContact_id(), rewardCard.getReward_program_id()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens a dialog holding a copy of the message. Edits are mirrored live into messageEditText,
     * Cancel restores the earlier text, and Done writes a trimmed copy with whitespace runs
     * collapsed, e.g. "  great   food " becomes "great food". A blank entry on Done leaves the
     * live copy as typed.
     */
    private AlertDialog showFeedbackMessageDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Feedback message").create();
        View v = View.inflate(getActivity(), R.layout.dialog_feedback_message, null);
        final EditText text = (EditText) v.findViewById(R.id.dialog_feedback_message_edittext);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The copy happens live, so Cancel has to restore the earlier text.
                messageEditText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        text.hasFocus();
        text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Forces the soft keyboard open once the dialog's field gains focus.
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        // Snapshot for Cancel, taken before any edits. The setText below fires the watcher with
        // the same text, so the field does not change yet.
        final String previousMessage = messageEditText.getText().toString();
        text.setText(previousMessage);
        dialog.setView(v);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, final int which) {
                // Puts back the message as it was before this dialog, because the watcher has
                // already copied the edits.
                messageEditText.setText(previousMessage);
                dialog.dismiss();
            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, final int which) {
                if (!TextUtils.isEmpty(text.getText().toString().trim())) {
                    messageEditText.setText(text.getText().toString().trim().replaceAll("\\s{2,}", " "));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }


    /**
     * The card is stored under the "rewardCard" key that onCreateView reads back, so both keys
     * must match.
     */
    public static FeedbackFragment newInstance(RewardCard rewardCard) {
        Bundle args = new Bundle();
        args.putSerializable("rewardCard", rewardCard);
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            OnStoreSelectedListener onStoreSelectedListener = (OnStoreSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onClick(View v) {
        StoreRatingRequest storeRatingRequest;
        switch (v.getId()) {
            case R.id.fragment_feedback_only_location:
                if (networkChecker.isNetworkAvailable() == true) {
                    // The picker opens when there is no card or the card id is not "0"; a card id
                    // of "0" gets the join prompt instead.
                    if (rewardCard == null || !rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                        if (!storeList.isEmpty()) {
                            showStoreListDialog(storeList);
                        } else {
                            Toast.makeText(getActivity(), "Loading stores...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please Join the Reward card to enable Feedback", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fragment_feedback_message:
                // Unlike the picker, the message dialog also requires a card, so a null card gets
                // the join prompt here.
                if (rewardCard == null || rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "Please Join the Reward card to enable Feedback", Toast.LENGTH_SHORT).show();
                } else {
                    showFeedbackMessageDialog();
                }
                break;
            case R.id.fragment_feedback_submit_button:
                if (networkChecker.isNetworkAvailable() == true) {
                    // The star rating is doubled before sending, e.g. 3.5 stars becomes "7.0". The
                    // message gets the same trimming and whitespace collapsing as the dialog's
                    // Done.
                    storeRatingRequest = new StoreRatingRequest(userProfile.getAuth_key(),
                            userProfile.getContact_id(), messageEditText.getText().toString().trim().replaceAll("\\s{2,}", " "),
                            String.valueOf(ratingBar.getRating() * 2), selectedStoreId);
                    FeedbackValidator validation = new FeedbackValidator(getActivity());
                    // On failure the validator shows its own toast or dialog, so this only skips
                    // the send.
                    if (validation.validateFeedback(storeRatingRequest, rewardCard)) {
                        sendFeedbackPresenter.request(storeRatingRequest);
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        networkChecker = new NetworkChecker(getActivity());
        sendFeedbackPresenter = new FeedbackRequestPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rewardCard = (RewardCard) getArguments().getSerializable("rewardCard");
        View view = inflater.inflate(R.layout.fragment_feedback_only, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        otherStorePresenter.onScreenPause();
        sendFeedbackPresenter.onScreenPause();
        feedbackRewardStoresPresenter.onScreenPause();
    }

    @Override
    public void onFeedbackRewardStoresSuccess(List<StoreDetail> otherRewardStoreList) {
        this.storeList = otherRewardStoreList;
        if (otherRewardStoreList.size() == 1) {
            storeEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            storeEditText.setOnClickListener(null);
            if (rewardCard != null && !rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                storeEditText.setText(otherRewardStoreList.get(0).getStore_name());
                selectedStoreId = storeList.get(0).getStore_id();
            }
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        switch (requestType) {
            case SEND_FEEDBACK:
                Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRewardStoresSuccess(List<StoreDetail> rewardStoreList) {
        this.storeList = rewardStoreList;
        if (rewardStoreList.size() == 1) {
            storeEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            storeEditText.setOnClickListener(null);
            if (rewardCard != null && !rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                storeEditText.setText(rewardStoreList.get(0).getStore_name());
                selectedStoreId = rewardStoreList.get(0).getStore_id();
            }
        }
    }

    @Override
    public void onSendFeedBackSuccess(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        messageEditText.setText("");
        switch (applicationId) {
            case 1:
            case 2:
            case 3:
                if (storeList.size() > 1) {
                    storeEditText.setText(getString(R.string.fragment_feedback_only_store_location_hint_text));
                    selectedStoreId = null;
                }
                ratingBar.setRating(5);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        switch (requestType) {
            case SEND_FEEDBACK:
                Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenters();
    }

    @Override
    public void setSelectedStore(int selectedPosition) {
        storeEditText.setText(storeList.get(selectedPosition).getStore_name());
        selectedStoreId = storeList.get(selectedPosition).getStore_id();
    }

    @Override
    public void showProgress(RequestType requestType) {
        switch (requestType) {
            case SEND_FEEDBACK:
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.show();
                showLoadingIndicator();
                break;

            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void bindViews(View view) {
        storeEditText = (EditText) view.findViewById(R.id.fragment_feedback_only_location);
        storeEditText.setOnClickListener(this);
        ratingBar = (RatingBar) view.findViewById(R.id.fragment_feedback_ratingbar);
        ratingBar.getProgressDrawable().setTint(Color.YELLOW);
        applicationId = new AppContext(getActivity()).getApplicationId();
        messageEditText = (EditText) view.findViewById(R.id.fragment_feedback_message);
        messageEditText.setLongClickable(false);
        messageEditText.setOnClickListener(this);
        submitButton = (Button) view.findViewById(R.id.fragment_feedback_submit_button);
        submitButton.setOnClickListener(this);
    }


    private void showLoadingIndicator() {
        // The indicator is built on BaseDrawerActivity's instance. App id 1 gets the line-scale
        // indicator, and any other id gets the spinning one, each coloured from a resource.
        AVLoadingIndicatorView loadingIndicatorView = new AVLoadingIndicatorView(BaseDrawerActivity.getInstance(), null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        switch (applicationId) {
            case 1:
                loadingIndicatorView.setIndicator("LineScaleIndicator");
                loadingIndicatorView.setIndicatorColor(BaseDrawerActivity.getInstance().getResources().getColor(R.color.freshslice_green));
                break;
            case 3:
                loadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                int color = BaseDrawerActivity.getInstance().getResources().getColor(R.color.nty_clothing_blue);
                loadingIndicatorView.setIndicatorColor(color);
                break;
            default:
                loadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                loadingIndicatorView.setIndicatorColor(BaseDrawerActivity.getInstance().getResources().getColor(R.color.freshslice_green));
                break;
        }
        // Replaces the dialog's content with the indicator; this runs after show in showProgress.
        progressDialog.setContentView(loadingIndicatorView);

    }

    private void showStoreListDialog(List<StoreDetail> storeDetails) {
        // The adapter receives the dialog, the store field and this fragment, and reports the
        // chosen position back through setSelectedStore.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Select Store")
                .create();
        final View v = View.inflate(getActivity(), R.layout.dialog_store_list_v2, null);
        dialog.setView(v);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.dialog_store_list_recyclerview);
        StoreFeedbackAdapter storeListAdapter = new StoreFeedbackAdapter(getActivity(), storeDetails, this, dialog, storeEditText);
        recyclerView.setAdapter(storeListAdapter);
        CustomLinearLayoutManager2 linearLayoutManager = new CustomLinearLayoutManager2(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // API 21 and later resolve the divider with the activity theme; older versions use the
        // unthemed overload.
        Drawable mDivider = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ? getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme()) :
                getActivity().getResources().getDrawable(R.drawable.divider);
        CustomDivider dividerItemDecoration = new CustomDivider(mDivider, false, true);
        recyclerView.addItemDecoration(dividerItemDecoration);
        dialog.show();
    }

    /**
     * Empty marker that onAttach requires the host to implement.
     */
    public interface OnStoreSelectedListener {
    }
}
