package lorrelin.controller;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorrelin.representation.Representation;
import lorrelin.terrier.TerrierCommandLine;

/**
 * Runs evaluations on the collection chosen in the evaluation doc source slot. Its topics and
 * relevance judgements lie beside the collection's document list, under fixed names.
 */
public class EvalController extends AbstractGuiController {

    private static final String FILE_NAME_TOPICS = "topics.txt";
    private static final String FILE_NAME_QRELS = "qrels.txt";
    /**
     * Matches the "Precision at N%: V" lines of the evaluation output.
     */
    private static final Pattern RGX_PRECISION_AT_RECALL = Pattern.compile("Precision at\\s+(\\d+)%:\\s*(\\d+(\\.\\d+)?)");

    private TerrierCommandLine terrier;
    private CollectionSlotController evalCollection;
    private String resultsPath;
    private String indexPath;
    /**
     * The qrels that getCommandLineParams last wrote into the evaluation params.
     */
    private String qrelsPath;

    public EvalController(TerrierCommandLine terrier, CollectionSlotController evalCollection, String resultsPath, String indexPath) {
        this.terrier = terrier;
        this.evalCollection = evalCollection;
        this.resultsPath = resultsPath;
        this.indexPath = indexPath;
    }

    private String getCollectionFilePath(String fileName) {
        // Topics and qrels are looked up in the doc list's directory. For example,
        // ./collections/cranfield/doc_list.txt gives ./collections/cranfield/topics.txt. A doc
        // list without a directory gives the bare file name.
        return new File(new File(evalCollection.getDocListPath()).getParentFile(), fileName).getPath();
    }

    public String getCommandLineParams() {
        // This side effect sets the qrels that runEvaluation later uses. Call this method first,
        // or the evaluation runs with null qrels.
        qrelsPath = getCollectionFilePath(FILE_NAME_QRELS);
        return terrier.getCommandLineEvalParams(indexPath)
                + terrier.getCommandLineEvaluation(resultsPath, getCollectionFilePath(FILE_NAME_TOPICS), qrelsPath);
    }

    /**
     * The retrieval and the evaluation command lines, one per line, as runEvaluation runs them.
     */
    public String getCommandLineRunEvaluation(String evalParams, boolean useQueryExpansion) {
        return terrier.getCommandLineEvaluationRetrieval(evalParams, useQueryExpansion) + "\n"
                + terrier.getCommandLineEvaluationTrecEval(evalParams);
    }

    public String runEvaluation(String evalParams, boolean useQueryExpansion) {
        // The qrels come from the last getCommandLineParams call, not from evalParams.
        return terrier.runEvaluation(evalParams, qrelsPath, resultsPath, useQueryExpansion);
    }

    /**
     * Returns {recalls, precisions} from the "Precision at N%" lines, recall being N/100, or null
     * when the text has none.
     */
    public double[][] processTrecEvalResult(String evalResult) {
        List<double[]> points = new LinkedList<double[]>();
        Matcher m = RGX_PRECISION_AT_RECALL.matcher(evalResult);
        while (m.find()) {
            // The regex only lets digits into group 1, so parseInt cannot fail. "Precision at
            // 50%: 0.6250" becomes {0.5, 0.625}. Points stay in text order and are not sorted.
            points.add(new double[]{Integer.parseInt(m.group(1)) / 100d, Double.parseDouble(m.group(2))});
        }
        if (points.isEmpty()) {
            // Null, not empty arrays, so callers can tell that no curve was found.
            return null;
        }
        // Row 0 holds the recalls and row 1 the precisions, one column per point.
        double[][] data = new double[2][points.size()];
        for (int i = 0; i < points.size(); i++) {
            data[0][i] = points.get(i)[0];
            data[1][i] = points.get(i)[1];
        }
        return data;
    }

    /**
     * Holds no slot choice of its own; the collection is read from evalCollection when it is
     * needed.
     */
    @Override
    public void notifyRepresentationUpdate(Representation rep) {
    }

    @Override
    public String getConfigString() {
        // Evaluation runs are named by the evaluation collection's type.
        return evalCollection.getConfigString();
    }
}
