package com.draridex.resumegenerator.DataModel;

/**
 * An education entry; Gson stores it under these field names, which the templates read.
 */
public class EducationModel {
    private String course;
    private String institute;
    private String percentage;
    private String year;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
