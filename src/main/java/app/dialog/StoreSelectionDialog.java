/*
 * Builds a cancelable dialog listing the gift card's stores in a RecyclerView, and
 * GiftCardStoreAdapter passes taps to the caller's listener. The caller shows the returned dialog.
 * The field keeps that dialog so dismiss can close it, so build must run first.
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

import app.adapters.GiftCardStoreAdapter;
import app.rewards.model.GiftCard2;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;

/**
 * Store selection dialog allows the user to select a store.
 */
public class StoreSelectionDialog extends ContextWrapper {

    /**
     * Assigned by build and read by dismiss; it stays null until build has run.
     */
    AlertDialog   dialog;

    public StoreSelectionDialog(Context base) {
        super(base);
    }

    public AlertDialog build(GiftCard2 giftCard, GiftCardStoreAdapter.OnGiftCardStoreSelectedListener listener) {
        dialog = null;
        View v = null;

        dialog = new AlertDialog.Builder(this)
                .setTitle("Select Store")
                .setCancelable(true)
                .create();
        v = View.inflate(this, R.layout.dialog_gift_card_store, null);

        // The dialog_gift_card_store layout must contain a view with this id; otherwise the lookup
        // gives null and the setup below fails.
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.dialog_gift_card_recyclerview);
        // The store list comes straight from giftCard, so giftCard must be non-null.
        GiftCardStoreAdapter adapter = new GiftCardStoreAdapter(this, giftCard.getStores(),listener);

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
        recyclerView.setAdapter(adapter);

        dialog.setView(v);
        return dialog;
    }

    public void dismiss(){
        dialog.dismiss();
    }


}
