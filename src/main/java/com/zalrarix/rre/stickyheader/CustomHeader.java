/*
 * A Section of type CUSTOM_HEADER that carries no data: numeric accessors return 0, text accessors
 * return null, and its section position is -1, so it points at no header. SectionAdapter binds it
 * with a fixed label.
 */
package com.zalrarix.rre.stickyheader;

public class CustomHeader implements Section {

    @Override
    public int type() {
        return CUSTOM_HEADER;
    }

    @Override
    public int loID() {
        return 0;
    }

    @Override
    public int proficiency() {
        return 0;
    }

    @Override
    public String performamnce() {
        return null;
    }

    @Override
    public String label() {
        return null;
    }

    @Override
    public int sectionPosition() {
        return -1;
    }

    @Override
    public String headerText() {
        return null;
    }

    @Override
    public String lo_name() {
        return null;
    }

    @Override
    public String percentage() {
        return null;
    }

    @Override
    public String performanceImageUrl() {
        return null;
    }
}
