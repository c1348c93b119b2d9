package com.daldadex.a3bcrest.a3bcrest;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends lines to 3bcRest/3bcRest.log on external storage, the app's folder (see
 * MainScreenActivity.PATH_FOTOS). Callers put the timestamp in the line. Write errors are
 * ignored: logging never stops the caller.
 */
public class LogtoFile {

    public static void add(String line) {
        File folder = new File(Environment.getExternalStorageDirectory(), "3bcRest");
        if (!folder.exists())
            folder.mkdirs();
        try {
            FileWriter fw = new FileWriter(new File(folder, "3bcRest.log"), true);
            fw.write(line + "\n");
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
