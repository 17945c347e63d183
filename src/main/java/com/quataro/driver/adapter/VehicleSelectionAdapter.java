/*
 * Lists VehicleDetail rows and leaves both tap actions to a subclass through two abstract methods.
 * The selected marker comes from each model's isIsSelected flag, which changeSelection rewrites
 * for the whole list before redrawing. A row tap does not change that flag itself; it passes the
 * approval state to onVehicleSelect, and the subclass decides whether to call changeSelection.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyFontTextViewMedium;
import com.quataro.driver.models.datamodels.VehicleDetail;

import java.util.ArrayList;

/**
 * The provider's vehicles: name and model, plate and the admin's approval, with the current one
 * marked. A tap on a row chooses the vehicle (onVehicleSelect), Edit edits it (onVehicleClick).
 * The list is the caller's, held by reference: the caller changes its contents and notifies.
 */
public abstract class VehicleSelectionAdapter extends RecyclerView.Adapter<VehicleSelectionAdapter.VehicleHolder> {

    private final Context context;
    private final ArrayList<VehicleDetail> list;

    public VehicleSelectionAdapter(Context context, ArrayList<VehicleDetail> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Receives the position looked up at tap time, plus the id and approval of the vehicle
     * captured when the row was bound.
     */
    public abstract void onVehicleSelect(int position, String vehicleId, boolean isVehicleApproved);

    public abstract void onVehicleClick(String id);

    /**
     * Marks the row at position as the selected vehicle and every other row as not selected.
     */
    public void changeSelection(int position) {
        for (int i = 0; i < list.size(); i++) {
            // A position outside the list, such as -1, clears every row's flag.
            list.get(i).setIsSelected(i == position);
        }
        // A full refresh, because both the old and the new selected rows change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VehicleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VehicleHolder(LayoutInflater.from(context).inflate(R.layout.item_vehicle_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VehicleHolder holder, int position) {
        final VehicleDetail vehicle = list.get(position);
        // Name and model are joined by one space.
        holder.tvVehicleName.setText(vehicle.getName() + " " + vehicle.getModel());
        holder.tvVehiclePlateNo.setText(vehicle.getPlateNo());
        // setText takes a string resource id here, so the status follows the app's language.
        holder.tvVehicleStatus.setText(vehicle.isIsApprovedByAdmin() ? R.string.text_vehicle_approved : R.string.text_vehicle_waiting_approval);
        // GONE rather than INVISIBLE, so unselected rows take no space for the marker.
        holder.tvVehicleSelected.setVisibility(vehicle.isIsSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVehicleSelect(holder.getAdapterPosition(), vehicle.getId(), vehicle.isIsApprovedByAdmin());
            }
        });
        holder.tvEditVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit sends only the vehicle's id, not its position.
                onVehicleClick(vehicle.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class VehicleHolder extends RecyclerView.ViewHolder {
        final MyFontTextViewMedium tvVehicleName;
        final MyFontTextView tvVehiclePlateNo, tvVehicleStatus, tvVehicleSelected, tvEditVehicle;

        VehicleHolder(View itemView) {
            super(itemView);
            tvVehicleName = itemView.findViewById(R.id.tvVehicleName);
            tvVehiclePlateNo = itemView.findViewById(R.id.tvVehiclePlateNo);
            tvVehicleStatus = itemView.findViewById(R.id.tvVehicleStatus);
            tvVehicleSelected = itemView.findViewById(R.id.tvVehicleSelected);
            tvEditVehicle = itemView.findViewById(R.id.tvEditVehicle);
        }
    }
}
