/*
 * Checks two foundation helpers under Robolectric, on top of ServerTest. With the device language
 * set by the tr qualifier, getLocalizedTitle picks the tr part of an "en:...|tr:..." title, gives
 * the en part when there is no tr part, and returns a title without parts unchanged. The image
 * test copies a stub PNG into the files folder and expects its width back, then null for a file
 * that does not exist.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.miralio.constants.Constants;
import com.miralio.helpers.LocalizationHelper;
import com.miralio.util.ImageManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

public class FoundationTest extends ServerTest {

    @Test
    @Config(qualifiers = "tr")
    public void localizedTitlePicksTheDeviceLanguage() {
        LocalizationHelper helper = new LocalizationHelper();
        assertEquals("Hakkımızda", helper.getLocalizedTitle(context(), "en:About us|tr:Hakkımızda"));
        assertEquals("Home", helper.getLocalizedTitle(context(), "en:Home|de:Start"));
        assertEquals("Plain", helper.getLocalizedTitle(context(), "Plain"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageFromPathLoadsASavedPng() throws Exception {
        File png = new File(Constants.Miralio_Preferences_FilePath, "saved.png");
        Files.copy(new File("stubs/server/data/images/form_main.png").toPath(), png.toPath());
        // NATIVE graphics mode makes Robolectric decode the real pixels, so the width read is the
        // file's own 64.
        assertEquals(64, ImageManager.ImageFromPath(png.getPath()).getIntrinsicWidth());
        assertNull(ImageManager.ImageFromPath(Constants.Miralio_Preferences_FilePath + "/missing.png"));
    }
}
