/*
 * Feeds remembered login entries to an autocomplete list, drawing each row as the entry's email id
 * on a cyan background.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quataro.driver.MainActivity;
import com.quataro.driver.R;
import com.quataro.driver.models.RememberMeModel;
import com.quataro.driver.utils.AppLog;

import java.util.List;

public class AutocompleteCustomArrayAdapter extends ArrayAdapter<RememberMeModel> {

    final String TAG = "AutocompleteCustomArrayAdapter.java";
    Context mContext;
    int layoutResourceId;
    List<RememberMeModel> rememberMeModelList;

    public AutocompleteCustomArrayAdapter(Context mContext, int layoutResourceId, List<RememberMeModel> rememberMeModelList) {
        super(mContext, layoutResourceId, rememberMeModelList);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.rememberMeModelList = rememberMeModelList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // Inflation goes through the context cast to MainActivity, so the adapter works
                // only when built with that activity; a new view is inflated only when no recycled
                // convertView is passed in.
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }
            RememberMeModel rememberMeModel = rememberMeModelList.get(position);
            TextView textViewItem = convertView.findViewById(R.id.textViewItem);
            textViewItem.setText(rememberMeModel.getEmailid());
            AppLog.Log("datas:::",""+rememberMeModel.getEmailid());
            textViewItem.setBackgroundColor(Color.CYAN);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
