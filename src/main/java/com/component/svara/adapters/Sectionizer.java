package com.component.svara.adapters;

/**
 * Gives the section title of a list item; consecutive items with the same title share a header.
 */
public interface Sectionizer {

    String getSectionTitle(Object item);
}
