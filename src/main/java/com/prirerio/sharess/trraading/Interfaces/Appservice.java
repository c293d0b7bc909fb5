/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Retrofit builds the
 * implementation, and each method returns a Call that the caller runs with execute or enqueue to
 * get the reply body converted into the matching Model class. Eleven of the twelve requests are
 * form-encoded POSTs, and nine of them carry the user_unique_id field. Login and register instead
 * send the phone number, password, two mob_imei values and gcm_id. The notification list is a GET
 * with no parameters. No state is kept here, so callers supply every identifying value on each
 * call.
 */
package com.prirerio.sharess.trraading.Interfaces;

import com.prirerio.sharess.trraading.CommonClass.AppConstants;
import com.prirerio.sharess.trraading.Model.AddUserResponse;
import com.prirerio.sharess.trraading.Model.GroupResponse;
import com.prirerio.sharess.trraading.Model.HelpHistoryResponse;
import com.prirerio.sharess.trraading.Model.HelpResponse;
import com.prirerio.sharess.trraading.Model.LoginResponse;
import com.prirerio.sharess.trraading.Model.NiceWorkResponse;
import com.prirerio.sharess.trraading.Model.PendingWorkTaskResponse;
import com.prirerio.sharess.trraading.Model.RegisterResponse;
import com.prirerio.sharess.trraading.Model.UserBalance;
import com.prirerio.sharess.trraading.Model.UserNotificationResponse;
import com.prirerio.sharess.trraading.Model.WithdrawalHistoryResponse;
import com.prirerio.sharess.trraading.Model.WithdrawalResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface Appservice
{
    /**
     * Interface fields are implicitly public static final, so this is a shared alias of
     * AppConstants.MainUrl. The paths below have no leading slash, so Retrofit resolves them under
     * the base URL's path instead of its host root.
     */
    String BASE_URL = AppConstants.MainUrl;

    @FormUrlEncoded
    @POST("Android/authentication")
    Call<LoginResponse> getDataLogin(@Field("mobile_no") String mobile_no,
                                     @Field("user_password") String user_password,
                                     @Field("mob_imei") String mob_imei,
                                     @Field("mob_imei2") String mob_imei2,
                                     @Field("gcm_id") String gcm_id);

    /**
     * amount travels as a String, so the caller picks its format (for example "150" or "150.00")
     * and the server parses it.
     */
    @FormUrlEncoded
    @POST("Android/WalletWithdrawal")
    Call<WithdrawalResponse> getWithdrawal(@Field("user_unique_id") String user_unique_id,
                                           @Field("wallet_name") String wallet_name,
                                           @Field("mobile_no") String mobile_no,
                                           @Field("amount") String amount);

    @FormUrlEncoded
    @POST("Help_Support/add")
    Call<HelpResponse> getHelp(@Field("user_unique_id") String user_unique_id,
                                               @Field("description") String description);

    /**
     * Sends the same device and gcm_id fields as login, plus user_name and referral. The reply's
     * data uses LoginResponse.Data1, the same record type the login reply uses.
     */
    @FormUrlEncoded
    @POST("Android/register")
    Call<RegisterResponse> getDataRegister(@Field("user_name") String user_name,
                                           @Field("referral") String referral,
                                           @Field("mobile_no") String mobile_no,
                                           @Field("user_password") String user_password,
                                           @Field("mob_imei") String mob_imei,
                                           @Field("mob_imei2") String mob_imei2,
                                           @Field("gcm_id") String gcm_id);

    @FormUrlEncoded
    @POST("Android/getUserBalance")
    Call<UserBalance> getDataUserBalance(@Field("user_unique_id") String user_unique_id);

    @FormUrlEncoded
    @POST("Android/withdrawalData")
    Call<WithdrawalHistoryResponse> getWithdrawalHistory(@Field("user_unique_id") String user_unique_id);

    @FormUrlEncoded
    @POST("Help_Support/report")
    Call<HelpHistoryResponse> getDataHelpHistory(@Field("user_unique_id") String user_unique_id);

    @GET("Android/userNotification")
    Call<UserNotificationResponse> getuserNotification();

    @FormUrlEncoded
    @POST("Android/UnderJoining")
    Call<GroupResponse> getGroup(@Field("user_unique_id") String user_unique_id);

    /**
     * task_name picks which task's counters come back. The reply pairs each count with a total_
     * counterpart.
     */
    @FormUrlEncoded
    @POST("Weekly/PendingWorkTask")
    Call<PendingWorkTaskResponse> getDataPendingWorkTask(@Field("user_unique_id") String user_unique_id,
                                                         @Field("task_name") String task_name);

    @FormUrlEncoded
    @POST("Weekly/NiceWork")
    Call<NiceWorkResponse> getDataNiceWork(@Field("user_unique_id") String user_unique_id);

    @FormUrlEncoded
    @POST("Weekly/AddUser")
    Call<AddUserResponse> getDataAddUser(@Field("user_unique_id") String user_unique_id);
}
