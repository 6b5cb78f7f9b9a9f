/*
 * Carries the server's update notice: version, download link, text, title and whether the update
 * is mandatory.
 */
package com.example.ygj.myapplication.bean;

/**
 * Latest app version from the server. version is compared as text with the installed versionName.
 */
public class ApkUpdateBean {

    private String version;
    private String link;
    private String information;
    private String title;
    /**
     * It is read through getMandatory, not isMandatory.
     */
    private boolean mandatory;

    public String getVersion() {
        return version;
    }

    public String getLink() {
        return link;
    }

    public String getInformation() {
        return information;
    }

    public String getTitle() {
        return title;
    }

    public boolean getMandatory() {
        return mandatory;
    }
}
