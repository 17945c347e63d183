/*
 * Collects a toll, a meter amount and a waiting time in a full-width dialog that cannot be
 * cancelled, and passes them to an abstract callback once they pass validation. The constructor
 * shows or hides each input according to three flags. The Apply button runs isValid, which applies
 * the meter rules when the meter field is shown and the waiting-time rules otherwise. Validation
 * copies accepted field text into three string fields that start at "0", so any value it does not
 * read stays "0" when ApplayCharges is called. The shown code never dismisses the dialog; that is
 * left to the subclass.
 */
package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.quataro.driver.R;
import com.quataro.driver.utils.Utils;

public abstract class CustomDialogMeter extends Dialog {
    private MyAppTitleFontTextView tvDialogMessageEnable;
    private TextInputLayout inputToll;
    private TextInputLayout inputMeter;
    private MyFontButton btnApply;
    private EditText etToll, etMeter,etWaiting;
    /**
     * These "0" defaults are what ApplayCharges receives for any input whose field is hidden or
     * that the chosen validation path does not read.
     */
    private String StrTollAmount = "0";
    private String StrMeterAmount = "0";
    private String StrWaitingTime = "0";
    private TextInputLayout inputWaiting;

    public CustomDialogMeter(Context context, String message,boolean isTollVisible,boolean isMeterVisible,boolean isWaitTimeVisible) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_meter_and_toll);

        tvDialogMessageEnable = (MyAppTitleFontTextView) findViewById(R.id.tvDialogMessageEnable);
        inputToll = (TextInputLayout) findViewById(R.id.inputToll);
        inputMeter = (TextInputLayout) findViewById(R.id.inputMeter);
        btnApply = (MyFontButton) findViewById(R.id.btnApply);
        etToll = (EditText) findViewById(R.id.etToll);
        etMeter = (EditText) findViewById(R.id.etMeter);
        etWaiting = (EditText) findViewById(R.id.etWaiting);
        inputWaiting = (TextInputLayout) findViewById(R.id.inputWaiting);
        tvDialogMessageEnable.setText(message);
        inputMeter.setVisibility(isMeterVisible?View.VISIBLE:View.GONE);
        inputToll.setVisibility(isTollVisible?View.VISIBLE:View.GONE);
        inputWaiting.setVisibility(isWaitTimeVisible?View.VISIBLE:View.GONE);
        // A hidden toll field is filled with "0", so its text is never empty.
        if(inputToll.getVisibility()==View.GONE){
            etToll.setText("0");
        }

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a passing validation reaches the callback. On failure a toast has already
                // been shown and the dialog stays open.
                if(isValid()){
                    // complete a trailing decimal point, e.g. "12." becomes "12.0"
                    if(StrMeterAmount.endsWith(".")){
                        StrMeterAmount = StrMeterAmount.replace(".",".0");
                    }
                    ApplayCharges(StrTollAmount,StrMeterAmount,StrWaitingTime);
                }

            }
        });

        // The window width is set after setContentView so that the dialog spans the full screen
        // width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // The back key and taps outside the dialog cannot close it, so the user has to go through
        // Apply.
        setCancelable(false);

    }

    /**
     * Meter visibility alone decides the rule set: with the meter shown, waiting time is never
     * checked, and with it hidden, the meter field is never read.
     */
    private boolean isValid() {
        if(inputMeter.getVisibility()==View.VISIBLE){
            return isvalid_meter();
        }else{
            return isvalid_time();
        }
    }

    /**
     * Toll is checked before meter, so when both are empty only the toll toast appears. A meter
     * value must parse to more than zero: "0" or "abc" fails, and "12.5" passes.
     */
    private boolean isvalid_meter() {
        if(inputToll.getVisibility()==View.VISIBLE && inputMeter.getVisibility()==View.VISIBLE){
            if(TextUtils.isEmpty(etToll.getText().toString().trim())){
                Utils.showToast(getContext().getResources().getString(R.string.text_plz_enter_toll_amount), getContext());
                return false;
            }else {
                if(TextUtils.isEmpty(etMeter.getText().toString().trim())){
                    Utils.showToast(getContext().getResources().getString(R.string.text_plz_enter_meter_amount), getContext());
                    return false;
                }else {
                    // parseOrNaN turns text it cannot parse into NaN, and NaN > 0 is false, so
                    // such text fails here just as zero or a negative number does.
                    if(!(parseOrNaN(etMeter.getText().toString().trim())>0)){
                        Utils.showToast(getContext().getResources().getString(R.string.text_plz_enter_meter_amount), getContext());
                        return false;
                    }else {
                        StrTollAmount = etToll.getText().toString();
                        StrMeterAmount = etMeter.getText().toString();
                        return true;
                    }

                }
            }
        }else if(inputToll.getVisibility()==View.VISIBLE){
            if(TextUtils.isEmpty(etToll.getText().toString().trim())){
                Utils.showToast(getContext().getResources().getString(R.string.text_plz_enter_toll_amount), getContext());
                return false;
            }else {
                StrTollAmount = etToll.getText().toString();
                return true;
            }
        }else{
            if(TextUtils.isEmpty(etMeter.getText().toString().trim())){
                Utils.showToast(getContext().getResources().getString(R.string.text_plz_enter_meter_amount), getContext());
                return false;
            }else {
                // Here the text goes straight to Double.parseDouble, so non-numeric text throws
                // NumberFormatException instead of showing a toast.
                if(Double.parseDouble(etMeter.getText().toString().trim())<=0){
                    Utils.showToast(getContext().getResources().getString(R.string.text_plz_enter_meter_amount), getContext());
                    return false;
                }else {
                    StrMeterAmount = etMeter.getText().toString();
                    return true;
                }

            }
        }
    }

    /**
     * Used when the meter field is hidden. A waiting time that is empty, zero or negative is
     * accepted without the multiple-of-5 check. A positive one must divide evenly by 5: "15"
     * passes, and "12" fails because 12 % 5 is 2.
     */
    private boolean isvalid_time() {
        if(inputToll.getVisibility()==View.VISIBLE && inputWaiting.getVisibility()==View.VISIBLE){
            if(TextUtils.isEmpty(etToll.getText().toString().trim())){
                Utils.showToast(getContext().getResources().getString(R.string.text_plz_enter_toll_amount), getContext());
                return false;
            }else if(TextUtils.isEmpty(etWaiting.getText().toString().trim()) || !(Double.parseDouble(etWaiting.getText()
                    .toString()) >0)){
                // The waiting text is stored exactly as typed, so an empty field is passed on as
                // an empty string, unlike the toll-hidden branch below, which stores "0".
                StrWaitingTime = etWaiting.getText().toString();
                StrTollAmount = etToll.getText().toString();
                return true;
            }else {
                // waiting time must be a multiple of 5
                if(Double.parseDouble(etWaiting.getText().toString())%5!=0){
                    Utils.showToast(getContext().getResources().getString(R.string.text_plz_enter_valid_waiting), getContext());
                    return false;
                }else {
                    StrWaitingTime = etWaiting.getText().toString();
                    StrTollAmount = etToll.getText().toString();
                    return true;
                }
            }
        } else if(inputToll.getVisibility()==View.VISIBLE){
            if(TextUtils.isEmpty(etToll.getText().toString().trim())){
                Utils.showToast(getContext().getResources().getString(R.string.text_plz_enter_toll_amount), getContext());
                return false;
            }else {
                StrTollAmount = etToll.getText().toString();
                return true;
            }
        } else {
            // With the toll hidden, only waiting time is read, and the toll keeps its "0" default.
            if(TextUtils.isEmpty(etWaiting.getText().toString().trim()) || !(Double.parseDouble(etWaiting.getText()
                    .toString()) >0)){
                StrWaitingTime = "0";
                return true;
            }else {
                if(Double.parseDouble(etWaiting.getText().toString())%5!=0){
                    Utils.showToast(getContext().getResources().getString(R.string.text_plz_enter_valid_waiting), getContext());
                    return false;
                }else {
                    StrWaitingTime = etWaiting.getText().toString();
                    return true;
                }
            }
        }
    }

    /**
     * Returns NaN for any text Double.parseDouble rejects, so callers can let a numeric comparison
     * fail instead of catching an exception.
     */
    private double parseOrNaN(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * Receives the stored strings after validation, with a trailing decimal point on the meter
     * amount already completed.
     */
    public abstract void ApplayCharges(String StrToll, String StrMeter, String waitingTime);

}
