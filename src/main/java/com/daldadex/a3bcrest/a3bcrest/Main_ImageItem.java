package com.daldadex.a3bcrest.a3bcrest;

import android.graphics.Bitmap;

/**
 * One cell of the main screen's menu grid: icon, label and the pid the click handlers compare.
 */
public class Main_ImageItem {

    private Bitmap image;
    private String title;
    private String pid;

    public Main_ImageItem(Bitmap image, String title, String pid) {
        this.image = image;
        this.title = title;
        this.pid = pid;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPid() {
        return pid;
    }
}
