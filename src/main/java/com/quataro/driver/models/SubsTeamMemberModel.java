package com.quataro.driver.models;

/**
 * One member of a team, built by hand. The name and the phone are stored already joined (first
 * and last name, phone code and number).
 */
public class SubsTeamMemberModel {

    String teamid;
    String partnerid;
    String name;
    String email;
    String phone;

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
