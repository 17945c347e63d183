/*
 * Inflates dialog_pick_list, titles it from listType and fills a RecyclerView through an inline
 * adapter that shows one text row per Provider. A tap reaches RecyclerTouchListener, which turns
 * it into a position and passes it, together with the same list, to the abstract onSelect. Cancel
 * dismisses the dialog itself. The window is stretched to full width.
 */
package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.interfaces.ClickListener;
import com.quataro.driver.interfaces.RecyclerTouchListener;
import com.quataro.driver.models.datamodels.Provider;

import java.util.ArrayList;

/**
 * Picks one entry of a list: drivers (listType 1, shown by first and last name), or companies (2)
 * and partners (3), which the callers wrap as a Provider with the name in firstName. onSelect gets
 * the tapped position and the list; the caller dismisses the dialog.
 */
public abstract class CustomProviderListDialog extends Dialog {

    /**
     * The list is read on every bind and count, so the rows follow this list's contents.
     */
    public CustomProviderListDialog(Context context, ArrayList<Provider> list, int listType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pick_list);
        MyFontTextView tvDialogTitle = findViewById(R.id.tvDialogTitle);
        // Only 1 and 2 are tested: listType 1 titles the dialog as drivers, 2 as companies, and
        // every other value, 3 or not, as partners.
        tvDialogTitle.setText(context.getString(listType == 1 ? R.string.text_driver : listType == 2 ? R.string.company_name : R.string.text_partner));
        // The dialog closes itself on Cancel; on a row tap it stays open until onSelect dismisses
        // it.
        findViewById(R.id.btnCancel).setOnClickListener(view -> dismiss());
        RecyclerView rcvList = findViewById(R.id.rcvList);
        rcvList.setLayoutManager(new LinearLayoutManager(context));
        rcvList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row,
                // whose root is a single TextView.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // For listType 1 the row reads "first last"; for any other type only firstName
                // shows, so a null lastName is never printed there.
                Provider provider = list.get(position);
                ((TextView) holder.itemView).setText(listType == 1 ? provider.getFirstName() + " " + provider.getLastName() : provider.getFirstName());
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        // Taps are detected on the RecyclerView as a whole, so the adapter rows have no click
        // listeners of their own.
        rcvList.addOnItemTouchListener(new RecyclerTouchListener(context, rcvList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Passes the same list it was built with, so the caller can look up the Provider
                // by index.
                onSelect(position, list);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Receives a position valid for the list at tap time, plus that list.
     */
    public abstract void onSelect(int position, ArrayList<Provider> list);
}
