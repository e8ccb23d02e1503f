/*
 * Extracts a zip archive into a directory by streaming its entries in order and writing each file
 * through FileUtils.copy.
 */
package com.jalralin.baseutils.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

    /**
     * Extracts every entry of zip under destDir; false when reading or writing fails or an entry
     * would land outside destDir.
     */
    public static boolean unzip(File zip, File destDir) {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)))) {
            // The trailing separator stops a sibling such as dest2 from passing a prefix check
            // against dest.
            String destPath = destDir.getCanonicalPath() + File.separator;
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File file = new File(destDir, entry.getName());
                // Canonical paths resolve ".." segments, so an entry named ../x fails here. The
                // throw reaches the catch and returns false, and files written earlier are left in
                // place.
                if (!(file.getCanonicalPath() + File.separator).startsWith(destPath)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can come before any entry for its folder, so its parents are made
                // here.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // ZipInputStream signals end of stream at the end of the current entry, so
                    // only this entry's bytes are copied.
                    FileUtils.copy(in, out);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
