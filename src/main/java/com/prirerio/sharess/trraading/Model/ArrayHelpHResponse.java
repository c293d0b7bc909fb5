package com.prirerio.sharess.trraading.Model;

public class ArrayHelpHResponse {
    // Field names match the JSON keys of the help report response
    private String A;

    private String Q;

    public String getA ()
    {
        return A;
    }

    public String getQ ()
    {
        return Q;
    }

    /**
     * Gson fills the field directly, so this parameter name has no effect on parsing.
     */
    public void setA (String answer)
    {
        this.A = answer;
    }

    public void setQ (String question)
    {
        this.Q = question;
    }


}
