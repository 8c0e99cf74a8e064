package net.caldalor.mframework.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment that FragmentHelper hands its parameters to before the switch is committed.
 */
public class BaseParameterFragment extends Fragment {

    protected Object parameters;

    public void setParameters(Object parameters) {
        this.parameters = parameters;
    }
}
