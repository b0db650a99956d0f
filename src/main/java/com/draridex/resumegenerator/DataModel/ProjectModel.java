/*
 * Holds one project of the resume as five plain strings with a getter and setter each, without
 * checks; a stored JSON object fills it by key, and any key it lacks leaves that field null.
 */
package com.draridex.resumegenerator.DataModel;

/**
 * A project entry; Gson stores it under these field names, which the templates read.
 */
public class ProjectModel {
    /**
     * The list screen test reads stored project entries by the key projecttitle, so renaming this
     * field changes what the stored JSON holds.
     */
    private String projecttitle;
    private String projectdesignation;
    private String projectdescription;
    private String projectstart;
    private String projectend;

    public String getProjecttitle() {
        return projecttitle;
    }

    public void setProjecttitle(String projecttitle) {
        this.projecttitle = projecttitle;
    }

    public String getProjectdesignation() {
        return projectdesignation;
    }

    public void setProjectdesignation(String projectdesignation) {
        this.projectdesignation = projectdesignation;
    }

    public String getProjectdescription() {
        return projectdescription;
    }

    public void setProjectdescription(String projectdescription) {
        this.projectdescription = projectdescription;
    }

    public String getProjectstart() {
        return projectstart;
    }

    public void setProjectstart(String projectstart) {
        this.projectstart = projectstart;
    }

    public String getProjectend() {
        return projectend;
    }

    public void setProjectend(String projectend) {
        this.projectend = projectend;
    }
}
