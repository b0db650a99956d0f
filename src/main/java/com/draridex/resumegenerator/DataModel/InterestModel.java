package com.draridex.resumegenerator.DataModel;

/**
 * An interest entry; Gson stores it under these field names, which the templates read.
 */
public class InterestModel {
    private String interest;
    private String strength;
    private String hobby;

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }
}
