/*
 * Handles the three index menu options by id. Loading opens the index in this JVM and reports its
 * collection statistics, showing asks TerrierCommandLine to read the index for the current term
 * pipeline choice, and deleting removes the index. After registration and after every update, the
 * menu's visible elements are recomputed from whether an index exists, so the options appear only
 * when one does.
 */
package lorrelin.controller;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import lorrelin.LorreLinApp;
import lorrelin.representation.Representation;
import lorrelin.terrier.TerrierCommandLine;

import org.jdesktop.application.ResourceMap;
import org.terrier.structures.CollectionStatistics;
import org.terrier.structures.Index;

/**
 * Controller of the Index button's menu: loads, shows and deletes the index. The menu offers its
 * options only while an index exists.
 */
public class IndexLoaderGuiController extends AbstractGuiController {

    private static final String OPT_LOAD_INDEX = "loadindex";
    private static final String OPT_SHOW_INDEX = "showindex";
    private static final String OPT_DELETE_INDEX = "deleteindex";
    /**
     * File prefix of the index inside the store path.
     */
    private static final String INDEX_PREFIX = "index";

    private TerrierCommandLine terrier;
    private TermPipelineSlotController termPipelineController;

    public IndexLoaderGuiController(TerrierCommandLine terrier, TermPipelineSlotController termPipelineController) {
        this.terrier = terrier;
        this.termPipelineController = termPipelineController;
    }

    @Override
    public void controlRepresentation(Representation rep) {
        super.controlRepresentation(rep);
        // Set at once, so the menu is correct before any option is chosen.
        showVisibleElements(rep);
    }

    @Override
    public void notifyRepresentationUpdate(Representation rep) {
        ResourceMap rm = LorreLinApp.getApplication().getContext().getResourceMap(IndexLoaderGuiController.class);
        String id = rep.getStringId();
        // An id that matches none of the options sets no result text but still refreshes the menu.
        if (id.equals(OPT_LOAD_INDEX)) {
            rep.setStringProperty(Representation.PROP_RESULTTEXT, loadIndex(rm));
        } else if (id.equals(OPT_SHOW_INDEX)) {
            // The term pipeline config string, e.g. "GermanStopwords,EnglishStemming", is passed
            // with the request.
            rep.setStringProperty(Representation.PROP_RESULTTEXT, terrier.readIndex(termPipelineController.getConfigString()));
        } else if (id.equals(OPT_DELETE_INDEX)) {
            terrier.deleteIndex();
            rep.setStringProperty(Representation.PROP_RESULTTEXT, rm.getString("msgIndexDeleted"));
        }
        showVisibleElements(rep);
    }

    private void showVisibleElements(Representation rep) {
        // Option ids are joined by the representation separator; the empty string offers no
        // option.
        String elements = terrier.getIndexExists()
                ? OPT_LOAD_INDEX + Representation.SEPARATOR + OPT_SHOW_INDEX + Representation.SEPARATOR + OPT_DELETE_INDEX
                : "";
        rep.setStringProperty(Representation.PROP_VISIBLE_ELEMENTS, elements);
    }

    /**
     * Opens the index in this JVM and describes its collection statistics.
     */
    private String loadIndex(ResourceMap rm) {
        Index index = Index.createIndex(terrier.getIndexStorePath(), INDEX_PREFIX);
        // A null index means none could be opened at that path and prefix.
        if (index == null) {
            return rm.getString("msgIndexNotLoaded");
        }
        CollectionStatistics stats = index.getCollectionStatistics();
        String text = rm.getString("msgIndexLoaded", stats.getNumberOfDocuments(), stats.getNumberOfUniqueTerms(), stats.getNumberOfTokens());
        try {
            // A failing close is logged, and the statistics text is still returned.
            index.close();
        } catch (IOException ex) {
            Logger.getLogger(IndexLoaderGuiController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return text;
    }

    @Override
    public String getConfigString() {
        return "";
    }
}
