/*
 * Stand-in for the PrineRel mediation SDK's configuration: the user's GDPR answer on
 * personalized ads (no until the app sets it).
 */
package prinerel.sdk.base;

public class PrineRelConfiguration {
    private boolean personalizedAdForGDPR;

    public void setShowPersonalizedAdForGDPR(boolean personalizedAdForGDPR) {
        this.personalizedAdForGDPR = personalizedAdForGDPR;
    }

    public boolean showPersonalizedAdForGDPR() {
        return personalizedAdForGDPR;
    }
}
