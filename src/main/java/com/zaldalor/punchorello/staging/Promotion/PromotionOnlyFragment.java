/*
 * Shows a fixed list of promotions handed in through the fragment arguments, without fetching
 * them. The rows go in a RecyclerView whose PromotionAdapter3 receives the row image width, the
 * vendor and this fragment. The fragment serves as the progress and result view for
 * add-to-my-promotions and discard requests: it shows a loading dialog during a request and the
 * server's message as a toast afterwards. Results from a launched screen either update a row's
 * in-my-promotion code or are passed on to the host activity.
 */
package com.zaldalor.punchorello.staging.Promotion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PromotionAdapter3;
import app.presenter.impl.PromotionDiscardPresenter;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.Promotion;
import app.rewards.model.PromotionListHolder;
import app.rewards.model.VendorBrand;
import app.util.AppContext;
import app.util.NetworkChecker;
import app.callback.ProgressView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Promotion.add.service.AddToMyPromotionInteractor;
import com.zaldalor.punchorello.staging.Promotion.add.view.AddToMyPromotionView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class PromotionOnlyFragment extends Fragment implements ProgressView, View.OnClickListener, AddToMyPromotionView {

    private RecyclerView recyclerView;
    private LinearLayout noPromotionLayout;
    private PromotionListHolder promotionListHolder;
    /**
     * Taken from the holder in onCreateView and handed to the adapter; an empty list shows the
     * no-promotion layout instead of the list.
     */
    private List<Promotion> promotions = new ArrayList<>();
    private PromotionAdapter3 adapter;
    /**
     * Replaced by a new dialog on each showProgress call; dismissProgress closes the most recent
     * one.
     */
    private LoadingDialog progressDialog;
    private NetworkChecker networkUtil;
    private VendorBrand vendor;

    public PromotionOnlyFragment() {
        // Required empty public constructor
    }

    private View initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_promotion_only_recyclerview);
        noPromotionLayout = (LinearLayout) view.findViewById(R.id.fragment_promotion_only_no_promotion_layout);

        return view;
    }

    /**
     * Use this to create the fragment, because onCreateView reads both values back from the
     * arguments under these keys. They are stored as Serializable, so they stay in the arguments
     * when the fragment is recreated.
     */
    public static PromotionOnlyFragment newInstance(PromotionListHolder promotionListHolder, VendorBrand vendor) {
        PromotionOnlyFragment f = new PromotionOnlyFragment();

        Bundle args = new Bundle();
        args.putSerializable("promotionListHolder", promotionListHolder);
        args.putSerializable("vendor", vendor);
        f.setArguments(args);

        return f;
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Dispatches on the result code rather than the request code. RESULT_OK carries a row position
     * and a new "in_my_promotion" value to apply to that row, and the position defaults to -1 when
     * the extra is absent. Result code 3 is passed on to the host activity through setResult(3)
     * with an empty intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    updateInMyPromotion(data.getIntExtra("promotion_position", -1), data.getStringExtra("in_my_promotion"));
                }
                break;
            case 3:
                Intent intent = new Intent();
                this.getActivity().setResult(3, intent);
                break;
        }
    }

    /**
     * Shows the message from the server reply as a toast.
     */
    @Override
    public void onAddToMyPromotionSuccess(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(this.getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        if (networkUtil.isNetworkAvailable()) {
            switch (v.getId()) {
            }
        } else {
            Toast.makeText(this.getActivity(), this.getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the network checker that onClick uses.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkUtil = new NetworkChecker(this.getActivity());
    }

    /**
     * Reads the holder and vendor from the arguments and inflates the layout. When the list has
     * rows it sets up the RecyclerView; otherwise the list is hidden and the no-promotion layout
     * is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        promotionListHolder = (PromotionListHolder) getArguments().getSerializable("promotionListHolder");
        promotions = promotionListHolder.getPromotionList();
        vendor = (VendorBrand)getArguments().getSerializable("vendor");

        View rootView = inflater.inflate(R.layout.fragment_promotion_only_v2, container, false);

        initViews(rootView);
        if (!promotions.isEmpty()) {
            setupRecyclerView();
        } else {
            recyclerView.setVisibility(View.GONE);
            noPromotionLayout.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Both request types show the server's error message as a toast; other request types are
     * ignored.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        switch (requestType) {
            case ADD_TO_MY_PROMOTION:
                Toast.makeText(this.getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_DISCARD:
                Toast.makeText(this.getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(this.getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(RequestType requestType, ErrorInfo errorInfo) {
        switch (requestType) {
            case ADD_TO_MY_PROMOTION:
                Toast.makeText(this.getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_DISCARD:
                Toast.makeText(this.getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Each call creates and shows a new loading dialog, then replaces its content with an animated
     * indicator built on the drawer activity. Application id 1 gets the line-scale style and every
     * other id the spinning-ball style, both in one fixed color resource.
     */
    @Override
    public void showProgress(RequestType requestType) {
        progressDialog = new LoadingDialog(this.getActivity());

        int applicationId = new AppContext(BaseDrawerActivity.getInstance()).getApplicationId();
        progressDialog.show();

        AVLoadingIndicatorView loadingIndicatorView = new AVLoadingIndicatorView(BaseDrawerActivity.getInstance(), null, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        switch (applicationId) {
            case 1:
                loadingIndicatorView.setIndicator("LineScaleIndicator");
                break;
            default:
                loadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                break;
        }
        loadingIndicatorView.setIndicatorColor(BaseDrawerActivity.getInstance().getResources().getColor(R.color.freshslice_green));
        progressDialog.setContentView(loadingIndicatorView);
    }

    /**
     * Lays the rows out vertically and sizes row images to the screen width minus 20 dp. For
     * example, on a 1080-pixel-wide screen whose xdpi is 320, dpToPx(20) is 40, giving an image
     * width of 1040. The add-to-my-promotions interactor and the discard presenter are each
     * constructed with this fragment as their view.
     */
    private void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int imageWidth = Integer.parseInt(String.valueOf(Math.round(size.x - this.dpToPx(20))));
        adapter = new PromotionAdapter3(this.getActivity(), promotions, imageWidth, this, vendor);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        new AddToMyPromotionInteractor(this);
        new PromotionDiscardPresenter(this);
    }

    /**
     * Converts dp to pixels by scaling with the screen's horizontal dpi against the 160-dpi
     * baseline, then rounding; 20 dp at an xdpi of 240 gives 30 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = this.getActivity().getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Stores the returned code on the row at that position in the adapter's data and redraws only
     * that row.
     */
    private void updateInMyPromotion(int position, String code) {
        adapter.getData().get(position).setIn_my_promotion(code);
        adapter.notifyItemChanged(position);
        if (promotions.isEmpty()) {
            adapter.notifyItemChanged(position);
        }
    }
}
