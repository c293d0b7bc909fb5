/*
 * Shows one of four numbered tasks with its pending and total counts for views, clicks and
 * installs, and opens the attempt screen for the kind of task still pending. A tab tap in onClick
 * goes through getvisibilitymethod, which sets Task, resets the pending counts and calls
 * AttemptGetTask. That callback writes the shared count fields and their text views. The start
 * button then reads those same fields, so what it does depends on the last response for the
 * current Task. onResume fetches only when the shared Util.isTaskFlag is set, and clears that flag
 * first.
 */
package com.prirerio.sharess.trraading.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirerio.sharess.trraading.Activity.ActivityTaskAttempt;
import com.prirerio.sharess.trraading.Appcontroller;
import com.prirerio.sharess.trraading.CommonClass.Preference;
import com.prirerio.sharess.trraading.CommonClass.Util;
import com.prirerio.sharess.trraading.Model.PendingWorkTaskResponse;
import com.prirerio.sharess.trraading.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TTaskFragment extends Fragment implements View.OnClickListener {

    View rootView;
    ImageView startImageView;
    LinearLayout mainLayout, partitionLayout;
    private TextView task_1, task_2, task_22, task_3, task_32, task_4, task_42;
    private TextView tv_VCount, tv_CCount, tv_INCount, tv_VTotal, tv_CTotal, tv_INTotal, tv_TStart;
    /**
     * Rebuilt on each accepted response in AttemptGetTask. It starts from the view total and can
     * gain one for clicks and one for installs, or a single one when neither is pending.
     */
    private int Total_View = 0;
    /**
     * Views, Clicks and Installs start at "0", and return to it when a tab is chosen, so a start
     * tap before that task's response shows the completed dialog. Task stays empty until a tab is
     * chosen.
     */
    private String Task = "", Views = "0", Clicks = "0", Installs = "0", TotalViews = "", TotalClicks = "", TotalInstalls = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ttask, container, false);
        findView(rootView);
        Util.CurrentDateCheck();
        return rootView;
    }

    /**
     * Binds every widget and sends taps from the seven tab views and both start views (image and
     * text) to this fragment's onClick, which tells them apart by reference.
     */
    private void findView(View view) {
        task_1 = (TextView) view.findViewById(R.id.task_1);
        task_2 = (TextView) view.findViewById(R.id.task_2);
        task_3 = (TextView) view.findViewById(R.id.task_3);
        task_4 = (TextView) view.findViewById(R.id.task_4);
        task_22 = (TextView) view.findViewById(R.id.task_22);
        task_32 = (TextView) view.findViewById(R.id.task_32);
        task_42 = (TextView) view.findViewById(R.id.task_42);
        tv_VCount = (TextView) view.findViewById(R.id.tv_VCount);
        tv_CCount = (TextView) view.findViewById(R.id.tv_CCount);
        tv_INCount = (TextView) view.findViewById(R.id.tv_INCount);
        tv_VTotal = (TextView) view.findViewById(R.id.tv_VTotal);
        tv_CTotal = (TextView) view.findViewById(R.id.tv_CTotal);
        tv_INTotal = (TextView) view.findViewById(R.id.tv_INTotal);
        startImageView = (ImageView) view.findViewById(R.id.iv_start);
        tv_TStart = (TextView) view.findViewById(R.id.tv_TStart);
        startImageView.setOnClickListener(this);
        tv_TStart.setOnClickListener(this);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_MainLayout);
        partitionLayout = (LinearLayout) view.findViewById(R.id.ll_partiiton);
        Util.setFontStyles(mainLayout);
        task_1.setOnClickListener(this);
        task_2.setOnClickListener(this);
        task_3.setOnClickListener(this);
        task_4.setOnClickListener(this);
        task_22.setOnClickListener(this);
        task_32.setOnClickListener(this);
        task_42.setOnClickListener(this);

    }

    /**
     * Fetches the counts for the current Task. The fields change only when the server flag is the
     * string "true". Otherwise the values they had remain and still decide what the start button
     * does.
     */
    private void AttemptGetTask() {
        // Each path of the callback below (success, error status and failure) calls
        // Util.pdialog_dismiss to pair with this call.
        Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi().getDataPendingWorkTask(Preference.getUID(), Task).enqueue(new Callback<PendingWorkTaskResponse>() {
            @Override
            public void onResponse(Call<PendingWorkTaskResponse> call, Response<PendingWorkTaskResponse> response) {
                Log.e("response", "data: " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    Util.pdialog_dismiss();
                    if (response.body().getFlag().equals("true")) {

                        Views = response.body().getImpression();
                        Clicks = response.body().getClick();
                        Installs = response.body().getDownload();
                        TotalViews = response.body().getTotal_impression();
                        // Total_View is reset from the new total on each response, so the
                        // increments below never add up across fetches.
                        Total_View = Integer.valueOf(TotalViews);
                        TotalClicks = response.body().getTotal_click();
                        TotalInstalls = response.body().getTotal_download();

                        // The text views show the raw server strings. The same strings are kept
                        // for the start button, which compares them with "0" and parses them with
                        // Integer.valueOf.
                        tv_CCount.setText(Clicks);
                        tv_VCount.setText(Views);
                        tv_INCount.setText(Installs);
                        tv_VTotal.setText(TotalViews);
                        tv_CTotal.setText(TotalClicks);
                        tv_INTotal.setText(TotalInstalls);

                        // Clicks and installs each add one only when both the pending count and
                        // the total are positive. Example: TotalViews "5", Clicks "2", TotalClicks
                        // "2", Installs "0", TotalInstalls "1" gives 5 + 1 = 6. The install block
                        // adds nothing because Installs is 0, and the block below is skipped
                        // because Clicks is not "0".
                        if (!Clicks.equals("0") || !TotalClicks.equals("0")) {
                            if (Integer.valueOf(Clicks) > 0 && Integer.valueOf(TotalClicks) > 0) {
                                Total_View = Total_View + 1;
                            }
                        }
                        if (!Installs.equals("0") || !TotalInstalls.equals("0")) {
                            if (Integer.valueOf(Installs) > 0 && Integer.valueOf(TotalInstalls) > 0) {
                                Total_View = Total_View + 1;
                            }
                        }
                        // With nothing pending for clicks or installs, one more is added if either
                        // total is positive, but only one even when both are. For example, totals
                        // of 3 clicks and 2 installs with both pending counts at "0" add just 1.
                        if (Installs.equals("0") && Clicks.equals("0")) {
                            if (Integer.valueOf(TotalClicks) > 0) {
                                Total_View = Total_View + 1;
                            } else if (Integer.valueOf(TotalInstalls) > 0) {
                                Total_View = Total_View + 1;
                            }
                        }

                    }
                } else {
                    Util.pdialog_dismiss();
                }
            }

            @Override
            public void onFailure(Call<PendingWorkTaskResponse> call, Throwable e) {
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
        // The flag is cleared before the network check, so a resume without a connection also
        // drops the refresh, and later resumes skip it until the flag is set again.
        if (Util.isTaskFlag) {
            Util.isTaskFlag = false;
            if (Util.isInterNetAvailable(getActivity(), true)) {
                AttemptGetTask();
            }
        }
        super.onResume();
    }


    // Selects a task, shows or hides the task tabs accordingly and reloads the task data and ads
    private void getvisibilitymethod(String task, int vb, int task2_vb, int task3_vb, int task4_vb, int task22_vb, int task32_vb, int task42_vb) {
        // Task is set first because both AttemptGetTask and the ad calls below read it.
        Task = task;
        // The counts of the task before are not this task's: back to "0" until its response
        Views = "0";
        Clicks = "0";
        Installs = "0";
        // The caller passes one visibility for each of task_2 to task_4 and one for each of their
        // twins task_22 to task_42; onClick shows the pattern.
        partitionLayout.setVisibility(vb);
        task_2.setVisibility(task2_vb);
        task_3.setVisibility(task3_vb);
        task_4.setVisibility(task4_vb);
        task_22.setVisibility(task22_vb);
        task_32.setVisibility(task32_vb);
        task_42.setVisibility(task42_vb);
        if (Util.isInterNetAvailable(getActivity(), true)) {
            AttemptGetTask();
        }
        // The ad calls run even without a network and right after the fetch is only queued, so
        // they use the new Task whether or not counts arrive.
        Util.SpecificFullScreenAdLiv(Task);
        Util.AudienceFullScreenAdLoadLiv();

    }

    /**
     * Builds a dialog with no title, a transparent window background and msg as its text. Back and
     * outside taps cannot cancel it, so its button is the only way to close it.
     */
    public void TaskCompletedDialog(Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.task_complete_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onClick(View view) {
        // For task N, each of tabs 2 to 4 shows exactly one of its two views: task_k when k ≤ N
        // and task_k2 when k > N. For example, task 3 shows task_2, task_3 and task_42. The
        // partition layout is made visible for all four tasks.
        if (view == task_1) {
            getvisibilitymethod("1", View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else if (view == task_2 || view == task_22) {
            getvisibilitymethod("2", View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);

        } else if (view == task_3 || view == task_32) {

            getvisibilitymethod("3", View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (view == task_4 || view == task_42) {
            getvisibilitymethod("4", View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);

        } else if (view == tv_TStart || view == startImageView) {

            // The pending counts are compared as strings, so only the exact text "0" counts as
            // nothing left for that kind.
            if (Views.equals("0") && Clicks.equals("0") && Installs.equals("0")) {
                TaskCompletedDialog(getActivity(), "Task Completed");
            } else {
                try {
                    // Ads whose earlier load failed are reloaded for the current Task, each
                    // clearing its failure flag before the reload. A NullPointerException from
                    // either reload is only printed, so the attempt screen still opens.
                    if (Util.isFailedLiv) {
                        Util.isFailedLiv = false;
                        Util.SpecificFullScreenAdLiv(Task);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                try {
                    if (Util.isFailedAdsLiv) {
                        Util.isFailedAdsLiv = false;
                        Util.AudienceFullScreenAdLoadLiv();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(getActivity(), ActivityTaskAttempt.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("task", Task);
                // The first positive count among views, clicks and installs, in that order, picks
                // the extras. Example: Views "0", Clicks "3", Installs "1" sends type Click, total
                // TotalClicks and pending_bg "3". If no count is positive, only the task extra is
                // sent.
                if (Integer.valueOf(Views) > 0) {
                    intent.putExtra("type_task", getString(R.string.View));
                    intent.putExtra("total", TotalViews);
                    intent.putExtra("pending_bg", Views);
                } else if (Integer.valueOf(Clicks) > 0) {
                    intent.putExtra("type_task", getString(R.string.Click));
                    intent.putExtra("total", TotalClicks);
                    intent.putExtra("pending_bg", Clicks);
                } else if (Integer.valueOf(Installs) > 0) {
                    intent.putExtra("type_task", getString(R.string.Install));
                    intent.putExtra("total", TotalInstalls);
                    intent.putExtra("pending_bg", Installs);
                }

                startActivity(intent);
            }
        }
    }
}
