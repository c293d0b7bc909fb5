/*
 * Holds the reply to the getUserBalance request. earning, referral_earning, wallet and
 * main_balance are strings, alongside block_status, max_click, flag and message. Gson fills the
 * private fields by name, so string keys the server omits stay null, and amounts must be parsed
 * before any arithmetic.
 */
package com.prirerio.sharess.trraading.Model;

public class UserBalance {
    private String earning;

    private String referral_earning;

    private String wallet;

    private String message;

    private String flag;

    private String main_balance;

    /**
     * A Boolean object, so a missing key gives null rather than false. Unboxing it in a condition
     * without a null check throws NullPointerException.
     */
    private Boolean block_status;

    /**
     * A primitive int: a missing key leaves 0, which cannot be told apart from a real zero. Gson
     * accepts a numeric string such as "5" but fails the whole parse with JsonSyntaxException on
     * non-numeric text, unlike LoginResponse's String max_click.
     */
    private int max_click;

    public String getEarning ()
    {
        return earning;
    }

    public String getReferral_earning ()
    {
        return referral_earning;
    }

    public String getWallet ()
    {
        return wallet;
    }

    public String getMessage ()
    {
        return message;
    }

    public String getFlag ()
    {
        return flag;
    }

    public String getMain_balance ()
    {
        return main_balance;
    }

    public Boolean getBlock_status ()
    {
        return block_status;
    }

    public int getMax_click ()
    {
        return max_click;
    }

    public void setEarning (String earning)
    {
        this.earning = earning;
    }

    public void setReferral_earning (String referral_earning)
    {
        this.referral_earning = referral_earning;
    }

    public void setWallet (String wallet)
    {
        this.wallet = wallet;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public void setFlag (String flag)
    {
        this.flag = flag;
    }

    public void setMain_balance (String main_balance)
    {
        this.main_balance = main_balance;
    }

    public void setBlock_status (Boolean block_status)
    {
        this.block_status = block_status;
    }

    public void setMax_click (int max_click)
    {
        this.max_click = max_click;
    }
}
