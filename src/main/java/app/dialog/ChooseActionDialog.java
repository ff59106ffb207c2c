/*
 * Shows a list of store actions and routes the tapped row to one of two listener types. The first
 * constructor serves a StoreDetail with its sibling stores and an OrderOptionsListener, and the
 * second serves a RewardStore with an OrderOptionsHandler. The type argument of setUpDialog picks
 * which of these handles clicks, so type 1 goes with the first constructor and type 2 with the
 * second. The application id from AppContext picks the dialog style and title and decides whether
 * an "Order Online" row is offered.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.rewards.model.RewardStore;
import app.rewards.model.StoreDetail;
import app.util.AppContext;

import com.zaldalor.FreshSliceOnly.OrderOptionsHandler;
import com.zaldalor.FreshSliceOnly.OrderOptionsListener;
import com.zaldalor.FreshSliceOnly.OrderPizzaActivity;
import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseActionDialog extends ContextWrapper {
  AlertDialog dialog;
  Context context;
  StoreDetail store;
  OrderOptionsListener listener;
  RewardStore chainStore;
  OrderOptionsHandler actionHandler;

  public ChooseActionDialog(Context context, StoreDetail store, List<StoreDetail> stores,
                            OrderOptionsListener listener) {
    super(context);
    this.context = context;
    this.store = store;
    this.listener = listener;
    this.stores = stores;
  }

  /**
   * The field initializer runs before either constructor body, so the second constructor leaves
   * this an empty list while the first replaces it.
   */
  private List<StoreDetail> stores = new ArrayList<>();


  public ChooseActionDialog(Context context, RewardStore chainStore, OrderOptionsHandler actionHandler) {
    super(context);
    this.chainStore = chainStore;
    this.context = context;
    this.actionHandler = actionHandler;
  }

  public AlertDialog setUpDialog(final int type) {
    int id = new AppContext(context).getApplicationId();
    String title = "Choose Action";
    // Only ids 1, 2 and 3 assign dialog, and the later setView and show calls rely on one of these
    // cases having run.
    switch (id) {
      case 1: {
        dialog = new AlertDialog.Builder(context, R.style.Dialog_freshslice)
            .setTitle("Choose Action")
            .create();
        break;
      }
      case 2: {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_freshslice);
        if (store != null) {
          title = store.getStore_name();
        } else if (chainStore != null) {
          // Takes the piece after the first '-': "Brand-Downtown" gives "Downtown" and "A-B-C"
          // gives "B"; a name without '-' makes index 1 out of range.
          title = chainStore.getBrand_name().split("-")[1];
        }
        dialog = builder
            .setTitle(title)
            .create();

        break;
      }
      case 3: {
        dialog = new AlertDialog.Builder(context, R.style.Dialog_nty_clothing)
            .setTitle("Choose Action")
            .create();
        break;
      }
    }

    View view = View.inflate(this, R.layout.dialog_choose_prefered_or_my_direction, null);
    ListView list = (ListView) view.findViewById(R.id.list_choose_direction);
    final OrderOptionsListener orderListener = listener;
    final OrderOptionsHandler actionListener = actionHandler;
    List<String> stringList = new ArrayList<>();
    stringList.add("View Store Details");
    stringList.add("Get Directions");
    stringList.add("Subscribe");
    // "Order Online" becomes row 3 only for application 2 with a non-empty URL; neither
    // constructor sets both store and chainStore, so at most one of the two checks can add it.
    if (new AppContext(context).getApplicationId() == 2) {
      if (store != null && store.getOnline_store_url() != null && store.getOnline_store_url().length() > 0) {
        stringList.add("Order Online");
      }
      if (chainStore != null && chainStore.getOnline_store_url() != null && chainStore.getOnline_store_url().length() > 0) {
        stringList.add("Order Online");
      }
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stringList);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Row positions follow stringList: 0 details, 1 directions, 2 subscribe, 3 order online;
        // with a type other than 1 or 2, taps do nothing.
        switch (type) {
          case 1: {

            if (position == 0) {
              orderListener.usePreferredLocation(store);
              dialog.dismiss();
            }
            if (position == 1) {
              orderListener.getMyDirection(store, stores);
              dialog.dismiss();
            }
            if (position == 2) {
              orderListener.subscribe(store);
              dialog.dismiss();
            }
            if (position == 3) {
              orderListener.orderOnline(store);
              dialog.dismiss();
            }
            break;
          }
          case 2: {
            if (position == 0) {
              // A reward program id of "0" opens the store page inside OrderPizzaActivity through
              // the "OpenStore" extra, whose address is a fixed merchant path plus the store id;
              // any other id goes to the handler instead.
              if (chainStore.getReward_program_id().equals("0")) {
                String storeUrl = "https://loyalty.example/Merchant/reward/merchantStoredetail/"
                    + chainStore.getStore_id();
                Intent intent = new Intent(context, OrderPizzaActivity.class);
                intent.putExtra("OpenStore", storeUrl);
                context.startActivity(intent);
              } else {
                actionListener.usePreferredLocation(chainStore);
              }

              dialog.dismiss();
            }
            if (position == 1) {
              actionListener.getMyDirection(chainStore);
              dialog.dismiss();
            }
            if (position == 2) {
              actionListener.subscribe(chainStore);
              dialog.dismiss();
            }
            if (position == 3) {
              actionListener.orderOnline(chainStore);
              dialog.dismiss();
            }
            break;
          }
        }
      }
    });
    // The layout and the Cancel button are attached after the list is wired; the dialog is then
    // shown here and also returned.
    dialog.setView(view);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    dialog.show();
    return dialog;
  }
}
