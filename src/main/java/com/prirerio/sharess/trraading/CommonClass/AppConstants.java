/*
 * Gathers string constants: a base URL, a set of key names and a set of relative paths grouped
 * under Android, Weekly and Help_Support prefixes. The class holds no logic, and callers read
 * every member directly as a static field.
 */
package com.prirerio.sharess.trraading.CommonClass;

public class AppConstants
{

    // Main URL
    public static String MainUrl = "https://backend.example/";

    // KeyName
    public static final String user_unique_id = "user_unique_id";
    public static final String mob_imei = "mob_imei";
    public static final String mobile_no = "mobile_no";
    public static final String gcm_id = "gcm_id";
    public static final String user_name = "user_name";
    public static final String mob_imei2 = "mob_imei2";
    public static final String referral = "referral";
    /**
     * Some keys, starting here, are not final, so any caller can reassign them and change that key
     * string everywhere it is read.
     */
    public static String block_status = "block_status";
    public static String max_click = "max_click";
    public static String unique_id = "unique_id";
    public static String refrell_code = "refrell_code";
    public static String img_show_flag = "img_show_flag";
    public static final String task_name = "task_name";
    public static String task = "task";
    public static String status = "status";
    public static final String wallet_name = "wallet_name";
    public static String impression = "impression";
    public static String package_name = "package_name";
    public static final String description = "description";
    public static final String user_password = "user_password";
    public static final String amount = "amount";

    // MethodName
    public static final String authentication = "Android/authentication";
    public static final String register = "Android/register";
    public static final String UnderJoining = "Android/UnderJoining";
    public static final String PendingWorkTask = "Weekly/PendingWorkTask";
    public static final String getUserBalance = "Android/getUserBalance";
    public static final String userNotification = "Android/userNotification";
    public static final String AddUser = "Weekly/AddUser";
    public static final String WalletWithdrawal = "Android/WalletWithdrawal";
    public static final String withdrawalData = "Android/withdrawalData";
    public static final String report = "Help_Support/report";
    public static final String add = "Help_Support/add";
    public static final String NiceWork = "Weekly/NiceWork";


}
