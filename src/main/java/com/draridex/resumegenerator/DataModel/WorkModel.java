/*
 * Holds one work entry as four plain strings with a getter and setter each, without checks; any
 * field a stored JSON object lacks stays null.
 */
package com.draridex.resumegenerator.DataModel;

/**
 * A work experience entry; Gson stores it under these field names, which the templates read.
 */
public class WorkModel {
    /**
     * The list screen test reads stored work entries by the key companyname, so renaming this
     * field changes the stored JSON key.
     */
    private String companyname;
    private String companydesignation;
    private String companystart;
    private String companyend;

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanydesignation() {
        return companydesignation;
    }

    public void setCompanydesignation(String companydesignation) {
        this.companydesignation = companydesignation;
    }

    public String getCompanystart() {
        return companystart;
    }

    public void setCompanystart(String companystart) {
        this.companystart = companystart;
    }

    public String getCompanyend() {
        return companyend;
    }

    public void setCompanyend(String companyend) {
        this.companyend = companyend;
    }
}
