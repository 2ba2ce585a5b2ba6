/*
 * Keeps the stemming and stopword choices apart and updates whichever one the chosen id names.
 * After every update it writes the term pipeline built from both choices to the updated
 * representation. Because the state is shared, a choice in one slot survives changes in the other
 * until its own clear command arrives.
 */
package lorrelin.controller;

import lorrelin.representation.Representation;
import lorrelin.terrier.TerrierCommandLine;
import lorrelin.terrier.TerrierCommandLine.Stemming;
import lorrelin.terrier.TerrierCommandLine.Stopwords;

/**
 * One controller behind both the stopword slot and the stemming slot: each slot's choice is kept,
 * and the command line always holds the term pipeline for both choices together.
 */
public class TermPipelineSlotController extends AbstractGuiController {

    /**
     * Option ids are the enum names, so a menu option must use exactly these strings to be
     * recognised.
     */
    public static final String OPT_STEMMING_DE = Stemming.GermanStemming.toString();
    public static final String OPT_STEMMING_EN = Stemming.EnglishStemming.toString();
    public static final String OPT_STOPWORDS_DE = Stopwords.GermanStopwords.toString();
    public static final String OPT_STOPWORDS_EN = Stopwords.EnglishStopwords.toString();
    public static final String OPT_STOPWORDS_CUSTOM = Stopwords.CustomStopwords.toString();
    private static final String CMD_CLEAR_STEMMING = "clearstemming";
    private static final String CMD_CLEAR_STOPWORDS = "clearstopwords";

    private TerrierCommandLine terrier;
    private String stopwordListPath;
    private String stemming;
    private String stopwords;

    public TermPipelineSlotController(TerrierCommandLine terrier, String stopwordListPath) {
        this.terrier = terrier;
        this.stopwordListPath = stopwordListPath;
    }

    @Override
    public void notifyRepresentationUpdate(Representation rep) {
        String id = rep.getStringId();
        // An id that names no option and no clear command, such as "", changes neither choice.
        for (Stemming s : Stemming.values()) {
            if (s.toString().equals(id)) {
                stemming = id;
            }
        }
        for (Stopwords s : Stopwords.values()) {
            if (s.toString().equals(id)) {
                stopwords = id;
            }
        }
        // Each clear command resets only its own choice.
        if (id.equals(CMD_CLEAR_STEMMING)) {
            stemming = null;
        } else if (id.equals(CMD_CLEAR_STOPWORDS)) {
            stopwords = null;
        }
        // A null choice is passed as false, together with a null id.
        String cmd = terrier.getCommandLineTermPipeline(stemming != null, stemming, stopwords != null, stopwords, stopwordListPath);
        rep.setStringProperty(Representation.PROP_CMD_LINE, cmd);
    }

    /**
     * The chosen stopwords and stemming ids joined by ",", or "" when neither is chosen.
     */
    @Override
    public String getConfigString() {
        // Stopwords come first: GermanStopwords and EnglishStemming give
        // "GermanStopwords,EnglishStemming", while stemming alone gives just its id, with no
        // comma.
        StringBuilder sb = new StringBuilder();
        if (stopwords != null) {
            sb.append(stopwords);
        }
        if (stemming != null) {
            sb.append(sb.length() > 0 ? "," : "").append(stemming);
        }
        return sb.toString();
    }
}
