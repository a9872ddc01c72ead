package com.lornevex.tools.console.utils.string;

import java.util.regex.Pattern;

/**
 * Matches text against a pattern where '*' stands for any run of characters and '?' for any one
 * character; all other characters match themselves.
 */
public class WildcardMatcher implements IStringMatcher {

    private final boolean ignoreCase;
    private final boolean wholeString;

    /**
     * @param ignoreCase
     *            whether letter case is ignored
     * @param wholeString
     *            whether the pattern must cover the whole text; otherwise matching a part of the
     *            text is enough
     */
    public WildcardMatcher(boolean ignoreCase, boolean wholeString) {
        this.ignoreCase = ignoreCase;
        this.wholeString = wholeString;
    }

    @Override
    public boolean match(String contentString, String pattern) {
        return match(contentString, pattern, ignoreCase, wholeString);
    }

    public static boolean match(String text, String pattern, boolean ignoreCase, boolean wholeString) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        int flags = Pattern.DOTALL | (ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
        Pattern compiled = Pattern.compile(regex.toString(), flags);
        return wholeString ? compiled.matcher(text).matches() : compiled.matcher(text).find();
    }
}
