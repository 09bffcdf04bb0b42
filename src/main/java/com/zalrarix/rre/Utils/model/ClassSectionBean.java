/*
 * Exposes a class section's Long id, name, encCsId and thumbnail through getters only; no setter
 * or constructor here writes them.
 */
package com.zalrarix.rre.Utils.model;

public class ClassSectionBean {

    private Long id;
    private String name;
    private String encCsId,thumbnail;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEncCsId() {
        return encCsId;
    }

    public String getThumbnail(){
        return thumbnail;
    }
}
