/*
 * Stores the app's small persistent values in one private SharedPreferences file named
 * "Appcontroller", with a typed static setter and getter for each key. Plain strings and numbers
 * go straight into the file. Four lists of string maps are turned into letter strings by
 * ObjectSerializer before storage and rebuilt on read. Every setter writes with commit(), which
 * blocks until the write finishes. Each getter supplies its own default when a key is absent, so a
 * read before any write returns a default instead of failing.
 */
package com.prirerio.sharess.trraading.CommonClass;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirerio.sharess.trraading.Appcontroller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Preferences for saving basic data.
 *
 */

public class Preference {

    /**
     * Looks up the preferences file on each call instead of keeping it in a field, so it depends
     * on Appcontroller.getApp() returning a context.
     */
    private static SharedPreferences get() {
        return Appcontroller.getApp().getSharedPreferences("Appcontroller", Context.MODE_PRIVATE);
    }

    /**
     * These are the key strings inside the file, and some differ from their field names (UID is
     * stored as "u_id"). If a value here changes, data saved under the old string is no longer
     * found.
     */
    private static final String UID = "u_id";
    private static final String GCM_ID = "gcm_id";


    private static final String USERINFO = "userinfo";
    private static final String APPID= "appid";
    private static final String MaxAdClick = "MaxAdClick";
    private static final String CClick = "CClick";
    private static final String timer = "timer";
    private static final String DATE = "date";
    private static final String TaskArray1="TaskArray1";
    private static final String TaskArray2="TaskArray2";
    private static final String TaskArray3="TaskArray3";
    private static final String TaskArray4="TaskArray4";
    /**
     * Seven string keys, each with a matching set and get pair; each getter returns "" until its
     * setter has run.
     */
    private static final String ADF = "adf";
    private static final String ADF1 = "adf1";
    private static final String ADFBF = "adfbf";
    private static final String ADFBB = "adfbb";
    private static final String ADFBN= "adfbn";
    private static final String ADB = "adb";
    private static final String ADB1 = "adb1";



    //============================================Set====================================================================================

    public static void setADB(String ADB) {
        get().edit().putString(Preference.ADB, ADB).commit();
    }
    public static void setADB1(String ADB1) {
        get().edit().putString(Preference.ADB1, ADB1).commit();
    }
    public static void setADF(String ADF) {
        get().edit().putString(Preference.ADF, ADF).commit();
    }
    public static void setADF1(String ADF1) {
        get().edit().putString(Preference.ADF1, ADF1).commit();
    }
    public static void setADFBB(String ADFBB) {
        get().edit().putString(Preference.ADFBB, ADFBB).commit();
    }
    public static void setADFBF(String ADFBF) {
        get().edit().putString(Preference.ADFBF, ADFBF).commit();
    }
    public static void setADFBN(String ADFBN) {
        get().edit().putString(Preference.ADFBN, ADFBN).commit();
    }

    public static void setUID(String uid) {
        get().edit().putString(Preference.UID, uid).commit();
    }
    public static void setGCMID(String GCMID) {
        get().edit().putString(Preference.GCM_ID, GCMID).commit();
    }

    /**
     * The only setter that returns commit()'s result, which is true when the write reached
     * storage, so callers can check that a login was saved.
     */
    public static boolean setDataLogin(String login) {
        return get().edit().putString(Preference.USERINFO, login).commit();
    }
    public static void setAPPID(String APPIDs) {
        get().edit().putString(Preference.APPID, APPIDs).commit();
    }
    /**
     * Stored as an int; getMaxAdClick returns 15 when nothing has been saved, so a fresh install
     * starts at 15, not 0.
     */
    public static void setMaxAdClick(int MaxAdClicks) {
        get().edit().putInt(Preference.MaxAdClick, MaxAdClicks).commit();
    }
    public static void setCClick(int CClicks) {
        get().edit().putInt(Preference.CClick, CClicks).commit();
    }
    /**
     * Saved as a long; getTimer returns 0 before the first call.
     */
    public static void setTimer(long setTimers) {
        get().edit().putLong(Preference.timer, setTimers).commit();
    }
    public static void setDate(String date) {
        get().edit().putString(Preference.DATE, date).commit();
    }


    /**
     * Serializes the list to a letter string before storing it. Passing null stores "", which
     * getTaskArray1 reads back as null rather than an empty list. On IOException the stack trace
     * is printed and the previous value stays.
     */
    public static void setTaskArray1(ArrayList<HashMap<String, String>> TaskArray) {
        try {
            get().edit().putString(Preference.TaskArray1, ObjectSerializer.serialize(TaskArray)).commit();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same steps as setTaskArray1 under key TaskArray2; the four list slots are stored
     * independently.
     */
    public static void setTaskArray2(ArrayList<HashMap<String, String>> TaskArray) {
        try {
            get().edit().putString(Preference.TaskArray2, ObjectSerializer.serialize(TaskArray)).commit();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void setTaskArray3(ArrayList<HashMap<String, String>> TaskArray) {
        try {
            get().edit().putString(Preference.TaskArray3, ObjectSerializer.serialize(TaskArray)).commit();
        } catch (IOException e) {

            e.printStackTrace();

        }
    }
    public static void setTaskArray4(ArrayList<HashMap<String, String>> TaskArray) {
        try {
            get().edit().putString(Preference.TaskArray4, ObjectSerializer.serialize(TaskArray)).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    //=============================================Get===================================================================================

    public static String getUID() {
        return get().getString(Preference.UID, "");
    }
    public static String getGCMID() {
        return get().getString(Preference.GCM_ID, "");
    }

    /**
     * Declares IOException and ClassNotFoundException although it only reads a string, so callers
     * must catch them; returns "" when no login was saved.
     */
    public static String getDataLogin() throws IOException, ClassNotFoundException
    {
        return get().getString(Preference.USERINFO,"");
    }
    public static String getAPPID()
    {
        return get().getString(Preference.APPID,"");
    }
    public static int getMaxAdClick()
    {
        return get().getInt(Preference.MaxAdClick,15);
    }
    public static int getCClick()
    {
        // Returns 0 until setCClick stores a value.
        return get().getInt(Preference.CClick,0);
    }
    public static long getTimer()
    {
        return get().getLong(Preference.timer,0);
    }
    public static String getDate()
    {
        return get().getString(Preference.DATE,"");
    }

    /**
     * The default for a missing key is the serialized form of an empty list, so a first read
     * decodes to an empty list rather than null. If decoding throws, the trace is printed and the
     * empty list created above is returned.
     */
    public static ArrayList<HashMap<String, String>> getTaskArray1() {
        ArrayList<HashMap<String, String>> taskArray = new ArrayList<HashMap<String, String>>();
        try {
            // A stored "" (written for a null list) makes deserialize return null, which the cast
            // passes through unchanged.
            taskArray = (ArrayList<HashMap<String, String>>) ObjectSerializer.deserialize(get().getString(Preference.TaskArray1, ObjectSerializer.serialize(new ArrayList<HashMap<String, String>>())));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return taskArray;
    }

    /**
     * Same as getTaskArray1, reading key TaskArray2.
     */
    public static ArrayList<HashMap<String, String>> getTaskArray2() {
        ArrayList<HashMap<String, String>> taskArray = new ArrayList<HashMap<String, String>>();
        try {
            taskArray = (ArrayList<HashMap<String, String>>) ObjectSerializer.deserialize(get().getString(Preference.TaskArray2, ObjectSerializer.serialize(new ArrayList<HashMap<String, String>>())));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return taskArray;
    }
    public static ArrayList<HashMap<String, String>> getTaskArray3() {
        ArrayList<HashMap<String, String>> taskArray = new ArrayList<HashMap<String, String>>();
        try {
            taskArray = (ArrayList<HashMap<String, String>>) ObjectSerializer.deserialize(get().getString(Preference.TaskArray3, ObjectSerializer.serialize(new ArrayList<HashMap<String, String>>())));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return taskArray;
    }
    public static ArrayList<HashMap<String, String>> getTaskArray4() {
        ArrayList<HashMap<String, String>> taskArray = new ArrayList<HashMap<String, String>>();
        try {
            taskArray = (ArrayList<HashMap<String, String>>) ObjectSerializer.deserialize(get().getString(Preference.TaskArray4, ObjectSerializer.serialize(new ArrayList<HashMap<String, String>>())));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return taskArray;
    }
    /**
     * Returns "" until setADF has stored a value; the other getters below follow the same rule for
     * their keys.
     */
    public static String getADF() {
        return get().getString(Preference.ADF, "");
    }
    public static String getADF1() {
        return get().getString(Preference.ADF1, "");
    }
    public static String getADFBF() {
        return get().getString(Preference.ADFBF, "");
    }
    public static String getADFBB() {
        return get().getString(Preference.ADFBB, "");
    }
    public static String getADFBN() {
        return get().getString(Preference.ADFBN, "");
    }
    public static String getADB() {
        return get().getString(Preference.ADB, "");
    }
    public static String getADB1() {
        return get().getString(Preference.ADB1, "");
    }

}
