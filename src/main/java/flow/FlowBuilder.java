/*
 * The parameters of one purchase flow, filled in by ProductLookupTask and read by the billing
 * client when UiTask launches the flow.
 */
package flow;

import java.util.List;

import params.Settings;

public final class FlowBuilder {
    public boolean packageSpecified;
    public Settings updateParams;
    public List extraParams;
    /**
     * ProductParams entries, one per product to buy.
     */
    public List productParams;
}
