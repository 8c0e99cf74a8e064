/*
 * Supplies a content URL string for AdX ad requests.
 */
package net.caldalor.maksapp.ad.inerfaces;

public interface AdXContentListener {
    public String contentUrlForAdX();


}
