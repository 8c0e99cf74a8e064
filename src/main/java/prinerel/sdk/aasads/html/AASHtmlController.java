/*
 * Shows an HTML ad in a web view placed in the default ad container, and drives the native overlay
 * controls around it: privacy, call-to-action, sound, close, skip and countdown. createWebView
 * must run first, because doFillContent only loads HTML into an existing web view. doFillContent
 * stores the load result, loads the ad markup with a bridge script appended, sizes the view by ad
 * type and size, and sets up the privacy and CTA controls; onShow later reads that stored result.
 * Native code calls the page through javascript: URLs (aas_mute, aas_visible, aas_set_dimensions,
 * aas_skip). Page events come back through WebViewListenerForwarder to mBaseWebViewListener1.
 */
package prinerel.sdk.aasads.html;

import prinerel.sdk.aas.R;
import prinerel.sdk.aasads.core.AASBaseWebView;
import prinerel.sdk.aasads.core.AASUtil;
import prinerel.sdk.aasads.core.AASWebViewController;
import prinerel.sdk.aasads.model.AASAdLoadResult;
import prinerel.sdk.aasads.sdk.AASSdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

public class AASHtmlController extends AASWebViewController {
    /**
     * Set by doFillContent and read by convertToRealURL and onShow, so both depend on
     * doFillContent having run first.
     */
    private AASAdLoadResult mLoadResult;

    public AASHtmlController(@NonNull Context context) {
        super(context);
        // Uses the overridden getLayoutParams, so the container starts with wrap-content
        // ConstraintLayout params.
        mDefaultAdContainer.setLayoutParams(getLayoutParams());
    }

    private String attachScriptsAndGetHTMLData(AASAdLoadResult loadResult) {
        String scripts;
        if ("html".equals(loadResult.getMediaType()))
            scripts = "" +
                    "<script type=\"text/javascript\">\n" +
                    "function adClicked(url) {\n" +
                    "\t\tsetLocation('aas://clicked//' + url);\n" +
                    "\t}\n" +
                    "function assetsValid() {\n" +
                    "\t    setLocation(\"aas://assetsvalid/\");\n" +
                    "\t}\n" +
                    "function setLocation(value) {\n" +
                    "\t    window.location = value;\n" +
                    "\t}\n" +
                    "function failLoad() {\n" +
                    "\t    setLocation(\"aas://failLoad/\");\n" +
                    "\t}\n" +
                    "assetsValid();\n";
        else
            scripts = "" +
                    "<script type=\"text/javascript\">\n" +
                    "function adClicked(url) {\n" +
                    "\t\tsetLocation('aas://clicked//' + url);\n" +
                    "\t}\n" +
                    "function assetsValid() {\n" +
                    "\t    setLocation(\"aas://assetsvalid/\");\n" +
                    "\t}\n" +
                    "function setLocation(value) {\n" +
                    "\t    window.location = value;\n" +
                    "\t}\n" +
                    "function failLoad() {\n" +
                    "\t    setLocation(\"aas://failLoad/\");\n" +
                    "\t}\n";

        // The closing tag is added once here and shared by both branches.
        String scriptResults = scripts + "</script>\n";
        return loadResult.getHTMLData() + " \n" + scriptResults;
    }

    private String convertToRealURL(String url) {
        if (mLoadResult != null && mLoadResult.getMediaType() != null && (mLoadResult.getMediaType().equals("html") || mLoadResult.getMediaType().equals("vast")) && mLoadResult.getCtaURL() != null && mLoadResult.getCtaURL().length() > 0) {
            return mLoadResult.getCtaURL();
        } else
            return url;
    }

    private void hideCTAButton() {
        TextView ctaTextView = mDefaultAdContainer.findViewById(R.id.aas_cta_button);
        ctaTextView.setVisibility(View.GONE);
    }

    private void hideSoundIcon() {
        ImageView soundView = mDefaultAdContainer.findViewById(R.id.aas_sound_icon);
        if (soundView != null)
            soundView.setVisibility(View.GONE);
    }

    /**
     * Takes "0" for sound on, "1" for sound off, or "-1" to toggle. The tag holds the current
     * drawable id as a string, so a toggle compares it with the sound-off id: if the icon shows
     * sound-off it becomes sound-on, otherwise sound-off. The same argument is then passed
     * unchanged to the page's aas_mute.
     */
    private void mute(String mute) {
        ImageView soundView = mDefaultAdContainer.findViewById(R.id.aas_sound_icon);
        int currentTag = R.drawable.icon_soundoff;
        // Example: the tag holds the sound-off id and "-1" arrives, so the icon switches to
        // sound-on.
        if (mute.equals("0") || (mute.equals("-1") && (currentTag + "").equals(soundView.getTag())))
            currentTag = R.drawable.icon_soundon;
        soundView.setImageResource(currentTag);
        soundView.setTag(currentTag + "");
        if (mWebView != null)
            mWebView.loadUrl(String.format("javascript:aas_mute(%s)", mute));
    }

    /**
     * Full-screen types (rewarded, interstitial) get a 40dp icon with a 44dp right margin. A tap
     * opens the privacy URL in an external activity.
     */
    private void preparePrivacyIcon(final AASAdLoadResult loadResult) {
        final View privacyIcon = mDefaultAdContainer.findViewById(R.id.aas_privacy_button);

        if (loadResult.getAdType().equals("rewarded") || loadResult.getAdType().equals("interstitial")) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) privacyIcon.getLayoutParams();
            layoutParams.width = AASUtil.convertDpToPx(privacyIcon.getContext(), 40);
            layoutParams.height = AASUtil.convertDpToPx(privacyIcon.getContext(), 40);
            layoutParams.setMargins(0, 0, AASUtil.convertDpToPx(privacyIcon.getContext(), 44), 0);
        }

        privacyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final String link = loadResult.getPrivacyURL();

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(link));
                    // NEW_TASK is needed because the activity is started from the SDK context
                    // rather than from an Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AASSdk.getInstance().getContext().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showCTAButton(final AASAdLoadResult loadResult) {
        // No button when the CTA text is null or empty, when the media button is disabled, or for
        // banners.
        if (loadResult.getCtaText() == null || loadResult.getCtaText().length() <= 0 || !loadResult.isMediaButtonEnabled() || loadResult.getAdType().equals("banner"))
            return;

        TextView ctaTextView = mDefaultAdContainer.findViewById(R.id.aas_cta_button);

        if (ctaTextView != null) {
            // A bad colour string from the ad style is logged, and the button is still shown with
            // its text.
            try {
                ctaTextView.setBackgroundResource(R.drawable.aas_rounded_corner);
                ((GradientDrawable) ctaTextView.getBackground()).setColor(Color.parseColor(loadResult.getAdStyle().adButtonBackColor));
                ctaTextView.setTextColor(Color.parseColor(loadResult.getAdStyle().adButtonTextColor));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ctaTextView.setText(loadResult.getCtaText());
            ctaTextView.setVisibility(View.VISIBLE);
            ctaTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the CTA URL straight to the listener, without going through
                    // convertToRealURL.
                    mBaseWebViewListener1.onClicked(loadResult.getCtaURL());
                }
            });
        }
    }

    /**
     * Only video ads get the sound icon. Its first state comes from isMuted, and each tap toggles
     * it with "-1".
     */
    private void showSoundIcon(final AASAdLoadResult loadResult) {
        if (!loadResult.isVideoAd())
            return;

        ImageView soundView = mDefaultAdContainer.findViewById(R.id.aas_sound_icon);

        if (loadResult.getAdType().equals("rewarded") || loadResult.getAdType().equals("interstitial")) {
            ViewGroup.LayoutParams layoutParams = soundView.getLayoutParams();
            layoutParams.width = AASUtil.convertDpToPx(soundView.getContext(), 40);
            layoutParams.height = AASUtil.convertDpToPx(soundView.getContext(), 40);
        }

        soundView.setVisibility(View.VISIBLE);
        soundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mute("-1");
            }
        });
        // Sets the icon and the page's mute state together at show time.
        mute(loadResult.isMuted() ? "1" : "0");
    }

    @Override
    public void createWebView() {
        AASHtmlWebView htmlWebView = new AASHtmlWebView(mContext);
        // The forwarder receives the web view's events, so clicks are rewritten by
        // convertToRealURL before reaching mBaseWebViewListener1.
        htmlWebView.init(new WebViewListenerForwarder());
        mWebView = htmlWebView;
        ((LinearLayout) mDefaultAdContainer.findViewById(R.id.aas_webview_container)).addView(mWebView);
    }

    @Override
    public void destroy() {
        // After the web view is destroyed and nulled, the null checks in later calls skip it.
        super.destroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void doFillContent(@NonNull AASAdLoadResult loadResult) {
        mLoadResult = loadResult;
        // Without a web view, only the privacy icon and CTA are prepared.
        if (mWebView != null) {
            ((AASHtmlWebView) mWebView).loadHtmlResponse(attachScriptsAndGetHTMLData(loadResult));

            // Fixed banner sizes are used per ad size: "mpu" 300x250, "leaderboard" 728x90,
            // "banner" 320x50. Any other size wraps its content.
            if ("banner".equals(loadResult.getAdType())) {
                if ("mpu".equals(loadResult.getAdSize()))
                    mWebView.setLayoutParams(new LinearLayout.LayoutParams(AASUtil.getDip(300), AASUtil.getDip(250)));
                else if ("leaderboard".equals(loadResult.getAdSize()))
                    mWebView.setLayoutParams(new LinearLayout.LayoutParams(AASUtil.getDip(728), AASUtil.getDip(90)));
                else if ("banner".equals(loadResult.getAdSize()))
                    mWebView.setLayoutParams(new LinearLayout.LayoutParams(AASUtil.getDip(320), AASUtil.getDip(50)));
                else
                    mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                // Non-banner ads fill their container and keep the screen on while shown.
                mWebView.setKeepScreenOn(true);
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        preparePrivacyIcon(loadResult);
        showCTAButton(loadResult);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
    }

    public AASBaseWebView getWebView() {
        return mWebView;
    }

    @Override
    public void onShow() {
        if (mWebView != null) {
            // %b turns true into the literal "true", so the page receives aas_visible(true).
            mWebView.loadUrl(String.format("javascript:aas_visible(%b)", true));
        }
        if (mBaseWebViewListener1 != null) {
            mBaseWebViewListener1.onVisibilityChanged(true);
        }
        // Needs mLoadResult from doFillContent.
        showSoundIcon(mLoadResult);
    }

    @Override
    public void onSkip() {
        // After a skip, the CTA and sound controls are removed from the overlay.
        hideCTAButton();
        hideSoundIcon();
    }

    @Override
    public void setDimensions(int width, int height) {
        if (mWebView != null)
            mWebView.loadUrl(String.format(Locale.ENGLISH, "javascript:aas_set_dimensions(%d,%d)", width, height));
    }

    public void setWebView(AASBaseWebView webView) {
        mWebView = webView;
    }

    @Override
    public void showCloseButton(AASAdLoadResult loadResult) {
        final View closeButton = mDefaultAdContainer.findViewById(R.id.aas_close_button);
        final View skipButton = mDefaultAdContainer.findViewById(R.id.aas_skip_button);
        final View timeTextView = mDefaultAdContainer.findViewById(R.id.aas_remaining_time);

        // Full-screen types get a 40dp close button. The "banner_banner_no_image" template instead
        // shifts the close button 70dp and the privacy icon 92dp from the right.
        if (loadResult.getAdType().equals("rewarded") || loadResult.getAdType().equals("interstitial")) {
            ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
            layoutParams.width = AASUtil.convertDpToPx(closeButton.getContext(), 40);
            layoutParams.height = AASUtil.convertDpToPx(closeButton.getContext(), 40);
        } else if ("banner_banner_no_image".equals(loadResult.getTemplateName())) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
            layoutParams.setMargins(0, 0, AASUtil.convertDpToPx(closeButton.getContext(), 70), 0);
            final View privacyIcon = mDefaultAdContainer.findViewById(R.id.aas_privacy_button);

            ConstraintLayout.LayoutParams privacyParams = (ConstraintLayout.LayoutParams) privacyIcon.getLayoutParams();
            privacyParams.setMargins(0, 0, AASUtil.convertDpToPx(closeButton.getContext(), 92), 0);
        }

        closeButton.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.GONE);
        timeTextView.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaseWebViewListener1.onClose();
            }
        });
    }

    @Override
    public void showSkipButton(AASAdLoadResult loadResult) {
        // The "rewarded_image" template shows no native skip button; the page is told to skip at
        // once.
        if (loadResult.getTemplateName().equals("rewarded_image")) {
            mWebView.loadUrl("javascript:aas_skip()");
            return;
        }

        final View skipButton = mDefaultAdContainer.findViewById(R.id.aas_skip_button);
        final View timeTextView = mDefaultAdContainer.findViewById(R.id.aas_remaining_time);

        // The countdown is hidden while the skip button is visible; a tap asks the page to skip.
        skipButton.setVisibility(View.VISIBLE);
        timeTextView.setVisibility(View.GONE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.loadUrl("javascript:aas_skip()");
            }
        });
    }

    @Override
    public void updateCountDown(int remain) {
        TextView timeTextView = mDefaultAdContainer.findViewById(R.id.aas_remaining_time);
        timeTextView.setVisibility(View.VISIBLE);
        timeTextView.setText(remain + "");
    }

    /**
     * Passes every web view callback unchanged to mBaseWebViewListener1, except onClicked, whose
     * URL first goes through convertToRealURL. Its private constructor is reachable only from the
     * enclosing controller.
     */
    public class WebViewListenerForwarder extends BaseWebViewListener {

        private WebViewListenerForwarder() {

        }

        @Override
        public void onClicked(String url) {
            mBaseWebViewListener1.onClicked(convertToRealURL(url));
        }

        @Override
        public void onClose() {
            mBaseWebViewListener1.onClose();
        }

        @Override
        public void onExpand() {
            mBaseWebViewListener1.onExpand();
        }

        @Override
        public void onFailed() {
            mBaseWebViewListener1.onFailed();
        }

        @Override
        public void onFailedToLoad(@NonNull int aasErrorCode) {
            mBaseWebViewListener1.onFailedToLoad(aasErrorCode);
        }

        @Override
        public void onLoaded(View v) {
            mBaseWebViewListener1.onLoaded(v);
        }

        @Override
        public void onRenderProcessGone(@NonNull int detail) {
            mBaseWebViewListener1.onRenderProcessGone(detail);
        }

        @Override
        public void onResize(boolean expanded) {
            mBaseWebViewListener1.onResize(expanded);
        }

        @Override
        public void onSkip() {
            mBaseWebViewListener1.onSkip();
        }

        @Override
        public void onVideoDuration(double currentTime, double duration) {
            mBaseWebViewListener1.onVideoDuration(currentTime, duration);
        }

        @Override
        public void onVisibilityChanged(boolean isInView) {
            mBaseWebViewListener1.onVisibilityChanged(isInView);
        }
    }
}
