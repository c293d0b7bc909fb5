/*
 * Turns the caller's list of maps into single-text rows, showing the value under
 * NotificationFragment.key_notification in each. getView inflates row_notification only when no
 * recycled row is passed in, keeps the found text view in a MyViewHolder set as the row's tag, and
 * sets the text for the position on every call. getCount and getItem read the list directly, so it
 * must not be null.
 */
package com.prirerio.sharess.trraading.Adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Fragment.NotificationFragment;
import com.prirerio.sharess.trraading.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater;

    public NotificationAdapter(FragmentActivity fragmentActivity, ArrayList<HashMap<String, String>> notificationList) {
        context = fragmentActivity;
        items = notificationList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i).get(NotificationFragment.key_notification);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the id of an entry shifts when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            // Passing false leaves the new row unattached, so the returned view is attached by the
            // caller and not by inflate.
            convertView = inflater.inflate(R.layout.row_notification, parent, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);

        } else
            myViewHolder = (MyViewHolder) convertView.getTag();

        myViewHolder.tvNotification.setText(items.get(position).get(NotificationFragment.key_notification));
        return convertView;
    }

    private class MyViewHolder {
        private TextView tvNotification;

        public MyViewHolder(View row) {
            tvNotification = (TextView) row.findViewById(R.id.tv_Notification);
            tvNotification.setTypeface(Util.FontStylesAdapter());
        }
    }
}
