package com.miralio.models;

import java.io.Serializable;

/** An image of the app: saved as name + ".png" in the app's files folder. */
public class ImageModel implements Serializable {

    /**
     * The name also forms the file name: "logo" is saved as logo.png.
     */
    private String name;
    private String imageURL;

    public String getName() { return name; }

    public String getImageURL() { return imageURL; }
}
