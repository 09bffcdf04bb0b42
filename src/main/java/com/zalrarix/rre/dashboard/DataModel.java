package com.zalrarix.rre.dashboard;

/**
 * One drawer row: icon resource, label and the id selectItem switches on.
 */
public class DataModel {
    public int icon;
    public String name;
    public int id;

    public DataModel(int icon, String name, int id) {
        this.icon = icon;
        this.name = name;
        this.id = id;
    }
}
