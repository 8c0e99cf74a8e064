/*
 * Handles clicks on a Switch whose tag holds a match JSONObject. The tag is serialized and parsed
 * back into a new object, and that object is passed to the LiveScoresHelper singleton together
 * with the switch's checked state.
 */
package net.caldalor.maksapp.widgets.button.compound;

import android.view.View;
import android.widget.Switch;

import net.caldalor.maksapp.helpers.LiveScoresHelper;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public class MatchSelectSwitchOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Clicks from any other kind of view, or from a switch without a JSONObject tag, are
        // ignored.
        if ((v != null) && (v instanceof Switch)) {
            Switch switchButton = (Switch) v;
            Object tag          = switchButton.getTag();
            if ((tag != null) && (tag instanceof JSONObject)) {
                // Work on a copy so the tag object itself is not modified
                JSONObject match = (JSONObject) JSONValue.parse(((JSONObject) tag).toJSONString());
                // By the time onClick runs, the switch has already toggled, so isChecked gives the
                // new state.
                LiveScoresHelper.getInstance().processSelectedMatch(match, switchButton.isChecked());
            }
        }
    }
}
