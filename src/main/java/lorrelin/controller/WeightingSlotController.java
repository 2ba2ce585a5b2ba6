/*
 * Turns the weighting option selected in a representation into Terrier command-line text and keeps
 * a short name for configuration output. notifyRepresentationUpdate writes the generated text back
 * into the representation, and getConfigString returns the kept name.
 */
package lorrelin.controller;

import lorrelin.representation.Representation;
import lorrelin.terrier.TerrierCommandLine;

public class WeightingSlotController extends AbstractGuiController {

    public static final String OPT_TFIDF = "org.terrier.matching.models.TF_IDF";
    public static final String OPT_BM25 = "org.terrier.matching.models.BM25";
    public static final String OPT_PL2 = "org.terrier.matching.models.PL2";
    private TerrierCommandLine terrier;
    private boolean isTrecWeighting = false;
    private QueryParamsController queryParamsController;
    private String weighting;

    public WeightingSlotController(TerrierCommandLine terrier, boolean isTrec, QueryParamsController queryParamsController) {
        this.terrier = terrier;
        isTrecWeighting = isTrec;
        this.queryParamsController = queryParamsController;
    }

    @Override
    public void notifyRepresentationUpdate(Representation rep) {
        String cmd = terrier.getCommandLineWeighting(rep.getStringId(), isTrecWeighting);
        rep.setStringProperty(Representation.PROP_CMD_LINE, cmd);
        // Keeps the text after the last dot, so OPT_BM25 gives BM25. An id without a dot is kept
        // whole, and an empty id gives an empty name.
        weighting = rep.getStringId().substring(rep.getStringId().lastIndexOf(".")+1);
    }

    @Override
    public String getConfigString() {
        // Null until notifyRepresentationUpdate has run once.
        return weighting;
    }
    
}
