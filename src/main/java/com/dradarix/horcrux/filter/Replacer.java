/*
 * Rewrites a string by handing each regex match to a callback and splicing its answer in, keeping
 * unmatched text as it was.
 */
package com.dradarix.horcrux.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces each match of a pattern with text computed from the match.
 */
public final class Replacer {

    public interface ReplacerCallback {
        /**
         * The text to put in place of the current match; null keeps the match as it is.
         */
        String replace(Matcher matcher);
    }

    private Replacer() {
    }

    public static String replace(String input, Pattern pattern, ReplacerCallback callback) {
        Matcher matcher = pattern.matcher(input);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String replacement = callback.replace(matcher);
            // quoteReplacement makes $ and \ in the answer literal text rather than group
            // references. For example, \d+ on a1b22 with a callback always returning # gives a#b#.
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement == null ? matcher.group() : replacement));
        }
        // Copies the text after the last match, or the whole input when nothing matched.
        matcher.appendTail(result);
        return result.toString();
    }
}
