package lorrelin.controller;

import lorrelin.representation.Representation;
import lorrelin.terrier.TerrierCommandLine;
import lorrelin.terrier.TerrierCommandLine.CollectionType;

/**
 * Controller for a document source slot: the option id names the collection type and the value is
 * the path of the collection's document list.
 */
public class CollectionSlotController extends AbstractGuiController {

    private TerrierCommandLine terrier;
    private CollectionType collectionType;
    private String docListPath;

    public CollectionSlotController(TerrierCommandLine terrier) {
        this.terrier = terrier;
    }

    @Override
    public void notifyRepresentationUpdate(Representation rep) {
        // valueOf throws IllegalArgumentException when the id is not exactly a CollectionType
        // name.
        collectionType = CollectionType.valueOf(rep.getStringId());
        docListPath = rep.getStringValue();
        // Every update rebuilds the indexing command line from the new type and path.
        rep.setStringProperty(Representation.PROP_CMD_LINE, terrier.getCommandLineIndexing(docListPath, collectionType));
    }

    /**
     * The chosen collection type, e.g. "TREC".
     */
    @Override
    public String getConfigString() {
        // This gives "null" until the first update has set a type.
        return String.valueOf(collectionType);
    }

    /**
     * Null until the first update. EvalController builds file paths from it and fails on null.
     */
    public String getDocListPath() {
        return docListPath;
    }
}
