/*
 * Holds a signed-in account's apps, each with a name and an app code; the list starts empty rather
 * than null.
 */
package com.miralio.models;

import java.io.Serializable;
import java.util.ArrayList;

/** A signed-in account and its apps. */
public class LoginModel implements Serializable {

    private ArrayList<AppModel> apps = new ArrayList<AppModel>();

    public ArrayList<AppModel> getApps() { return apps; }

    public static class AppModel implements Serializable {

        private String name;
        private String appCode;

        public String getName() { return name; }

        public String getAppCode() { return appCode; }

        /**
         * Returns the bare name; the preview test reads the listed app's name through this.
         */
        @Override
        public String toString() { return name; }
    }
}
