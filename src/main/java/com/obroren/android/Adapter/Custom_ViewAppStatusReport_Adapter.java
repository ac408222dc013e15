/*
 * Lists Modelclass_StatusReport entries in a RecyclerView, one row per report showing date, child
 * id, event and status. onCreateViewHolder inflates rows from row_view_app_status_report, and
 * MyViewHolder looks up their four TextViews once. onBindViewHolder then fills those views for
 * each position.
 */
package com.obroren.android.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obroren.android.Modelclass.Modelclass_StatusReport;
import com.obroren.android.R;

import java.util.ArrayList;

public class Custom_ViewAppStatusReport_Adapter extends RecyclerView.Adapter<Custom_ViewAppStatusReport_Adapter.MyViewHolder>

{

    LayoutInflater inflater;
    /**
     * The caller's list, kept by reference; the row count is always its current size.
     */
    ArrayList<Modelclass_StatusReport> reportlist;
    Context context;


    public Custom_ViewAppStatusReport_Adapter(Context context,
                                         ArrayList<Modelclass_StatusReport>reportlist) {
        super();
        this.context = context;
        this.reportlist = reportlist;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.row_view_app_status_report,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView passes a position in 0 to getItemCount()-1, and each getter reads the list
        // entry at that position.
        holder.txtdate.setText(reportlist.get(position).getDate());
        holder.txtchildid.setText(reportlist.get(position).getChildId());
        holder.txtevent.setText(reportlist.get(position).getEvent());
        holder.txtstatus.setText(reportlist.get(position).getStatus());

    }

    @Override
    public int getItemCount() {
        return reportlist.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtchildid,txtdate,txtevent,txtstatus;


        /**
         * The four lookups run once per inflated row, so later binds only set text.
         */
        public MyViewHolder(View view) {
            super(view);
            txtchildid= view.findViewById(R.id.txtchildid);
            txtdate= view.findViewById(R.id.txtdate);
            txtevent=view.findViewById(R.id.txtevent);
            txtstatus=view.findViewById(R.id.txtstatus);
        }
    }
}
