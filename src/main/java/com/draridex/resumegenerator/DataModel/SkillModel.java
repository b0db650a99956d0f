package com.draridex.resumegenerator.DataModel;

/**
 * A technical skill; Gson stores it under this field name, which the templates read.
 */
public class SkillModel {
    private String skill;

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
