/*
 * Offers two fixed sort orders, by brand and by recent activity, in a list inside an alert.
 * RewardSortAdapter receives the caller's SortTypeListener. build creates and returns the unshown
 * dialog, and show and dismiss act on it, so build must come first.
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

import app.adapters.RewardSortAdapter;
import app.callbacks.SortTypeListener;
import app.rewards.model.SortOption;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;

import java.util.ArrayList;

public class RewardSortDialog extends ContextWrapper {

    ArrayList<SortOption> sortOptions;
    /**
     * Null until build assigns it.
     */
    AlertDialog dialog;

    public RewardSortDialog(Context context) {
        super(context);
        sortOptions = new ArrayList<>();
    }

    public AlertDialog build(SortTypeListener sortListener){
        // Each SortOption takes the request code first and the visible label second, the reverse
        // of FilterItem's argument order.
        sortOptions.add(new SortOption("RPSN","Brand"));
        sortOptions.add(new SortOption("RPSLA", "Recent Activity"));
        dialog = new AlertDialog.Builder(this).setTitle("Sort By").create();
        View view = View.inflate(this,R.layout.dialog_reward_sort,null);
        RecyclerView sortView = (RecyclerView) view.findViewById(R.id.dialog_reward_sort_recyclerview);
        RewardSortAdapter adapter = new RewardSortAdapter(this,sortOptions,sortListener);
        CustomLinearLayoutManager2 managerr = new CustomLinearLayoutManager2(this);
        sortView.setLayoutManager(managerr);
        sortView.setHasFixedSize(true);
        sortView.setItemAnimator(new DefaultItemAnimator());
        // The theme-aware getDrawable overload exists only from API 21 (LOLLIPOP); older versions
        // use the one-argument form.
        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(R.drawable.divider,getTheme()):getResources().getDrawable(R.drawable.divider);
        sortView.addItemDecoration(new CustomDivider(drawable,false,true));
        sortView.setAdapter(adapter);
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
