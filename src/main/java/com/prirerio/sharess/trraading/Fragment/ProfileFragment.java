/*
 * Shows the logged-in user's mobile number and referral code, and copies the code to the clipboard
 * when the copy icon is tapped. Both values come from the "data" object inside the JSON string
 * returned by Preference.getDataLogin(). onCreateView fills the text views, and onClick parses the
 * same JSON again before copying. The clipboard manager is obtained in findView, so onClick works
 * only after findView has run.
 */
package com.prirerio.sharess.trraading.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirerio.sharess.trraading.CommonClass.AppConstants;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    LinearLayout mainLayout;
    View rootView;

    TextView mobileNoText, referralCodeText;
    ImageView copyReferralImage;
    /**
     * Static, so every instance shares these; findView reassigns the manager each time a view is
     * created.
     */
    public static ClipboardManager clipboardManager;
    public static ClipData clipData;

    private void findView(View view) {

        // Needs the fragment to be attached, because getActivity() supplies the system service.
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        mainLayout = (LinearLayout) view.findViewById(R.id.ll_MainLayout);
        mobileNoText = (TextView) view.findViewById(R.id.tv_MNo);
        referralCodeText = (TextView) view.findViewById(R.id.tv_RCode);
        copyReferralImage = (ImageView) view.findViewById(R.id.iv_CopyReferral);
        Util.setFontStyles(mainLayout);
        copyReferralImage.setOnClickListener(this);
    }

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onClick(View view) {

        if (view == copyReferralImage) {
            try {
                // Parses the stored login JSON again instead of reading the text view, and also
                // refreshes the displayed code with that value.
                JSONObject jsonObject = new JSONObject(Preference.getDataLogin());
                jsonObject = jsonObject.getJSONObject("data");
                // If the "data" object lacks the referral-code key, a JSONException skips the copy
                // and the toast; the exception is only printed.
                referralCodeText.setText(jsonObject.getString(AppConstants.refrell_code));
                // The clip is plain text with the label "text".
                clipData = ClipData.newPlainText("text", jsonObject.getString(AppConstants.refrell_code));
                clipboardManager.setPrimaryClip(clipData);
                Util.ShowToastMessage("Referral Code Copied");

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                // Both checked exceptions must be declared by getDataLogin, because Java rejects
                // catching checked exceptions that the try block cannot throw.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        findView(rootView);
        // If parsing fails, the exception is only printed and the text views keep their layout
        // defaults.
        try {
            JSONObject jsonObject = new JSONObject(Preference.getDataLogin());
            jsonObject = jsonObject.getJSONObject("data");
            referralCodeText.setText(jsonObject.getString(AppConstants.refrell_code));
            // Runs only after the referral code is read without error; a missing referral-code key
            // leaves the mobile number unset too.
            mobileNoText.setText(jsonObject.getString("mobile_no"));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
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
