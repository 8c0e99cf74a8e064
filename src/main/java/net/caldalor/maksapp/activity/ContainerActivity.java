package net.caldalor.maksapp.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.webaslan.R;

import net.caldalor.maksapp.activity.dedicated.interfaces.ContainerActivityListener;

/**
 * The launcher screen: one container that the app's fragments are switched into.
 */
public class ContainerActivity extends FragmentActivity implements ContainerActivityListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
    }
}
