package com.miralio.constants;

public class Constants {

    // Every server URL starts with this base; the "miralio.server" system property points it at
    // another server (the README and the tests point it at the stub server).
    public static final String SERVER_URL = System.getProperty("miralio.server", "http://127.0.0.1:8080/");

    /**
     * MiraLioApplication.onCreate sets this to the files directory. Until then it is empty, so a
     * path built earlier starts at "/".
     */
    public static String Miralio_Preferences_FilePath = "";
    /**
     * Stage mode turns on refresh buttons and image downloads, and turns off screen stats and
     * tracker views.
     */
    public static boolean MiraLio_Stage = true;
    /**
     * MainActivity adds a screen type to this to load an activity by class name, so activities
     * must stay in this package.
     */
    public static final String Miralio_Preferences_PackageName_Activities = "com.miralio.activities";

    /**
     * URLs are built once when the class loads, so the system property must be set before
     * Constants is first used.
     */
    public static final String SERVER_SESSION_START_URL = SERVER_URL + "session";
    public static final String MiraLio_UserLogin_HybridLoginUserProfileURL = SERVER_URL + "hybrid/login";
    public static final String MiraLio_UserLogin_HybridRegisterUser = SERVER_URL + "hybrid/register";
    public static final String MiraLio_UserLogin_HybridForgotPassURL = SERVER_URL + "hybrid/forgot";
    public static final String MiraLio_UserLogin_HybridUserProfileItemsURL = SERVER_URL + "hybrid/profileitems";

    public static final String MiraLio_FacebookName = "jetmuzik";
    public static final String MiraLio_TwitterName = "jetmuzik";
    public static final String MiraLio_GooglePlusID = "jetmuzik";
    public static final String MiraLio_LinkedinURL = "https://www.linkedin.com/company/jetmuzik";
    public static final String MiraLio_InstagramName = "jetmuzik";
}
