package net.caldalor.mframework.interfaces.fragment;

/**
 * Show and hide hooks for fragments kept on a stack, where visibility changes without recreating
 * the fragment.
 */
public interface BaseTransactionFragmentListener {

	/**
	 * Override this method to execute some code when this fragment is hidden on top of stack
	 * For example, override this method if you need data to be refreshed when app navigates back to
	 * this fragment
	 */
    public void fragmentTransactionHide();

    /**
     * Override this method to execute some method when this fragment is shown on top of stack
     * For example, override this method if you need data to be refreshed when app navigates back to
     * this fragment
     * @param isRestartCall boolean
     */
    public void fragmentTransactionShow(boolean isRestartCall);
}
