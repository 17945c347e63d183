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
import com.quataro.driver.models.datamodels.CityType;

import java.util.List;

/**
 * Picks a vehicle (service) type, shown by its type name; the list may still be empty. The caller
 * dismisses the dialog in onSelect.
 */
public abstract class CustomServiceTypeDialog extends Dialog {

    public CustomServiceTypeDialog(Context context, List<CityType> cityTypes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pick_list);
        MyFontTextView tvDialogTitle = findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText(context.getString(R.string.text_service));
        findViewById(R.id.btnCancel).setOnClickListener(view -> dismiss());
        RecyclerView rcvList = findViewById(R.id.rcvList);
        rcvList.setLayoutManager(new LinearLayoutManager(context));
        rcvList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                CityType cityType = cityTypes.get(position);
                ((TextView) holder.itemView).setText(cityType.getTypeDetails() == null ? "" : cityType.getTypeDetails().getTypename());
            }

            @Override
            public int getItemCount() {
                return cityTypes.size();
            }
        });
        rcvList.addOnItemTouchListener(new RecyclerTouchListener(context, rcvList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                onSelect(cityTypes.get(position));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public abstract void onSelect(CityType cityType);
}
