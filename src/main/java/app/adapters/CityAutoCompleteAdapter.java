/*
 * Feeds an auto-complete field with cities, showing each as "name, state code, country name" and
 * narrowing the rows to cities whose name starts with the typed text, ignoring case. The
 * constructor keeps the caller's list as the shown list and a private copy as the full set to
 * search. CityFilter searches that copy on every constraint, and publishResults swaps the shown
 * list for the result before notifying observers. resetData points the shown list back at the full
 * copy but notifies no one, so the caller must refresh the view itself.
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

import app.rewards.model.Location2;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CityAutoCompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * The rows currently shown; getCount, getItem and getView all read this list, and it is
     * replaced as a whole rather than edited.
     */
    private List<Location2> cities = new ArrayList<Location2>();
    /**
     * Full set of cities, searched by every filter pass and returned unchanged for an empty
     * constraint.
     */
    private List<Location2> allCities;
    private CityFilter filter;
    LayoutInflater inflater;

    public CityAutoCompleteAdapter(Context context, List<Location2> citiesList){

        // Until the first filter result or resetData, the shown list is the caller's own list
        // object.
        cities = citiesList;
        // A separate copy, so adding or removing entries in citiesList later does not change the
        // set searched.
        allCities = new ArrayList<Location2>(citiesList);

        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {

        return cities.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily once, so every caller of getFilter shares one CityFilter.
        if (filter == null){
            filter = new CityFilter();
        }
        return filter;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Location2 city = cities.get(i);

        CityViewHolder holder;

        // A new row is inflated only when no recycled view is offered; a recycled row brings its
        // holder in its tag, which avoids another findViewById.
        if (view == null) {
            holder = new CityViewHolder();

            view = inflater.inflate(R.layout.listview_matching_cities, viewGroup, false);
            holder.cityName = (TextView) view.findViewById(R.id.listview_matchng_city_name);
            view.setTag(holder);

        } else {
            holder = (CityViewHolder) view.getTag();
        }
        // A city named Austin with state code TX in the United States shows as "Austin, TX, United
        // States".
        holder.cityName.setText(city.getCity_name()+", "+city.getState_code()+", "+city.getCountry_name());

        return view;
    }

    public void resetData()
    {
        // Shares the full list object rather than copying it, and fires no change notification.
        cities = allCities;
    }

    private class CityViewHolder {
        TextView cityName;
    }


    @Override
    public Location2 getItem(int i) {

        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    public class CityFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint yields the whole set, so clearing the field shows every
            // city again.
            if (constraint != null && constraint.length() != 0)
            {
                List<Location2> tempCityList = new ArrayList<Location2>();

                // Matching runs over the full snapshot, so each new constraint searches all
                // cities.
                for (Location2 city : allCities)
                {
                    // Both sides are upper-cased before the prefix test, so "sa" matches "San
                    // Jose" and "SALEM" but not "Pisa".
                    if (city.getCity_name().toUpperCase().startsWith(constraint.toString().toUpperCase()))
                    {
                        tempCityList.add(city);
                    }
                }

                filterResults.values = tempCityList;
                filterResults.count = tempCityList.size();
            }
            else
            {

                filterResults.values = allCities;
                filterResults.count = allCities.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // With zero matches the shown list is left as it was and observers are told the data
            // set is invalid.
            if (results.count == 0)
            {
                notifyDataSetInvalidated();
            }
            else
            {

                // The unchecked cast holds because performFiltering only ever stores a List of
                // Location2 in values.
                cities = (List<Location2>)results.values;
                notifyDataSetChanged();
            }
        }

    }
}
