/*
 * Builds the withdrawal-history rows of a list widget from the caller's list of maps, one map per
 * row, holding amount, date, mobile number and status strings under WithdrawalHFragment keys.
 * getView reuses a recycled row and its MyViewHolder tag or inflates row_withdrawal_history, then
 * styles the row by position parity. It writes the amount, a date rebuilt from the wrapped
 * timestamp text through Util.convertMilliSecondsToDate, the mobile number, and a status whose
 * label and colour depend on its value. getItem returns the mobile number.
 */
package com.prirerio.sharess.trraading.Adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Fragment.WithdrawalHFragment;
import com.prirerio.sharess.trraading.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WithdrawalHAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater;

    public WithdrawalHAdapter(FragmentActivity fragmentActivity, ArrayList<HashMap<String, String>> withdrawalList) {
        context = fragmentActivity;
        items = withdrawalList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i).get(WithdrawalHFragment.key_mobileno);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            // The row is inflated unattached and tagged with its holder, so later calls that
            // receive this row skip the view lookups.
            convertView = inflater.inflate(R.layout.row_withdrawal_history, parent, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else
            myViewHolder = (MyViewHolder) convertView.getTag();

        // Rows alternate: odd positions (1, 3, ...) get button1 with white text and dividers, and
        // even positions (0, 2, ...) get button_3 with colorAccent. Both branches set every styled
        // view because a recycled row keeps the colours of the position it last showed, and the
        // status colour set further down copies the amount colour set here, so this block must run
        // first.
        if (position % 2 != 0) {
            myViewHolder.ll_MainLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button1));
            myViewHolder.tv_Amount.setTextColor(context.getResources().getColor(R.color.colorWhite));
            myViewHolder.tv_MNo.setTextColor(context.getResources().getColor(R.color.colorWhite));
            myViewHolder.tv_Date.setTextColor(context.getResources().getColor(R.color.colorWhite));
            myViewHolder.divider1.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            myViewHolder.divider2.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            myViewHolder.divider3.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            myViewHolder.ll_MainLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_3));
            myViewHolder.tv_Amount.setTextColor(context.getResources().getColor(R.color.colorAccent));
            myViewHolder.tv_MNo.setTextColor(context.getResources().getColor(R.color.colorAccent));
            myViewHolder.tv_Date.setTextColor(context.getResources().getColor(R.color.colorAccent));
            myViewHolder.divider1.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            myViewHolder.divider2.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            myViewHolder.divider3.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }

        // The amount string is appended as given after the Rs string resource and a space, so a
        // missing amount would show as the word null.
        myViewHolder.tv_Amount.setText(context.getString(R.string.Rs) + " " + items.get(position).get(WithdrawalHFragment.key_amount));

        // The date must be present, since replace is called on it. Stripping the wrapper turns
        // /Date(1500000000000)/ into 1500000000000, which is handed with the pattern dd-MMM-yyyy
        // to Util.convertMilliSecondsToDate. Text without the wrapper passes through unchanged.
        String date = items.get(position).get(WithdrawalHFragment.key_date);
        String date1 = date.replace("/Date(", "");
        String date2 = date1.replace(")/", "");

        String setdate = Util.convertMilliSecondsToDate(date2, "dd-MMM-yyyy");
        myViewHolder.tv_Date.setText(setdate);

        myViewHolder.tv_MNo.setText(items.get(position).get(WithdrawalHFragment.key_mobileno));

        // The status must be present, because equals is called on it. Matching is exact and
        // case-sensitive. Any other value is shown as it came, in the row's text colour.
        String withStatus = items.get(position).get(WithdrawalHFragment.key_status);
        if (withStatus.equals("Success")) {
            myViewHolder.tv_Status.setText(context.getString(R.string.Success));
            myViewHolder.tv_Status.setTextColor(context.getResources().getColor(R.color.Success));
        } else if (withStatus.equals("Pending")) {
            myViewHolder.tv_Status.setText(context.getString(R.string.Pending));
            myViewHolder.tv_Status.setTextColor(context.getResources().getColor(R.color.yallow));
        } else if (withStatus.equals("Fail")) {
            myViewHolder.tv_Status.setText(context.getString(R.string.Fail));
            myViewHolder.tv_Status.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            myViewHolder.tv_Status.setText(withStatus);
            myViewHolder.tv_Status.setTextColor(myViewHolder.tv_Amount.getCurrentTextColor());
        }
        return convertView;
    }

    private class MyViewHolder {
        private LinearLayout ll_MainLayout;
        private TextView tv_Status, tv_Amount, tv_MNo, tv_Date;
        View divider1, divider2, divider3;

        /**
         * Only the amount, date and mobile-number views get the typeface from
         * Util.FontStylesAdapter, and the status view keeps the one its layout gives it.
         */
        public MyViewHolder(View row) {
            tv_Status = (TextView) row.findViewById(R.id.tv_Status);
            tv_Amount = (TextView) row.findViewById(R.id.tv_Amount);
            tv_Date = (TextView) row.findViewById(R.id.tv_Date);
            tv_MNo = (TextView) row.findViewById(R.id.tv_MNo);
            divider1 = row.findViewById(R.id.view_1);
            divider2 = row.findViewById(R.id.view_2);
            divider3 = row.findViewById(R.id.view_3);
            ll_MainLayout = (LinearLayout) row.findViewById(R.id.ll_MainLayout);
            tv_Amount.setTypeface(Util.FontStylesAdapter());
            tv_Date.setTypeface(Util.FontStylesAdapter());
            tv_MNo.setTypeface(Util.FontStylesAdapter());
        }
    }
}
