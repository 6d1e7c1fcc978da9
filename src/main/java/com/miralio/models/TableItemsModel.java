package com.miralio.models;

import java.io.Serializable;

/**
 * One item of a screen's table: a form field (id "prefix_number", type, mandatory "YES"/"NO"), a
 * question and answer, or a place ("latitude,longitude" as its value).
 */
public class TableItemsModel implements Serializable {

    private String id;
    private String title;
    private String value;
    private String type;
    /**
     * This defaults to "NO". Forms hands the string unchanged to FormDate.
     */
    private String mandatory = "NO";

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getValue() { return value; }

    public String getType() { return type; }

    public String getMandatory() { return mandatory; }
}
