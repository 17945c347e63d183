/*
 * Inflates dialog_vehicle_no, keeps a reference to its number field and routes the two button taps
 * through onClick by view id. A subclass implements doWithEnable, which receives the field itself
 * and reads or validates its text, and doWithDisable.
 */
package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.quataro.driver.R;

/**
 * Asks for a number of vehicles. Submit hands the input field to doWithEnable, Cancel calls
 * doWithDisable; the caller decides when to dismiss.
 */
public abstract class CustomDialogVehicleNo extends Dialog implements View.OnClickListener {

    /**
     * Kept so that Submit can pass the live field, whose text the subclass reads at the moment of
     * the tap.
     */
    private final EditText etNumOfVehicle;

    public CustomDialogVehicleNo(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature was requested above; Android allows that only before content is set.
        setContentView(R.layout.dialog_vehicle_no);

        etNumOfVehicle = (EditText) findViewById(R.id.etNumOfVehicle);
        findViewById(R.id.btnVehicleNoCancel).setOnClickListener(this);
        findViewById(R.id.btnVehicleNoSubmit).setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Back and outside taps are blocked, so the dialog stays open until a callback closes it.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnVehicleNoSubmit) {
            // The field is passed as it is, possibly empty; any checking is left to the subclass.
            doWithEnable(etNumOfVehicle);
        } else if (v.getId() == R.id.btnVehicleNoCancel) {
            doWithDisable();
        }
    }

    public abstract void doWithEnable(EditText etNumOfVehicle);

    public abstract void doWithDisable();
}
