package com.miralio.models;

import java.io.Serializable;
import java.util.ArrayList;

/** The app's menu: its type (0 main, 1 navigation, 2 sliding, else list), background and entries. */
public class NavigationModel implements Serializable {

    /**
     * Any value other than 0, 1 or 2 means a list menu, so an unknown type falls back to it.
     */
    private int type;
    private ImageModel backgroundImage;
    /**
     * This starts as an empty list rather than null.
     */
    private ArrayList<MenuItemModel> menuItems = new ArrayList<MenuItemModel>();

    public int getType() { return type; }

    public ImageModel getBackgroundImage() { return backgroundImage; }

    public ArrayList<MenuItemModel> getMenuItems() { return menuItems; }
}
