package net.caldalor.maksapp.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import net.caldalor.maksapp.R;

import net.caldalor.maksapp.activity.dedicated.interfaces.ContainerActivityListener;
import net.caldalor.maksapp.helpers.DynamicAppIconHelper;
import net.caldalor.maksapp.manager.FBRemoteConfigHelper;

/**
 * The launcher screen: one container that the app's fragments are switched into.
 */
public class ContainerActivity extends FragmentActivity implements ContainerActivityListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        FBRemoteConfigHelper.getInstance().fetchAndActivate(task -> applyDynamicAppIcon());
    }

    /**
     * Makes the launcher alias that the remote "DynamicAppIcon" value names the enabled one; an
     * unknown name keeps the current icon.
     */
    private void applyDynamicAppIcon() {
        String iconName = FBRemoteConfigHelper.getInstance()
                .getRemoteConfigValue(FBRemoteConfigHelper.RemoteConfigParameterKeys.DYNAMIC_APP_ICON).asString();
        try {
            DynamicAppIconHelper.getInstance().changeAppIcon(this, DynamicAppIconHelper.AppIconType.getEnum(iconName));
        } catch (IllegalArgumentException e) {
            // No icon of that name
        }
    }
}
