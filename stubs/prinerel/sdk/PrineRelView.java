/*
 * Stand-in for the PrineRel mediation SDK's banner view: a load shows a plain ad, a banner of
 * adHeight dp or, with a binder, its native layout, and tells the callback; while
 * {@link PrineRel#standInLoadError} is set, a load fails with that reason instead.
 */
package prinerel.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import prinerel.sdk.base.PrineRel;
import prinerel.sdk.listener.PrineRelBannerCallBack;

public class PrineRelView extends FrameLayout {
    private final String zoneId;
    private final int adHeight;
    private final PrineRelBannerCallBack callBack;
    private final PrineRelViewBinder binder;

    public PrineRelView(Activity activity, String zoneId, int adHeight, PrineRelBannerCallBack callBack, PrineRelViewBinder binder) {
        super(activity);
        PrineRel.getInstance().setActivity(activity);
        this.zoneId = zoneId;
        this.adHeight = adHeight;
        this.callBack = callBack;
        this.binder = binder;
    }

    public void load() {
        removeAllViews();
        if (PrineRel.standInLoadError != 0) {
            if (callBack != null)
                callBack.onFail(PrineRel.standInLoadError);
            return;
        }
        View ad;
        if (binder != null) {
            ad = LayoutInflater.from(getContext()).inflate(binder.layoutId, this, false);
            ((TextView) ad.findViewById(binder.titleId)).setText("Ad");
        } else {
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.rgb(255, 224, 178));
            banner.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    Math.round(adHeight * getResources().getDisplayMetrics().density)));
            ad = banner;
        }
        addView(ad);
        if (callBack != null) {
            ad.setOnClickListener(v -> callBack.onClick(zoneId));
            callBack.onReady(zoneId, 0, this);
        }
    }
}
