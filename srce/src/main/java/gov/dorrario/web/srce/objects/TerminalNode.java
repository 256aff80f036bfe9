package gov.dorrario.web.srce.objects;

import gov.dorrario.web.srce.Formatter;
import gov.dorrario.web.srce.SRCEConstants;

/**
 *  Class used in building the decision tree structure.
 *  A terminal node corresponds to node of research data
 *  where the building's replacement cost is calculated.
 */
public class TerminalNode extends TreeNode
{
    // No children are allowed
    private int terminalNodeId;
    /**
     * The quartile values are stored as given, with no range or order check.
     */
    private double q1;
    private double q3;
    private double qr;

    /**
     * id is the tree-wide key used by the node map and the building loaders; terminalNodeId is a
     * separate number, used only for display.
     */
    public TerminalNode(int id, int terminalNodeId, int numBuildings, double median, double q1, double q3, double qr)
    {
        super(id, numBuildings, median);
        this.terminalNodeId = terminalNodeId;
        this.q1 = q1;
        this.q3 = q3;
        this.qr = qr;
    }


    /**
     * A terminal node is always a terminal node.
     * @return true
     */
    public boolean isTerminalNode()
    {
        return true;
    }

    /**
    *   q1 getter methods
    *
    */
    public double getQ1() {
        return q1;
    }
    public double getLocationAdjustedQ1(String location) throws Exception
    {
        // Exceptions from the multiplier lookup reach the caller. A q1 of 100000 with a factor of
        // 1.1 gives 110000.
        double locationFactor = SRCEConstants.getLocationMultiplier(location);

        return q1*locationFactor;
    }
    public String getLocationAdjustedFormattedQ1(String location) throws Exception
    {
        return Formatter.formatMonetaryValue(getLocationAdjustedQ1(location));
    }

    /**
    *   q3 getter methods
    *
    */
   public double getQ3()
   {
       return q3;
   }
    public double getLocationAdjustedQ3(String location) throws Exception
    {
        double locationFactor = SRCEConstants.getLocationMultiplier(location);

        return q3*locationFactor;
    }

    public String getLocationAdjustedFormattedQ3(String location) throws Exception
    {
        return Formatter.formatMonetaryValue(getLocationAdjustedQ3(location));
    }

    /**
    *   qr getter methods
    *
    */
    public double getQr() {
        return qr;
    }
    public double getLocationAdjustedQr(String location) throws Exception
    {
        double locationFactor = SRCEConstants.getLocationMultiplier(location);

        return qr*locationFactor;
    }
    public String getLocationAdjustedFormattedQr(String location) throws Exception
    {
        // qr uses the decimal formatter, while q1, q3 and the median use the monetary one.
        return Formatter.formatDecimalValue(getLocationAdjustedQr(location));
    }


    public int getTerminalNodeId()
    {
        return terminalNodeId;
    }

    public int getDisplayId()
    {
        // Terminal nodes show their terminal id rather than the tree-wide id.
        return getTerminalNodeId();
    }


}
