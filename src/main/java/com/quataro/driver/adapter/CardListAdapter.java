/*
 * Shows a driver's saved payment cards in a RecyclerView, one row per card showing its last four
 * digits, with a check icon on any card whose selected flag is set. Row taps and delete-icon taps
 * are turned into the list position and passed to the two abstract callbacks, so a subclass
 * decides what selecting or removing does. The adapter keeps the caller's list itself rather than
 * a copy, so later changes to that list show up in the count and rows.
 */
package com.quataro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.CardListActivity;
import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.PaymentMethodsData;
import com.quataro.driver.parse.ParseContent;

import java.util.ArrayList;

public abstract class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ViewHolder> {
    public static final String TAG = "CardAdapter";
    private ParseContent parseContent;
    private CardListActivity paymentActivity;
    private ArrayList<PaymentMethodsData> paymentMethodsData;

    /**
     * Hands the activity to the shared ParseContent instance as its context when the adapter is
     * built.
     */
    public CardListAdapter(CardListActivity paymentActivity, ArrayList<PaymentMethodsData> paymentMethodsData) {
        this.paymentMethodsData = paymentMethodsData;
        this.paymentActivity = paymentActivity;
        parseContent = ParseContent.getInstance();
        parseContent.getContext(paymentActivity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(paymentActivity).inflate(R.layout.item_payment_card_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the card's last four digits through getCard(), so each entry must carry card
        // details.
        PaymentMethodsData paymentObject = paymentMethodsData.get(position);
        String last4 = paymentObject.getCard().getLast4();
        holder.iVCardNo.setText(last4);
        holder.llCreditCard.setVisibility(View.VISIBLE);
        // Both branches are needed because row views are recycled: without the GONE case, a reused
        // row could keep the check icon of the card it showed before.
        if (paymentObject.isSelected()) {
            holder.ivCardSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivCardSelected.setVisibility(View.GONE);
        }
    }



    @Override
    public int getItemCount() {
        return paymentMethodsData.size();
    }

    public abstract void onClickImage(int position);

    /**
     * Binds one row's views and sends clicks on the card body or the delete icon back to the
     * adapter's abstract handlers.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView iVCardNo;
        MyFontTextView ivCardDelete;
        CardView llCreditCard;
        private ImageView ivCardSelected;

        public ViewHolder(View view) {
            super(view);
            iVCardNo = view.findViewById(R.id.tvCardNo);
            ivCardDelete = view.findViewById(R.id.ivCardDelete);
            llCreditCard = view.findViewById(R.id.llCreditCard);
            ivCardSelected = view.findViewById(R.id.ivCardSelected);
            // The delete icon is hidden when each row is created, and binding never makes it
            // visible again.
            ivCardDelete.setVisibility(View.GONE);
            llCreditCard.setOnClickListener(this);
            ivCardDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llCreditCard:
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or laid out again, and it is passed on unchanged.
                    onClickImage(getAdapterPosition());
                    break;
                case R.id.ivCardDelete:
                    onClickRemove(getAdapterPosition());
                    break;
            }
        }
    }

    public abstract void onClickRemove(int adapterPosition);



}
