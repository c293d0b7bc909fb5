/*
 * Fetches the user's withdrawal history and shows it as a list, on creation and again on each
 * pull-to-refresh. Each response is copied row by row into maps keyed by the four key constants
 * and handed to a new WithdrawalHAdapter. The first fetch starts in onCreate, before onCreateView
 * has bound the views. That is why GetWithdrawalHistory chooses its loading indicator by whether
 * refreshLayout is set yet.
 */
package com.prirerio.sharess.trraading.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirerio.sharess.trraading.Adapter.WithdrawalHAdapter;
import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Model.ArrayWithdrawalH;
import com.prirerio.sharess.trraading.Model.WithdrawalHistoryResponse;
import com.prirerio.sharess.trraading.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawalHFragment extends Fragment {

    View rootView;
    LinearLayout mainLayout;
    SwipeRefreshLayout refreshLayout;
    ListView historyListView;
    WithdrawalHAdapter historyAdapter;
    /**
     * Replaced by a new list on every accepted response and never appended to, so a refresh shows
     * only the latest rows.
     */
    public ArrayList<HashMap<String, String>> WithdrawalH_list;

    /**
     * Keys under which each row's status, mobile number, amount and date are stored in the maps of
     * WithdrawalH_list.
     */
    public static String key_status = "key_status";
    public static String key_mobileno = "key_mobileno";
    public static String key_amount = "key_amount";
    public static String key_date = "key_date";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Util.isInterNetAvailable(getActivity(), true)) {
            GetWithdrawalHistory();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_withdrawalhistory, container, false);
        findView();
        return rootView;
    }

    private void GetWithdrawalHistory() {
        // refreshLayout is null only on the call from onCreate, before findView has run, so the
        // first load shows the progress dialog. Pull-to-refresh calls rely on the swipe spinner
        // instead.
        if (refreshLayout == null) {
            Util.pdialog(getActivity());
        }
        Appcontroller.getInstance().getApi().getWithdrawalHistory(Preference.getUID()).enqueue(new Callback<WithdrawalHistoryResponse>() {
            @Override
            public void onResponse(Call<WithdrawalHistoryResponse> call, Response<WithdrawalHistoryResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // Both indicators are cleared whichever one was shown. The whole success
                        // path is one try block: any exception from here on is printed and the
                        // rest of the list update is skipped.
                        refreshLayout.setRefreshing(false);
                        Util.pdialog_dismiss();
                        if (response.body().getFlag().equals("true")) {
                            List<ArrayWithdrawalH> arrayWithdrawalHS = response.body().getGetWithdrawalHistory();
                            WithdrawalH_list = new ArrayList<>();
                            // Each row is read back through response.body() by index and stored as
                            // a map of amount, date, status and mobile number. An empty history
                            // gives an adapter with no rows.
                            for (int i = 0; i < arrayWithdrawalHS.size(); i++) {
                                String mobileno = response.body().getGetWithdrawalHistory().get(i).getMobile_no();
                                String amount = response.body().getGetWithdrawalHistory().get(i).getAmount();
                                String date = response.body().getGetWithdrawalHistory().get(i).getDate();
                                String status = response.body().getGetWithdrawalHistory().get(i).getStatus();
                                HashMap<String, String> map = new HashMap<>();
                                map.put(key_amount, amount);
                                map.put(key_date, date);
                                map.put(key_status, status);
                                map.put(key_mobileno, mobileno);
                                WithdrawalH_list.add(map);
                            }
                            // A new adapter is set each time instead of updating the old one,
                            // since the list object itself is replaced.
                            historyAdapter = new WithdrawalHAdapter(getActivity(), WithdrawalH_list);
                            historyListView.setAdapter(historyAdapter);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    refreshLayout.setRefreshing(false);
                    Util.pdialog_dismiss();
                }
            }

            @Override
            public void onFailure(Call<WithdrawalHistoryResponse> call, Throwable e) {
                refreshLayout.setRefreshing(false);
                Util.pdialog_dismiss();
                Util.ShowToastMessage(e.getMessage());
            }
        });
    }

    private void findView() {
        mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_MainLayout);
        historyListView = (ListView) rootView.findViewById(R.id.lv_WalletHistory);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh without a network sends no request.
                if (Util.isInterNetAvailable(getActivity(), true)) {
                    GetWithdrawalHistory();
                }
            }
        });
        Util.setFontStyles(mainLayout);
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
