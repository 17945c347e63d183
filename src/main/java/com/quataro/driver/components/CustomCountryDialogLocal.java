/*
 * A full-screen dialog that lists countries with their phone codes and narrows the list as the
 * user types. The constructor builds everything: the title, a close button, an inline adapter
 * reading shownList, a touch listener for taps, and a TextWatcher that calls search on every text
 * change. search never edits countryList; it builds a new list and points shownList at it, so a
 * tap position indexes the list currently shown.
 */
package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.interfaces.ClickListener;
import com.quataro.driver.interfaces.RecyclerTouchListener;
import com.quataro.driver.models.datamodels.CountryCode;

import java.util.ArrayList;

/**
 * Picks a country and its phone code from a searchable list. onSelect gets the list as shown (after
 * the search) and the tapped position in it; the caller dismisses the dialog.
 */
public abstract class CustomCountryDialogLocal extends Dialog {

    private final ArrayList<CountryCode> countryList;
    /**
     * Starts as the caller's countryList itself and is later replaced by search results; both the
     * adapter and onSelect read it.
     */
    private ArrayList<CountryCode> shownList;
    private final RecyclerView.Adapter<CountryViewHolder> adapter;

    public CustomCountryDialogLocal(Context context, ArrayList<CountryCode> countryList) {
        super(context);
        this.countryList = countryList;
        this.shownList = countryList;
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_country_code);

        MyFontTextView tvDialogTitle = (MyFontTextView) findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText(context.getString(R.string.text_country_code));
        MyFontButton btnAddCity = (MyFontButton) findViewById(R.id.btnAddCity);
        // Dismisses the dialog without making a selection.
        btnAddCity.setOnClickListener(v -> dismiss());
        MyFontEdittextView etCountrySearch = (MyFontEdittextView) findViewById(R.id.etCountrySearch);
        RecyclerView rcvCountryCode = (RecyclerView) findViewById(R.id.rcvCountryCode);
        rcvCountryCode.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerView.Adapter<CountryViewHolder>() {
            @NonNull
            @Override
            public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_code, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
                holder.tvCountryName.setText(shownList.get(position).getCountryName());
                holder.tvCountryCode.setText(shownList.get(position).getCountryPoneCode());
            }

            @Override
            public int getItemCount() {
                return shownList.size();
            }
        };
        rcvCountryCode.setAdapter(adapter);
        rcvCountryCode.addOnItemTouchListener(new RecyclerTouchListener(context, rcvCountryCode, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The caller gets shownList and a position within it. For example, after a search
                // for "ind", position 0 is the first match, not the first country overall. The
                // dialog stays open until the caller dismisses it.
                onSelect(position, shownList);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        etCountrySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed and lowercased before search; an empty box matches every
                // country and brings back the full list as a new list object.
                search(s.toString().trim().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Set after setContentView so the window has its content; MATCH_PARENT in both directions
        // makes the dialog fill the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Shows the countries whose name or phone code contains the text.
     */
    private void search(String text) {
        ArrayList<CountryCode> found = new ArrayList<>();
        for (CountryCode countryCode : countryList) {
            // The name is lowercased before the test but the phone code is not, so the code is
            // matched as a plain substring of what was typed.
            if (countryCode.getCountryName().toLowerCase().contains(text) || countryCode.getCountryPoneCode().contains(text)) {
                found.add(countryCode);
            }
        }
        shownList = found;
        // Rebinds every row, because shownList now refers to a different list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Called on every tap in the list; the dialog does not dismiss itself.
     */
    public abstract void onSelect(int position, ArrayList<CountryCode> list);

    private static class CountryViewHolder extends RecyclerView.ViewHolder {
        final MyFontTextView tvCountryName, tvCountryCode;

        CountryViewHolder(View itemView) {
            super(itemView);
            tvCountryName = itemView.findViewById(R.id.tvCountryName);
            tvCountryCode = itemView.findViewById(R.id.tvCountryCode);
        }
    }
}
