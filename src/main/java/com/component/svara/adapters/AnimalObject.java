package com.component.svara.adapters;

/**
 * One row of a sectioned list: the row text and the title of the section it belongs to.
 */
public class AnimalObject {

    public String name;
    public String type;

    public AnimalObject(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
