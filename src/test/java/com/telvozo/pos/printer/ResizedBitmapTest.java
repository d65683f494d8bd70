/*
 * Checks that PrinterHelper.getResizedBitmap scales a stored image file to the logo size and
 * returns null for a file that is not an image. A 600 by 300 PNG comes back 256 by 256, so the
 * side ratio is not kept.
 */
package com.telvozo.pos.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode lets Robolectric really encode and decode the PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResizedBitmapTest {

    @Test
    public void scalesALogoToTheAskedSizeAndGivesNullForANonImage() throws Exception {
        File png = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap logo = PrinterHelper.getResizedBitmap(PrinterHelper.LOGO_WIDTH, PrinterHelper.LOGO_HEIGHT, png.getPath());
        assertEquals(256, logo.getWidth());
        assertEquals(256, logo.getHeight());

        // Readable text with an image extension must still give null.
        File text = File.createTempFile("logo", ".txt");
        Files.writeString(text.toPath(), "pas une image");
        assertNull(PrinterHelper.getResizedBitmap(256, 256, text.getPath()));
    }
}
