/*
 * Builds a dialog listing the UserAccount entries from a RegistrationRequest and reports the
 * tapped one to a CompanySelectionListener. The caller must show and close the returned dialog,
 * since nothing here shows or dismisses it.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.response.CompanySelectionListener;
import app.rewards.model.RegistrationRequest;
import app.rewards.model.UserAccount;

import com.zaldalor.childrensorchard.R;

public class CompanyNameDialog extends ContextWrapper {
  AlertDialog dialog;
  CompanySelectionListener listener;
  RegistrationRequest dataSource;
  public CompanyNameDialog(Context base, CompanySelectionListener listener,RegistrationRequest dataSource) {
    super(base);
    this.listener = listener;
    this.dataSource = dataSource;
  }

  public AlertDialog showCompanyName() {
    dialog = new AlertDialog.Builder(this)
        .setTitle("Select Company")
        .create();


    View view = View.inflate(this, R.layout.dialog_store_list, null);
    // ArrayAdapter renders each UserAccount by its toString(), inside the ListView of the reused
    // store-list layout.
    ArrayAdapter<UserAccount> adapter = new ArrayAdapter<>(this,
        android.R.layout.simple_dropdown_item_1line,
        dataSource.getCheckPhoneNoDataList());
    ListView list = (ListView) view.findViewById(R.id.dialog_store_list_listview);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is read back from the adapter by position and cast, so the list must hold
        // UserAccount objects.
        listener.onCompanySelected((UserAccount)adapterView.getItemAtPosition(i));
      }
    });
    dialog.setView(view);

    return dialog;
  }
}
