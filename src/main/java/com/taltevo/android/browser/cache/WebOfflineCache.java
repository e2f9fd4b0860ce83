/*
 * Keeps offline web packages on disk: download fetches an archive over HTTP into a folder,
 * deleteCache clears the old unpacked folder, unZip unpacks the archive in its place, and
 * loadInputStream and fromLocalId turn a page's request back into a local file. deleteCache must
 * run before unZip, not after, because it removes everything under the folder. The one exception
 * is when the folder is the archive itself. Every method is static and keeps no state, and network
 * and file errors come back as false or null instead of exceptions.
 */
package com.taltevo.android.browser.cache;

import android.content.Context;

import com.taltevo.android.manager.FileManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The files of offline web apps and ads: downloaded as a zip, unzipped into their folder, and
 * read back when a page asks for them.
 */
public class WebOfflineCache {
    private static final String RESOURCE_ID_SCHEME = "zl://resourceid/";

    /**
     * Downloads url into dir, under the url's last path segment (the name FileManager.getTempFile
     * is given by the callers). True when the whole file arrived.
     */
    public static boolean download(String dir, String url) {
        // The file name is the text after the last slash, so a url ending in /pkg/app.zip is saved
        // as dir/app.zip; a url with no slash keeps its whole text as the name.
        File target = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200 ends here before the target file is opened, so nothing is
            // written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream input = new BufferedInputStream(connection.getInputStream());
            OutputStream output = new FileOutputStream(target);
            try {
                copy(input, output);
            } finally {
                input.close();
                output.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A failure during connect or copy removes the partial file, so no cut-off archive
            // stays under this name.
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early false for a non-200 answer.
                connection.disconnect();
            }
        }
    }

    /**
     * Deletes the old content at dir before the new archive (tempFile) is unzipped; the archive
     * itself is kept.
     */
    public static void deleteCache(File tempFile, String dir) {
        File folder = new File(dir);
        // Absolute paths are compared, so a relative dir naming the archive is caught too; then
        // nothing is deleted and the archive survives for unZip.
        if (tempFile != null && folder.getAbsoluteFile().equals(tempFile.getAbsoluteFile())) {
            return;
        }
        delete(folder);
    }

    /**
     * Unzips zipFile into targetDir. Entries that would land outside targetDir are refused and
     * fail the whole unzip.
     */
    public static boolean unZip(File zipFile, String targetDir) {
        if (zipFile == null || !zipFile.exists()) {
            return false;
        }
        try {
            File root = new File(targetDir);
            // The trailing separator keeps a sibling such as root2 from passing the prefix test
            // for root.
            String rootPath = root.getCanonicalPath() + File.separator;
            ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            try {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    File file = new File(root, entry.getName());
                    // An entry like ../x resolves outside root and stops the unzip with false;
                    // entries written before it stay on disk.
                    if (!file.getCanonicalPath().startsWith(rootPath)) {
                        return false;
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Parents are made here because a zip need not list directory entries before
                    // their files.
                    file.getParentFile().mkdirs();
                    OutputStream output = new FileOutputStream(file);
                    try {
                        // copy reads until the end of the current entry, not of the archive, since
                        // ZipInputStream returns -1 at each entry's end.
                        copy(zip, output);
                    } finally {
                        // Only the entry's file is closed; the zip stream stays open for the next
                        // getNextEntry.
                        output.close();
                    }
                }
            } finally {
                zip.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The stream of the cached file at path, or null when there is none.
     */
    public static InputStream loadInputStream(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // isFile is false both for a missing path and for a directory, so both give null; the
        // caller closes the stream it gets.
        if (!file.isFile()) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * The local file of a "zl://resourceid/&lt;id&gt;" url, in the resources folder; null for
     * other urls.
     */
    public static String fromLocalId(Context context, String url) {
        if (url == null || !url.startsWith(RESOURCE_ID_SCHEME)) {
            return null;
        }
        return FileManager.getResourceFile(context, url.substring(RESOURCE_ID_SCHEME.length())).getAbsolutePath();
    }

    private static void copy(InputStream input, OutputStream output) throws IOException {
        // Neither stream is closed here; each caller closes its own.
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
    }

    /**
     * Children go first because File.delete only removes empty directories; a null listFiles skips
     * the children, and every delete result is ignored.
     */
    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
