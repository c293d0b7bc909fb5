/*
 * Loads a notification list when the fragment is created and shows each entry's text in a list.
 * Unlike the group and help-history requests in this package, this request passes no user id.
 * onCreate checks connectivity and starts the asynchronous call; onCreateView binds
 * lv_Notification, which the callback fills. Each ArrayNotification becomes a single-entry map
 * under key_notification, and the list is handed to a new NotificationAdapter.
 */
package com.prirerio.sharess.trraading.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirerio.sharess.trraading.Adapter.NotificationAdapter;
import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Model.ArrayNotification;
import com.prirerio.sharess.trraading.Model.UserNotificationResponse;
import com.prirerio.sharess.trraading.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment {
    LinearLayout mainLayout;
    View rootView;

    NotificationAdapter notificationAdapter;
    private ListView lv_Notification;
    /**
     * The only key in each row map; the NotificationAdapter receives these maps.
     */
    public static String key_notification = "key_notification";
    /**
     * Null until the first reply flagged "true", then rebuilt from scratch on every such reply.
     */
    public ArrayList<HashMap<String, String>> Notification_list;

    /**
     * Shows a progress dialog; every outcome of the callback dismisses it.
     */
    private void GetNotificationList() {
        Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi().getuserNotification().enqueue(new Callback<UserNotificationResponse>() {
            @Override
            public void onResponse(Call<UserNotificationResponse> call, Response<UserNotificationResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // Dismissed before the body is read, so an exception below still leaves no
                        // dialog open.
                        Util.pdialog_dismiss();
                        // Only "true" fills the list; any other flag is ignored without a message.
                        if (response.body().getFlag().equals("true")) {
                            List<ArrayNotification> getNotificationList = response.body().getGetNotificationList();
                            Notification_list = new ArrayList<HashMap<String, String>>();
                            // Example: two notifications give two maps in server order. An empty
                            // list still creates an adapter with zero rows, clearing earlier rows,
                            // whereas HelpHFragment skips empty replies.
                            for (int i = 0; i < getNotificationList.size(); i++) {
                                String Notification = response.body().getGetNotificationList().get(i).getNotification();
                                HashMap<String, String> stringStringHashMap = new HashMap<>();
                                stringStringHashMap.put(key_notification, Notification);
                                Notification_list.add(stringStringHashMap);
                            }
                            // A new adapter replaces any earlier one each time.
                            notificationAdapter = new NotificationAdapter(getActivity(), Notification_list);
                            lv_Notification.setAdapter(notificationAdapter);
                        }
                    } catch (Exception e) {
                        // Exceptions while reading the body are only printed, and the earlier list
                        // stays on screen.
                        e.printStackTrace();
                    }

                } else {
                    // An HTTP error status only closes the dialog, with no message.
                    Util.pdialog_dismiss();
                }
            }

            @Override
            public void onFailure(Call<UserNotificationResponse> call, Throwable t) {
                Util.pdialog_dismiss();
                // On a network failure the throwable's message is shown as a toast.
                Util.ShowToastMessage(t.getMessage());
            }
        });
    }

    private void findView(View view) {
        lv_Notification = (ListView) view.findViewById(R.id.lv_Notification);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_MainLayout);


        Util.setFontStyles(mainLayout);
    }

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is requested without a connection, and the list view then never gets an adapter.
        if (Util.isInterNetAvailable(getActivity(), true)) {
            GetNotificationList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        findView(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
