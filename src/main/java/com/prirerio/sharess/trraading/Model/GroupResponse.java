/*
 * Wraps the reply to the UnderJoining request. Gson fills flag and message by field name and fills
 * the list from the JSON key data, turning each element into an ArrayGroup.
 */
package com.prirerio.sharess.trraading.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupResponse {
    private String flag;

    /**
     * Without this annotation Gson would look for a key named GetGroupList. If data is missing or
     * null, the list stays null rather than empty.
     */
    @SerializedName("data")
    private List<ArrayGroup> GetGroupList;

    private String message;

    public String getFlag() {
        return flag;
    }

    public List<ArrayGroup> getGetGroupList() {
        return GetGroupList;
    }

    public String getMessage() {
        return message;
    }

    public void setFlag (String flag)
    {
        this.flag = flag;
    }

    /**
     * The field starts with a capital G and the parameter with a lowercase g. Java names are
     * case-sensitive, so this assigns the field without needing this.
     */
    public void setGetGroupList(List<ArrayGroup> getGroupList) {
        GetGroupList = getGroupList;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }


}
