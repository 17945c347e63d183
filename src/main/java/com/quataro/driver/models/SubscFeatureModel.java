/*
 * Mutable holder pairing a plan name and description string with one boolean flag; its public
 * fields make the accessors optional.
 */
package com.quataro.driver.models;

public class SubscFeatureModel {
    public String planname;
    public String des;
    public boolean isTruFalse;

    public String getPlanname() {
        return planname;
    }

    public void setPlanname(String planname) {
        this.planname = planname;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isTruFalse() {
        return isTruFalse;
    }

    /**
     * The setter drops the is prefix while the field and getter keep it.
     */
    public void setTruFalse(boolean truFalse) {
        isTruFalse = truFalse;
    }

}
