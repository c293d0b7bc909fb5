/*
 * Feeds a list widget with one row per map in the caller's list, showing the values under
 * GroupFragment.key_username and GroupFragment.key_usercount in two text views. getView inflates
 * row_group only when no recycled row is offered, caches the row's views in a MyViewHolder stored
 * as the row's tag, and then fills them for the given position. getItem hands back only the
 * username string, and a row's id is just its position.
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
import com.prirerio.sharess.trraading.Fragment.GroupFragment;
import com.prirerio.sharess.trraading.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list itself rather than a copy, so the count and the rows follow whatever
     * that list holds when they are asked for.
     */
    public GroupAdapter(FragmentActivity fragmentActivity, ArrayList<HashMap<String, String>> groupList) {
        context = fragmentActivity;
        items = groupList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i).get(GroupFragment.key_username);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        // A recycled row already carries its holder in its tag, so only a new row pays for
        // inflating and looking up its views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_group, parent, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);

        } else
            myViewHolder = (MyViewHolder) convertView.getTag();

        myViewHolder.tv_UName.setText(items.get(position).get(GroupFragment.key_username));
        myViewHolder.tv_UCount.setText(items.get(position).get(GroupFragment.key_usercount));

        return convertView;
    }

    private class MyViewHolder {
        private LinearLayout ll_MainLayout;
        private TextView tv_UName, tv_UCount;

        public MyViewHolder(View row) {
            tv_UName = (TextView) row.findViewById(R.id.tv_UName);
            tv_UCount = (TextView) row.findViewById(R.id.tv_UCount);
            ll_MainLayout = (LinearLayout) row.findViewById(R.id.ll_MainLayout);
            tv_UName.setTypeface(Util.FontStylesAdapter());
            tv_UCount.setTypeface(Util.FontStylesAdapter());
        }
    }
}
