/*
 * Stand-in for the PrineRel mediation SDK's impression data: the revenue report a full-screen
 * callback receives. The project reads none of its values.
 */
package prinerel.sdk;

public class PrineRelImpressionData {
}
