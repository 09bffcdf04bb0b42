/*
 * One learning-objective row in the sticky list, of type ITEM, holding what SectionAdapter binds:
 * name, percentage, performance text, image URL and id, plus its header's index. Values are fixed
 * in the constructor; only the image URL and an open flag have setters, and the open flag is
 * outside the Section contract.
 */
package com.zalrarix.rre.stickyheader;

public class SectionItem implements Section {

    private int section;
    private String loName;
    private int proficiency;
    private String performance;
    private int loId;
    private String label;
    private String percentage;
    /**
     * Stored on the item itself, separately from the adapter's selected position, which is what
     * drives the practice button.
     */
    private boolean isOpen;
    private String performanceImageUrl;

    public String getPerformanceImageUrl() {
        return performanceImageUrl;
    }

    public void setPerformanceImageUrl(String performanceImageUrl) {
        this.performanceImageUrl = performanceImageUrl;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Arguments are in a different order from the fields: proficiency precedes loName, and loId
     * follows performance. percentage should be an integer string because SectionAdapter parses
     * it.
     */
    public SectionItem(int section, int proficiency, String loName, String performance, int loId, String label, String percentage, String performanceImageUrl) {
        this.section = section;
        this.proficiency = proficiency;
        this.loName = loName;
        this.performance = performance;
        this.loId = loId;
        this.label = label;
        this.percentage = percentage;
        this.performanceImageUrl = performanceImageUrl;
    }

    /**
     * The header's adapter position, used by the sticky-header code to pick the header drawn above
     * this row.
     */
    @Override
    public int sectionPosition() {
        return section;
    }

    @Override
    public int loID() {
        return loId;
    }

    @Override
    public String lo_name() {
        return loName;
    }

    @Override
    public int proficiency() {
        return proficiency;
    }

    @Override
    public String performamnce() {
        return performance;
    }

    @Override
    public String label() {
        return label;
    }

    @Override
    public String percentage() {
        return percentage;
    }

    @Override
    public String performanceImageUrl() {
        return performanceImageUrl;
    }

    /**
     * ITEM makes SectionAdapter inflate the item layout and bind name, percentage, image and click
     * handling for this row.
     */
    @Override
    public int type() {
        return ITEM;
    }

    //return null, since is assigned to the ITEM type
    @Override
    public String headerText() {
        return null;
    }
}
