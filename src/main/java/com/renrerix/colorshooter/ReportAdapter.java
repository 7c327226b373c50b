/*
 * Binds ad report records to rows of a RecyclerView. The constructor's flag picks one of two row
 * layouts and decides whether the fourth column shows the record's count or a date cut from its
 * DATE string. Each row also gets a rating word and colour derived from revenue per counted unit.
 * The adapter keeps the caller's list reference, so getItemCount and binding follow that list as
 * it stands.
 */
package com.renrerix.colorshooter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public  class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<DatabaseHandler.ADS> list;
    /**
     * This is the only view type. getItemViewType is not overridden, so every position reports 0
     * and reaches the ITEM cases.
     */
    private static final int ITEM = 0;
    private Boolean detail = false;

    public ReportAdapter(Context c, ArrayList<DatabaseHandler.ADS> list,Boolean showDetail) {
        this.context = c;
        this.list = list;
        this.detail = showDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, layoutInflater);
                break;
        }
        return viewHolder;
    }

    /**
     * Detail mode inflates layout_report_detail, and otherwise layout_report. ReportViewHolder
     * looks up the same five text view ids in either layout.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        if(detail)
        {
            viewHolder = new ReportAdapter.ReportViewHolder(inflater.inflate(R.layout.layout_report_detail, parent, false));
        }else{
            viewHolder = new ReportAdapter.ReportViewHolder(inflater.inflate(R.layout.layout_report, parent, false));
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final DatabaseHandler.ADS v = list.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                ReportViewHolder vh = (ReportViewHolder) viewHolder;
                // Any exception while filling the row is swallowed, leaving whatever text the
                // recycled view already held.
                try {
                    if(v.NETWORK.equalsIgnoreCase("AppLovin"))
                        vh.textViewNetwork.setText("Leadbolt");
                    else if(v.NETWORK.equalsIgnoreCase("AdColony"))
                        vh.textViewNetwork.setText("AdRoll");
                    else
                        vh.textViewNetwork.setText(v.NETWORK);
                    vh.textViewCountry.setText(v.COUNTRY);
                    vh.textViewType.setText(v.TYPE);
                    if(detail)
                    {
                        try {
                            // Rebuilds the date from DATE by position: characters 6–7, then 4–5,
                            // then 2–3, joined by slashes. A value laid out year-month-day with a
                            // four-digit year therefore reads day/month/two-digit year. A DATE
                            // that is null or shorter than eight characters throws, and the cell
                            // is left empty.
                            String strDate = v.DATE.substring(6, 8) + "/" + v.DATE.substring(4, 6) + "/" + v.DATE.substring(2, 4);
                            vh.textViewCount.setText(strDate);
                        }catch(Exception e){
                            vh.textViewCount.setText("");
                        }
                    }else{
                        vh.textViewCount.setText(String.valueOf(v.COUNT));
                    }

                    // The rating uses revenue per counted unit when COUNT is positive, and raw
                    // revenue when COUNT is zero or negative, which avoids dividing by zero.
                    double ecpm = v.REVENUE;
                    if (v.COUNT > 0) {
                        ecpm = v.REVENUE / v.COUNT;
                    }
                    // Thresholds are checked from the highest down, so each value lands in the
                    // first band it reaches. From 0.03 up is Excellent, then 0.025 Very Good, 0.02
                    // Good, 0.015 Average, 0.01 Poor, and anything below is Bad. For example,
                    // 0.027 reads Very Good and 0.009 reads Bad.
                    if (ecpm >= 0.03) {
                        vh.textViewRevenue.setText("Excellent");
                        vh.textViewRevenue.setTextColor(Color.parseColor("#113782"));
                    } else if(ecpm >= 0.025) {
                        vh.textViewRevenue.setText("Very Good");
                        vh.textViewRevenue.setTextColor(Color.parseColor("#0e5900"));
                    }else if(ecpm >= 0.02) {
                        vh.textViewRevenue.setText("Good");
                        vh.textViewRevenue.setTextColor(Color.parseColor("#427e05"));
                    }else if(ecpm >= 0.015){
                        vh.textViewRevenue.setText("Average");
                        vh.textViewRevenue.setTextColor(Color.parseColor("#987502"));
                    }else if(ecpm >= 0.01) {
                        vh.textViewRevenue.setText("Poor");
                        vh.textViewRevenue.setTextColor(Color.parseColor("#8a3403"));
                    }else{
                        vh.textViewRevenue.setText("Bad");
                        vh.textViewRevenue.setTextColor(Color.parseColor("#f44336"));
                    }
                }catch (Exception e){}
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the five text cells of one row, looked up once when the row is created so that binding
     * does not search the view tree again.
     */
    protected class ReportViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewNetwork, textViewCountry, textViewType, textViewCount, textViewRevenue;

        public ReportViewHolder(View itemView) {
            super(itemView);
            textViewNetwork = itemView.findViewById(R.id.textViewNetwork);
            textViewCountry = itemView.findViewById(R.id.textViewCountry);
            textViewType = itemView.findViewById(R.id.textViewType);
            textViewCount = itemView.findViewById(R.id.textViewCount);
            textViewRevenue = itemView.findViewById(R.id.textViewRevenue);
        }
    }

    /**
     * Three fixed decimals, at least one integer digit and the default locale's separator, so 0.5
     * becomes "0.500" and 12.3456 becomes "12.346".
     */
    public static String amount(Double amount) {
        DecimalFormat formatter = new DecimalFormat("#####0.000");
        return formatter.format(amount);
    }
}
