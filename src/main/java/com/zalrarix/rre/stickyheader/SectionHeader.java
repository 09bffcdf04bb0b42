/*
 * A header row for the sticky list: type HEADER, plus the section index and title passed at
 * construction, with every item-only accessor returning 0 or null. SectionAdapter shows headerText
 * on the header row.
 */
package com.zalrarix.rre.stickyheader;

public class SectionHeader implements Section {
    private int section;
    private String headerText;


    /**
     * section becomes the sectionPosition value, which SectionAdapter reports as the sticky
     * header's position.
     */
    public SectionHeader(int section, String headerText) {
        this.section = section;
        this.headerText = headerText;

    }
    @Override
    public int type() {
        return HEADER;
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
        return section;
    }

    //Get Header Text

    @Override
    public String headerText() {
        return headerText;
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
