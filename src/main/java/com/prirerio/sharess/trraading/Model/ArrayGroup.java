/*
 * Holds one element of the data array in a GroupResponse. Gson fills the private fields by
 * matching the JSON keys user_count and user_name, and both arrive as strings.
 */
package com.prirerio.sharess.trraading.Model;

public class ArrayGroup {
    private String user_count;

    private String user_name;

    public String getUser_count ()
    {
        return user_count;
    }

    public String getUser_name ()
    {
        return user_name;
    }

    public void setUser_count (String user_count)
    {
        this.user_count = user_count;
    }

    public void setUser_name (String user_name)
    {
        this.user_name = user_name;
    }


}
