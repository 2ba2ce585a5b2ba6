/*
 * Builds Java command lines that run the Terrier search engine in a separate JVM for indexing,
 * interactive querying, lexicon dumps and batch evaluation, then runs them and collects their
 * output. The getCommandLine* methods return fragments of "-D" system properties, which callers
 * join and pass as the params argument of the run* methods. Each run method fills CMD_BASELINE
 * with those params, the jar class path built in the constructor, and a Terrier main class. The
 * child's stdout and stderr are drained on helper threads, and the caller blocks until the process
 * ends. Query output is parsed into TerrierQueryResult objects, and lexicon dumps are reformatted
 * into text.
 */
package lorrelin.terrier;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.terrier.evaluation.AdhocEvaluation;
import org.terrier.utility.ApplicationSetup;

public class TerrierCommandLine {

    /**
     * Constant names double as ids: idStopwordFilter values become part of stopword file names
     * such as stopwords_GermanStopwords.txt.
     */
    public enum Stopwords {
        GermanStopwords, EnglishStopwords, CustomStopwords
    }

    /**
     * Looked up by name through Stemming.valueOf in getClassNameForStemming.
     */
    public enum Stemming {
        GermanStemming, EnglishStemming
    }

    public enum CollectionType {
        TREC, XML, SimpleFile
    }

    /**
     * Matched against the method string by toString() in getCommandLineRelevanceFeedback.
     */
    public enum RelevanceFeedback {
        TerrierParameterFree, Rocchio
    }
    /**
     * Positional slots: %1$s takes the joined -D properties, %2$s the class path and %3$s the main
     * class; every run method fills all three.
     */
    private static final String CMD_BASELINE
            = "java "
            + "-Xmx1024M "
            + "-Dfile.encoding=UTF-8 "
            + "-Dmax.term.length=50 "
            + "-Dquerying.default.controls=start:0,end:999 "
            + "-Dquerying.allowed.controls=c,scope,qe,qemodel,start,end,site,scope %1$s "
            + "-classpath %2$s %3$s";
    private static final String PROP_META_INDEX = "";

    private static final String PROP_INDEX_STORE_PATH = "-Dterrier.index.path=%s -Dterrier.index.prefix=index ";
    private static final String CLASS_NAME_QUERYING = "org.terrier.applications.InteractiveQuerying";
    private static final String CLASS_NAME_TREC_COLLECTION = "TRECCollection";
    private static final String CLASS_NAME_SIMPLEFILE_COLLECTION = "ExtSimpleFileCollection";
    private static final String CLASS_NAME_TRECTERRIER = "org.terrier.applications.TrecTerrier";
    private static final String PROP_COMMON_DEFAULTS
            = "-Dblock.delimiters.index.doclength=false "
            + "-Dfield.querying=false "
            + "-Ddocno.byte.length=20 "
            + "-Dblock.indexing=true "
            + "-Dblock.size=1 "
            + "-Dinvertedfile.processpointers=20000000 "
            + "-Dmemory.reserved=50000000 "
            + "-Dmemory.heap.usage=0.85 "
            + "-Ddocs.checks=20 "
            + "-Dtokeniser=UTFTokeniser "
            + "-Dbundle.size=1 "
            + "-Dlexicon.use.hash=true "
            + "-Dtrec.encoding=UTF-8 ";
    private static final String PROP_COLL_LIST_PATH = "-Dcollection.spec=%s";
    private static final String PROP_COLL_CLASS = "-Dtrec.collection.class=%s";
    private static final String PROP_COLL_SIMPLEFILE_SETTINGS
            = "-Dindexing.simplefilecollection.defaultparser=org.terrier.indexing.FileDocument "
            + "-Dindexing.simplefilecollection.extensionsparsers=html:TaggedDocument,htm:TaggedDocument,xhtml:TaggedDocument,xml:TaggedDocument,doc:MSWordDocument,ppt:MSPowerPointDocument,xls:MSExcelDocument -Dindexer.meta.forward.keys=filename,docno "
            + "-Dindexer.meta.forward.keylens=0,512 "
            + "-Dindexer.meta.reverse.keys=docno ";
    private static final String PROP_COLL_TREC_SETTINGS
            = "-DTrecDocTags.doctag=DOC "
            + "-DTrecDocTags.idtag=RECORDID "
            + "-DTrecDocTags.casesensitive=false "
            + "-DTrecQueryTags.doctag=doc "
            + "-DTrecQueryTags.idtag=recordId "
            + "-DTrecQueryTags.process=doc,recordId,text "
            + "-DTrecQueryTags.casesensitive=false "
            + "-Dindexer.meta.reverse.keys=docno";

    private static final String PROP_STOPWORD_LIST_PATH = "-Dstopwords.filename=%s";
    private static final String PROP_STOPWORD_ENCODING = "-Dstopwords.encoding=utf-8";
    private static final String PROP_TERMPIPELINE_COMPONENTS = "-Dtermpipelines=%s";
    private static final String PROP_WEIGHT_INTERACTIVE = "-Dinteractive.model=%s";
    private static final String PROP_WEIGHT_TREC = "-Dtrec.model=%s";
    private static final String PROP_EVAL_RESULTS_FILE = "-Dtrec.results.file=%s ";
    private static final String PROP_EVAL_RESULTS_DIR = "-Dtrec.results=%s ";
    private static final String PROP_EVAL_QUERIES_FILE = "-Dtrec.topics=%s ";
    private static final String PROP_EVAL_RELEVANCE_FILE = "-Dtrec.qrels=%s ";

    private static final String FEATURE_STOPWORDFILTER = "Stopwords";
    private static final String FEATURE_DIACRITICS_NORMALIZER = "RemoveDiacritics";
    /**
     * Matches the header line that precedes the ranked hits in interactive query output; the
     * leading \w* lets the header be glued to preceding word characters.
     */
    private static final String RGX_QUERY_RESULTS = "\\w*Displaying \\d+-\\d+ results";
    /**
     * Groups: 1 rank, 2 location (lazy, so it stops before the trailing numbers), 3 an optional
     * number with its trailing space, 4 that number alone, 5 another number, 6 the score; group 6
     * is also groupCount().
     */
    private static final String RGX_QUERY_RESULT_LINE = "(\\d+) (.+?) ((\\d+) )?(\\d+) (-?\\d+\\.\\d+)";
    private static final int INDEX_QUERY_RESULT_LINE_RANK = 1;
    private static final int INDEX_QUERY_RESULT_LINE_DOC_LOCATION = 2;
    private static final int INDEX_QUERY_RESULT_LINE_DOCID = 3;

    private String libClassPath;
    /**
     * Absolute index directory, already wrapped in double quotes on Windows, so it can be pasted
     * straight into a command line.
     */
    private String indexStorePath;

    /**
     * execPath is not read; relative paths resolve against the JVM's working directory.
     */
    public TerrierCommandLine(String libCoreDirectory, String indexStorePath, String execPath) {
        libClassPath = buildLocalClassPath(libCoreDirectory);
        this.indexStorePath = getAbsoluteFilePath(indexStorePath);
    }

    /**
     * forEval becomes -Dignore.low.idf.terms, so the low-idf filter is on only for
     * evaluation-style querying; the stored index path is used.
     */
    public String getCommandLineQueryParams(boolean forEval) {
        StringBuilder sb = new StringBuilder();
        sb.append(" -Dinteractive.manager=org.terrier.querying.Manager -Dinteractive.output.docids=true ");
        sb.append("-Dignore.low.idf.terms=" + forEval + " ");
        sb.append("-Dterrier.index.prefix=index ");
        sb.append("-Dterrier.index.path=");
        sb.append(indexStorePath).append(" ");
        sb.append(PROP_META_INDEX);
        return sb.toString();
    }

    /**
     * Same index properties as the query variant, but for a caller-supplied index directory
     * instead of the stored one.
     */
    public String getCommandLineEvalParams(String indexPath) {
        StringBuilder sb = new StringBuilder();
        sb.append(" -Dterrier.index.prefix=index ");
        sb.append("-Dterrier.index.path=");
        sb.append(getAbsoluteFilePath(indexPath)).append(" ");
        sb.append(PROP_META_INDEX);
        return sb.toString();
    }

    private String getClassNameForStemming(String idStemming) {
        // An id that names no Stemming constant makes valueOf throw IllegalArgumentException;
        // EnglishStemming takes the default branch and gets the Porter stemmer.
        switch (Stemming.valueOf(idStemming)) {
            case GermanStemming:
                return "GermanSnowballStemmer";
            default:
                return "PorterStemmer";
        }
    }

    public String getCommandLineTermPipeline(boolean useStemming, String idStemming, boolean useStopwordFilter, 
            String idStopwordFilter, String stopwordListPath) {
        StringBuilder features = new StringBuilder();
        LinkedList<String> termPipelineList = new LinkedList<String>();
        if (useStopwordFilter) {
            termPipelineList.add(FEATURE_STOPWORDFILTER);
        }
        // RemoveDiacritics is always added, so the list is never empty and the trailing comma
        // below always exists to delete.
        termPipelineList.add(FEATURE_DIACRITICS_NORMALIZER);
        if (useStemming) {
            termPipelineList.add(getClassNameForStemming(idStemming));
        }
        for (String s : termPipelineList) {
            features.append(s).append(",");
        }
        // Example: stopwords plus English stemming gives
        // "Stopwords,RemoveDiacritics,PorterStemmer" after the final comma is removed.
        features.deleteCharAt(features.length() - 1);
        if (useStopwordFilter) {
            // stopwordListPath is prefixed directly, so it needs its trailing separator:
            // "./lists/" with GermanStopwords gives "./lists/stopwords_GermanStopwords.txt".
            features.append(" ").append(
                    String.format(
                    PROP_STOPWORD_LIST_PATH,
                    getAbsoluteFilePath(String.format("%sstopwords_%s.txt", stopwordListPath, idStopwordFilter))));
            features.append(" ").append(PROP_STOPWORD_ENCODING);
        }
        // The stopword file and encoding properties are inside the formatted string too, so the
        // result reads "-Dtermpipelines=... -Dstopwords.filename=... -Dstopwords.encoding=utf-8".
        return String.format(PROP_TERMPIPELINE_COMPONENTS, features.toString());
    }

    /**
     * trec.model applies to batch TrecTerrier runs and interactive.model to InteractiveQuerying,
     * so isTrec must match the command the fragment is joined to.
     */
    public String getCommandLineWeighting(String weightingType, boolean isTrec) {
        StringBuilder sb = new StringBuilder();
        if (isTrec) {
            sb.append(String.format(PROP_WEIGHT_TREC, weightingType));
        } else {
            sb.append(String.format(PROP_WEIGHT_INTERACTIVE, weightingType));
        }
        return sb.toString();
    }

    public String getCommandLineRelevanceFeedback(String method, boolean enabled) {
        // The expansion model list is resolved against the working directory, not the index path.
        String qemodelsFilePath = getAbsoluteFilePath("./collections/qemodels");
        StringBuilder sb = new StringBuilder();
        // A method that matches neither constant emits no parameter.free.expansion flag but still
        // gets the expansion settings below.
        if (enabled) {
            if (method.equals(RelevanceFeedback.TerrierParameterFree.toString())) {
                sb.append("-Dparameter.free.expansion=true ");
            } else if (method.equals(RelevanceFeedback.Rocchio.toString())) {
                sb.append("-Dparameter.free.expansion=false ");
                sb.append("-Drocchio.beta=0.4 ");
            }
            // Pseudo-relevance feedback takes the top 3 documents and adds 10 expansion terms once
            // the qe control is enabled.
            sb.append("-Dquerying.postprocesses.controls=qe:QueryExpansion -Dquerying.postprocesses.order=QueryExpansion ");
            sb.append("-Dqe.feedback.selector=PseudoRelevanceFeedbackSelector -Dexpansion.documents=3 ");
            sb.append("-Dexpansion.terms=10 -Dexpansion.models=").append(qemodelsFilePath).append(" ");
        } else {
            sb.append("-Dparameter.free.expansion=false ");
        }
        return sb.toString();
    }

    /**
     * Quotes are added on Windows; use the two-argument form with false for paths opened inside
     * this JVM.
     */
    public final String getAbsoluteFilePath(String relativeFilePath) {
        return getAbsoluteFilePath(relativeFilePath, true);
    }    
    
    public final String getAbsoluteFilePath(String relativeFilePath, boolean useQuotes) {
        File f = null;
        try {
            // Canonicalising resolves "." and ".." segments; if it fails, the raw input is
            // returned below unchanged.
            f = new File(relativeFilePath).getCanonicalFile();
        } catch (IOException ex) {
            Logger.getLogger(TerrierCommandLine.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Quote paths on Windows so that spaces survive the command line
        String format = "%s";
        if (useQuotes && File.pathSeparatorChar == ';') {
            format = "\"%s\"";
        }
        String absPath = (f != null) ? f.getAbsolutePath() : relativeFilePath;
        return String.format(format, absPath);
    }    

    /**
     * resultsPath must include a parent directory, since getParent() supplies the directory that
     * is created and handed to trec.results.
     */
    public String getCommandLineEvaluation(String resultsPath, String queriesPath, String relevancePath) {
        File resultFile = new File(resultsPath);
        String resultFileName = resultFile.getName();
        String resultDir = resultFile.getParent();
        File absResultDir = new File(resultDir);
        if (!absResultDir.exists()) {
            absResultDir.mkdirs();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(String.format(PROP_EVAL_RESULTS_DIR, getAbsoluteFilePath(resultDir)));
        // Only the bare file name goes here, because Terrier joins it with the trec.results
        // directory.
        sb.append(String.format(PROP_EVAL_RESULTS_FILE, resultFileName));
        sb.append(String.format(PROP_EVAL_QUERIES_FILE, getAbsoluteFilePath(queriesPath)));
        sb.append(String.format(PROP_EVAL_RELEVANCE_FILE, getAbsoluteFilePath(relevancePath)));
        return sb.toString();
    }

    public String getCommandLineIndexing(String fileListPath, CollectionType collType) {
        String collClass = null;
        String collProps = null;
        String absFileListPath = getAbsoluteFilePath(fileListPath);
        
        // TREC and XML share the TREC collection class and tag settings; only SimpleFile takes the
        // file-extension parser setup.
        switch (collType) {
            case TREC:
            case XML:
                collClass = CLASS_NAME_TREC_COLLECTION;
                collProps = PROP_COLL_TREC_SETTINGS;
                break;
            default:
                collClass = CLASS_NAME_SIMPLEFILE_COLLECTION;
                collProps = PROP_COLL_SIMPLEFILE_SETTINGS;
                break;
        }
        return String.format(PROP_COLL_CLASS, collClass) + " "
                + String.format(PROP_COLL_LIST_PATH, absFileListPath) + " "
                + collProps;
    }

    /**
     * Every entry in the directory goes onto the class path, each absolute and quoted on Windows,
     * joined with the platform path separator; a missing directory yields "" and a
     * canonicalisation failure yields null.
     */
    private String buildLocalClassPath(String libDirectory) {
        try {
            StringBuilder sb = new StringBuilder();
            File libDir = new File(libDirectory);
            libDir = libDir.getCanonicalFile();

            if (libDir.isDirectory()) {
                File[] libs = libDir.listFiles();
                for (File lib : libs) {
                    sb.append(getAbsoluteFilePath(lib.getPath()));
                    sb.append(File.pathSeparator);
                }
                // Removes the separator appended after the last jar.
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        } catch (IOException ex) {
            Logger.getLogger(TerrierCommandLine.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Blocks until the child exits, printing both of its streams to this process's stdout.
     * Failures are only logged, so callers cannot tell a failed run from a successful one.
     */
    private void runCommand(String cmd) {
        try {
            Process prc = Runtime.getRuntime().exec(cmd);
            // Both pipes are drained concurrently, so the child cannot stall on a full output
            // buffer while this thread waits.
            Thread outThread = drainProcessStream(prc.getInputStream(), null);
            Thread errThread = drainProcessStream(prc.getErrorStream(), null);
            errThread.start();
            outThread.start();
            // Joining the readers before waitFor ensures all output has been printed once this
            // method returns.
            errThread.join();
            outThread.join();
            prc.waitFor();
        } catch (InterruptedException ex) {
            Logger.getLogger(TerrierCommandLine.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(TerrierCommandLine.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * -r asks TrecTerrier for a retrieval run and -q adds query expansion; the common defaults are
     * included here but not in the trec_eval command.
     */
    public String getCommandLineEvaluationRetrieval(String evalParams, boolean useQueryExpansion) {
        StringBuilder sb = new StringBuilder();
        sb.append(
                String.format(
                CMD_BASELINE,
                evalParams + " " + PROP_COMMON_DEFAULTS,
                libClassPath,
                CLASS_NAME_TRECTERRIER)
                ).append(" -r");

        if (useQueryExpansion) {
            sb.append(" -q");
        }
        return sb.toString();
    }
    
    /**
     * -e asks TrecTerrier to evaluate the results file that the retrieval run wrote.
     */
    public String getCommandLineEvaluationTrecEval(String evalParams) {
        String cmd
                = String.format(
                CMD_BASELINE,
                evalParams,
                libClassPath,
                CLASS_NAME_TRECTERRIER);
        cmd += " -e";
        return cmd;
    }    
        
    /**
     * The order matters: retrieval must finish writing its results before the -e run and the
     * in-process AdhocEvaluation read them, and runCommand blocks until each child exits.
     */
    public String runEvaluation(String evalParams, String relevPath, String resultsPath, boolean useQueryExpansion) {
        String cmd = getCommandLineEvaluationRetrieval(evalParams, useQueryExpansion);
        runCommand(cmd);
        cmd = getCommandLineEvaluationTrecEval(evalParams);
        runCommand(cmd);
        // Unquoted path, because this property is read inside this JVM rather than parsed from a
        // command line.
        ApplicationSetup.setProperty("trec.qrels", getAbsoluteFilePath(relevPath, false));
        // Reads its relevance judgements from trec.qrels.
        AdhocEvaluation ev = new AdhocEvaluation();
        ev.evaluate(resultsPath);
        StringWriter sw = new StringWriter();
        ev.writeEvaluationResult(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Writes the query as one UTF-8 line and then closes the stream, which signals end of input to
     * the child once its single query is sent.
     */
    private Thread getEnterQueryThread(final OutputStream stdIn, final String query) {
        Runnable runner = new Runnable() {

            public void run() {
                try {
                    BufferedWriter wrt = new BufferedWriter(new OutputStreamWriter(stdIn, "UTF-8"));
                    wrt.write(query, 0, query.length());
                    wrt.newLine();
                    wrt.close();
                } catch (IOException ex) {
                    Logger.getLogger(TerrierCommandLine.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        return new Thread(runner);
    }

    /**
     * Returns an empty list when the header is absent; lines after the header that do not match
     * the line pattern are skipped.
     */
    private List<TerrierQueryResult> processQueryResults(StringBuilder queryResults) {
        List<TerrierQueryResult> resultList = new LinkedList<TerrierQueryResult>();
        String qResults = queryResults.toString();

        Pattern resStartPattern = Pattern.compile(RGX_QUERY_RESULTS);
        Matcher mStart = resStartPattern.matcher(qResults);
        if (mStart.find()) {
            int resultStartIndex = mStart.end();
            // Stops one character short of the end, which drops the newline that
            // drainProcessStream appends after the last line.
            int resultEndIndex = queryResults.length() - 1;
            String res = qResults.substring(resultStartIndex, resultEndIndex);

            if (res != null && !res.isEmpty()) {
                String[] resLines = res.split("\\n+");
                Pattern linePattern = Pattern.compile(RGX_QUERY_RESULT_LINE);

                for (String line : resLines) {
                    // NUL characters, such as fixed-width padding, become spaces so the line can
                    // still match the space-separated pattern.
                    line = line.replace("\0", " ");
                    Matcher m = linePattern.matcher(line);
                    if (m.matches()) {
                        int rank = Integer.parseInt(m.group(INDEX_QUERY_RESULT_LINE_RANK));
                        String location = m.group(INDEX_QUERY_RESULT_LINE_DOC_LOCATION).trim();
                        String id = m.group(INDEX_QUERY_RESULT_LINE_DOCID);
                        // Example: "0 docs/a.txt 12 34 5.67" gives rank 0, location "docs/a.txt",
                        // id group "12 " and score 5.67; without the optional number, the id group
                        // is null.
                        double score = Double.parseDouble(m.group(m.groupCount()));
                        TerrierQueryResult r = new TerrierQueryResult(rank, id, location, score);
                        resultList.add(r);
                    }
                }
            }
        }
        return resultList;
    }
    
    public String getCommandLineRunInteractiveQuery(String queryParams) {
        return String.format(
                CMD_BASELINE,
                queryParams,
                libClassPath,
                CLASS_NAME_QUERYING);        
    }

    /**
     * Runs one query in a fresh InteractiveQuerying JVM and parses its stdout; returns null if
     * starting or waiting on the process throws.
     */
    public List<TerrierQueryResult> runQuery(String query, String queryParams) {
        List<TerrierQueryResult> results = null;
        try {
            String cmd = getCommandLineRunInteractiveQuery(queryParams);
            Process interactiveQuery = Runtime.getRuntime().exec(cmd);
            StringBuilder sbQueryOut = new StringBuilder();
            Thread inThread = getEnterQueryThread(interactiveQuery.getOutputStream(), query);
            // stdout is captured for parsing while stderr is only printed; all three threads run
            // at once so neither side blocks on a pipe.
            Thread outThread = drainProcessStream(interactiveQuery.getInputStream(), sbQueryOut);
            Thread errThread = drainProcessStream(interactiveQuery.getErrorStream(), null);
            inThread.start();
            outThread.start();
            errThread.start();
            inThread.join();
            outThread.join();
            errThread.join();
            interactiveQuery.waitFor();
            results = processQueryResults(sbQueryOut);
        } catch (InterruptedException ex) {
            Logger.getLogger(TerrierCommandLine.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(TerrierCommandLine.class.getName()).log(Level.SEVERE, null, ex);
        }
        return results;
    }

    /**
     * Caller properties come first, then the stored index location and common defaults; -i selects
     * indexing mode.
     */
    public String getCommandLineCreateIndex(String properties) {
        String cmd = properties + " "
                + String.format(PROP_INDEX_STORE_PATH, indexStorePath);
        cmd += " " + PROP_COMMON_DEFAULTS;
        cmd = String.format(
                CMD_BASELINE,
                cmd,
                libClassPath,
                CLASS_NAME_TRECTERRIER);
        cmd += " -i";
        return cmd;
    }
    
    /**
     * Returns false only when the index directory cannot be created; a failed indexing run still
     * returns true, because runCommand only logs errors.
     */
    public boolean createIndex(String properties) {
        File indexDir = new File(getIndexStorePath());
        if (!indexDir.exists()) {
            if (!indexDir.mkdirs())
                return false;
        }
        String cmd = getCommandLineCreateIndex(properties);
        runCommand(cmd);
        return true;
    }

    /**
     * Returns an unstarted thread that reads the stream as UTF-8 lines; with a null buffer, each
     * line is printed, otherwise it is appended followed by "\n". The caller starts and joins it.
     */
    private Thread drainProcessStream(final InputStream prcStream, final StringBuilder stringBuffer) {
        Runnable runner = new Runnable() {

            public void run() {
                BufferedReader rdr = null;
                try {
                    rdr = new BufferedReader(new InputStreamReader(prcStream, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String line = null;
                try {
                    while ((line = rdr.readLine()) != null) {
                        if (stringBuffer == null) {
                            System.out.println(line);
                        } else {
                            stringBuffer.append(line).append("\n");
                        }
                    }
                    rdr.close();
                } catch (IOException ex) {
                    Logger.getLogger(TerrierCommandLine.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        return new Thread(runner);
    }

    /**
     * Deletes only the files directly inside the index directory and then the directory itself;
     * File.delete leaves a directory in place if it is not empty.
     */
    public void deleteIndex() {
        File indexDir = new File(getIndexStorePath());
        if (indexDir.exists()) {
            File[] files = indexDir.listFiles();
            for (File f : files) {
                f.delete();
            }
            indexDir.delete();
        }
    }

    /**
     * The index directory without the Windows quotes, for opening the index in this JVM.
     */
    public String getIndexStorePath() {
        return indexStorePath.replace("\"", "");
    }

    /**
     * An index counts as present only if its directory exists and holds at least one entry.
     */
    public boolean getIndexExists() {
        File indexDir = new File(getIndexStorePath());
        return indexDir.exists() && indexDir.isDirectory() && indexDir.list().length > 0;
    }

    /**
     * Returns "" when no index exists; otherwise it dumps the lexicon in a child JVM and returns
     * the reformatted text with a term count.
     */
    public String readIndex(String prms) {
        if (getIndexExists()) {
            StringBuilder sb = new StringBuilder();
            try {
                String props = String.format(PROP_INDEX_STORE_PATH, indexStorePath);
                String cmd = String.format(
                        CMD_BASELINE,
                        props,
                        libClassPath,
                        CLASS_NAME_TRECTERRIER);
                // --printlexicon makes TrecTerrier write every lexicon entry to stdout, which is
                // captured into sb.
                cmd += " --printlexicon";
                Logger.getLogger(TerrierCommandLine.class.getName()).log(Level.INFO, cmd);
                Process prc = Runtime.getRuntime().exec(cmd);
                Thread outThread = drainProcessStream(prc.getInputStream(), sb);
                Thread errThread = drainProcessStream(prc.getErrorStream(), null);
                errThread.start();
                outThread.start();
                errThread.join();
                outThread.join();
                prc.waitFor();
            } catch (InterruptedException ex) {
                Logger.getLogger(TerrierCommandLine.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(TerrierCommandLine.class.getName()).log(Level.SEVERE, null, ex);
            }
            String terms = sb.toString();
            String params = getCommandLineQueryParams(false);
            sb = processIndexDump(terms, params);
            return sb.toString();
        }
        return "";
    }

    /**
     * Example: "house Nt=3 TF=5 @{...}" becomes "house df=3 cf=5" and counts as one term; lines
     * without " @{" after position 0 are copied as they are and not counted.
     */
    private StringBuilder processIndexDump(String terms, String prms) {
        StringBuilder sb = new StringBuilder();
        // Skip a leading warning block that ends with "system property."
        int wrnIndex = terms.indexOf("WARNING:");
        int endWrnIndex = terms.indexOf("system property.");
        // Cuts up to the end of the first "system property.", which removes everything before that
        // phrase as well as the warning itself.
        if (wrnIndex >= 0 && endWrnIndex >= 0) {
            terms = terms.substring(endWrnIndex + ("system property.").length());
        }
        String[] termlines = terms.split("\n");
        int cnt = 0;
        for (String t : termlines) {
            String line = t.replace(" Nt=", " df=").replace(" TF=", " cf=");

            int ind = line.lastIndexOf(" @{");
            if (ind > 0) {
                line = line.substring(0, ind);
                cnt++;
            }
            sb.append(line);
            sb.append("\n");
        }
        sb.append("\nTerm count:\t").append(cnt);
        return sb;
    }

    /**
     * Same command as getCommandLineRunInteractiveQuery.
     */
    public String getCommandLineRunQuery(String queryParams) {
        return getCommandLineRunInteractiveQuery(queryParams);
    }
}
