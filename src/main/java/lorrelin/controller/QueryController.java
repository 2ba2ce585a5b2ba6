package lorrelin.controller;

import java.util.List;

import lorrelin.LorreLinApp;
import lorrelin.representation.Representation;
import lorrelin.terrier.TerrierCommandLine;
import lorrelin.terrier.TerrierQueryResult;

import org.jdesktop.application.ResourceMap;

/**
 * Controller of the query button: keeps the query, creates the index and runs queries on it.
 */
public class QueryController extends AbstractGuiController {

    private TerrierCommandLine terrier;
    /**
     * Starts as "" and never becomes null, because the setter ignores null.
     */
    private String queryString = "";

    public QueryController(TerrierCommandLine terrier) {
        this.terrier = terrier;
    }

    /**
     * A null query, as from a cancelled input dialog, leaves the query as it was.
     */
    public void setQueryString(String query) {
        if (query != null) {
            queryString = query;
            // Every attached representation shows the new query at once.
            for (Representation rep : representations) {
                notifyRepresentationUpdate(rep);
            }
        }
    }

    @Override
    public void notifyRepresentationUpdate(Representation rep) {
        rep.setStringProperty(Representation.PROP_CMD_LINE, queryString);
    }

    @Override
    public String getConfigString() {
        return queryString;
    }

    /**
     * Returns the text for the results area: one line per hit, or a line saying that nothing
     * matched or that the query could not be run.
     */
    public String runQuery(String query, String queryParams) {
        ResourceMap rm = LorreLinApp.getApplication().getContext().getResourceMap(QueryController.class);
        List<TerrierQueryResult> results = terrier.runQuery(query, queryParams);
        // Null from Terrier means the query could not run. An empty list means it ran and matched
        // nothing; the two get different messages.
        if (results == null) {
            return rm.getString("msgQueryFailed", query);
        }
        if (results.isEmpty()) {
            return rm.getString("msgNoResults", query);
        }
        StringBuilder sb = new StringBuilder();
        for (TerrierQueryResult r : results) {
            // Each hit is formatted from rank, score and location, and every line, the last
            // included, ends with "\n".
            sb.append(rm.getString("resultLine", r.Rank, r.Score, r.Location)).append("\n");
        }
        return sb.toString();
    }

    public String getCommandLineRunQuery(String queryParams) {
        return terrier.getCommandLineRunQuery(queryParams);
    }

    public String getCreateIndexCommandLine(String properties) {
        return terrier.getCommandLineCreateIndex(properties);
    }

    /**
     * Terrier refuses to index where an index exists, so the old index is deleted first.
     */
    public boolean createIndex(String properties) {
        terrier.deleteIndex();
        // The result reports only the creation; the deletion above is not checked.
        return terrier.createIndex(properties);
    }
}
