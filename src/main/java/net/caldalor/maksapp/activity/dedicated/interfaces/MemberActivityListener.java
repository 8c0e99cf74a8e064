/*
 * Declares a hook that starts login with the given request code.
 */
package net.caldalor.maksapp.activity.dedicated.interfaces;

public interface MemberActivityListener {

    void startLoginProcessWithRequestCode(int requestCode);

}
