package lorrelin.controller;

import lorrelin.representation.Representation;
import lorrelin.terrier.TerrierCommandLine;

/**
 * Controller for the relevance feedback slot; the option id is the feedback method, and "" or
 * "clear" means none is chosen.
 */
public class RelFeedbackSlotController extends AbstractGuiController {

    private TerrierCommandLine terrier;
    /**
     * Null when no method is chosen.
     */
    private String feedback;

    public RelFeedbackSlotController(TerrierCommandLine terrier) {
        this.terrier = terrier;
    }

    @Override
    public void notifyRepresentationUpdate(Representation rep) {
        String id = rep.getStringId();
        // An empty id or "clear" both mean no method. A null id throws here.
        boolean chosen = !id.isEmpty() && !id.equals(Representation.CMD_CLEAR);
        feedback = chosen ? id : null;
        // The raw id is passed even when nothing is chosen; the flag tells the two cases apart.
        rep.setStringProperty(Representation.PROP_CMD_LINE, terrier.getCommandLineRelevanceFeedback(id, chosen));
    }

    public boolean usesQueryExpansion() {
        return feedback != null;
    }

    @Override
    public String getConfigString() {
        return feedback != null ? feedback : "";
    }
}
