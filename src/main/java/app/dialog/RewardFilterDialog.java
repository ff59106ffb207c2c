/*
 * Builds a filter picker over six fixed reward statuses and shows them through FilterAdapter. Each
 * status has a label, a request code and an index, and the adapter also receives the caller's
 * FilterListener. build only creates the dialog; show and dismiss act on it and require build to
 * have run first.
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

import app.adapters.FilterAdapter;
import app.callbacks.FilterListener;
import app.rewards.model.FilterItem;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;

import java.util.ArrayList;
import java.util.List;

public class RewardFilterDialog extends ContextWrapper {


    List<FilterItem> filterOptions;
    AlertDialog dialog;

    public RewardFilterDialog(Context context) {
        super(context);
        filterOptions = new ArrayList<>();
    }

    /**
     * Returns the dialog unshown, so the caller decides when to call show().
     */
    public AlertDialog build(FilterListener listener){
        // Each FilterItem takes its label, request code and index in that order. The indexes 0 to
        // 5 match each item's position in the list.
        filterOptions.add(new FilterItem("All", "RPSALL",0));
        filterOptions.add(new FilterItem("Active", "RPSA",1));
        filterOptions.add(new FilterItem("Expiring", "RPSEG",2));
        filterOptions.add(new FilterItem("Expired", "RPSED",3));
        filterOptions.add(new FilterItem("Ready Rewards","RPSR",4));
        filterOptions.add(new FilterItem("Redeemed","RPSRD",5));
        dialog = new AlertDialog.Builder(this).setTitle("Filter By").create();
        View view = View.inflate(this,R.layout.dialog_reward_filter,null);
        RecyclerView filterView = (RecyclerView) view.findViewById(R.id.dialog_reward_filter_recyclerview);
        CustomLinearLayoutManager2 managerr = new CustomLinearLayoutManager2(this);
        filterView.setLayoutManager(managerr);
        filterView.setHasFixedSize(true);
        filterView.setItemAnimator(new DefaultItemAnimator());
        // The theme-aware getDrawable overload exists only from API 21 (LOLLIPOP); older versions
        // fall back to the one-argument call.
        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(R.drawable.divider,getTheme()):getResources().getDrawable(R.drawable.divider);
        filterView.addItemDecoration(new CustomDivider(drawable,false,true));
        filterView.setAdapter(new FilterAdapter(this,filterOptions,listener));
        dialog.setView(view);
        return dialog;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void show(){
        dialog.show();
    }
}
