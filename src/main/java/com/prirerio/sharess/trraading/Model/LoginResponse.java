/*
 * Carries the parsed reply to the authentication request: top-level status fields plus a nested
 * Data1 account record. Gson writes the private fields directly by name, so the setters play no
 * part in parsing, and any key the server omits stays null. RegisterResponse also types its data
 * field as Data1, so a change to Data1's fields changes what both replies expose.
 */
package com.prirerio.sharess.trraading.Model;

public class LoginResponse {

    private String flag;
    /**
     * Kept as a String, while UserBalance declares the same key as int. Using it as a number needs
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    private String max_click;
    /**
     * A Boolean object rather than a primitive, so it is null when the key is absent. Unboxing it
     * in a test such as if (getBlock_status()) then throws NullPointerException unless null is
     * checked first.
     */
    private Boolean block_status;

    private String applicationgmail;

    private String gcm_id;
    /**
     * Null when the reply has no data object, so a chained read such as getData().getUnique_id()
     * needs a null check.
     */
    private Data1 data;

    private String message;

    public Data1 getData() {
        return data;
    }

    public String getFlag (){
        return flag;
    }

    public String getApplicationgmail (){
        return applicationgmail;
    }
    public String getGcm_id (){
        return gcm_id;
    }

    public String getMax_click ()
    {
        return max_click;
    }

    public Boolean getBlock_status ()
    {
        return block_status;
    }

    public void setFlag (String flag)
    {
        this.flag = flag;
    }

    public void setApplicationgmail (String applicationgmail)
    {
        this.applicationgmail = applicationgmail;
    }

    public void setMax_click (String max_click)
    {
        this.max_click = max_click;
    }

    public void setBlock_status(Boolean status)
    {
        this.block_status = status;
    }

    public void setGcm_id (String gcm_id)
    {
        this.gcm_id = gcm_id;
    }

    public void setData(Data1 data1) {
        this.data = data1;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Declared static so Gson can build it with no enclosing LoginResponse instance, since Gson
     * cannot deserialize non-static inner classes. Every account attribute here, including status
     * and verify_status, arrives as a String.
     */
    public static class Data1
    {
        private String mob_imei;
        private String status;
        private String mobile_no;
        private String refrell_code;
        private String user_name;
        private String verify_status;
        private String language;


        private String unique_id;


        public String getMob_imei ()
        {
            return mob_imei;
        }

        public String getStatus ()
        {
            return status;
        }

        public String getMobile_no ()
        {
            return mobile_no;
        }

        public String getRefrell_code ()
        {
            return refrell_code;
        }

        public String getUser_name ()
        {
            return user_name;
        }

        public String getVerify_status ()
        {
            return verify_status;
        }

        public String getLanguage ()
        {
            return language;
        }

        public String getUnique_id ()
        {
            return unique_id;
        }


        public void setMob_imei (String mob_imei)
        {
            this.mob_imei = mob_imei;
        }

        public void setStatus (String status)
        {
            this.status = status;
        }

        public void setMobile_no (String mobile_no)
        {
            this.mobile_no = mobile_no;
        }

        public void setRefrell_code (String refrell_code)
        {
            this.refrell_code = refrell_code;
        }

        public void setUser_name (String user_name)
        {
            this.user_name = user_name;
        }

        public void setVerify_status (String verify_status)
        {
            this.verify_status = verify_status;
        }

        public void setLanguage (String language)
        {
            this.language = language;
        }

        public void setUnique_id (String unique_id)
        {
            this.unique_id = unique_id;
        }
    }
}
