/*
 * Holds one ranked hit parsed from interactive query output: rank, document id, location and
 * score, as public fields.
 */
package lorrelin.terrier;

public class TerrierQueryResult {
    public int Rank;
    public String DocumentID;
    public String Location;
    public double Score;

    public TerrierQueryResult(int rank, String docId, String location, double score) {
        Rank = rank;
        DocumentID = docId;
        Location = location;
        Score = score;
    }
    
}
