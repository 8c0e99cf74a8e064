/* Stand-in for the AAS SDK's viewability vendor entry: the type only, as no ad names one here. */
package prinerel.sdk.aasads.external;

public class AASViewabilityVendor {
}
