/*
 * Holds the reply to the PendingWorkTask request as flat fields: three counters (impression,
 * click, download), each paired with a total_ value, plus flag and message. Every value is a
 * String, so showing progress means parsing both halves of a pair, and any key the server omits
 * reads as null.
 */
package com.prirerio.sharess.trraading.Model;

public class PendingWorkTaskResponse {
    /**
     * Pairs with total_impression. For example, "3" and "10" parse to 3 of 10, leaving 7.
     * Integer.parseInt throws on null or non-numeric text, so guard both values before the
     * arithmetic.
     */
    private String impression;

    private String total_impression;

    private String click;

    private String total_click;

    private String download;

    private String total_download;

    private String message;

    /**
     * A status marker sent as text. Compare it as a string, since Gson does not coerce it to a
     * boolean or number here.
     */
    private String flag;

    public String getImpression ()
    {
        return impression;
    }

    public String getTotal_impression ()
    {
        return total_impression;
    }

    public String getClick ()
    {
        return click;
    }

    public String getTotal_click ()
    {
        return total_click;
    }

    public String getDownload ()
    {
        return download;
    }

    public String getTotal_download ()
    {
        return total_download;
    }

    public String getMessage ()
    {
        return message;
    }

    public String getFlag ()
    {
        return flag;
    }

    public void setImpression (String impression)
    {
        this.impression = impression;
    }

    public void setTotal_impression (String total_impression)
    {
        this.total_impression = total_impression;
    }

    public void setClick (String click)
    {
        this.click = click;
    }

    public void setTotal_click (String total_click)
    {
        this.total_click = total_click;
    }

    public void setDownload (String download)
    {
        this.download = download;
    }

    public void setTotal_download (String total_download)
    {
        this.total_download = total_download;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public void setFlag (String flag)
    {
        this.flag = flag;
    }

}
