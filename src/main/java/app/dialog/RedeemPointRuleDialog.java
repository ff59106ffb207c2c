/*
 * Lists the redeemable steps of a points card. From the card's first redeem rule (points and
 * amount per step) and its balance, it builds one row per whole multiple the balance can cover.
 * The rows are shown through RedeemPointAdapter in an alert, and the listener handed to the
 * adapter receives the choices.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RedeemPointAdapter;
import app.rewards.model.RedeemRule;
import app.rewards.model.RewardCard;
import app.rewards.model.RewardPoints;
import app.rewards.model.VendorBrand;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointRuleDialog extends ContextWrapper {

    AlertDialog dialog;
    private List<RedeemRule> points;
    RedeemPointAdapter pointRuleAdapter;

    public RedeemPointRuleDialog(Context context) {
        super(context);
        points = new ArrayList<>();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void setupDialog(RewardCard card, VendorBrand vendor, RedeemPointAdapter.HallmarkSelectListener listener){
        // The cast requires the card to be a RewardPoints; only the first rule is read, so the
        // rule list must be non-empty.
        RewardPoints rewardPoints = (RewardPoints) card;
        Double point = Double.parseDouble(rewardPoints.getRedeem_points_rule().get(0).getPoints());
        Double amount = Double.parseDouble(rewardPoints.getRedeem_points_rule().get(0).getAmount());
        // Clearing lets setupDialog run again on the same object without earlier rows remaining.
        if(points!=null && !points.isEmpty()){
            points.clear();
        }
        // intValue truncates, so an amount of "2.5" counts as 2 per step.
        int amnt = amount.intValue();
        int pnt = point.intValue();
        // Integer division: a balance of 250 with 100 points per step gives maxPoint 2, so the
        // rows are (amnt, 100) and (2*amnt, 200). A balance below one step gives no rows.
        int maxPoint = Integer.parseInt(rewardPoints.getBalance_points()) /pnt;
        Log.e("balance Point",rewardPoints.getBalance_points());
        for(int i=1;i<=maxPoint;i++){
            points.add(new RedeemRule(""+i*amnt,""+i*pnt,""));
        }
        dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.dialog_redeem_point_rule_title_text)).create();
        View view = View.inflate(this,R.layout.dialog_redeem_point_rule,null);
        RecyclerView pointList = (RecyclerView) view.findViewById(R.id.dialog_redeem_point_rule_recyclerview);
        CustomLinearLayoutManager2 mLayoutManager = new CustomLinearLayoutManager2(this);
        pointList.setHasFixedSize(true);
        pointList.setLayoutManager(mLayoutManager);
        pointList.setItemAnimator(new DefaultItemAnimator());
        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(R.drawable.divider,getTheme()) : getResources().getDrawable(R.drawable.divider);
        pointList.addItemDecoration(new CustomDivider(drawable, false,true));
        pointRuleAdapter = new RedeemPointAdapter(this,points,vendor,listener);
        pointList.setAdapter(pointRuleAdapter);
        dialog.setView(view);

        dialog.show();
    }
}
