package com.prirerio.sharess.trraading.Model;

/**
 * One entry of the notification list. The field name is the JSON key.
 */
public class ArrayNotification {
    /**
     * Null when the entry has no such key.
     */
    private String notification;

    public String getNotification ()
    {
        return notification;
    }

    public void setNotification (String notification)
    {
        this.notification = notification;
    }
}
