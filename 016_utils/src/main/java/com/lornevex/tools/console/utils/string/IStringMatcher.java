package com.lornevex.tools.console.utils.string;

/**
 * Implementations decide what counts as a match; content comes first, then the pattern.
 */
public interface IStringMatcher {

	/**
	 * Returns true if the content string matches the pattern, otherwise false.
	 */
	public abstract boolean match(String contentString, String pattern);

}
