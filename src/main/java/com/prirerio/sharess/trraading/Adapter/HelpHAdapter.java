/*
 * Supplies a list widget with question-and-answer rows drawn from the caller's list of maps, one
 * row per map, reading HelpHFragment.key_q and HelpHFragment.key_a. getView reuses a recycled row
 * and its cached MyViewHolder when one is offered. Otherwise it inflates row_help_history and
 * attaches a fresh holder as the row's tag. It then writes both texts for the position, and
 * getItem returns only the question text.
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
import com.prirerio.sharess.trraading.Fragment.HelpHFragment;
import com.prirerio.sharess.trraading.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HelpHAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater;

    public HelpHAdapter(FragmentActivity fragmentActivity, ArrayList<HashMap<String, String>> helpList) {
        context = fragmentActivity;
        items = helpList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // A map without the question key yields null here, as HashMap.get does for an absent key.
        return items.get(i).get(HelpHFragment.key_q);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_help_history, parent, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);

        } else
            myViewHolder = (MyViewHolder) convertView.getTag();

        myViewHolder.tv_Q.setText(items.get(position).get(HelpHFragment.key_q));
        myViewHolder.tv_A.setText(items.get(position).get(HelpHFragment.key_a));

        return convertView;
    }

    private class MyViewHolder {
        private LinearLayout ll_MainLayout;
        private TextView tv_Q, tv_A;

        /**
         * Views are looked up once per inflated row, and the font is set here too, so later reuse
         * of the row only has to change the text.
         */
        public MyViewHolder(View row) {
            tv_Q = (TextView) row.findViewById(R.id.tv_Q);
            tv_A = (TextView) row.findViewById(R.id.tv_A);
            tv_A.setTypeface(Util.FontStylesAdapter());
            tv_Q.setTypeface(Util.FontStylesAdapter());
        }
    }
}
