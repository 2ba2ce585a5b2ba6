/*
 * Checks the controllers directly, without the view. Each test feeds StubRepresentation choices
 * into one controller and compares the command line property it set, or its config string, with
 * strings built by TerrierCommandLine.
 */
package lorrelin.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import lorrelin.representation.Representation;
import lorrelin.terrier.TerrierCommandLine;

import org.junit.Test;

/**
 * The rules the slot and evaluation controllers add to the command lines.
 */
public class ControllerRulesTest {

    private final TerrierCommandLine terrier = new TerrierCommandLine("./lib", "./index", "./");

    @Test
    public void termPipelineKeepsBothChoicesUntilEachIsCleared() {
        TermPipelineSlotController controller = new TermPipelineSlotController(terrier, "./collections/");
        StubRepresentation stemming = new StubRepresentation();
        StubRepresentation stopwords = new StubRepresentation();

        // English stemming alone adds PorterStemmer after RemoveDiacritics.
        controller.notifyRepresentationUpdate(stemming.choose(TermPipelineSlotController.OPT_STEMMING_EN, "true"));
        assertEquals("-Dtermpipelines=RemoveDiacritics,PorterStemmer", stemming.properties.get(Representation.PROP_CMD_LINE));

        controller.notifyRepresentationUpdate(stopwords.choose(TermPipelineSlotController.OPT_STOPWORDS_DE, "true"));
        String both = terrier.getCommandLineTermPipeline(true, "EnglishStemming", true, "GermanStopwords", "./collections/");
        // With both choices, Stopwords leads the pipeline, and the stopword file comes from the
        // given list path.
        assertTrue(both.startsWith("-Dtermpipelines=Stopwords,RemoveDiacritics,PorterStemmer -Dstopwords.filename="));
        assertEquals(both, stopwords.properties.get(Representation.PROP_CMD_LINE));
        // The config string lists stopwords before stemming, whatever order they were chosen in.
        assertEquals("GermanStopwords,EnglishStemming", controller.getConfigString());

        // an update with no choice changes nothing
        controller.notifyRepresentationUpdate(stopwords.choose("", ""));
        assertEquals(both, stopwords.properties.get(Representation.PROP_CMD_LINE));

        // Clearing stemming leaves the German stopwords in place.
        controller.notifyRepresentationUpdate(stemming.choose("clearstemming", "clearstemming"));
        assertEquals(terrier.getCommandLineTermPipeline(false, null, true, "GermanStopwords", "./collections/"),
                stemming.properties.get(Representation.PROP_CMD_LINE));
        assertEquals("GermanStopwords", controller.getConfigString());

        controller.notifyRepresentationUpdate(stopwords.choose("clearstopwords", "clearstopwords"));
        // With both choices cleared, only RemoveDiacritics remains, and the config string is
        // empty.
        assertEquals("-Dtermpipelines=RemoveDiacritics", stopwords.properties.get(Representation.PROP_CMD_LINE));
        assertEquals("", controller.getConfigString());
    }

    @Test
    public void relevanceFeedbackIsOnlyUsedWhileAMethodIsChosen() {
        RelFeedbackSlotController controller = new RelFeedbackSlotController(terrier);
        StubRepresentation slot = new StubRepresentation();

        // A chosen method turns query expansion on and names the run.
        controller.notifyRepresentationUpdate(slot.choose("Rocchio", "Rocchio"));
        assertTrue(controller.usesQueryExpansion());
        assertEquals("Rocchio", controller.getConfigString());
        assertEquals(terrier.getCommandLineRelevanceFeedback("Rocchio", true), slot.properties.get(Representation.PROP_CMD_LINE));

        controller.notifyRepresentationUpdate(slot.choose(Representation.CMD_CLEAR, ""));
        assertFalse(controller.usesQueryExpansion());
        // With nothing chosen, the line only turns parameter-free expansion off.
        assertEquals("-Dparameter.free.expansion=false ", slot.properties.get(Representation.PROP_CMD_LINE));

        controller.notifyRepresentationUpdate(slot.choose("TerrierParameterFree", "TerrierParameterFree"));
        // An empty id also counts as no choice and drops the method chosen just before.
        controller.notifyRepresentationUpdate(slot.choose("", ""));
        assertFalse(controller.usesQueryExpansion());
    }

    @Test
    public void precisionAtRecallLinesBecomeTheCurve() {
        // The collection slot is never updated, and parsing does not read its paths.
        EvalController controller = new EvalController(terrier, new CollectionSlotController(terrier), "./eval/run.res", "./index");
        // The first line lacks a percent sign and the last is another measure, so neither matches;
        // 0%, 50% and 100% become recalls 0, 0.5 and 1.
        String evaluation = "Precision at   5 : 0.7000\n"
                + "Precision at   0%: 1.0000\n"
                + "Precision at   50%: 0.6250\n"
                + "Precision at   100%: 0.5000\n"
                + "Average Precision: 0.8213\n";

        double[][] curve = controller.processTrecEvalResult(evaluation);

        // The points keep the order of the matched lines.
        assertArrayEquals(new double[]{0, 0.5, 1}, curve[0], 1e-9);
        assertArrayEquals(new double[]{1, 0.625, 0.5}, curve[1], 1e-9);
        // Text with no precision-at-recall line gives null, not empty arrays.
        assertNull(controller.processTrecEvalResult("No qrels specified in property trec.qrels"));
    }
}
