package com.st.components.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries that a search box looks up by their start.
 */
public class StringSearchable {
    private final List<String> terms;
    private boolean ignoreCase;

    public StringSearchable(List<String> terms) {
        this.terms = terms;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public void clearAll() {
        terms.clear();
    }

    public void addItem(String item) {
        terms.add(item);
    }

    /**
     * @return the entries that start with value, in the order they were added
     */
    public List<String> search(String value) {
        List<String> found = new ArrayList<String>();
        for (String term : terms) {
            if (term.regionMatches(ignoreCase, 0, value, 0, value.length())) {
                found.add(term);
            }
        }
        return found;
    }
}
