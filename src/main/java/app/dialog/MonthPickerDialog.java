/*
 * Shows a list of the twelve month names, reports the tapped one to a MonthListener and dismisses
 * the dialog after the pick.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.response.MonthListener;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class MonthPickerDialog extends ContextWrapper {

  /**
   * Starts at -1 and is not changed anywhere in this class.
   */
  int selectedMonth = -1;
  MonthListener listener;

  public MonthPickerDialog(Context base, MonthListener listener) {
    super(base);
    this.listener = listener;
  }

  public int showMonts() {
    final AlertDialog dialog =
        new AlertDialog.Builder(this).setTitle("Select Month").create();
    // Inflated with a null parent because the dialog, not an existing view hierarchy, hosts the
    // view.
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_months, null);
    ListView listView = (ListView) view.findViewById(R.id.list_choose_date_month);
    List<String> items = new ArrayList<String>();
    items.add("January");
    items.add("February");
    items.add("March");
    items.add("April");
    items.add("May");
    items.add("June");
    items.add("July");
    items.add("August");
    items.add("September");
    items.add("October");
    items.add("November");
    items.add("December");
    ArrayAdapter<String> arrayAdapter =
        new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
    listView.setAdapter(arrayAdapter);
    dialog.setView(view);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is zero-based in list order, so tapping "March" reports (2, "March").
        listener.getMonth(position, parent.getItemAtPosition(position).toString());
        dialog.dismiss();
      }
    });
    dialog.show();
    // show() does not wait for a choice, so this returns at once with selectedMonth; the chosen
    // month reaches callers only through listener.getMonth.
    return selectedMonth;
  }
}
