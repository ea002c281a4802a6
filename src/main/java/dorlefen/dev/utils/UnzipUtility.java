/*
 * Reads a zip stored in the app's assets entry by entry and writes each file under location,
 * creating folders as needed. Both streams are closed even when a read or write fails, and any
 * IOException reaches the caller.
 */
package dorlefen.dev.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive from the assets into a folder.
 */
public class UnzipUtility {

	public void unzip(String zipFile, String location, Context context) throws IOException {
		ZipInputStream zin = new ZipInputStream(context.getAssets().open(zipFile));
		try {
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File file = new File(location, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are made first because an archive may list a file before its
				// folder entry, or without one.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int length;
					// read returns -1 at the end of the current entry, so this loop copies one
					// entry and the outer loop moves on to the next.
					while ((length = zin.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			zin.close();
		}
	}
}
