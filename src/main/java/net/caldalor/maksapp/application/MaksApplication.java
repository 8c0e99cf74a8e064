package net.caldalor.maksapp.application;

import android.app.Application;

import net.caldalor.maksapp.application.interfaces.InternalInitilizationApplicationListener;
import net.caldalor.maksapp.helpers.MaksAppHelper;
import net.caldalor.mframework.helper.resources.ResourcesHelper;
import net.caldalor.mframework.manager.file.FileManager;
import net.caldalor.mframework.manager.file.RawFileManager;
import net.caldalor.mframework.manager.file.SharedUserPrefManager;
import net.caldalor.mframework.manager.network.SingletonRequestQueue;

/**
 * The app's start: builds the framework and app singletons from the settings in res/.
 */
public class MaksApplication extends Application implements InternalInitilizationApplicationListener {

    @Override
    public void onCreate() {
        super.onCreate();
        initializeInternalStrutures();
    }

    @Override
    public void initializeInternalStrutures() {
        RawFileManager.init(this);
        FileManager.init(this);
        SharedUserPrefManager.init(this);
        SingletonRequestQueue.init(this);
        ResourcesHelper.init(this);
        MaksAppHelper.init(this);
    }
}
