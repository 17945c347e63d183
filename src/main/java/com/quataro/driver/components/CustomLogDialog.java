/*
 * Fills dialog_logs with a vertical RecyclerView of the given entries through LogsAdapter and
 * stretches the window to full width; the close button dismisses the dialog directly.
 */
package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.adapter.LogsAdapter;

import java.util.List;

/**
 * A trip's logs, one row per entry (LogsAdapter), with a button that closes the dialog.
 */
public class CustomLogDialog extends Dialog {

    public CustomLogDialog(Context context, List<Object> logs) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView comes after the no-title request, as Android requires.
        setContentView(R.layout.dialog_logs);
        RecyclerView rcvLogs = findViewById(R.id.rcvLogs);
        rcvLogs.setLayoutManager(new LinearLayoutManager(context));
        rcvLogs.setAdapter(new LogsAdapter(logs));
        // Unlike the other dialogs this one is still cancelable, so Back also closes it.
        findViewById(R.id.btnCloseLogs).setOnClickListener(view -> dismiss());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }
}
