package com.lornevex.tools.utils;

import com.lornevex.dds.infrastructure.StringSeq;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A set of common utilities to work and manipulate
 * standard Java strings.
 */
public class StringUtilities {
	/**
	 * Error code used by {@link StringUtilities#rangeMatch(char[], int, char)})
	 */
	private static final int RANGE_ERROR = -1;
	
	/**
	 * Error code used by {@link StringUtilities#rangeMatch(char[], int, char)})
	 */
	private static final int RANGE_NOMATCH = -2;
	

	// This routine is an Java implementation of the C function call "strpbrk"
	public static int strpbrk(String string, int fromIndex, String reject) {
		for (; fromIndex < string.length(); ++fromIndex) {
			if (reject.indexOf(string.charAt(fromIndex)) != -1) {
				return fromIndex;
			}
		}
		
		return -1;
	}
	
	
	/**
	 * Checks whether the string shall be interpreted as "pattern" (fnmatch style).
	 * 
	 * If any unescaped ('\<char>') characters exists which are listed in
	 * the pattern chars, then the string is assumed "pattern".
	 * 
	 * @param string the string to check
	 * @return true if string is a pattern
	 */
	public static boolean isPattern(String string) {
		
		int pos = -1;
		while (true) {
			pos = strpbrk(string, pos+1, "[*?!");
			if (pos == -1) {
				return false;
			}
			
			// is the marker unescaped? Then we are done
			int numEscapes = 0;
			// Counts the backslashes right before the marker; an even count means they escape each
			// other, so the marker is unescaped, e.g. "\\\\*" is a pattern.
			for (int tmp=pos; tmp > 0 && string.charAt(tmp-1) == '\\'; tmp--) {
				numEscapes++;
			}

			if (numEscapes % 2 == 0) {
				return true;
			}
			
			// otherwise we found a escaped marker
		}
	}
	
	
	/**
	 * Matches a character against a bracket expression starting at pIdx
	 * (just after the opening '[').
	 * @return index after the closing ']' on match, RANGE_NOMATCH if the
	 *         character does not match, RANGE_ERROR if the range is not terminated
	 */
	private static int rangeMatch(char[] pat, int pIdx, char schar) {
		if (pIdx == pat.length) {
			return RANGE_ERROR;
		}
		boolean negate;
		if ((negate = pat[pIdx] == '!' || pat[pIdx] == '^')) {
			 ++pIdx;
		}
		if (pIdx == pat.length) {
			return RANGE_ERROR;
		}
		
		boolean ok = false;
		// The first char is read before the loop checks for ']', so a ']' right after '[' is a
		// member and does not end the set.
		char c = pat[pIdx++];
		
		do {
			if (c == '\\') {
			    c = pat[pIdx++];
			}
			
			if (pIdx == pat.length) {
			    return RANGE_ERROR;
			}

			char c2;
			if ((pat[pIdx] == '-')
			&& (pIdx + 1 != pat.length)
			&& ((c2 = pat[pIdx + 1]) != ']')) {

				pIdx += 2;
				
				// This tests the start char c again and not the range end; an escaped upper bound
				// is not handled here.
				if (c == '\\') {
				    c = pat[pIdx++];
				}

				if (pIdx == pat.length) {
				    return RANGE_ERROR;
				}

				if (c <= schar && schar <= c2) {
					ok = true;
				}

			} else if (c == schar) {
				ok = true;
			}
		} while ((c = pat[pIdx++]) != ']');

		if (ok == negate) {
		    return RANGE_NOMATCH;
		}
		
		return pIdx;
	}
	
	public static boolean fnmatch(String pattern, String string) {
		return fnmatch(pattern.toCharArray(), 0, string.toCharArray(), 0);
	}
	
	/**
	 * Backtracking matcher: each '*' tries every suffix start, so time can grow with the number of
	 * stars.
	 */
	private static boolean fnmatch(char[] pat, int pIdx, char[] str, int sIdx) {
		while (true) {
			if (pIdx == pat.length) {
				if (sIdx == str.length) {
					return true;
				}
				return false;
			}
			
			char c;
			switch (c = pat[pIdx++]) {
			case '*':
				// A run of stars acts as one star; a trailing star matches any rest, including
				// empty.
				for (;pIdx < pat.length; pIdx++) {
					if (pat[pIdx] != '*') {
						break;
					}
				}
				
				if (pIdx == pat.length) {
					return true;
				}
				
				// The star is never tried against the empty end of str, so "a*b?" style tails that
				// need the empty match rely on the pattern end check only.
				while (sIdx < str.length) {
					if (fnmatch(pat, pIdx, str, sIdx)) {
						return true;
					}
					
					++sIdx;
				}
				
				return false;
				
			case '?':
				if (sIdx == str.length) {
					return false;
				}
				++sIdx;
				
				break;
				
			case '[':
				if (sIdx == str.length) {
					return false;
				}
				
				int newP = rangeMatch(pat, pIdx, str[sIdx]);
				switch (newP) {
				// An unterminated '[' is matched as a plain '[' char.
				case RANGE_ERROR:
					// when the character was '[' and the pattern is not terminated
					// then test if both are the same character
					if (c != str[sIdx]) {
						return false;
					}
					++sIdx;
					continue;
					
				case RANGE_NOMATCH:
					return false;
				}
				
				pIdx = newP;
				++sIdx;
				break;
				
			// A trailing lone backslash matches a literal backslash.
			case '\\':
				if (pIdx < pat.length) {
					c = pat[pIdx++];
				}
				// no break statement...
				
			default:
				if (sIdx == str.length) {
					return false;
				}
				if (c != str[sIdx]) {
					return false;
				}
				++sIdx;
			}
		  }
	    }	
	/**
	 * Checks the given parameters against each other. If one of them e.g. string1 is a pattern,
	 * then string2 is being checked against the fnmatch() rules, see
	 * {@link #isPattern(String)}.
	 *
	 * @param string1 Either a normal string and to check e.g. "a" or a pattern e.g. like "*" or "[:alpha:]"
	 * @param string2 Either a normal string and to check e.g. "b" or a pattern e.g. like "*" or "[:alpha:]"
	 * 
	 * @return true if string1 matches string2 or vice versa, if both parameters are pattern
	 *         the result is false
	 */
	public static boolean matchPattern(String string1, String string2) {
		// When both are patterns the result is false even for identical text, e.g. ("a*", "a*").
		boolean string1IsPattern = isPattern(string1);
		boolean string2IsPattern = isPattern(string2);

		boolean result;
		if ((!string1IsPattern) && (!string2IsPattern)) {
			// #1 If both are non-pattern, then both string *must* be
			//    identical
			result = string1.equals(string2);

		} else if ((!string1IsPattern) && (string2IsPattern)) {
			// #2 string1 is not pattern, string2 is, check string1 against
			//    pattern2
			result = fnmatch(string2, string1);

		} else if ((string1IsPattern) && (!string2IsPattern)) {
			// #3 string is pattern, string2 is not, then check is string2
			// satisfies pattern
			result = fnmatch(string1, string2);

		} else
			// if we got this far then #1, #2 and #3 does not apply, string1 and
			// string2
			// are actually pattern and will never match each other
			result = false;

		return result;
	}
	
	/**
	 * Serialize array of Strings with a separator. Not to be used on content which includes
	 * patterns.
	 */
	public static final String serializeArrayOfStrings(String[] arr, char separator) {
		StringBuffer sb = new StringBuffer();
		
		for (int i=0; i < arr.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			if (arr[i].indexOf(separator) != -1) {
				for (int j=0; j < arr[i].length(); j++) {
					char ch = arr[i].charAt(j);
					if (ch == separator) {
						sb.append('\\').append(separator);
					} else {
						sb.append(ch);
					}
				}
			} else {
				sb.append(arr[i]);
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Deserialize String array using a separator; separators escaped with '\'
	 * are kept inside the items.
	 */
	public static final String[] deserializeArrayOfStrings(String all, char separator) {
		int pos = 0;
		ArrayList<String> retVal = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		
		while (pos < all.length()) {
			char ch = all.charAt(pos);
			// A backslash not followed by the separator is kept as is.
			if (ch == '\\') {
				if (pos+1 == all.length()) {
					// stray '\\' at the end = simply append
					sb.append(ch);
					break;
				}
				
				if (all.charAt(pos+1) == separator) {
					sb.append(separator);
					pos+=2;
					continue;
				}
				
			} else if (ch == separator) {
				retVal.add(sb.toString());
				sb = new StringBuffer();
				++pos;
				continue;
			}

			sb.append(ch);
			++pos;
		}
		// The last item is always added, so "" gives one empty item and "a," gives {"a", ""}.
		retVal.add(sb.toString());
		return retVal.toArray(new String[0]);
	}
	
	/**
	 * Converts given int constant in class to String name of field in that class.
	 */
	public static final String intConstantToString(Class clazz, int value, String prefix) {
		Field[] fields = clazz.getFields();
		
		for (int i=0; i < fields.length; ++i) {
			if (fields[i].getType().equals(Integer.TYPE)) {
				try {
					int v = fields[i].getInt(null); // null means static field of this class
					if (value == v) {
						String name = fields[i].getName();
						// if prefix is not null then check for prefix
						if ((prefix != null) && (prefix != null)) {
							if (!name.startsWith(prefix)) {
								continue; // this field has different prefix
							}
						}
						
						return name;
					}

				} catch (NullPointerException e) {
					continue;
				} catch (IllegalAccessException e) {
					continue;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Extract param value of key from String token like "key=value".
	 */
	public static final String getParamValueOf(String token) {
		int pos = token.indexOf('=');
		if (pos == -1) {
			return null;
		}
		return token.substring(pos+1);
	}
	
	/**
	 * Creates calendar object for today with the given time of day.
	 * @param hh hour component in range 0 to 23
	 * @param mm minute component in range 0 to 59
	 * @param ss second component in range 0 to 59
	 * @param milli millisecond component in range 0 to 999
	 * @throws IllegalArgumentException
	 */
	public static final Calendar getTodayCalendar(int hh, int mm, int ss, int milli)
		throws IllegalArgumentException {
		// Only today's date is kept; the time zone and date come from the default
		// GregorianCalendar.
		if (hh >= 24
	     || mm >= 60	   
		 || ss >= 60
		 || milli >= 1000
		 || hh < 0
		 || mm < 0
		 || ss < 0 
		 || milli < 0) {
			throw new IllegalArgumentException("Time component out of range");
		}
		GregorianCalendar gc = new GregorianCalendar();
		gc.set(Calendar.HOUR_OF_DAY, hh);
		gc.set(Calendar.MINUTE, mm);
		gc.set(Calendar.SECOND, ss);
		gc.set(Calendar.MILLISECOND, milli);
		return gc;
	}
	
	public static final Calendar getTodayCalendar(int hh, int mm, int ss)
	    throws IllegalArgumentException {
	    return getTodayCalendar(hh, mm, ss, 0);
	}
	
	/**
	 * Format is hhmmss for today, else YYYYMMDDhhmmss
	 */
	public static String convertTimeToString(Calendar time) {
		if (time == null) {
			return "";
		}
		GregorianCalendar today = new GregorianCalendar();
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		if ( (today.get(Calendar.YEAR) != time.get(Calendar.YEAR))
		  || (today.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR))) {
			pw.printf("%04d%02d%02d",
					  time.get(Calendar.YEAR),
					  time.get(Calendar.MONTH) + 1,
					  time.get(Calendar.DAY_OF_MONTH));
		}

		pw.printf("%02d%02d%02d",
				  time.get(Calendar.HOUR_OF_DAY),
				  time.get(Calendar.MINUTE),
				  time.get(Calendar.SECOND));

		return sw.toString();
	}

	/**
	 * Format can be either hhmmss or YYYYMMDDhhmmss
	 */
	public static Calendar convertStringToTime(String time)
		throws IllegalArgumentException {
		
		// An empty string gives null, matching the "" that convertTimeToString gives for null.
		if (time.length() == 0) {
			return null;
		}
		
		if (time.length() != 6
		 && time.length() != 14) {
			throw new IllegalArgumentException(
					"Time String has an illegal legnth");
		}

		try {
			if (time.length() == 14) {
				int year = Integer.parseInt(time.substring(0,4));
				int month = Integer.parseInt(time.substring(4,6)) - 1;
				int day = Integer.parseInt(time.substring(6,8));
				
				int hour = Integer.parseInt(time.substring(8, 10));
				int min = Integer.parseInt(time.substring(10, 12));
				int sec = Integer.parseInt(time.substring(12));
				
				// Day is only checked against 31, so a date like Feb 31 is given to a lenient
				// GregorianCalendar and rolls over into the next month.
				if((year < 1970) || (month < 0)|| (day < 1) ||
				   (hour < 0) || (min < 0) || (sec < 0) ||
				   (month > 11) || (day > 31) || (hour > 23) ||
				   (min > 59) || (sec > 59)) {
					throw new IllegalArgumentException("Invalid date component");
				}

				// The calendar milliseconds stay 0 here; the 6-char form also sets them to 0.
				return new GregorianCalendar(year, month, day, hour, min, sec);
			} 

			int hour = Integer.parseInt(time.substring(0,2));
			int min = Integer.parseInt(time.substring(2,4));
			int sec = Integer.parseInt(time.substring(4));
			return getTodayCalendar(hour, min, sec);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Invalid value found: not a number");
		}
	}
	
	private static String CALENDAR_MONTH_TO_ENGLISH_SHORT [] = new String[] {
		"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec",
	};
	   
	public static String formatGregorianCalendarToString(GregorianCalendar cal) {
		GregorianCalendar now = new GregorianCalendar();

		// The ## pattern does not pad, so 9:05:03 prints as "9:5:3".
		if ((cal.get(Calendar.YEAR) == now.get(Calendar.YEAR))
		 && (cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))) {
			/* same day, so just print hh:mm:ss */
			return MessageFormat.format("{0,number,##}:{1,number,##}:{2,number,##}",
					cal.get(Calendar.HOUR_OF_DAY),
					cal.get(Calendar.MINUTE),
					cal.get(Calendar.SECOND));
		}
		
		return MessageFormat.format(
				"{0,number,##}:{1,number,##}:{2,number,##} on {3,number,##}/{4}/{5,number,####}",
				cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND),
				cal.get(Calendar.DAY_OF_MONTH),
				CALENDAR_MONTH_TO_ENGLISH_SHORT[cal.get(Calendar.MONTH)],
				cal.get(Calendar.YEAR)
			);

	}

	/**
	 * Exports a sequence string of strings into one string, this can
	 * be used to store a list of strings into XML or a property file.
	 * A ';' inside an item is written as '\;', as serializeArrayOfStrings does.
	 * 
	 * @param seq the sequence of strings to serialize
	 * 
	 * @return the serialized string
	 */
    public static String serializeStringSeq(StringSeq seq)
    {
        StringBuffer buf   = new StringBuffer();
        
        final int    size = seq.size();
        
        for (int i=0; i < seq.size(); i++) {
            if (i > 0) {
                buf.append(';');
            }
            buf.append(String.valueOf(seq.get(i)).replace(";", "\\;"));
        }
        
        if (size > 0) {
            return buf.toString();
        }
        return "";
    }
    
    
    /**
     * Imports a string previously serialized with {@link #serializeStringSeq(StringSeq)}
     * back into a string sequence.
     * 
     * @param str the string to deserialize
     * 
     * @return the string sequence initialized
     */
    public static StringSeq deserializeStringSeq(String str)
    {
        // Null or "" gives an empty sequence, so an empty sequence and one with a single "" item
        // cannot be told apart.
        if ((str == null) || (str.length() == 0)) {
            return new StringSeq();
        } 
        
        ArrayList<String> list = new ArrayList<String>();
        
        int idx = str.indexOf(';');
        
        if (idx == -1) {
            list.add(str);
            return new StringSeq(list);
        }

        int begIdx = 0;
        String item = "";
        
        while (idx != -1) {
            // A ';' written as '\;' stays inside the item.
            if (idx > 0 && str.charAt(idx - 1) == '\\') {
                item += str.substring(begIdx, idx - 1) + ';';
            } else {
                list.add(item + str.substring(begIdx, idx));
                item = "";
            }
        
            begIdx = idx + 1;
            idx = str.indexOf(";", begIdx);
        }  
        
        list.add(item + str.substring(begIdx, str.length()));
                
        return new StringSeq(list);
    }
}
