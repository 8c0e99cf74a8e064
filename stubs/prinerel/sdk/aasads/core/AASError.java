/* Stand-in for the AAS SDK's load error: a code and a message. */
package prinerel.sdk.aasads.core;

public class AASError {
    public static final int NOT_INITIALIZED = 1;
    public static final int NO_FILL = 2;

    public final int errorCode;
    public final String message;

    public AASError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
