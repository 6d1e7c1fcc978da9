/*
 * Holds one screen's content: a title, HTML and plain text, three optional images, and the table
 * items that Forms turns into rows. The texts and the item list start empty rather than null,
 * while the title and images stay null until set; the getters ending in Name return the whole
 * ImageModel.
 */
package com.miralio.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ScreenModel implements Serializable {

    private String title;
    private String contentHtml = "";
    private String contentText = "";
    private ImageModel backgroundImage;
    private ImageModel tableCellBackground;
    private ImageModel mainImage;
    private ArrayList<TableItemsModel> tableItems = new ArrayList<TableItemsModel>();

    public String getTitle() { return title; }

    public String getContentHtml() { return contentHtml; }

    public String getContentText() { return contentText; }

    public ImageModel getBackgroundImageName() { return backgroundImage; }

    public ImageModel getTableCellBackground() { return tableCellBackground; }

    public ImageModel getMainImageName() { return mainImage; }

    public ArrayList<TableItemsModel> getTableItems() { return tableItems; }
}
