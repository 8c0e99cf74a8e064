/*
 * Fills a text template by replacing placeholder tokens with strings read from a JSON object, then
 * colors chosen substrings of the result. The placeholder map goes from token to top-level data
 * key. The color map goes from substring to color resource ID and is applied to the text after
 * substitution.
 */
package net.caldalor.mframework.helper.text;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import java.util.HashMap;

import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.minidev.json.JSONObject;

public class TextWithPlaceholderFormatter {

    private Context context;
    private String template;
    private JSONObject data;
    private HashMap<String,String> placeHolderDataKeyMap;
    private HashMap<String, Integer> textForecolorAttributes;

    public TextWithPlaceholderFormatter(Context context, String template, JSONObject data,
                                        HashMap<String, String> placeHolderDataKeyMap,
                                        @Nullable  HashMap<String, Integer> textForecolorAttributes) {
        this.context = context;
        this.template = template;
        this.data = data;
        this.placeHolderDataKeyMap = placeHolderDataKeyMap;
        this.textForecolorAttributes = textForecolorAttributes;
    }

    public Spannable getFormattedText() {

        String text = template;
        // Each token is replaced at every occurrence with the string under its data key, or "???"
        // when the key is missing or not a string. Example: template "Hi {n}", map {"{n}"→"name"},
        // data {"name":"Ann"} gives "Hi Ann".
        for (String key : placeHolderDataKeyMap.keySet()) {
            String value = DataExtractor.getString(placeHolderDataKeyMap.get(key), data);
            value = value != null ? value : "???";
            text = text.replace(key, value);
        }
        Spannable formattedMessage = new SpannableString(text);
        if (textForecolorAttributes != null && !textForecolorAttributes.isEmpty()) {
            for (String token : textForecolorAttributes.keySet()) {
                if (textForecolorAttributes.containsKey(token)) {
                    try {
                        // Only the first occurrence is colored: with "Ann" mapped to a color in
                        // "Hi Ann", the span covers characters 3 to 6. A missing color resource
                        // skips just that token.
                        int color = context.getResources().getColor(textForecolorAttributes.get(token));
                        int start = text.indexOf(token);
                        // Skip tokens that do not occur in the text
                        if (start >= 0)
                            formattedMessage.setSpan(new ForegroundColorSpan(color), start, start + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Resources.NotFoundException ignored) {
                    }
                }
            }
        }

        return formattedMessage;
    }
}
