/*
 * Shows a cancelable dialog listing business categories fetched through BusinessCategoryPresenter,
 * which is given this object as its BusinessCategoryView and reports progress, success and failure
 * back through the callback methods here. setUpDialog() must run first: it builds the dialog,
 * binds every view field and starts the first load, and show(), dismiss() and the callbacks all
 * use those fields. On success the list goes to BusinessCategoryAdapter together with the caller's
 * BusinessCategoryListener. A missing network shows a no-network panel and a server failure shows
 * a connection-issue panel, and the retry button on each leads to onClick.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BusinessCategoryAdapter;
import app.api.presenter.BusinessCategoryPresenter;
import app.callbacks.BusinessCategoryListener;
import app.presenter.contract2.RewardListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.TagInfo;
import app.settings.CodeRequest;
import app.util.NetworkChecker;
import app.util.ThemeProvider;
import app.callback.BusinessCategoryView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;

import java.util.ArrayList;
import java.util.List;

public class BusinessCategoryDialog extends ContextWrapper implements BusinessCategoryView,
    View.OnClickListener {
  private AlertDialog dialog;
  /**
   * Backing list for the adapter; it starts empty and only grows in onGetBusinessCategorySuccess,
   * so hasBusinessList() stays false until a load has succeeded.
   */
  private List<TagInfo> businessList = new ArrayList<>();
  private RecyclerView recycler;
  private LinearLayout progressLayout;
  private RewardListener requester;
  private NetworkChecker networkChecker;
  private LinearLayout noNetworkLayout;
  private Button retryButton;
  private LinearLayout connectionIssueLayout;
  private Button connectionRetryButton;
  /**
   * Passed unchanged into BusinessCategoryAdapter, which receives the selection events.
   */
  BusinessCategoryListener callback;

  public BusinessCategoryDialog(Context base, BusinessCategoryListener callback) {
    super(base);
    this.callback = callback;
    // The presenter is created with this instance, so its results arrive at the view callbacks
    // below.
    this.requester = new BusinessCategoryPresenter(this);
    this.networkChecker = new NetworkChecker(this);
  }

  public void dismiss() {
    dialog.dismiss();
  }

  @Override
  public void dismissProgress(RequestType requestType) {
    progressLayout.setVisibility(View.GONE);
  }

  public boolean hasBusinessList() {
    return !businessList.isEmpty();
  }

  @Override
  public void onClick(View v) {
    // Both retry buttons hide their layout and load the categories again.
    if (networkChecker.isNetworkAvailable()) {
      noNetworkLayout.setVisibility(View.GONE);
      connectionIssueLayout.setVisibility(View.GONE);
      // Uses the same request code "0" as the first load in setUpDialog; if the network is still
      // down, nothing runs and both panels stay as they were.
      requester.request(new CodeRequest("0"));
    }
  }

  @Override
  public void onGetBusinessCategorySuccess(List<TagInfo> businessList) {
    recycler.setVisibility(View.VISIBLE);
    // The extra TagInfo built from ("", "0", "All") is added before the received items, so it sits
    // ahead of them in the adapter.
    this.businessList.add(new TagInfo("", "0", "All"));
    this.businessList.addAll(businessList);
    // A new adapter is created on every success and given the whole accumulated list.
    BusinessCategoryAdapter adapter = new BusinessCategoryAdapter(this, this.businessList, callback);
    recycler.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
  }

  @Override
  public void onNoBusinessCard(ErrorInfo errorInfo) {
  }

  @Override
  public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
    // Only the connection-issue panel is shown here; its retry button leads to onClick.
    connectionIssueLayout.setVisibility(View.VISIBLE);
  }

  public AlertDialog setUpDialog() {
    dialog = new AlertDialog.Builder(this).setTitle("Business Category").create();
    // ContextThemeWrapper applies the theme id from ThemeProvider, and the builder below uses this
    // themed context, so the returned dialog carries that theme.
    Context context = new ContextThemeWrapper(this, new ThemeProvider().getTheme());
    dialog = new AlertDialog.Builder(context)
        .setTitle("Business Category")
        .create();

    dialog.setCancelable(true);

    View view = View.inflate(this, R.layout.dialog_business_category, null);

    recycler = (RecyclerView) view.findViewById(R.id.dialog_business_category_recyclerview);
    // Stays hidden until a successful load makes it visible.
    recycler.setVisibility(View.GONE);
    CustomLinearLayoutManager2 layoutManager = new CustomLinearLayoutManager2(this);
    recycler.setHasFixedSize(true);
    recycler.setLayoutManager(layoutManager);
    recycler.setItemAnimator(new DefaultItemAnimator());
    // The two-argument getDrawable that takes a theme exists from API 21 (Lollipop); older devices
    // fall back to the deprecated one-argument form.
    Drawable dividerDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                   ? getResources().getDrawable(R.drawable.divider, getTheme())
                                   : getResources().getDrawable(R.drawable.divider);
    recycler.addItemDecoration(new CustomDivider(dividerDrawable, false, true));
    progressLayout = (LinearLayout) view.findViewById(R.id.dialog_business_category_progress_layout);
    noNetworkLayout = (LinearLayout) view.findViewById(R.id.dialog_business_category_no_network_layout);
    retryButton = (Button) view.findViewById(R.id.common_no_network_layout_retry_button);
    retryButton.setOnClickListener(this);
    connectionIssueLayout = (LinearLayout) view.findViewById(R.id.dialog_business_category_connection_issue_layout);
    connectionRetryButton = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
    connectionRetryButton.setOnClickListener(this);

    dialog.setView(view);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Qualified with the outer class because the parameter named dialog hides the field.
            BusinessCategoryDialog.this.dialog.dismiss();
          }
        });
    // The first request starts here, so loading begins as soon as the dialog is built, before
    // show(); without a network the progress panel is replaced by the no-network panel.
    if (networkChecker.isNetworkAvailable()) {
      requester.request(new CodeRequest("0"));
    } else {
      progressLayout.setVisibility(View.GONE);
      noNetworkLayout.setVisibility(View.VISIBLE);
    }
    return dialog;
  }

  public void show() {
    dialog.show();
  }

  @Override
  public void showProgress(RequestType requestType) {
    progressLayout.setVisibility(View.VISIBLE);
  }
}
