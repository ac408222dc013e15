/*
 * Supplies status names to an AdapterView, one spinner_dialog row per entry of statuslist, each
 * showing that entry's getStatusname.
 */
package com.obroren.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obroren.android.Modelclass.Modelclass_Status;
import com.obroren.android.R;

import java.util.ArrayList;

public class Custom_Status_Adapter extends BaseAdapter {

    ArrayList<Modelclass_Status> statuslist;
    Context context;
    LayoutInflater inflater;

    public Custom_Status_Adapter(Context context, ArrayList<Modelclass_Status> statuslists) {
        this.context = context;
        statuslist = statuslists;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return statuslist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Modelclass_Status, so a caller that wants the key
        // must index statuslist with it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View child, ViewGroup parent) {
        // A fresh row is inflated on every call and the recycled view passed in as child is
        // replaced, so nothing carries over between rows.
        child = inflater.inflate(R.layout.spinner_dialog, parent, false);
        TextView txtstatusname = child.findViewById(R.id.txtname);
        txtstatusname.setText(statuslist.get(pos).getStatusname());
        return child;
    }
}
