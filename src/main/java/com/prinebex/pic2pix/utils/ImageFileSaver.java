package com.prinebex.pic2pix.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileSaver {

    /** Writes a new PNG into Pictures/Pic2Pix and returns its path. */
    public static String saveImage(Bitmap bitmap, String name) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pic2Pix");
        return save(bitmap, new File(folder, name + "_" + System.currentTimeMillis() + ".png"));
    }

    /** Writes the PNG to share into Pic2Pix/share, over the last one, and returns its path. */
    public static String saveShareImage(Bitmap bitmap, String name) {
        return save(bitmap, new File(Environment.getExternalStorageDirectory(), "Pic2Pix/share/" + name + ".png"));
    }

    private static String save(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        return file.getAbsolutePath();
    }
}
