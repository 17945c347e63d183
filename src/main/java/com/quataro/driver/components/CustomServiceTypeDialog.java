package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quataro.driver.R;
import com.quataro.driver.models.datamodels.CityType;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the city's service (vehicle) types, listed by type name; the list may be empty.
 * The caller dismisses the dialog in onSelect.
 */
public abstract class CustomServiceTypeDialog extends Dialog {

    public CustomServiceTypeDialog(Context context, final List<CityType> cityTypes) {
        super(context);
        setTitle(R.string.text_please_select_service_type);
        List<String> names = new ArrayList<>();
        for (CityType cityType : cityTypes) {
            names.add(cityType.getTypeDetails().getTypename());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> onSelect(cityTypes.get(position)));
        setContentView(listView);
    }

    public abstract void onSelect(CityType cityType);
}
