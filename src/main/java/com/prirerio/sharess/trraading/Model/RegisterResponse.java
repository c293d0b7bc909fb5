/*
 * Carries the reply to the register request with the same top-level fields as LoginResponse: flag,
 * message, max_click, block_status, applicationgmail and gcm_id. Gson fills the private fields by
 * name, and any missing key stays null. Its data field is typed LoginResponse.Data1, so the new
 * account's record is read through the same class the login reply uses, and code handling either
 * reply can share it.
 */
package com.prirerio.sharess.trraading.Model;

public class RegisterResponse {

    private String flag;
    /**
     * A String, as in LoginResponse. Arithmetic needs Integer.parseInt, which throws on null or
     * non-numeric text.
     */
    private String max_click;
    /**
     * A Boolean object that is null when the key is absent. Auto-unboxing it without a null check
     * throws NullPointerException.
     */
    private Boolean block_status;

    private String applicationgmail;

    private String gcm_id;
    /**
     * Uses LoginResponse's nested type rather than the Data1 declared below. The two nested
     * classes are separate types, so an instance of one cannot be assigned where the other is
     * expected.
     */
    private LoginResponse.Data1 data;

    private String message;

    /**
     * Returns null when the reply carries no data object. Callers check it before reading
     * unique_id or other account fields.
     */
    public LoginResponse.Data1 getData() {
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

    public void setData(LoginResponse.Data1 data1) {
        this.data = data1;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Mirrors LoginResponse.Data1 field for field. Because it is a distinct class, editing one
     * does not change the other.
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
