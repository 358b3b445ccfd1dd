/*
 * Packs files into a flat archive and extracts archives, both streaming through FileUtils.copy.
 * Extraction is shared with ZipUtils2 through the package-private unZip, which takes the charset
 * used to decode entry names.
 */
package com.sylarix.mobile.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 压缩与解压
 */
public class ZipUtil {

	/**
	 * 把文件（按文件名，不带目录）压缩到zipFile
	 */
	public static void zipFiles(Collection<File> files, File zipFile) throws IOException {
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			for (File f : files) {
				// Only the base name is stored, so two files with the same name from different
				// directories make a duplicate entry, which ZipOutputStream rejects with an
				// exception.
				zip.putNextEntry(new ZipEntry(f.getName()));
				InputStream input = new FileInputStream(f);
				try {
					FileUtils.copy(input, zip);
				} finally {
					input.close();
				}
				zip.closeEntry();
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * 解压到目录folderPath（UTF-8文件名）
	 */
	public static void upZipFile(File zipFile, String folderPath) throws IOException {
		unZip(zipFile, folderPath, Charset.forName("UTF-8"));
	}

	static void unZip(File zipFile, String folderPath, Charset charset) throws IOException {
		File folder = new File(folderPath);
		ZipFile zip = new ZipFile(zipFile, charset);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(folder, entry.getName());
				// An entry that resolves outside folder, such as "../x", raises IOException before
				// anything is written for it.
				if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
					throw new IOException("Invalid zip entry: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parents are created here because a file entry need not follow an entry for its
				// directory.
				target.getParentFile().mkdirs();
				InputStream input = zip.getInputStream(entry);
				OutputStream output = new FileOutputStream(target);
				try {
					FileUtils.copy(input, output);
				} finally {
					output.close();
					input.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}
