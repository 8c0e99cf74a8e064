/*
 * Builds a Spannable from a template. Each placeholder is swapped for the string that the JSON
 * holds under the key the placeholder maps to. A mapped token is then coloured with its colour
 * resource.
 */
package net.caldalor.mframework.helper.text;

import static org.junit.Assert.*;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import net.caldalor.maksapp.R;

import java.util.HashMap;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextWithPlaceholderFormatterTest {

    @Test
    public void fillsTheTemplateAndColoursTheFirstToken() {
        HashMap<String, String> placeholders = new HashMap<>();
        placeholders.put("{home}", "homeTeam");
        placeholders.put("{venue}", "stadium");
        HashMap<String, Integer> colours = new HashMap<>();
        colours.put("vs", R.color.highlight_text);

        // "{venue}" maps to "stadium", whose value is the number 5 and not a string.
        Spannable text = new TextWithPlaceholderFormatter(RuntimeEnvironment.getApplication(), "{home} vs B at {venue}, {home} vs",
                (JSONObject) JSONValue.parse("{\"homeTeam\":\"Lions\",\"stadium\":5}"), placeholders, colours).getFormattedText();

        // No string value: ???.
        assertEquals("Lions vs B at ???, Lions vs", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // Only the first "vs" is coloured; "Lions " is 6 characters, so the span starts at index 6
        // of the filled text, not of the template.
        assertEquals(6, text.getSpanStart(spans[0]));
        assertEquals(0xFFD32F2F, spans[0].getForegroundColor());
    }
}
