/*
 * Checks whether text contains any whitespace, compiling the regex once on first use into a shared
 * static field.
 */
package com.calnerix.beautymirror.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternUtils {

    public static Pattern mSpacePattern;

    /**
     * find succeeds on whitespace anywhere: "a b" gives true, while "ab" and "" give false.
     */
    public static boolean containSpace(CharSequence charSequence) {
        if (mSpacePattern == null) {
            mSpacePattern = Pattern.compile("\\s+");
        }
        Matcher matcher = mSpacePattern.matcher(charSequence);
        return matcher.find();
    }
}
