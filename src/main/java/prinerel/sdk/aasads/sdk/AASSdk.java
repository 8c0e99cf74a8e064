/*
 * Holds the single SDK entry point and the settings it is started with. A caller fills an
 * AASSettings through its Builder, then passes it to initialize on the one AASSdk instance. The
 * first valid call creates an AASConfiguration and loads it on the remote loader's executor; later
 * calls only push new settings into the existing configuration. The configuration field is the
 * shared state: it is cleared again if loading fails, and isInitialised, getContext and
 * updateSettings all read it.
 */
package prinerel.sdk.aasads.sdk;

import prinerel.sdk.aasads.core.AASConfiguration;
import prinerel.sdk.aasads.core.AASRemoteLoader;

import android.content.Context;
import android.util.Log;

public class AASSdk {

    /**
     * Immutable snapshot of the values set on a Builder. Getters return them as stored, except
     * getExternalUserId, which turns null into an empty string.
     */
    public static class AASSettings {
        private final Context context;
        private final String appId;
        private final String idfa;
        private final String consent;
        private final String country;
        private final String state;
        private final String subjectToCCPA;
        private final String subjectToGDPR;
        private final String externalUserId;

        /**
         * Chained setters that each return the same builder. Build copies the fields into a new
         * AASSettings, whose constructor then clears this builder's context, so a second Build
         * from the same builder yields settings whose isReady is false.
         */
        public static class Builder {
            private Context context;
            private String appId;
            private String idfa;
            private String consent;
            private String country;
            private String state;
            private String subjectToCCPA;
            private String subjectToGDPR;
            private String externalUserId;

            public Builder() {

            }

            public void destroy() {
                context = null;
            }

            public Builder setContext(Context context) {
                this.context = context;
                return this;
            }

            public Builder setAppId(String appId) {
                this.appId = appId;
                return this;
            }

            public Builder setIdfa(String idfa) {
                this.idfa = idfa;
                return this;
            }

            public Builder setConsent(String consent) {
                this.consent = consent;
                return this;
            }

            public Builder setCountry(String country) {
                this.country = country;
                return this;
            }

            public Builder setState(String state) {
                this.state = state;
                return this;
            }

            public Builder setSubjectToCCPA(String ccpa) {
                this.subjectToCCPA = ccpa;
                return this;
            }

            public Builder setSubjectToGDPR(String gdpr) {
                this.subjectToGDPR = gdpr;
                return this;
            }

            public Builder setExternalUserId(String externalUserId) {
                this.externalUserId = externalUserId;
                return this;
            }

            public AASSettings Build() {
                return new AASSettings(this);
            }
        }

        /**
         * Copies every field, then calls builder.destroy so the builder no longer holds the
         * Context reference.
         */
        public AASSettings(Builder builder) {
            this.context = builder.context;
            this.appId = builder.appId;
            this.idfa = builder.idfa;
            this.consent = builder.consent;
            this.country = builder.country;
            this.state = builder.state;
            this.subjectToCCPA = builder.subjectToCCPA;
            this.subjectToGDPR = builder.subjectToGDPR;
            this.externalUserId = builder.externalUserId;
            builder.destroy();
        }

        public String getAppId() {
            return appId;
        }

        public String getConsent() {
            return consent;
        }

        public Context getContext() {
            return context;
        }

        public String getCountry() {
            return country;
        }

        public String getExternalUserId() {
            return externalUserId == null ? "" : externalUserId;
        }

        public String getIdfa() {
            return idfa;
        }

        public String getState() {
            return state;
        }

        public String getSubjectToCCPA() {
            return subjectToCCPA;
        }

        public String getSubjectToGDPR() {
            return subjectToGDPR;
        }

        /**
         * Needs a context and an app id of at least two characters: "a" fails, "ab" passes.
         * initialize drops settings that fail this check.
         */
        public boolean isReady() {
            return context != null && appId != null && appId.length() > 1;
        }
    }

    public interface AASSdkListener {
        void onInitialized();

        void onFail();
    }

    /**
     * Monitor used only for the second, locked null check in getInstance.
     */
    private static final Object lock = new Object();
    private static AASSdk instance;
    /**
     * Volatile, so the executor thread that clears it on failure and the threads that read it see
     * the same value.
     */
    private volatile AASConfiguration configuration;

    public static AASSdk getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AASSdk();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        if (configuration != null)
            return configuration.getContext();
        return null;
    }

    public String getVersion() {
        return "1.1.6";
    }

    /**
     * Invalid settings are only logged, and neither listener callback is called. Once a
     * configuration exists, including one still loading, a repeat call only updates its settings
     * and also leaves the listener uncalled.
     */
    public void initialize(final AASSettings settings, final AASSdkListener listener) {
        if (settings == null || !settings.isReady()) {
            Log.w("AASLOG", "Check initialization parameters, application id or context is null ..!");
            return;
        }
        if (configuration != null) {
            configuration.updateSettings(settings);
            return;
        }
        // The configuration is assigned here, before it finishes initializing, so a call that
        // follows at once only updates its settings. getContext and updateSettings act on it
        // meanwhile, but isInitialised stays false until it reports ready.
        configuration = new AASConfiguration(settings);
        // Loading runs on the remote loader's executor, so initialize returns before the outcome
        // is known. The callbacks below forward that outcome to the caller's listener, which may
        // be null.
        AASRemoteLoader.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //Load asynchronous configuration info
                configuration.initialize(new AASSdkListener() {
                    @Override
                    public void onFail() {
                        // On failure the configuration is destroyed and the field set to null.
                        // isInitialised then reports false, and the next initialize call builds a
                        // fresh configuration instead of only updating settings.
                        configuration.destroy();
                        configuration = null;
                        if (listener != null)
                            listener.onFail();
                    }

                    @Override
                    public void onInitialized() {

                        if (listener != null)
                            listener.onInitialized();
                    }
                });
            }
        });

    }

    /**
     * True only after the configuration exists and itself reports initialised; false while loading
     * or after a failed load.
     */
    public boolean isInitialised() {
        return configuration != null && configuration.isInitialised();
    }

    /**
     * Ignored when initialize has not created a configuration yet or loading failed, so these
     * settings are not kept for later.
     */
    public void updateSettings(AASSettings settings) {
        if (configuration != null)
            configuration.updateSettings(settings);
    }
}
