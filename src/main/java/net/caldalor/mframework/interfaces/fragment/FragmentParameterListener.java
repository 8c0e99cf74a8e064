package net.caldalor.mframework.interfaces.fragment;

/**
 * Lets a fragment take new parameters after it has been created.
 */
public interface FragmentParameterListener {

	/**
	 * Combined interface method to set parameters later
	 * @param parameters Object
	 */
    public void parametersChanged(Object parameters);
}
