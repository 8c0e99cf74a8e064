package prinerel.sdk.aasads.model;

// Marker type for the public parcel constructor of AASAdLoadResult.
public abstract class AdLoadResultTag {}
