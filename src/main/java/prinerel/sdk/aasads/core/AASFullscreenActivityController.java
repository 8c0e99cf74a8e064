/*
 * Drives a fullscreen ad view that was prepared earlier and stored in AASWebViewCache under the
 * ad's callback identifier. The constructor takes that view, listens to its events, and sets it as
 * the activity's content, sized to the screen in dp. It then either shows the close button at once
 * or starts a countdown that ticks once per second on the main thread. Each tick advances a
 * Java-side timer, chooses between that timer and the time reported by the page, and updates the
 * countdown until the close button is shown. Ad events reach AASFullScreenAdObservable as action
 * strings keyed by the callback identifier.
 */
package prinerel.sdk.aasads.core;

import prinerel.sdk.aasads.html.BaseWebViewListener;
import prinerel.sdk.aasads.model.AASAdLoadResult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AASFullscreenActivityController {

    @NonNull
    private final Activity mActivity;

    @NonNull
    private final AASAdLoadResult mAdData;

    @Nullable
    private AASWebViewController aasWebViewController;

    /**
     * Countdown length in ms, taken from skippableAt in seconds; it stays zero for a rewarded ad
     * with no skip point.
     */
    private int mShowCloseButtonDelayMillis;

    /**
     * Once true, the countdown stops posting itself again and back presses are allowed.
     */
    private boolean mShowCloseButtonEventFired;
    private boolean mIsCalibrationDone;
    /**
     * Keeps ACTION_AD_COMPLETE to a single report, even though showSkipButton may run on every
     * tick.
     */
    private boolean mCompleteCallbackFired;

    /**
     * Elapsed ms counted by handler ticks and elapsed ms reported by the page; getElapsedTime
     * chooses between the two.
     */
    private int mElapsedTimeFromJAVA;
    private int mElapsedTimeFromHTML;
    private boolean countDownPaused;

    /**
     * Video length in seconds as reported by the page; it stays zero until onVideoDuration gets a
     * positive value.
     */
    private double mVideoDuraiton;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Example with skippableAt 5: the constructor shows 5, the ticks at 1 s to 4 s show 4 down to
     * 1, and the tick at 5 s reaches the delay. If a video duration is known and is no longer than
     * the elapsed seconds, the close button shows. Otherwise the skip path runs and the tick
     * repeats, so with an end card the skip path runs every second until close is shown.
     */
    private Runnable CloseButtonCountdownRunnable = new Runnable() {
        @Override
        public void run() {

            // The timer advances before the check, so the first tick already counts one second.
            increaseJAVAElapsedTime();
            calculateQuartile();

            // Returning without posting again is what ends the loop once the close button is up.
            if (mShowCloseButtonEventFired) {
                return;
            }
            if (getElapsedTime() >= mShowCloseButtonDelayMillis) { // Elapsed time has reached the initial countdown
                if (mVideoDuraiton != 0 && !(mVideoDuraiton > getElapsedTime() * 1.0 / 1000)) {
                    showCloseButton();
                } else {
                    showSkipButton();
                    mMainHandler.postDelayed(CloseButtonCountdownRunnable, 1000);
                }
            } else {
                // Rounding up keeps a partial second on screen: a 5000 ms delay with 4500 ms
                // elapsed from the page gives ceil(0.5) = 1.
                updateCountDown(
                        (int) Math.ceil(mShowCloseButtonDelayMillis * 1.0 / 1000 - getElapsedTime() * 1.0 / 1000));
                mMainHandler.postDelayed(CloseButtonCountdownRunnable, 1000);
            }
        }
    };

    public AASFullscreenActivityController(@NonNull final Activity activity,
                                           @Nullable Bundle savedInstanceState,
                                           @NonNull Intent intent,
                                           @NonNull AASAdLoadResult adData) {

        mActivity = activity;
        mAdData = adData;
        // On a cache miss the constructor returns early, leaving no listener, no content view and
        // no countdown in place.
        aasWebViewController = AASWebViewCache.getInstance().getFromCache(adData.getCallBackIdentifier());
        if (aasWebViewController == null) {
            Log.e("AASLOG", "FullscreenActivity not loaded before. Finishing the activity.");
            AASFullScreenAdObservable.getInstance()
                    .notifyObservers(adData.getCallBackIdentifier(),
                            "ACTION_AD_FAIL_TO_SHOW",
                            null);
            activity.finish();
            return;
        }

        aasWebViewController.setAASWebViewListener(new BaseWebViewListener() {
            @Override
            public void onClicked(String hrefTarget) {
                super.onClicked(hrefTarget);
                AASFullScreenAdObservable.getInstance()
                        .notifyObservers(mAdData.getCallBackIdentifier(),
                                "ACTION_AD_CLICK",
                                null);
            }

            @Override
            public void onClose() {
                AASFullScreenAdObservable.getInstance()
                        .notifyObservers(mAdData.getCallBackIdentifier(),
                                "ACTION_AD_DISMISS",
                                null);
                // Dismiss is reported first; the page is then told it closed, and only then does
                // the activity finish.
                aasWebViewController.loadJavascript("webviewDidClose();");
                activity.finish();
            }

            @Override
            public void onExpand() {

            }

            @Override
            public void onResize(boolean resized) {

            }

            @Override
            public void onSkip() {
                // A skip from the page goes straight to the close button, which also stops the
                // countdown at its next tick.
                aasWebViewController.onSkip();
                showCloseButton();
            }

            @Override
            public void onVideoDuration(double elapsedTime, double duration) {
                // Durations that are not positive are ignored, so the timers keep their values
                // until the video knows its length; elapsed seconds become ms, for example 2.5
                // becomes 2500.
                if (duration > 0) {
                    mVideoDuraiton = duration;
                    mElapsedTimeFromHTML = (int) (elapsedTime * 1e3);
                }
            }

            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (isVisible) {
                    AASFullScreenAdObservable.getInstance()
                            .notifyObservers(mAdData.getCallBackIdentifier(),
                                    "ACTION_AD_SHOW",
                                    null);
                }
            }

            @Override
            public void onFailed() {
                Log.e("AASLOG", "FullscreenAdController failed to load. Finishing FullscreenActivity.");
                AASFullScreenAdObservable.getInstance()
                        .notifyObservers(
                                mAdData.getCallBackIdentifier(),
                                "ACTION_AD_FAIL_TO_SHOW",
                                null);
                activity.finish();
            }

            @Override
            public void onRenderProcessGone(@NonNull int code) {
                Log.e("AASLOG", "Finishing the activity due to a problem: " + code);
                activity.finish();
            }
        });

        // Set the container for fullscreen activity to the aasWebViewController's ad container.
        activity.setContentView(aasWebViewController.getAdContainer());

        // Update the dimensions of the webview to the screen size
        Point point = AASUtil.getScreenDims(activity);
        int width, height;
        // The screen is measured in pixels, and both sizes are converted to dp before being passed
        // as the view dimensions.
        width = AASUtil.convertPxToDp(activity, point.x);
        height = AASUtil.convertPxToDp(activity, point.y);
        aasWebViewController.setDimensions(width ,height);
        aasWebViewController.onShow();

        // Rewarded ads always count down. With skippableAt 0 the delay is 0, so the first tick at
        // 1 s already takes the skip path. Other ads count down only when skippableAt is positive.
        if (adData.getAdType().equals("rewarded") || mAdData.getSkippableAt() > 0) {
            mShowCloseButtonDelayMillis = mAdData.getSkippableAt() * 1000;
            mIsCalibrationDone = true;
            mMainHandler.postDelayed(CloseButtonCountdownRunnable, 1000);
            updateCountDown((int) Math.ceil(mShowCloseButtonDelayMillis * 1.0 / 1000 - getElapsedTime() * 1.0 / 1000));
        } else {
            showCloseButton();
        }
    }

    /**
     * Back stays disabled until the close button has been shown.
     */
    public boolean backButtonEnabled() {
        return mShowCloseButtonEventFired;
    }

    /**
     * onClose also sends ACTION_AD_DISMISS, so observers can receive it both there and here.
     * Exceptions during teardown are only printed. A screen that had no ad to show, and so sent
     * fail-to-show, sends no dismiss.
     */
    public void destroy() {
        // The countdown stops with the screen.
        mMainHandler.removeCallbacks(CloseButtonCountdownRunnable);
        try {
            if (aasWebViewController != null) {
                aasWebViewController.destroy();
                AASFullScreenAdObservable.getInstance()
                        .notifyObservers(mAdData.getCallBackIdentifier(),
                                "ACTION_AD_DISMISS",
                                null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void showCloseButton() {
        // The flag is set first so the next countdown tick stops; the call below needs the view,
        // which exists only after a cache hit.
        mShowCloseButtonEventFired = true;
        aasWebViewController.showCloseButton(mAdData);
    }

    public void showSkipButton(){
        // Rewarded ads report completion here, at most once, the first time the countdown ends.
        if (!mCompleteCallbackFired && mAdData.getAdType().equals("rewarded")){
            AASFullScreenAdObservable.getInstance()
                    .notifyObservers(mAdData.getCallBackIdentifier(),
                            "ACTION_AD_COMPLETE",
                            null);
            mCompleteCallbackFired = true;
        }
        // With an end card the page gets a skip button and the countdown keeps running; without
        // one the close button is shown directly.
        if (mAdData.showEndCard()) {
            aasWebViewController.showSkipButton(mAdData);
        } else {
            this.showCloseButton();
        }
    }

    public void updateCountDown(int seconds) {
        aasWebViewController.updateCountDown(seconds);
    }

    private void pauseCountdown() {
        this.countDownPaused = true;
    }

    private void resumeCountdown() {
        this.countDownPaused = false;
    }

    private int getElapsedTime() {
        if (mAdData.isVideoAd()) {
            // Compare elapsed time from JAVA and HTML
            // Use the HTML timer unless the JAVA timer is more than 10 seconds ahead of it
            if (mElapsedTimeFromJAVA - 10000 <= mElapsedTimeFromHTML) {
                return mElapsedTimeFromHTML;
            } else {
                return mElapsedTimeFromJAVA;
            }
        } else {
            return mElapsedTimeFromJAVA;
        }
    }

    private void calculateQuartile() {
        // Nothing is computed until a positive video duration has been reported.
        if (mVideoDuraiton <= 0) {
            return;
        }
        double quartile = mVideoDuraiton / 4;
        if (quartile == 0.0) quartile = 1;
        double current = Math.floor((getElapsedTime() * 1.0 / 1000) / quartile);
    }

    private void increaseJAVAElapsedTime() {
        // Each tick adds 1000 ms unless countDownPaused is set, in which case the Java timer stays
        // where it is.
        this.mElapsedTimeFromJAVA += !countDownPaused ? 1000 : 0;
    }
}
