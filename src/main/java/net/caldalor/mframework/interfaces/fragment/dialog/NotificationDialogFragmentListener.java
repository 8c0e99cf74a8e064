/*
 * Callbacks for positive and negative button clicks, each given a View.
 */
package net.caldalor.mframework.interfaces.fragment.dialog;

import android.view.View;

public interface NotificationDialogFragmentListener {
	
	public void onPositiveButtonClick(View v);

	public void onNegativeButtonClick(View v);

}
