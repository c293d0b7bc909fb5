/*
 * Keeps a static reference to the running Application, set in onCreate, and builds one Retrofit
 * client for the Appservice interface on first request. Both static getters return null until
 * onCreate has run.
 */
package com.prirerio.sharess.trraading;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.prirerio.sharess.trraading.CommonClass.AppConstants;
import com.prirerio.sharess.trraading.Interfaces.Appservice;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: gives the app context to the classes without one, and the server's API.
 */
public class Appcontroller extends Application {
    private static Appcontroller app;
    private Appservice api;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static Appcontroller getApp() {
        return app;
    }

    public static synchronized Appcontroller getInstance() {
        return app;
    }

    /**
     * Built once, on AppConstants.MainUrl as it stands then. Callbacks run on the main thread.
     */
    public synchronized Appservice getApi() {
        // The instance lock makes concurrent first callers share one client. Retrofit's builder
        // throws if the base URL doesn't end in a slash.
        if (api == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(AppConstants.MainUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each enqueue() callback is posted to the main looper, so it may
                            // touch views; execute() returns on the caller's thread and never
                            // comes here.
                            mainHandler.post(command);
                        }
                    })
                    .build()
                    .create(Appservice.class);
        }
        return api;
    }
}
