/*
 * Loads the user's help history when the fragment is created and lists each entry's A and Q
 * values. onCreate checks connectivity and starts the asynchronous call; onCreateView inflates the
 * layout and binds historyListView, which the callback fills. Each ArrayHelpHResponse becomes a
 * map with A under key_a and Q under key_q, and the list goes to a new HelpHAdapter. A flag other
 * than "true" is logged and shown to the user as a toast.
 */
package com.prirerio.sharess.trraading.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirerio.sharess.trraading.Adapter.HelpHAdapter;
import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Model.ArrayHelpHResponse;
import com.prirerio.sharess.trraading.Model.HelpHistoryResponse;
import com.prirerio.sharess.trraading.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpHFragment extends Fragment {
    LinearLayout mainLayout;
    View rootView;

    ListView historyListView;
    HelpHAdapter historyAdapter;
    /**
     * Keys under which each row map stores the A and Q values; the HelpHAdapter receives these
     * maps.
     */
    public static String key_a = "key_a";
    public static String key_q = "key_q";
    public ArrayList<HashMap<String, String>> HelpH_list;

    /**
     * Shows a progress dialog, then requests history for the UID held in Preference; each outcome
     * of the callback dismisses the dialog.
     */
    private void HelpHistoryOperation() {
        Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi().getDataHelpHistory(Preference.getUID()).enqueue(new Callback<HelpHistoryResponse>() {
            @Override
            public void onResponse(Call<HelpHistoryResponse> call, Response<HelpHistoryResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // Dismissed before the body is read, so a body that throws below still
                        // leaves no dialog open.
                        Util.pdialog_dismiss();
                        if (response.body().getFlag().equals("true")) {
                            // A null list throws at size() below, and the catch block only prints
                            // it.
                            List<ArrayHelpHResponse> getHelpHistory = response.body().getGetHelpHistory();
                            // An empty history leaves the list and adapter untouched. HelpH_list
                            // is assigned only here, so it stays null until some reply has
                            // entries.
                            if (getHelpHistory.size() != 0) {
                                HelpH_list = new ArrayList<HashMap<String, String>>();
                                // Example: a reply with three entries yields three maps in server
                                // order, each holding one A and one Q value.
                                for (int i = 0; i < getHelpHistory.size(); i++) {
                                    String A = response.body().getGetHelpHistory().get(i).getA();
                                    String Q = response.body().getGetHelpHistory().get(i).getQ();

                                    HashMap<String, String> stringHashMap = new HashMap<>();
                                    stringHashMap.put(key_a, A);
                                    stringHashMap.put(key_q, Q);

                                    HelpH_list.add(stringHashMap);
                                }
                                // Each non-empty reply builds a new adapter that replaces the
                                // earlier one.
                                historyAdapter = new HelpHAdapter(getActivity(), HelpH_list);
                                historyListView.setAdapter(historyAdapter);
                            }
                        } else {
                            // Any flag other than "true" logs the server's message and shows it as
                            // a toast, leaving the list as it was.
                            Log.e("falsemsg--", "onResponse: " + response.body().getMessage());
                            Util.ShowToastMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        // Exceptions while reading the body are only printed; the screen keeps
                        // what it showed before.
                        e.printStackTrace();
                    }
                } else {
                    // An HTTP error status only closes the dialog, with no message.
                    Util.pdialog_dismiss();
                }
            }

            @Override
            public void onFailure(Call<HelpHistoryResponse> call, Throwable t) {
                Util.pdialog_dismiss();
                // On a network failure the throwable's message is shown as a toast.
                Util.ShowToastMessage(t.getMessage());
            }
        });

    }

    private void findView(View view) {
        historyListView = (ListView) view.findViewById(R.id.lv_HelpHistory);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_MainLayout);

        Util.setFontStyles(mainLayout);
    }

    public HelpHFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is requested without a connection, and the list view then never gets an adapter.
        if (Util.isInterNetAvailable(getActivity(), true)) {
            HelpHistoryOperation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_helphistory, container, false);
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
