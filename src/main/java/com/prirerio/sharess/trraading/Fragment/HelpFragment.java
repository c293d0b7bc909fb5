/*
 * Lets the user type a help message and send it to the server, then shows the server's reply as a
 * toast. onCreateView binds the views and registers the fragment as the submit button's click
 * listener. onClick checks the text, stores it in Help and, when connected, calls
 * AttemptHelpOperation, which sends the UID together with Help. A reply flagged "true" also clears
 * the input field.
 */
package com.prirerio.sharess.trraading.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Model.HelpResponse;
import com.prirerio.sharess.trraading.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpFragment extends Fragment implements View.OnClickListener {
    LinearLayout mainLayout;
    View rootView;

    EditText helpEditText;
    Button submitButton;

    /**
     * Set by onClick just before AttemptHelpOperation reads it, so that call must follow the
     * assignment.
     */
    private String Help = "";

    /**
     * Shows a progress dialog; each outcome of the callback dismisses it.
     */
    private void AttemptHelpOperation() {
        Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi().getHelp(Preference.getUID(), Help).enqueue(new Callback<HelpResponse>() {
            @Override
            public void onResponse(Call<HelpResponse> call, Response<HelpResponse> response) {
                if (response.isSuccessful()) {
                    Util.pdialog_dismiss();
                    // Both flag outcomes toast the server's message; only "true" clears the field,
                    // so on any other flag the user can edit and resend the same text.
                    if (response.body().getFlag().equals("true")) {
                        Util.ShowToastMessage(response.body().getMessage());
                        helpEditText.setText("");
                    } else {
                        Util.ShowToastMessage(response.body().getMessage());
                    }
                } else {
                    // An HTTP error status only closes the dialog, with no message.
                    Util.pdialog_dismiss();
                }
            }

            @Override
            public void onFailure(Call<HelpResponse> call, Throwable t) {
                Util.pdialog_dismiss();
                // On a network failure the throwable's message is shown as a toast.
                Util.ShowToastMessage(t.getMessage());
            }
        });

    }

    private void findview(View view) {
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_MainLayout);

        helpEditText = (EditText) view.findViewById(R.id.et_Help);
        submitButton = (Button) view.findViewById(R.id.btn_ok);
        submitButton.setOnClickListener(this);

        Util.setFontStyles(mainLayout);
    }

    public HelpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, before the clicked view is checked.
        Util.KeyBoardHide(submitButton, getActivity());
        if (view == submitButton) {
            Help = helpEditText.getText().toString();
            // Only a zero-length string is rejected here; text made only of spaces passes isEmpty
            // and is sent.
            if (Help.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_help));
                helpEditText.requestFocus();
            } else {
                Util.KeyBoardHide(submitButton, getActivity());
                // The request is sent only when Util reports a connection; otherwise the typed
                // text stays in the field.
                if (Util.isInterNetAvailable(getActivity(), true)) {
                    AttemptHelpOperation();
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_help, container, false);
        findview(rootView);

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
