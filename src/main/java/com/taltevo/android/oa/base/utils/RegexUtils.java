package com.taltevo.android.oa.base.utils;

import java.util.regex.Pattern;

/**
 * Text checks by regular expression.
 */
public class RegexUtils {

    private static final Pattern URL = Pattern.compile(
            "^(https?|ftp)://[\\w-]+(\\.[\\w-]+)*(:\\d+)?(/[^\\s]*)?$", Pattern.CASE_INSENSITIVE);

    /** Whether input is an http, https or ftp address. */
    public static boolean isURL(CharSequence input) {
        return input != null && URL.matcher(input).matches();
    }
}
