/*
 * End-to-end evaluations through EvalController on the Cranfield collection, with real Terrier
 * processes. A class-level setup builds one index that every test shares, and keeps the doc-source
 * and term-pipeline strings in static fields. runEvaluation joins those strings with a feedback
 * choice, BM25 weighting and the evaluation params, then runs the evaluation. Tests check the
 * evaluation text, the curve parsed from it and the run name written to RESULTS_PATH. One test
 * changes the shared collection controller, so it puts the Cranfield list back in a finally block.
 */
package lorrelin.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import lorrelin.terrier.TerrierCommandLine;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Evaluation runs on the shipped Cranfield collection, joined as the view joins them, with real
 * Terrier processes.
 */
public class EvalJobsTest {

    private static final String INDEX_PATH = "target/eval-index";
    private static final String RESULTS_PATH = "target/eval/run.res";

    private static TerrierCommandLine terrier;
    private static CollectionSlotController collection;
    private static EvalController evalController;
    private static String docSource;
    private static String pipeline;

    @BeforeClass
    public static void createCranfieldIndex() {
        // The index path given here must match the one passed to EvalController below.
        terrier = new TerrierCommandLine("./lib", INDEX_PATH, "./");
        collection = new CollectionSlotController(terrier);
        StubRepresentation docSourceSlot = new StubRepresentation().choose("TREC", "./collections/cranfield/doc_list.txt");
        collection.controlRepresentation(docSourceSlot);
        // Notifying the controller writes the "cmd-line" property into the stub, which is read on
        // the next line.
        collection.notifyRepresentationUpdate(docSourceSlot);
        docSource = docSourceSlot.properties.get("cmd-line");
        // One pipeline string serves both indexing and evaluation, so documents and queries get
        // the same term processing.
        pipeline = terrier.getCommandLineTermPipeline(false, null, false, null, "./collections/");
        evalController = new EvalController(terrier, collection, RESULTS_PATH, INDEX_PATH);
        // Runs once for the class, so all tests evaluate against this single index.
        new QueryController(terrier).createIndex(docSource + " " + pipeline + " ");
    }

    /** Runs an evaluation with the given feedback choice, as the view's evaluation task does. */
    private static String runEvaluation(String feedback) {
        return runEvaluation(feedback, null);
    }

    /** As runEvaluation(feedback), with the evaluation doc source changed to docList once the params are written. */
    private static String runEvaluation(String feedback, String docList) {
        RelFeedbackSlotController relController = new RelFeedbackSlotController(terrier);
        StubRepresentation feedbackSlot = new StubRepresentation().choose(feedback, feedback);
        // An empty feedback choice gives the plain run, and "Rocchio" gives the expanded one.
        relController.notifyRepresentationUpdate(feedbackSlot);
        String params = docSource + " " + pipeline + " " + feedbackSlot.properties.get("cmd-line") + " "
                + terrier.getCommandLineWeighting("org.terrier.matching.models.BM25", true) + " "
                + evalController.getCommandLineParams() + " ";
        // The collection changes only after params is built, so the params keep the Cranfield doc
        // source while the controller sees the new list.
        if (docList != null) {
            collection.notifyRepresentationUpdate(new StubRepresentation().choose("TREC", docList));
        }
        // The expansion flag comes from the feedback controller and is passed with the params.
        return evalController.runEvaluation(params, relController.usesQueryExpansion());
    }

    @Test
    public void evaluationWithoutFeedbackGivesAPrecisionRecallCurve() throws Exception {
        String evaluation = runEvaluation("");
        assertTrue(evaluation, evaluation.contains("Number of queries  = 6"));
        assertTrue(evaluation, evaluation.contains("Relevant           = 27"));

        double[][] curve = evalController.processTrecEvalResult(evaluation);
        // The first row holds eleven points, the last being 1.0.
        assertEquals(11, curve[0].length);
        assertEquals(1.0, curve[0][10], 1e-9);
        assertTrue(Arrays.stream(curve[1]).allMatch(p -> p >= 0 && p <= 1));
        // More than two distinct values means the second row is not flat.
        assertTrue(Arrays.stream(curve[1]).distinct().count() > 2);
        // Without feedback the run name carries only the weighting model.
        assertTrue(Files.readString(Paths.get(RESULTS_PATH)).contains(" BM25b0.75\n"));
    }

    @Test
    public void evaluationUsesTheQrelsItsParamsName() {
        try {
            String evaluation = runEvaluation("", "./collections/custom/doc_list_custom.txt");
            assertTrue(evaluation, evaluation.contains("Relevant           = 27"));
        } finally {
            // Restored because the collection controller is static and shared with the other
            // tests.
            collection.notifyRepresentationUpdate(new StubRepresentation().choose("TREC", "./collections/cranfield/doc_list.txt"));
        }
    }

    @Test
    public void evaluationWithRocchioFeedbackExpandsTheQueries() throws Exception {
        String evaluation = runEvaluation("Rocchio");
        assertTrue(evaluation, evaluation.contains("Number of queries  = 6"));
        // With Rocchio feedback the run name gains an expansion suffix after the model.
        assertTrue(Files.readString(Paths.get(RESULTS_PATH)).contains(" BM25b0.75_Bo1b0.4_d_3_t_10\n"));
    }
}
