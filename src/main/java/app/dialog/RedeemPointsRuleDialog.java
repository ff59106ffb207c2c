/*
 * Shows a dialog listing a reward card's redeem rules. setupDialog takes the rule list from the
 * card, treating it as RewardPoints when it is one and as VisitRewardCard otherwise. It builds the
 * list with the vendor brand and the caller's listener, then shows the dialog itself instead of
 * returning it. dismiss closes the dialog from the most recent setupDialog call, so a setupDialog
 * call must come before it.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RedeemPointsAdapter;
import app.rewards.model.RedeemRule;
import app.rewards.model.RewardCard;
import app.rewards.model.RewardPoints;
import app.rewards.model.VendorBrand;
import app.rewards.model.VisitRewardCard;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Redeem points dialog allows the user to choose the desired redeem rule.
 */
public class RedeemPointsRuleDialog extends ContextWrapper {

    /**
     * Each setupDialog call replaces this with the card's own list.
     */
    private List<RedeemRule>  rules = new ArrayList<>();
    AlertDialog               dialog;
    RedeemPointsAdapter     adapter;

    public RedeemPointsRuleDialog(Context base) {
        super(base);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setupDialog(RewardCard rewardCard, VendorBrand vendorBrand, RedeemPointsAdapter.OnHallmarkSelectedListener listener) {
        // Any card that is not a RewardPoints is cast to VisitRewardCard, so another RewardCard
        // subtype throws ClassCastException here.
        if (rewardCard instanceof RewardPoints) {
            RewardPoints card = (RewardPoints) rewardCard;
            rules = card.getRedeem_points_rule();
        } else {
            VisitRewardCard card = (VisitRewardCard) rewardCard;
            rules = card.getRedeem_points_rule();
        }

        dialog = null;
        View v = null;

        dialog = new AlertDialog.Builder(this)
                .setTitle("Select Redeem Points")
                .create();
        v = View.inflate(this, R.layout.dialog_redeem_point_rule, null);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.dialog_redeem_point_rule_recyclerview);
        CustomLinearLayoutManager2 layoutManager = new CustomLinearLayoutManager2(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable dividerDrawable;
        // The getDrawable overload that takes a theme exists only from API 21, so older devices
        // use the single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dividerDrawable = getResources().getDrawable(R.drawable.divider, getTheme());
        }else {
            dividerDrawable = getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new CustomDivider(dividerDrawable,false,true));

        adapter = new RedeemPointsAdapter(this,rules,vendorBrand,listener);
        recyclerView.setAdapter(adapter);
        dialog.setView(v);
        // The dialog is shown here, so the caller only needs to keep this object in order to
        // dismiss it later.
        dialog.show();
    }


}
