/*
 * Lists a driver's product requests on the item_product layout, styles each row by its request
 * type and passes taps to the subclass through onClickItem and onDocClickItem. Type 1 shows an
 * enrolled note and an invoice button. Type 2 shows a gray pending button. Any other type shows a
 * clickable row, with the total on the button and a line giving the base amount plus the
 * per-vehicle amount. A download icon appears only when the request has a file. Rows are read from
 * the caller's list by reference.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.datamodels.ProductRequest;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.parse.ParseContent;

import java.util.List;

public abstract class AdapterProductRequest extends RecyclerView.Adapter<AdapterProductRequest.Myholder> {

    Context context;

    List<ProductRequest> products;

    public AdapterProductRequest(Context context, List<ProductRequest> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, final int position) {
        myholder.tvItemName.setText(products.get(position).getProduct().getLable());
        myholder.tvDescription.setText(products.get(position).getProduct().getDescription());

        // Holders are recycled, so the row's click listener is cleared first. It is set again only
        // in the branch for other types, which keeps an enrolled or pending row from holding a
        // listener from an earlier bind.
        myholder.itemView.setOnClickListener(null);
        myholder.itemView.setClickable(false);
        if (products.get(position).getType() == 1){
            myholder.tvNoOfVehicle.setVisibility(View.VISIBLE);
            myholder.tvNoOfVehicle.setText(R.string.text_you_have_enrolled);
            myholder.tvNoOfVehicle.setTextColor(context.getResources().getColor(R.color.color_app_wallet_added));
            // Each branch sets tvApprove's visibility. It is hidden for types 1 and 2 and shown
            // for other types, so a reused row never keeps the previous state.
            myholder.tvApprove.setVisibility(View.GONE);

            myholder.btnEnroll.setText(R.string.text_invoice);
            myholder.btnEnroll.setBackgroundResource(R.drawable.selector_green);
            myholder.btnEnroll.setTextColor(context.getResources().getColor(R.color.color_white));
        }else if (products.get(position).getType() == 2){
            myholder.tvNoOfVehicle.setVisibility(View.GONE);
            myholder.btnEnroll.setText(context.getResources().getString(R.string.text_pendingg));
            myholder.tvApprove.setVisibility(View.GONE);
            // The background is cleared before the gray selector is applied.
            myholder.btnEnroll.setBackground(null);
            myholder.btnEnroll.setBackgroundResource(R.drawable.selector_gray);
            myholder.btnEnroll.setTextColor(context.getResources().getColor(R.color.color_white));
            System.out.println("pendingaawwww::::"+context.getResources().getString(R.string.text_pendingg));
        }else{

            myholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(position, products.get(position));
                }
            });

            myholder.tvNoOfVehicle.setVisibility(View.VISIBLE);
            // The base amount is the total minus one per-vehicle amount for each vehicle already
            // counted on the request.
            int noOfVehicle = products.get(position).getNoOfVehicle();
            Double perVehicle = Double.valueOf(products.get(position).getOneVehicleAmount());
            Double total = Double.parseDouble(products.get(position).getAmount());
            String td = CurrentTrip.getInstance().getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(total);
            // For example, a total of 100 with 10 per vehicle and 3 vehicles gives a base of 100 -
            // 3*10 = 70. The line then reads the currency with 70, then " + 10 / " and the
            // text_vehicle string, while the button shows the currency with 100.
            String userPayment =(ParseContent.getInstance().twoDigitDecimalFormat.format(total - (noOfVehicle * perVehicle)));
            myholder.btnEnroll.setText(td);
            myholder.tvNoOfVehicle.setText(CurrentTrip.getInstance().getCurrency()+userPayment + " + " + ParseContent.getInstance().twoDigitDecimalFormat.format(perVehicle) +" / "+context.getResources().getString(R.string.text_vehicle));

            myholder.tvApprove.setVisibility(View.VISIBLE);
            myholder.btnEnroll.setBackgroundResource(R.drawable.selector_green);
            myholder.btnEnroll.setTextColor(context.getResources().getColor(R.color.color_white));
        }

        // getFile must not be null. An empty string hides the icon. INVISIBLE, unlike GONE, keeps
        // the icon's space, so the row layout does not shift.
        if (!products.get(position).getFile().isEmpty()){
            myholder.ivDocDownload.setVisibility(View.VISIBLE);
            myholder.ivDocDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDocClickItem(position, products.get(position));
                }
            });
        }else {
            myholder.ivDocDownload.setVisibility(View.INVISIBLE);
        }

        // The button reports onClickItem for every type, including enrolled and pending, so the
        // subclass has to tell them apart by getType.
        myholder.btnEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(position, products.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Caches the item_product views, including tvApprove and ivDocDownload, which AdapterProduct
     * does not use.
     */
    class Myholder extends RecyclerView.ViewHolder {
        MyAppTitleFontTextView tvItemName;
        MyAppTitleFontTextView tvApprove;
        MyTitleFontTextView tvDescription;
        MyAppTitleFontTextView tvNoOfVehicle, btnEnroll;
        ImageView ivDocDownload;

        public Myholder(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvApprove = itemView.findViewById(R.id.tvApprove);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvNoOfVehicle = itemView.findViewById(R.id.tvNoOfVehicle);
            btnEnroll = itemView.findViewById(R.id.btnEnroll);
            ivDocDownload = itemView.findViewById(R.id.ivDocDownload);
        }
    }

    public abstract void onClickItem(int position, ProductRequest products);

    public abstract void onDocClickItem(int position, ProductRequest products);
}
