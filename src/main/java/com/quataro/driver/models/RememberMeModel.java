package com.quataro.driver.models;

/**
 * One remembered login email, listed by the autocomplete dropdown. Built by hand; the field is
 * public like the other hand-built models, as nothing in the code sets it through a setter yet.
 */
public class RememberMeModel {
    public String emailid;

    public String getEmailid() {
        return emailid;
    }

    /**
     * The dropdown's filter and the text put into the field on a pick both use toString().
     */
    @Override
    public String toString() {
        return emailid;
    }
}
