package prinerel.sdk.aasads.model;

// Marker type for the public parcel constructor of AASMedia.
public abstract class MediaTag {}
