package lorrelin.controller;

import lorrelin.representation.Representation;

/**
 * Controller behind one or more representations: it is told about each representation it controls
 * and about every update of one, and answers with string properties.
 */
public interface GuiController {

    /**
     * Called once when a representation is attached, before any update.
     */
    public void controlRepresentation(Representation rep);

    /**
     * Called after the user changes a representation. The controller answers by setting properties
     * on it.
     */
    public void notifyRepresentationUpdate(Representation rep);

    /**
     * Short description of the current choice, used to name evaluation runs.
     */
    public String getConfigString();
}
