/*
 * Reads text files under the external storage root. The constructor captures that root path once
 * into storageRoot. readFile joins a relative name onto it and returns the file's contents, or
 * whatever was read before an error.
 */
package com.ralletor.kypd.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文本操作类
 */

public class FileHelper {
    private Context context;
    private String storageRoot;

    public FileHelper(Context context) {
        this.context = context;
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        storageRoot = Environment.getExternalStorageDirectory().getPath();
        this.context.getFilesDir().getPath();
    }

    public String readFile(String s){
        StringBuffer sb = new StringBuffer();
        // The root and name are joined with "//". For example, "/storage/emulated/0" and "a.txt"
        // give "/storage/emulated/0//a.txt", and java.io.File collapses the doubled slash.
        File f = new File(storageRoot + "//" + s);
        int ch;
        try {
            FileInputStream fis = new FileInputStream(f);
            while ((ch = fis.read()) != -1) {
                // Each byte is widened to one char in the range 0–255, so the result maps bytes
                // one-to-one and does not decode multi-byte encodings.
                sb.append((char)ch);
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


}
