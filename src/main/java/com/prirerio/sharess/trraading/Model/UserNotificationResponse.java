/*
 * Wraps the reply to the userNotification GET. Gson fills flag and message by name and maps the
 * JSON data array to a list of ArrayNotification.
 */
package com.prirerio.sharess.trraading.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserNotificationResponse {


    private String flag;
    /**
     * Redirects the JSON key data to this field. A missing or null data key leaves the list null,
     * so callers guard before looping or reading its size.
     */
    @SerializedName("data")
    private List<ArrayNotification> GetNotificationList;
    private String message;

    public String getFlag() {
        return flag;
    }

    public List<ArrayNotification> getGetNotificationList() {
        return GetNotificationList;
    }

    public String getMessage() {
        return message;
    }

    public void setFlag (String flag)
    {
        this.flag = flag;
    }

    public void setGetNotificationList(List<ArrayNotification> getNotificationList) {
        GetNotificationList = getNotificationList;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }


}
