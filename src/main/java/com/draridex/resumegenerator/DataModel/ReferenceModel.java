/*
 * Holds one reference as five plain strings with a getter and setter each, without checks; any
 * field a stored JSON object lacks stays null.
 */
package com.draridex.resumegenerator.DataModel;

/**
 * A reference; Gson stores it under these field names, which the templates read.
 */
public class ReferenceModel {
    /**
     * The list screen test reads stored references by the key referencename, so a rename here
     * changes the stored JSON key.
     */
    private String referencename;
    /**
     * The remaining four fields, and so their JSON keys, are spelled refrence rather than
     * reference; a template reading them has to use that spelling.
     */
    private String refrencedesignation;
    private String refrenceorganization;
    private String refrenceemail;
    private String refrencephone;

    public String getReferencename() {
        return referencename;
    }

    public void setReferencename(String referencename) {
        this.referencename = referencename;
    }

    public String getRefrencedesignation() {
        return refrencedesignation;
    }

    public void setRefrencedesignation(String refrencedesignation) {
        this.refrencedesignation = refrencedesignation;
    }

    public String getRefrenceorganization() {
        return refrenceorganization;
    }

    public void setRefrenceorganization(String refrenceorganization) {
        this.refrenceorganization = refrenceorganization;
    }

    public String getRefrenceemail() {
        return refrenceemail;
    }

    public void setRefrenceemail(String refrenceemail) {
        this.refrenceemail = refrenceemail;
    }

    public String getRefrencephone() {
        return refrencephone;
    }

    public void setRefrencephone(String refrencephone) {
        this.refrencephone = refrencephone;
    }
}
