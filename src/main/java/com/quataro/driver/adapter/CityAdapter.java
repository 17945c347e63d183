/*
 * Shows cities in a RecyclerView and narrows them through an Android Filter. The full list stays
 * in cityList. performFiltering builds a new list of matches on the filter's worker thread, and
 * publishResults swaps that list into filterResult on the main thread and redraws. Because
 * filterResult starts as the caller's list itself, getFilterResult returns that same object until
 * the first filter result is published.
 */
package com.quataro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.City;

import java.util.ArrayList;
import java.util.List;

/**
 * The city rows of the city picker. The filter keeps the cities whose name contains the search
 * text; getFilterResult is the list as shown, so a row position indexes it.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> implements Filterable {

    private final ArrayList<City> cityList;
    /**
     * Always replaced as a whole, never edited in place; getItemCount and onBindViewHolder read
     * it.
     */
    private List<City> filterResult;

    public CityAdapter(ArrayList<City> cityList) {
        this.cityList = cityList;
        this.filterResult = cityList;
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_code, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        holder.tvCountryName.setText(filterResult.get(position).getCityname());
        // Reuses the country-code row layout; the code column is hidden because a city has none.
        holder.tvCountryCode.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return filterResult.size();
    }

    public List<City> getFilterResult() {
        return filterResult;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null or blank search keeps every city, since every name contains the empty
                // string. Matching is a case-insensitive substring test, e.g. " ON" becomes "on"
                // and keeps "London".
                String search = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                List<City> filtered = new ArrayList<>();
                for (City city : cityList) {
                    if (city.getCityname().toLowerCase().contains(search)) {
                        filtered.add(city);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Positions taken from rows before this line refer to the old list, so read
                // getFilterResult again afterwards.
                filterResult = (List<City>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        MyFontTextView tvCountryName, tvCountryCode;

        CityViewHolder(View itemView) {
            super(itemView);
            tvCountryName = itemView.findViewById(R.id.tvCountryName);
            tvCountryCode = itemView.findViewById(R.id.tvCountryCode);
        }
    }
}
