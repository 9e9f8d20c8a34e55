package com.nokia.em.bts.coreasset.application.sfp.report;

import java.util.Optional;

/**
 * Report item that is ordered by its text form. Main parts of the item are the key and the label; the
 * optional description is appended to the label in the text form.
 */
public class ReportEntry implements Comparable<ReportEntry> {
    private String key;
    private String label;
    private Optional<String> description;
    private boolean flagged;
    private static final String separator =  " ";

    /**
     * Creates a report entry.
     * 
     * @param key
     *            key of the entry
     * @param label
     *            label of the entry
     * @param description
     *            optional description, may be null
     * @param flagged
     *            flag of the entry
     */
    public ReportEntry(String key, String label, String description, boolean flagged) {
        super();
        this.key = key;
        this.label = label;
        this.description = Optional.ofNullable(description);
        this.flagged = flagged;
    }

    @Override
    public String toString() {
        if (description.isPresent()) {
            return label + separator + description.orElse("");
        }
        return label;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description.orElse("");
    }

    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public int compareTo(ReportEntry o) {
        return this.toString().compareTo(o.toString());
    }
}
