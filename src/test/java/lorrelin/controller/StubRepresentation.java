/*
 * A test double for Representation: choose sets the id and value a controller reads, and
 * setStringProperty stores each property the controller writes, such as "cmd-line", in a map tests
 * read back. The component methods do nothing, and getRepresentationComponent returns null.
 */
package lorrelin.controller;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import lorrelin.representation.Representation;

/**
 * A representation whose choice the test sets, recording the properties its controller writes.
 */
class StubRepresentation implements Representation {

    String id = "";
    String value = "";
    final Map<String, String> properties = new HashMap<String, String>();

    /**
     * Returns this, so a stub can be created and chosen in one expression.
     */
    StubRepresentation choose(String id, String value) {
        this.id = id;
        this.value = value;
        return this;
    }

    @Override
    public JComponent getRepresentationComponent() {
        return null;
    }

    @Override
    public void initializeRepresentationComponents() {
    }

    @Override
    public void updateRepresentationComponents() {
    }

    @Override
    public String getStringId() {
        return id;
    }

    @Override
    public String getStringValue() {
        return value;
    }

    @Override
    public void setStringProperty(String propName, String propValue) {
        // A name written twice keeps only the later value.
        properties.put(propName, propValue);
    }
}
