package com.quataro.driver.models;

/**
 * One team, built by hand from the team list. The member count and the "Y"/"N" assignment flag
 * are kept as text.
 */
public class SubsTeamModel {

    String id;
    String name;
    String createdat;
    String totalmember;
    String assignmentLogic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedat() {
        return createdat;
    }

    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }

    public String getTotalmember() {
        return totalmember;
    }

    public void setTotalmember(String totalmember) {
        this.totalmember = totalmember;
    }

    public String getAssignmentLogic() {
        return assignmentLogic;
    }

    public void setAssignmentLogic(String assignmentLogic) {
        this.assignmentLogic = assignmentLogic;
    }
}
