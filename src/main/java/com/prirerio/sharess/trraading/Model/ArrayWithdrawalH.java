/*
 * Carries one withdrawal request's mobile number, amount, date and status as raw strings. Nothing
 * here parses or checks them, so the date string keeps its wrapper when read back.
 */
package com.prirerio.sharess.trraading.Model;

/**
 * One entry of the withdrawal history. Field names are the JSON keys; date comes as
 * "/Date(milliseconds)/".
 */
public class ArrayWithdrawalH {
    private String mobile_no;

    private String amount;

    private String date;

    private String status;

    public String getMobile_no ()
    {
        return mobile_no;
    }

    public String getAmount ()
    {
        return amount;
    }

    public String getDate ()
    {
        return date;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setMobile_no (String mobile_no)
    {
        this.mobile_no = mobile_no;
    }

    public void setAmount (String amount)
    {
        this.amount = amount;
    }

    public void setDate (String date)
    {
        this.date = date;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }
}
