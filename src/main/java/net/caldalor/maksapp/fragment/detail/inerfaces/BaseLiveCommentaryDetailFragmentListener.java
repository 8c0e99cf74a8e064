/*
 * Gives a live commentary detail fragment its API name and says whether it processes responses
 * automatically.
 */
package net.caldalor.maksapp.fragment.detail.inerfaces;

public interface BaseLiveCommentaryDetailFragmentListener {
    boolean autoProcessResponse();

    String getApiName();
}
