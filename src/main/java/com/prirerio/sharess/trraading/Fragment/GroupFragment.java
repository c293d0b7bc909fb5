/*
 * Fetches the current user's groups from the server when the fragment is created and shows each
 * group's user name and user count in a list. onCreate checks connectivity and starts the
 * asynchronous Retrofit call. onCreateView inflates the layout and binds groupListView, which the
 * callback later fills. The callback turns each ArrayGroup into a map keyed by key_username and
 * key_usercount and hands the list to a new GroupAdapter.
 */
package com.prirerio.sharess.trraading.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirerio.sharess.trraading.Adapter.GroupAdapter;
import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Model.ArrayGroup;
import com.prirerio.sharess.trraading.Model.GroupResponse;
import com.prirerio.sharess.trraading.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupFragment extends Fragment {

    LinearLayout mainLayout;
    View rootView;

    ListView groupListView;
    GroupAdapter groupAdapter;
    /**
     * Keys under which each row map stores the user name and user count; the GroupAdapter receives
     * these maps.
     */
    public static String key_username = "key_username";
    public static String key_usercount = "key_usercount";
    /**
     * Null until the first reply whose flag is "true", then rebuilt from scratch on every such
     * reply.
     */
    public ArrayList<HashMap<String, String>> Group_list;

    /**
     * Shows a progress dialog, then requests the groups for the UID held in Preference; every
     * outcome of the callback dismisses the dialog.
     */
    private void GetGroupList() {
        Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi().getGroup(Preference.getUID()).enqueue(new Callback<GroupResponse>() {
            @Override
            public void onResponse(Call<GroupResponse> call, Response<GroupResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // Dismissed before the body is read, so a null body or field that throws
                        // below still leaves no dialog on screen.
                        Util.pdialog_dismiss();
                        // Only the exact string "true" fills the list; any other flag leaves the
                        // current adapter in place and shows no message.
                        if (response.body().getFlag().equals("true")) {
                            List<ArrayGroup> getGroupList = response.body().getGetGroupList();
                            Group_list = new ArrayList<HashMap<String, String>>();
                            // Example: a reply with two groups yields two maps in server order,
                            // each holding one user name and one user count; an empty reply yields
                            // an adapter with no rows.
                            for (int i = 0; i < getGroupList.size(); i++) {
                                String uname = response.body().getGetGroupList().get(i).getUser_name();
                                String uCount = response.body().getGetGroupList().get(i).getUser_count();
                                HashMap<String, String> stringStringHashMap = new HashMap<>();
                                stringStringHashMap.put(key_username, uname);
                                stringStringHashMap.put(key_usercount, uCount);
                                Group_list.add(stringStringHashMap);
                            }
                            // A new adapter replaces any earlier one each time, so old rows never
                            // mix with new ones.
                            groupAdapter = new GroupAdapter(getActivity(), Group_list);
                            groupListView.setAdapter(groupAdapter);
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while reading the body are only printed, and the
                        // screen keeps whatever it showed before.
                        e.printStackTrace();
                    }

                } else {
                    // An HTTP error status only closes the dialog; the user sees no message.
                    Util.pdialog_dismiss();
                }
            }

            @Override
            public void onFailure(Call<GroupResponse> call, Throwable t) {
                Util.pdialog_dismiss();
                // On a network failure the throwable's message is shown as a toast.
                Util.ShowToastMessage(t.getMessage());
            }
        });
    }

    private void findView(View view) {
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_MainLayout);
        groupListView = (ListView) view.findViewById(R.id.lv_Group);


        Util.setFontStyles(mainLayout);
    }

    public GroupFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is requested when Util reports no connection, and the list view then never gets
        // an adapter.
        if (Util.isInterNetAvailable(getActivity(), true)) {
            GetGroupList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_group, container, false);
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
