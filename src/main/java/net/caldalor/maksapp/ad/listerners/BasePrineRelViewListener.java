/*
 * Prinerel view callback that stamps the success time on ready and the failure time on fail, while
 * a click does nothing.
 */
package net.caldalor.maksapp.ad.listerners;

import android.view.View;

public abstract class BasePrineRelViewListener extends BasePrineRelListener {

    public BasePrineRelViewListener(long TTL) {
        super(TTL);
    }

    /**
     * Subclasses that override these callbacks must call super to keep the timestamps updated.
     */
    @Override
    public void onReady(String groupName, int provider, View view) {
        updateMetadata(Metadata.LAST_SUCCESS_RESPONSE);
    }

    @Override
    public void onClick(String groupName) {
    }

    @Override
    public void onFail(int reason) {
        updateMetadata(Metadata.LAST_FAIL_RESPONSE);
    }


}
