/*
 * Shows countries with their dialing codes in a RecyclerView and reports the tapped country to a
 * CountryCodeListener. Each view holder passes its click, with the holder's current adapter
 * position, to an OnCountryClickListener built in onCreateViewHolder. That listener looks the
 * country up in items and hands it on.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CountryCodeListener;
import app.rewards.model.CountryInfo;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class CountryPhoneAdapter extends RecyclerView.Adapter<CountryPhoneAdapter.CountryViewHolder> {
    List<CountryInfo> items = new ArrayList<>();
    LayoutInflater inflater;

    CountryCodeListener countrySelectListener;
    public CountryPhoneAdapter(Context context, List<CountryInfo> items, CountryCodeListener countrySelectListener) {
        // The caller's list is kept as given, so later changes to it show up after the adapter is
        // notified.
        this.items = items;
        this.countrySelectListener = countrySelectListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.recyclerview_countries_phone_format, viewGroup, false);
        return new CountryViewHolder(itemView, new OnCountryClickListener() {
            @Override
            public void onCountriesItemClicked(View view, int position) {
                // The position is read when the tap happens, so it indexes the list as it stands
                // at that moment.
                countrySelectListener.selectedCountryCode(items.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(CountryViewHolder countryViewHolder, int i) {
        CountryInfo item = items.get(i);
        countryViewHolder.countryName.setText(item.getCountry_name());
        // Prefixes the stored code with a plus sign, so a code of 44 shows as "+44".
        countryViewHolder.phoneCode.setText("+" + item.getPhone_code());
        // The bound country is also stored as the row view's tag.
        countryViewHolder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView countryName, phoneCode;
        OnCountryClickListener listener;

        public CountryViewHolder(View itemView, OnCountryClickListener listener) {
            super(itemView);
            this.listener = listener;
            countryName = (TextView) itemView.findViewById(R.id.recyclerview_countries_phone_format_country_name);
            phoneCode = (TextView) itemView.findViewById(R.id.recyclerview_countries_phone_format_phone_code);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is reported while a row is being removed or a layout is pending;
            // returning here keeps -1 from reaching items.get.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onCountriesItemClicked(view, getAdapterPosition());
        }
    }

    /**
     * Links a holder's click to the adapter's list lookup, so the holder itself needs no access to
     * items.
     */
    public interface OnCountryClickListener{
        void onCountriesItemClicked(View view, int position);
    }
}
