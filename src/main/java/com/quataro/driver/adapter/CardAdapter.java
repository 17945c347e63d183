/*
 * Shows saved cards in PaymentActivity as rows of last-four digits. Each holder listens on its own
 * card view and delete icon. A tap is turned into the holder's current adapter position and passed
 * to the abstract onClickImage or onClickRemove, so the subclass handles selecting and removing
 * cards.
 */
package com.quataro.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.PaymentActivity;
import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.CardStripe;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;

import java.util.ArrayList;

public abstract class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    public static final String TAG = "CardAdapter";

    private ArrayList<CardStripe> cardStripeList;
    private PaymentActivity paymentActivity;
    private ParseContent parseContent;

    public CardAdapter(PaymentActivity paymentActivity, ArrayList<CardStripe> cardStripeList) {
        this.cardStripeList = cardStripeList;
        this.paymentActivity = paymentActivity;
        parseContent = ParseContent.getInstance();
        // The shared ParseContent singleton is handed this activity through its getContext method
        // before any row is bound.
        parseContent.getContext(paymentActivity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(paymentActivity).inflate(R.layout.item_payment_card_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String cardNo = cardStripeList.get(position).getLastFour();
        AppLog.Log("cardNo", cardNo);
        // Only the last four digits are shown, and the card view is set visible on every bind.
        holder.iVCardNo.setText(cardNo);
        holder.llCreditCard.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return cardStripeList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView llCreditCard;
        MyFontTextView ivCardDelete;
        TextView iVCardNo;

        public ViewHolder(View itemView) {
            super(itemView);
            iVCardNo = itemView.findViewById(R.id.tvCardNo);
            ivCardDelete = itemView.findViewById(R.id.ivCardDelete);
            llCreditCard = itemView.findViewById(R.id.llCreditCard);
            llCreditCard.setOnClickListener(this);
            ivCardDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time rather than captured at bind, so it follows
            // moves and removals. It can be RecyclerView.NO_POSITION (-1) if the item is removed
            // before the layout updates, and that value is passed on unchecked.
            switch (view.getId()) {
                case R.id.llCreditCard:
                    onClickImage(getAdapterPosition());
                    break;
                case R.id.ivCardDelete:
                    onClickRemove(getAdapterPosition());
                    break;
            }
        }
    }

    public abstract void onClickRemove(int pos);

    public abstract void onClickImage(int pos);
}
