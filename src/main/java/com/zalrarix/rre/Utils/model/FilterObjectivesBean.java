/*
 * Gson-readable list of learning objectives for the report filter, wrapped in a result field. Each
 * entry carries an id, a display name and a name, plus a checked flag that the screen sets to
 * track the user's selection.
 */
package com.zalrarix.rre.Utils.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Learning objectives offered in the report filters. checked is set on the device only.
 */
public class FilterObjectivesBean {
    /**
     * Starts as an empty list, so a reply without a result key still yields a list to iterate
     * rather than null.
     */
    private List<ObjectivesResult> result = new ArrayList<>();

    public List<ObjectivesResult> getResult() {
        return result;
    }

    public void setResult(List<ObjectivesResult> result) {
        this.result = result;
    }

    public static class ObjectivesResult {
        private String id, display_name, name;
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
