/*
 * Shows CityLocation names in a RecyclerView, narrows them by a case-insensitive name-prefix query
 * through the Filterable interface, and passes the tapped city to a CitySelectionListener. The
 * adapter keeps two lists: cities, which is what is shown and indexed by position, and allCities,
 * a snapshot that every filter pass searches. CityFilter replaces cities with its result list and
 * then calls notifyDataSetChanged, so binding and click lookups read whichever list was published
 * last.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CitySelectionListener;
import app.rewards.model.CityLocation;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> implements Filterable {

    /**
     * The displayed list: positions in onBindViewHolder and in the click callback index into this
     * list.
     */
    private List<CityLocation> cities;
    /**
     * Copied in the constructor, so later changes to the caller's list do not change what the
     * filter searches.
     */
    private List<CityLocation> allCities;
    LayoutInflater inflater;
    CitySelectionListener citySelectionListener;
    /**
     * Created by the first getFilter call and reused afterwards, so every query goes through this
     * one instance.
     */
    private CityFilter filter;

    public CityAdapter(Context context,List<CityLocation> cities,CitySelectionListener citySelectionListener) {
        this.cities = cities;
        this.allCities=new ArrayList<>(cities);
        this.citySelectionListener=citySelectionListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CityFilter();
        }
        return this.filter;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * Points cities back at the full snapshot. No notify call is made here, so the view changes
     * only on the next notify or filter pass.
     */
    public void resetData(){
        cities=allCities;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
                 CityLocation city = cities.get(position);
                 holder.nameView.setText(city.getCity_name());
                 // The row view carries its bound CityLocation as its tag.
                 holder.itemView.setTag(city);
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_city, parent, false);
        // The callback looks up the position in cities at click time. After filtering, position 0
        // is therefore the first match, not the first city in the original order.
        CityViewHolder holder = new CityViewHolder(view, new CityClickListener() {
            @Override
            public void onCityItemClicked(View v, int position) {
                citySelectionListener.getSelectedCity(cities.get(position));
            }
        });
        return holder;
    }

    private class CityFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results=new FilterResults();
            // A null or empty query takes the else branch, which restores the full list.
            if(charSequence!=null && charSequence.length()!=0){
                List<CityLocation> matchedResults=new ArrayList<>();
                // Matches within allCities, so a shorter query broadens the results again. Case
                // is ignored through
                // toUpperCase, so "sp" matches "Springfield" but not "West Springfield".
                for(CityLocation city:allCities){
                    if(city.getCity_name().toUpperCase().startsWith(charSequence.toString().toUpperCase())){
                        matchedResults.add(city);
                    }
                }
                results.values=matchedResults;
                results.count=matchedResults.size();
            }else{
                // Publishes allCities itself rather than a copy, so after a cleared query cities
                // and allCities are the same list.
                results.values=allCities;
                results.count=allCities.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Every result replaces cities, so a query with no matches shows an empty list.
            if(results.count==0){
                cities=(List<CityLocation>)results.values;
                notifyDataSetChanged();
            }else{
                cities=(List<CityLocation>)results.values;
                notifyDataSetChanged();
            }

        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView nameView;
        CityClickListener cityListener;

        public CityViewHolder(View itemView, CityClickListener cityListener) {
            super(itemView);
            this.cityListener=cityListener;
            nameView = (TextView) itemView.findViewById(R.id.recyclerview_city_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps that arrive while the row has no adapter position, such as during a data
            // change, are dropped before any list lookup.
            if(getAdapterPosition() == RecyclerView.NO_POSITION) return;
            cityListener.onCityItemClicked(itemView,getAdapterPosition());
        }
    }

    /**
     * Connects the view holder to the adapter, which turns a position into a CityLocation.
     */
    interface CityClickListener {
        void onCityItemClicked(View v, int position);
    }

}
