/*
 * Screen for redeeming points from one reward card passed in the launching intent. Tapping the
 * points field opens RedeemPointsRuleDialog. Picking a rule stores it in selectedRule and opens a
 * ConfirmDialog, whose confirm callback checks the card balance and hands a RedeemRequest to
 * RedeemRepositoryImpl. The repository reports back through the RedeemCardListener methods for
 * progress, errors and success. On success the card is replaced by the one in the response, and
 * every exit except the cancel button returns that card to the caller with result code 1.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.adapters.RedeemPointsAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.RedeemPointsRuleDialog;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RedeemRule;
import app.rewards.model.RewardCard;
import app.rewards.model.RewardPoints;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorBrand;
import app.rewards.model.VisitRewardCard;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.requester.RedeemRepository;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.requester.RedeemRepositoryImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.view.RedeemCardListener;

public class RedeemRuleListActivity extends BaseDrawerActivity implements
        RedeemCardListener,
        View.OnClickListener,
        RedeemPointsAdapter.OnHallmarkSelectedListener, ConfirmDialog.ConfirmCallback {

    /**
     * Rule chosen in the dialog; null until onHallmarkSelected runs, and reset to null on a
     * declined confirmation or after a successful redeem.
     */
    private RedeemRule selectedRule;
    private EditText redeemPointsEdit;
    private Button cancelButton, redeemButton;
    /**
     * Card being redeemed, read from the "rewardCard" extra and replaced with the server's copy
     * after success. The balance checks treat it as RewardPoints or, otherwise, as
     * VisitRewardCard.
     */
    private RewardCard rewardCard;
    private VendorBrand vendor;
    /**
     * Created on the first showProgress and reused after that.
     */
    private LoadingDialog progressDialog;
    private RedeemRepository redeemRepository;
    /**
     * Kept so onHallmarkSelected can dismiss the dialog that produced the selection.
     */
    private RedeemPointsRuleDialog redeemOptionsDialog;
    /**
     * Signed-in profile from GlobalState; supplies the auth key and contact id for each request.
     */
    UserProfile userProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_rule_list);
        userProfile = GlobalState.G.getUserInfo();

        showBackArrow();

        redeemPointsEdit = (EditText) findViewById(R.id.activity_redeem_rule_list_redeem_options);
        // A click on this field opens the rule dialog (see onClick).
        redeemPointsEdit.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.activity_redeem_rule_list_cancel_button);
        cancelButton.setOnClickListener(this);
        redeemButton = (Button) findViewById(R.id.activity_redeem_rule_list_redeem_button);
        redeemButton.setOnClickListener(this);
        // The redeem button starts hidden; redemption normally goes through the confirm dialog and
        // isSelected.
        redeemButton.setVisibility(View.GONE);
        rewardCard = (RewardCard) getIntent().getSerializableExtra("rewardCard");
        vendor = (VendorBrand) getIntent().getSerializableExtra("vendor");
        // The activity is the repository's listener, so all request results arrive in the
        // callbacks below.
        redeemRepository = new RedeemRepositoryImpl(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_redeem_rule_list_redeem_button:
                if (selectedRule != null) {

                    if (rewardCard instanceof RewardPoints) {

                        // min starts at the selected rule's points and drops to the smallest
                        // points value among the card's rules. Points and balance are strings, so
                        // non-numeric text throws NumberFormatException here.
                        int min = Integer.parseInt(selectedRule.getPoints());
                        for (int k = 0; k < ((RewardPoints) rewardCard).getRedeem_points_rule().size(); k++) {
                            if (min > Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(k).getPoints())) {
                                min = Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(k).getPoints());
                            }
                        }

                        // Sends only when the balance covers both the smallest rule and the
                        // selected one. For example, with rules 50 and 100, selected 100 and
                        // balance 80: 80 >= 50 but 80 < 100, so the toast is shown.
                        if (Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= min && Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= Integer.parseInt(selectedRule.getPoints()))
                            redeemRepository.request(new RedeemRequest(userProfile.getAuth_key(), userProfile.getContact_id(), selectedRule.getPoints(), rewardCard.getReward_card_id(), rewardCard.getStore_id(), rewardCard.getVendor_id()));
                        else {
                            Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // Any card that is not RewardPoints is cast to VisitRewardCard; the check
                        // is otherwise the same.
                        int min = Integer.parseInt(selectedRule.getPoints());
                        for (int k = 0; k < ((VisitRewardCard) rewardCard).getRedeem_points_rule().size(); k++) {
                            if (min > Integer.parseInt(((VisitRewardCard) rewardCard).getRedeem_points_rule().get(k).getPoints())) {
                                min = Integer.parseInt(((VisitRewardCard) rewardCard).getRedeem_points_rule().get(k).getPoints());
                            }
                        }

                        if (Integer.parseInt(((VisitRewardCard) rewardCard).getBalance_points()) >= min && Integer.parseInt(((VisitRewardCard) rewardCard).getBalance_points()) >= Integer.parseInt(selectedRule.getPoints()))
                            redeemRepository.request(new RedeemRequest(userProfile.getAuth_key(), userProfile.getContact_id(), selectedRule.getPoints(), rewardCard.getReward_card_id(), rewardCard.getStore_id(), rewardCard.getVendor_id()));
                        else {
                            Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(this, "Select Redeem Rule", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_redeem_rule_list_cancel_button:
                // Calls the base back handling directly, skipping finishWithResult, so this exit
                // sets no result.
                super.onBackPressed();
                break;
            case R.id.activity_redeem_rule_list_redeem_options:
                // A new dialog is built on each tap, and it reports the choice to
                // onHallmarkSelected.
                redeemOptionsDialog = new RedeemPointsRuleDialog(this);
                redeemOptionsDialog.setupDialog(rewardCard, vendor, this);
                break;
        }
    }

    /**
     * Remembers the rule, closes the picker and asks for confirmation. ConfirmDialog answers
     * through isSelected or isCanceled.
     */
    @Override
    public void onHallmarkSelected(RedeemRule redeemRule) {
        selectedRule = redeemRule;
        redeemOptionsDialog.dismiss();

        String confirmMessage = "Please confirm with the Brand before proceeding with the redemption.\n" +
                redeemRule.getPoints() + " Points will be redeemed";
        new ConfirmDialog(this).build(confirmMessage, this);
    }

    @Override
    public void isSelected() {
        // Shows the chosen amount in the field, then runs the same balance check as the redeem
        // button before sending the request.
        redeemPointsEdit.setText("Redeem " + selectedRule.getPoints() + " points");
        if (selectedRule != null) {

            if (rewardCard instanceof RewardPoints) {

                int min = Integer.parseInt(selectedRule.getPoints());
                for (int k = 0; k < ((RewardPoints) rewardCard).getRedeem_points_rule().size(); k++) {
                    if (min > Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(k).getPoints())) {
                        min = Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(k).getPoints());
                    }
                }

                if (Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= min && Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= Integer.parseInt(selectedRule.getPoints()))
                    redeemRepository.request(new RedeemRequest(userProfile.getAuth_key(), userProfile.getContact_id(), selectedRule.getPoints(), rewardCard.getReward_card_id(), rewardCard.getStore_id(), rewardCard.getVendor_id()));
                else {
                    Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                }
            } else {

                int min = Integer.parseInt(selectedRule.getPoints());
                for (int k = 0; k < ((VisitRewardCard) rewardCard).getRedeem_points_rule().size(); k++) {
                    if (min > Integer.parseInt(((VisitRewardCard) rewardCard).getRedeem_points_rule().get(k).getPoints())) {
                        min = Integer.parseInt(((VisitRewardCard) rewardCard).getRedeem_points_rule().get(k).getPoints());
                    }
                }

                if (Integer.parseInt(((VisitRewardCard) rewardCard).getBalance_points()) >= min && Integer.parseInt(((VisitRewardCard) rewardCard).getBalance_points()) >= Integer.parseInt(selectedRule.getPoints()))
                    redeemRepository.request(new RedeemRequest(userProfile.getAuth_key(), userProfile.getContact_id(), selectedRule.getPoints(), rewardCard.getReward_card_id(), rewardCard.getStore_id(), rewardCard.getVendor_id()));
                else {
                    Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            Toast.makeText(this, "Select Redeem Rule", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A declined confirmation clears the choice, so a new rule must be picked.
     */
    @Override
    public void isCanceled() {
        selectedRule = null;
        redeemPointsEdit.setText("");
    }

    @Override
    public void showProgress(RequestType requestType) {
        if (progressDialog == null)
            progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // The guard covers a dismiss that arrives before any show.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Both error callbacks show the ErrorInfo message and keep the screen open, so the user
        // can pick again.
        Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the current card under "reward_card" with result code 1. It calls
     * super.onBackPressed because the override below routes back here and would otherwise loop.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("reward_card", rewardCard);
        setResult(1, data);
        super.onBackPressed();
    }

    @Override
    public void onRedeemCardByClientSuccess(RedeemResponse redeemResponse) {
        // Clears the selection, shows the server message, swaps in the updated card and closes.
        selectedRule = null;
        redeemPointsEdit.setText("");
        Toast.makeText(this, redeemResponse.getMessage(), Toast.LENGTH_SHORT).show();
        // The program type decides which card the response carries: "RPPC" the punch card, "RPRP"
        // the points card, anything else the visit card; case is ignored.
        if (redeemResponse.getData().getProgram_type().equalsIgnoreCase("RPPC")) {
            rewardCard = redeemResponse.getData().getPunchRewardCard();
        }

        else if (redeemResponse.getData().getProgram_type().equalsIgnoreCase("RPRP"))
            rewardCard = redeemResponse.getData().getPointRewardCard();
        else
            rewardCard = redeemResponse.getData().getVisitRewardCard();

        finishWithResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow leaves the same way as the back key, returning the card.
            case android.R.id.home:
                finishWithResult();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key returns the card to the caller rather than finishing without a result.
        finishWithResult();
    }
}
