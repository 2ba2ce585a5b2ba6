/*
 * Collects every representation handed to a controller, in order and duplicates included, so
 * subclasses can update all of them.
 */
package lorrelin.controller;

import java.util.LinkedList;
import java.util.List;

import lorrelin.representation.Representation;

/**
 * Keeps the representations handed to this controller.
 */
public abstract class AbstractGuiController implements GuiController {

    protected List<Representation> representations = new LinkedList<Representation>();

    @Override
    public void controlRepresentation(Representation rep) {
        representations.add(rep);
    }
}
