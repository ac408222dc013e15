/*
 * Shows a list of Modelclass_RequestSummary items in a RecyclerView, one row per item with its
 * code, count and name. RecyclerView calls onCreateViewHolder to inflate a row and keep its three
 * TextViews in MyViewHolder, then calls onBindViewHolder to fill them from summarylist at the
 * given position.
 */
package com.obroren.android.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obroren.android.Modelclass.Modelclass_RequestSummary;
import com.obroren.android.R;

import java.util.ArrayList;

public class Custom_RequestSummary_Adapter  extends RecyclerView.Adapter<Custom_RequestSummary_Adapter.MyViewHolder>

{

    LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, not copied, so later changes to it show once the
     * adapter is notified; getItemCount reads its size on each call.
     */
    ArrayList<Modelclass_RequestSummary> summarylist;
    Context context;


    public Custom_RequestSummary_Adapter(Context context,
                                         ArrayList<Modelclass_RequestSummary>summarylist) {
        super();
        this.context = context;
        this.summarylist = summarylist;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public Custom_RequestSummary_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // still passed so the row's layout params resolve.
        return new Custom_RequestSummary_Adapter.MyViewHolder(inflater.inflate(R.layout.row_request_summary_fragment,parent,false));
    }

    @Override
    public void onBindViewHolder(Custom_RequestSummary_Adapter.MyViewHolder holder, int position) {
        holder.txtrscode.setText(summarylist.get(position).getCode());
        holder.txtrscount.setText(summarylist.get(position).getCount());
        holder.txtrsname.setText(summarylist.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return summarylist.size();
    }

    /**
     * The views are looked up once per inflated row, so rebinding on scroll repeats no
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtrsname,txtrscount,txtrscode;


        public MyViewHolder(View view) {
            super(view);
            txtrsname= view.findViewById(R.id.txtrsname);
            txtrscount= view.findViewById(R.id.txtrscount);
            txtrscode=view.findViewById(R.id.txtrscode);
        }
    }
}
