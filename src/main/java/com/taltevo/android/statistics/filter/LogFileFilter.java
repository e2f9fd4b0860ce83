/*
 * Accepts regular files whose name ends in .log; an archive such as app.log.3 does not, and is
 * left out.
 */
package com.taltevo.android.statistics.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * The log files being written (name.log), not yet archived.
 */
public class LogFileFilter implements FileFilter {
    public static final String SUFFIX = ".log";

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(SUFFIX);
    }
}
