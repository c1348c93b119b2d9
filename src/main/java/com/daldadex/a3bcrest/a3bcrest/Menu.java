/*
 * Holds a menu entry's name, a numOn count and an int thumbnail, set through the constructor or
 * the setters.
 */
package com.daldadex.a3bcrest.a3bcrest;

public class Menu {

    private String name;
    private int numOn, thumbnail;

    /**
     * Leaves name null and both int values at 0.
     */
    public Menu() {

    }

    public Menu(String name, int numOn, int thumbnail) {
        this.name = name;
        this.numOn = numOn;
        this.thumbnail = thumbnail;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumOn() {
        return numOn;
    }

    public void setNumOn(int numOn) {
        this.numOn = numOn;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

}
