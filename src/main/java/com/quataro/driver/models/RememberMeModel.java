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
}
