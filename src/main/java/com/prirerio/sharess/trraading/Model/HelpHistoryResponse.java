/*
 * Wraps the reply to the help report request. Gson fills flag and message by name and maps the
 * JSON data array to a list of ArrayHelpHResponse, each holding an A and a Q string.
 */
package com.prirerio.sharess.trraading.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpHistoryResponse {
    private String flag;

    /**
     * Maps the JSON key data onto this differently named field. A reply that has no data key
     * leaves the list null, so callers check before iterating.
     */
    @SerializedName("data")
    private List<ArrayHelpHResponse> GetHelpHistory;

    private String message;

    public String getFlag() {
        return flag;
    }

    public List<ArrayHelpHResponse> getGetHelpHistory() {
        return GetHelpHistory;
    }

    public String getMessage() {
        return message;
    }

    public void setFlag (String flag)
    {
        this.flag = flag;
    }

    public void setGetHelpHistory(List<ArrayHelpHResponse> getHelpHistory) {
        GetHelpHistory = getHelpHistory;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }


}
