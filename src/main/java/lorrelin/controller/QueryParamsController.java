package lorrelin.controller;

import lorrelin.representation.Representation;
import lorrelin.terrier.TerrierCommandLine;

/**
 * Fills the query parameter command line.
 */
public class QueryParamsController extends AbstractGuiController {

    private TerrierCommandLine terrier;

    public QueryParamsController(TerrierCommandLine terrier) {
        this.terrier = terrier;
    }

    /**
     * The index path is the one the TerrierCommandLine was made with.
     */
    public void showQueryParams(String indexPath) {
        // indexPath is not used. Every representation gets the same parameters, built from the
        // TerrierCommandLine.
        for (Representation rep : representations) {
            notifyRepresentationUpdate(rep);
        }
    }

    @Override
    public void notifyRepresentationUpdate(Representation rep) {
        // Independent of the representation's own id and value.
        rep.setStringProperty(Representation.PROP_CMD_LINE, terrier.getCommandLineQueryParams(false));
    }

    @Override
    public String getConfigString() {
        return "";
    }
}
