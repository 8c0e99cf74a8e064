package prinerel.sdk.aasads.external;

/** Stand-in for the AAS SDK's viewability vendor entry: the type only, as no ad names one here. */
public class AASViewabilityVendor {
}
