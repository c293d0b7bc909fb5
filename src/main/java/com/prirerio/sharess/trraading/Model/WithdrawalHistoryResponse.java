/*
 * Wraps the reply to the withdrawalData request. Gson fills flag and message by field name and
 * maps the JSON data array to a list of ArrayWithdrawalH entries.
 */
package com.prirerio.sharess.trraading.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithdrawalHistoryResponse {
    private String flag;

    /**
     * Without this annotation Gson would look for a key named GetWithdrawalHistory. A reply
     * without data leaves the list null rather than empty.
     */
    @SerializedName("data")
    private List<ArrayWithdrawalH> GetWithdrawalHistory;

    private String message;

    public String getFlag() {
        return flag;
    }

    public List<ArrayWithdrawalH> getGetWithdrawalHistory() {
        return GetWithdrawalHistory;
    }

    public String getMessage() {
        return message;
    }

    public void setFlag (String flag)
    {
        this.flag = flag;
    }

    public void setGetWithdrawalHistory(List<ArrayWithdrawalH> getWithdrawalHistory) {
        GetWithdrawalHistory = getWithdrawalHistory;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }


}
