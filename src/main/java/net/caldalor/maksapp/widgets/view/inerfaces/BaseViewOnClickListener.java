/*
 * Abstract, empty base for click listeners; subclasses must supply onClick themselves.
 */
package net.caldalor.maksapp.widgets.view.inerfaces;

import android.view.View;

public abstract class BaseViewOnClickListener implements View.OnClickListener {
}
