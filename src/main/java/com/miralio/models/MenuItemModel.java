package com.miralio.models;

import java.io.Serializable;

/** One menu entry: its title and the screen it opens (the screen's id and activity class name). */
public class MenuItemModel implements Serializable {

    private String title;
    /**
     * The id is an int here, while the getScreen call takes it as a String path value.
     */
    private int screenId;
    private String screenType;

    public String getTitle() { return title; }

    public int getScreenId() { return screenId; }

    public String getScreenType() { return screenType; }
}
