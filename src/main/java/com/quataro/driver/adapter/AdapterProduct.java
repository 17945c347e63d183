/*
 * Shows each Product as a card with its label, description and a price line, and passes Enroll
 * taps to the subclass through onEnroll. Rows are read from products, which the search filter
 * replaces. The first getFilter call snapshots the current list. Each later query picks items from
 * that snapshot by a case-insensitive label prefix, puts the matches into products and redraws. An
 * empty query puts the whole snapshot back.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.datamodels.Product;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.parse.ParseContent;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterProduct extends RecyclerView.Adapter<AdapterProduct.Myholder> implements Filterable {


    Context context;

    List<Product> products;
    List<Product> filteredProducts;

    //Creating our custom filter
    private Filter filter;

    /**
     * Keeps the caller's list by reference, so rows follow that list until a filter result
     * replaces products.
     */
    public AdapterProduct(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
        filteredProducts = new ArrayList<>(products);
    }

    @Override
    public AdapterProduct.Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new AdapterProduct.Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, final int position) {
        myholder.tvItemName.setText(products.get(position).getLable());
        myholder.tvDescription.setText(products.get(position).getDescription());

        myholder.btnEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound, together with the item at
                // that index in the current products list.
                onEnroll(position, products.get(position));
            }
        });

        myholder.tvNoOfVehicle.setVisibility(View.VISIBLE);
        Double perVehicle = Double.valueOf(products.get(position).getOneVehicleAmount());
        // getAmount must hold a numeric string, because parseDouble throws NumberFormatException
        // for any other text and NullPointerException for null.
        Double total = Double.parseDouble(products.get(position).getAmount());
        String td = CurrentTrip.getInstance().getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(total);

        // The vehicle count here is zero, so the base amount equals the total. For example, a
        // total of 50 with 5 per vehicle gives a base of 50 - 0*5 = 50, shown as the currency, the
        // base, " + ", the per-vehicle amount, " / " and the text_vehicle string.
        String userPayment = ParseContent.getInstance().twoDigitDecimalFormat.format(total - (0 * perVehicle));
        myholder.tvNoOfVehicle.setText(CurrentTrip.getInstance().getCurrency() + userPayment + " + " + ParseContent.getInstance().twoDigitDecimalFormat.format(perVehicle) + " / " + context.getResources().getString(R.string.text_vehicle));
    }

    @Override
    public int getItemCount() {
        // The count follows products, so after a search only the matching rows are shown.
        return products.size();
    }

    public abstract void onEnroll(int position, Product product);

    class Myholder extends RecyclerView.ViewHolder {

        MyAppTitleFontTextView tvNoOfVehicle, tvItemName, btnEnroll;
        MyTitleFontTextView tvDescription;

        public Myholder(View itemView) {
            super(itemView);

            tvNoOfVehicle = itemView.findViewById(R.id.tvNoOfVehicle);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            btnEnroll = itemView.findViewById(R.id.btnEnroll);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // The filter is created once, and its snapshot is taken now, so items added to the
            // list later are not searched. The cast needs products to be an ArrayList, or it
            // throws ClassCastException.
            filter = new AppFilter((ArrayList<Product>) products);
        }
        return filter;
    }

    private class AppFilter extends Filter {

        /**
         * A copy kept apart from products, so when a filtered result replaces products, later
         * searches still see every item.
         */
        private ArrayList<Product> sourceObjects;

        public AppFilter(ArrayList<Product> objects) {
            sourceObjects = new ArrayList<>();
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Filter runs this method on a worker thread and then hands the result to
            // publishResults on the main thread.
            String filterSeq = charSequence.toString();
            FilterResults result = new FilterResults();
            // Both sides are upper-cased, so "ca" matches "Car wash" and "CAB", but not "Scar",
            // because the label must start with the query.
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<Product> filter = new ArrayList<Product>();
                for (Product object : sourceObjects) {
                    // the filtering itself:
                    if (object.getLable().toUpperCase().startsWith(filterSeq.toUpperCase()))
                        filter.add(object);
                }
                result.count = filter.size();
                result.values = filter;
            } else {
                // add all objects
                synchronized (this) {
                    // This returns the snapshot list itself, not a copy, so after publishing,
                    // products and the snapshot are the same list.
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // A search with no matches shows an empty list.
            if (filterResults.values != null) {
                products = (ArrayList<Product>) filterResults.values;
                notifyDataSetChanged();
            }
        }
    }
}
