/*
 * Plain holder of a reply's flag and message, both kept as strings and returned unchanged by the
 * getters.
 */
package com.prirerio.sharess.trraading.Model;

public class AddUserResponse {
    private String flag;

    private String message;

    public String getFlag ()
    {
        return flag;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setFlag (String flag)
    {
        this.flag = flag;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }
}
