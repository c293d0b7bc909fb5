/*
 * Collects a mobile number and an amount, checks them when withdraw is tapped, and sends one Paytm
 * withdrawal request for the user. onClick copies both fields into Amount and MNo, and
 * AttemptWithdrawalTransaction sends those copies. A request goes out only after every check
 * passes and a network is available.
 */
package com.prirerio.sharess.trraading.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Model.WithdrawalResponse;
import com.prirerio.sharess.trraading.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawalFragment extends Fragment implements View.OnClickListener {
    View rootView;
    LinearLayout mainLayout;
    EditText mobileNumberField, amountField;
    Button withdrawButton;
    /**
     * Hold the text read at the last withdraw tap; the request is built from these copies, not
     * from the fields.
     */
    private String Amount = "", MNo = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_withdrawal, container, false);
        findView();
        return rootView;
    }

    private void findView() {
        mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_MainLayout);
        mobileNumberField = (EditText) rootView.findViewById(R.id.et_Mno);
        amountField = (EditText) rootView.findViewById(R.id.et_Amount);
        withdrawButton = (Button) rootView.findViewById(R.id.btn_PaytmWithdrawal);
        withdrawButton.setOnClickListener(this);
        Util.setFontStyles(mainLayout);
    }

    private void AttemptWithdrawalTransaction() {

        Util.pdialog(getActivity());
        // The payment method is always the fixed text "Paytm"; each of the callback's three paths
        // dismisses the dialog.
        Appcontroller.getInstance().getApi().getWithdrawal(Preference.getUID(), "Paytm", MNo, Amount).enqueue(new Callback<WithdrawalResponse>() {
            @Override
            public void onResponse(Call<WithdrawalResponse> call, Response<WithdrawalResponse> response) {
                if (response.isSuccessful()) {
                    Util.pdialog_dismiss();
                    // Only a "true" flag clears both fields, so a rejected request leaves the
                    // input in place. Both outcomes show the server's message.
                    if (response.body().getFlag().equals("true")) {
                        mobileNumberField.setText("");
                        amountField.setText("");
                        Util.ShowToastMessage(response.body().getMessage());
                    } else {
                        Log.e("falsemsg--", "onResponse: " + response.body().getMessage());
                        Util.ShowToastMessage(response.body().getMessage());
                    }
                } else {
                    Util.pdialog_dismiss();
                }
            }

            @Override
            public void onFailure(Call<WithdrawalResponse> call, Throwable e) {
                Util.pdialog_dismiss();
                Util.ShowToastMessage(e.getMessage());
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        Util.KeyBoardHide(withdrawButton, getActivity());
        if (view == withdrawButton) {
            Amount = amountField.getText().toString();
            MNo = mobileNumberField.getText().toString();
            // Checks run in order and stop at the first failure, which shows its message and
            // focuses that field. The order is: empty number, then a number whose length is not
            // exactly 10 (for example "98765" has 5), then empty amount. The amount is checked
            // only for being empty.
            if (MNo.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_mno));
                mobileNumberField.requestFocus();
            } else if (MNo.length() != 10) {
                Util.ShowToastMessage(getString(R.string.enter_mno10));
                mobileNumberField.requestFocus();
            } else if (Amount.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_amount));
                amountField.requestFocus();
            } else {
                Util.KeyBoardHide(withdrawButton, getActivity());
                // With no network the tap ends here and both fields keep their text.
                if (Util.isInterNetAvailable(getActivity(), true)) {
                    AttemptWithdrawalTransaction();
                }

            }
        }
    }
}
