/*
 * Static file helpers. copyFile streams one path's bytes to another in 1 KB chunks and reports
 * success as a boolean. createFileOrDirectory makes an empty file or a single directory under
 * external storage, choosing between them by whether the name contains a dot.
 */
package com.ralletor.kypd.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * 复制文件
     *
     * @param oldPath
     * @param newPath
     * @return
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Any IOException, including a missing source, is printed and turned into false. Opening
        // the output stream creates or truncates the target before any byte is copied.
        try {
            File oldFile = new File(oldPath);
            File file = new File(newPath);
            FileInputStream in = new FileInputStream(oldFile);
            FileOutputStream out = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int i = 0;
            // 读到数据时i为本次读取的字节数，读完后不再大于0
            while ((i = in.read(buffer)) > 0) {
                out.write(buffer, 0, i);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            // 捕捉异常
            e.printStackTrace();
            return false;
        }

    }

    public static void createFileOrDirectory(String str) {

        String sdcard= Environment.getExternalStorageDirectory()+ File.separator + str;

        File file=new File(sdcard);

        // "notes.txt" yields a file and "backup" a directory. "a.b/c" also counts as a file,
        // because a dot anywhere in the name is enough.
        if (str.indexOf(".") != -1) {

            try {

                file.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }

            System.out.println("创建了文件" + str);

        } else {

            // mkdir creates only the last path element, so its parent directories must already
            // exist.
            file.mkdir();

            System.out.println("创建了文件夹" + Environment.getExternalStorageDirectory() + File.separator + str);

        }

    }
}
