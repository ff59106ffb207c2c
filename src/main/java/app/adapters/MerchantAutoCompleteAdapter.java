/*
 * Feeds an auto-complete field with merchants by brand name, narrowing the rows to brands whose
 * name starts with the typed text, ignoring case. The constructor keeps the caller's list as the
 * shown list and a private copy as the full set. MerchantFilter searches that copy on every
 * constraint, and publishResults replaces the shown list before notifying observers. resetData
 * restores the full copy without any notification.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.rewards.model.BrandInfo;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MerchantAutoCompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * The rows currently shown; getCount, getItem and getView read it, and filtering replaces it
     * as a whole.
     */
    List<BrandInfo> merchants = new ArrayList<BrandInfo>();
    private List<BrandInfo> allMerchants;
    LayoutInflater inflater;
    MerchantFilter filter;


    public MerchantAutoCompleteAdapter(Context context, List<BrandInfo> merchantsList){

        merchants = merchantsList;
        // A copy taken once, so later edits to merchantsList do not change what filtering
        // searches.
        allMerchants = new ArrayList<BrandInfo>(merchantsList);
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {

        return merchants.size();
    }

    @Override
    public Filter getFilter()
    {
        // Created once and reused, so repeated getFilter calls return the same filter.
        if (filter == null){
            filter = new MerchantFilter();
        }
        return filter;
    }

    public class MerchantFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults filterResults = new FilterResults();

            // A null or empty constraint returns the whole set, so a cleared field lists every
            // merchant.
            if (constraint != null && constraint.length() != 0)
            {
                List<BrandInfo> tempMerchantList = new ArrayList<BrandInfo>();

                // Filtering runs over the full copy taken at construction, so a shorter prefix
                // again shows every merchant that matches it.
                for (BrandInfo merchant : allMerchants)
                {
                    // Upper-casing both sides makes the prefix match case-blind: "co" matches
                    // "Coffee Bar" and "COSTA" but not "Taco".
                    if (merchant.getBrand_name().toUpperCase().startsWith(constraint.toString().toUpperCase()))
                    {
                        tempMerchantList.add(merchant);
                    }
                }

                filterResults.values = tempMerchantList;
                filterResults.count = tempMerchantList.size();
            }
            else
            {

                filterResults.values = allMerchants;
                filterResults.count = allMerchants.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // When nothing matches, the shown list keeps its old rows and observers are told the
            // data is invalid.
            if (results.count == 0)
            {
                notifyDataSetInvalidated();
            }
            else
            {

                // The cast is sound because performFiltering stores only Lists of BrandInfo in
                // values.
                merchants = (List<BrandInfo>)results.values;
                notifyDataSetChanged();
            }
        }

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        BrandInfo merchant = merchants.get(i);

        MerchantViewHolder holder;

        // Inflates and caches the name view only for new rows; a recycled row carries its holder
        // in the view tag.
        if (view == null) {
            holder = new MerchantViewHolder();

            view = inflater.inflate(R.layout.listview_matching_merchant, viewGroup, false);
            holder.merchantName = (TextView) view.findViewById(R.id.listview_matching_merchant_vendor_name);
            view.setTag(holder);

        } else {
            holder = (MerchantViewHolder) view.getTag();
        }
        holder.merchantName.setText(merchant.getBrand_name());

        return view;
    }

    public void resetData()
    {
        // Shares the full list object and sends no notification, so the caller must refresh the
        // list.
        merchants = allMerchants;

    }

    private class MerchantViewHolder {
        TextView merchantName;
    }


    @Override
    public BrandInfo getItem(int i) {

        return merchants.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

}
