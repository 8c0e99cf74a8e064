/* Stand-in for the PrineRel mediation SDK's banner callback, which the app implements. */
package prinerel.sdk.listener;

import android.view.View;

public abstract class PrineRelBannerCallBack {

    public abstract void onReady(String groupName, int provider, View view);

    public abstract void onClick(String groupName);

    public abstract void onFail(int reason);
}
