package prinerel.sdk.aasads.model;

// Marker type for the public parcel constructor of AASAdStyle.
public abstract class AdStyleTag {}
