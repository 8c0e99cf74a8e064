/*
 * Request codes for runtime permission requests, derived from a private base value.
 */
package net.caldalor.maksapp.constants;

public class Permissions {
    public class RequestCodes {
        private static final int BASE_PERMISSION_REQUEST_CODE = 4;

        /**
         * Evaluates to 5, which is the base of 4 plus 1.
         */
        public static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = RequestCodes.BASE_PERMISSION_REQUEST_CODE + 1;
    }
}
