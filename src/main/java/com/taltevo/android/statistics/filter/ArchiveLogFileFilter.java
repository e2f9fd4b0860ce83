/*
 * Selects archived logs, regular files named like app.log.3, and parses their numeric suffix so
 * callers can rank archives.
 */
package com.taltevo.android.statistics.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The archived log files, waiting for upload: name.log.N, N the archive's index (higher is newer).
 */
public class ArchiveLogFileFilter implements FileFilter {
    private static final Pattern ARCHIVE_NAME = Pattern.compile("^.+\\.log\\.(\\d+)$");

    @Override
    public boolean accept(File file) {
        return file.isFile() && getIndex(file) >= 0;
    }

    /**
     * The archive's index; -1 when the file is no archive.
     */
    public static int getIndex(File file) {
        Matcher matcher = ARCHIVE_NAME.matcher(file.getName());
        if (!matcher.matches()) {
            return -1;
        }
        try {
            // A digit run too long for int, such as twelve nines, matches the pattern but fails to
            // parse, and so also counts as no archive.
            return Integer.parseInt(matcher.group(1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
