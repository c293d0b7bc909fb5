/*
 * Loads the user's balances when the fragment is created and shows them as currency strings. The
 * same response may also update the shared Util.blockUser flag and the stored maximum ad clicks.
 * The request starts in onCreate, before onCreateView has bound the text views, and the views are
 * filled in later by the asynchronous callback.
 */
package com.prirerio.sharess.trraading.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.CommonClass.AppConstants;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Model.UserBalance;
import com.prirerio.sharess.trraading.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends Fragment {
    View rootView;
    LinearLayout mainLayout;
    private TextView tv_TotalEarning, tv_Earning, tv_Paytm, tv_Referral;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        findView(rootView);
        return rootView;
    }

    private void findView(View view) {
        tv_TotalEarning = (TextView) view.findViewById(R.id.tv_TotalEarning);
        tv_Earning = (TextView) view.findViewById(R.id.tv_Earning);
        tv_Referral = (TextView) view.findViewById(R.id.tv_Referral);
        tv_Paytm = (TextView) view.findViewById(R.id.tv_Paytm);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_MainLayout);
    }

    /**
     * Util.pdialog is paired with Util.pdialog_dismiss on all three callback paths, including a
     * success that arrives after the fragment is no longer added.
     */
    private void GetEarningData() {

        Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi().getDataUserBalance(Preference.getUID()).enqueue(new Callback<UserBalance>() {
            @Override
            public void onResponse(Call<UserBalance> call, Response<UserBalance> response) {
                // A fragment that has left its screen (say, on a rotation) only closes the dialog.
                if (response.isSuccessful() && isAdded()) {
                    Util.pdialog_dismiss();
                    if (response.body().getFlag().equals("true")) {
                        // Each amount is shown as the R.string.Rs text, a space, then the server
                        // string as given, with no number formatting.
                        tv_TotalEarning.setText(getString(R.string.Rs) + " " + response.body().getMain_balance());
                        tv_Earning.setText(getString(R.string.Rs) + " " + response.body().getEarning());
                        tv_Paytm.setText(getString(R.string.Rs) + " " + response.body().getWallet());
                        tv_Referral.setText(getString(R.string.Rs) + " " + response.body().getReferral_earning());

                        try {
                            // The body is turned back into JSON only to test which keys were
                            // present. Gson leaves out null fields by default, so has() is true
                            // only for keys serialized with a value. A missing key keeps the
                            // previous Util.blockUser or max-click preference.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                            if (jsonObject.has(AppConstants.block_status)) {
                                Util.blockUser = response.body().getBlock_status();
                            }
                            if (jsonObject.has(AppConstants.max_click)) {
                                Preference.setMaxAdClick(response.body().getMax_click());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // When the flag is not "true", the views keep what they showed and the
                        // server message is only logged.
                        Log.e("falsemsg--", "onResponse: " + response.body().getMessage());
                    }
                } else {
                    Util.pdialog_dismiss();
                }
            }

            @Override
            public void onFailure(Call<UserBalance> call, Throwable e) {
                Util.pdialog_dismiss();
                Util.ShowToastMessage(e.getMessage());
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a network no request is made, and onResume does not start one later.
        if (Util.isInterNetAvailable(getActivity(), true)) {
            GetEarningData();
        }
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
