/*
 * Drives the query tab's controllers against real Terrier processes on German text. Before each
 * test, an index is built from the ozon doc list with a stemming and stopword pipeline. The index
 * controller is then notified, and the choice button is rebuilt so its popup menu offers the index
 * options. menu() reads the popup items by tool tip, and choose() clicks an item by tool tip.
 * query() runs a search with the same pipeline and a chosen weighting model.
 */
package lorrelin.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.MenuElement;

import lorrelin.representation.ChoiceButtonRepresentation;
import lorrelin.terrier.TerrierCommandLine;
import lorrelin.terrier.TerrierCommandLine.CollectionType;

import org.junit.Before;
import org.junit.Test;

/**
 * The query tab's jobs, joined as the view joins them, with real Terrier processes on the shipped
 * German collections.
 */
public class QueryJobsTest {

    private static final String INDEX_PATH = "target/query-index";

    private TerrierCommandLine terrier;
    private QueryController queryController;
    private IndexLoaderGuiController indexController;
    private ChoiceButtonRepresentation indexButton;
    /**
     * The representation writes its popup menu onto this button and its output into the text area,
     * and the tests read both back.
     */
    private JButton button = new JButton();
    private JTextArea results = new JTextArea();
    private String pipeline;

    @Before
    public void createOzonIndex() {
        terrier = new TerrierCommandLine("./lib", INDEX_PATH, "./");
        queryController = new QueryController(terrier);
        indexController = new IndexLoaderGuiController(terrier, new TermPipelineSlotController(terrier, "./collections/"));
        indexButton = new ChoiceButtonRepresentation(indexController, "", new JButton[]{button}, null,
                new JTextArea[]{results}, "Index", null, null, null, null);
        // The fourth argument becomes the item's tool tip, the text that menu() lists and choose()
        // matches.
        indexButton.addOption("loadindex", null, null, "load", "", false);
        indexButton.addOption("showindex", null, null, "show", "", false);
        indexButton.addOption("deleteindex", null, null, "delete", "", false);
        indexButton.initializeRepresentationComponents();

        // Used for indexing and for queries alike, so query terms are stemmed and filtered the
        // same way as the documents.
        pipeline = terrier.getCommandLineTermPipeline(true, "GermanStemming", true, "GermanStopwords", "./collections/");
        createIndex("./collections/unstructured/doc_list_de_ozon.txt");
    }

    /** As the view's index task does when it succeeds. */
    private void createIndex(String docList) {
        queryController.createIndex(terrier.getCommandLineIndexing(docList, CollectionType.SimpleFile) + " " + pipeline + " ");
        // Same order as the view's successful index task: notify the controller first, then
        // rebuild the button's components.
        indexController.notifyRepresentationUpdate(indexButton);
        indexButton.recreateComponents();
    }

    private List<String> menu() {
        List<String> items = new ArrayList<String>();
        // Each sub-element is cast to JMenuItem, so any other kind of element would throw.
        for (MenuElement e : button.getComponentPopupMenu().getSubElements()) {
            items.add(((JMenuItem) e).getToolTipText());
        }
        return items;
    }

    private void choose(String item) {
        for (MenuElement e : button.getComponentPopupMenu().getSubElements()) {
            // Every item with a matching tool tip is clicked, so a duplicate entry would fire
            // twice.
            if (item.equals(((JMenuItem) e).getToolTipText())) {
                ((JMenuItem) e).doClick();
            }
        }
    }

    private String query(String query, String model) {
        return queryController.runQuery(query, pipeline + " " + terrier.getCommandLineWeighting(model, false) + " "
                + terrier.getCommandLineQueryParams(false));
    }

    @Test
    public void createIndexOffersTheIndexMenu() {
        assertTrue(new File(INDEX_PATH, "index.properties").isFile());
        assertEquals(List.of("load", "show", "delete"), menu());
    }

    @Test
    public void showIndexListsFoldedStemsWithoutStopwords() {
        choose("show");
        String lexicon = results.getText();
        // The first line must look like "term,termN df=.. cf=..", with one optional newline before
        // it.
        assertTrue(lexicon, lexicon.matches("\\n?\\w+,term\\d+ df=\\d+ cf=\\d+\n(?s).*"));
        // The stem appears in folded form, so the pipeline was applied at indexing.
        assertTrue(lexicon, lexicon.contains("\nstratosphar,"));
        // The stem occurs in two documents, three times in all.
        assertTrue(lexicon, lexicon.matches("(?s).*\nozonschicht,term\\d+ df=2 cf=3\n.*"));
        // Common German stopwords must not reach the lexicon.
        assertFalse(lexicon, lexicon.contains("\nund,") || lexicon.contains("\nder,"));
        assertTrue(lexicon, lexicon.matches("(?s).*\nTerm count:\t\\d+"));
    }

    @Test
    public void loadIndexWritesItsStatistics() {
        choose("load");
        assertTrue(results.getText(), results.getText().contains("Documents: 6"));
    }

    @Test
    public void runQueryListsMatchingFilesByRank() {
        String[] tfIdf = query("Ozonschicht", "org.terrier.matching.models.TF_IDF").split("\n");
        // Only two documents contain the term, so exactly two result lines come back.
        assertEquals(2, tfIdf.length);
        assertTrue(tfIdf[0], tfIdf[0].startsWith("0. ") && tfIdf[0].endsWith("collections/unstructured/ozon/ozonschicht.txt"));
        assertTrue(tfIdf[1], tfIdf[1].endsWith("collections/unstructured/ozon/fckw.txt"));

        String[] bm25 = query("Ozonschicht", "org.terrier.matching.models.BM25").split("\n");
        // The text from the first double space on names the file, so the same file ranks first
        // under both models while the full lines differ.
        assertEquals(tfIdf[0].substring(tfIdf[0].indexOf("  ")), bm25[0].substring(bm25[0].indexOf("  ")));
        assertFalse(bm25[0].equals(tfIdf[0]));

        // A term found in no document yields a message instead of ranked lines.
        assertTrue(query("Xylophon", "org.terrier.matching.models.TF_IDF").startsWith("No document matches"));
    }

    @Test
    public void createIndexReplacesTheExistingIndex() {
        createIndex("./collections/unstructured/doc_list_de_stemming.txt");
        String found = query("Häuser", "org.terrier.matching.models.PL2");
        assertTrue(found, found.contains("collections/unstructured/stemming/haus.txt"));
        // The old term no longer matches, so a new index replaces the old one rather than adding
        // to it.
        assertTrue(query("Ozonschicht", "org.terrier.matching.models.PL2").startsWith("No document matches"));
    }

    @Test
    public void deleteIndexEmptiesTheMenu() {
        choose("delete");
        assertFalse(new File(INDEX_PATH).exists());
        // With the index gone, the popup has no items left.
        assertEquals(List.of(), menu());
        assertTrue(query("Ozonschicht", "org.terrier.matching.models.TF_IDF").startsWith("No document matches"));
    }
}
