/*
 * Sorts archive files by the index ArchiveLogFileFilter reads from each one; Integer.compare
 * avoids the overflow that subtracting large indexes could cause.
 */
package com.taltevo.android.statistics;

import com.taltevo.android.statistics.filter.ArchiveLogFileFilter;

import java.io.File;
import java.util.Comparator;

/**
 * Orders archived log files oldest (lowest index) first, the order in which they are dropped when
 * there are too many.
 */
public class LogFileComparator implements Comparator<File> {
    @Override
    public int compare(File left, File right) {
        return Integer.compare(ArchiveLogFileFilter.getIndex(left), ArchiveLogFileFilter.getIndex(right));
    }
}
