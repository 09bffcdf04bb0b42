/*
 * Common row contract for the sticky-header list; type() returns one of the three constants below,
 * which SectionAdapter also uses as RecyclerView view types.
 */
package com.zalrarix.rre.stickyheader;

public interface Section {
    int HEADER = 0;
    int ITEM = 1;
    int CUSTOM_HEADER = 2;
    int type();
    int loID();
    int proficiency();
    String performamnce();
    String label();
    int sectionPosition();
    String headerText(); //Displays in the Header
    String lo_name();
    String percentage();
    String performanceImageUrl(); }
