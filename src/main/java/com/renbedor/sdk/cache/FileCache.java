/*
 * Stores each entry as its own file under a root folder. The file is named by a hash of the key
 * and nested two folder levels deep by the first four characters of that name. put and get both go
 * through getCacheFile, so the same key reaches the same path, but only put creates the folders.
 * Failures are printed and turned into false or null rather than thrown.
 */
package com.renbedor.sdk.cache;

import com.renbedor.sdk.device.HashUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCache implements Cache {

    private File cacheDir;

    public FileCache(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        this.cacheDir = cacheDir;
    }

    public boolean put(final String key, final byte[] data) {
        boolean result = true;
        if (key == null || data == null)
            return false;
        try {
            // Passing true creates the two hash folders before the stream opens; FileOutputStream
            // replaces any earlier data stored for the key.
            File cacheFile = getCacheFile(key, true);
            try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                fos.write(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }

        return result;
    }

    public byte[] get(final String key) {
        byte[] result = null;
        try {
            File cacheFile = getCacheFile(key, false);
            if (cacheFile.exists()) {
                // Bytes are copied in 1 KB reads into a growing buffer until read returns -1; a
                // missing file or any exception yields null.
                ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 4);
                try (FileInputStream fis = new FileInputStream(cacheFile)) {
                    int count = 0;
                    byte[] buff = new byte[1024];
                    count = fis.read(buff);
                    while (count != -1) {
                        bos.write(buff, 0, count);
                        count = fis.read(buff);
                    }
                }
                bos.close();

                result = bos.toByteArray();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public boolean remove(final String key) {
        File cacheFile = getCacheFile(key, false);
        // False both when no file exists for the key and when the deletion fails.
        return cacheFile.exists() && cacheFile.delete();
    }

    public void purge() {
        deleteRecursively(cacheDir);
    }

    private File getCacheFile(final String key, boolean directoryCreate) {
        String filename = HashUtil.hash(key) + ".dat";
        // For a hash starting ab12, the file lands at root/ab/12/ab12....dat.
        String cacheDirStr = cacheDir.getAbsolutePath()
                + File.separator
                + filename.substring(0, 2)
                + File.separator
                + filename.substring(2, 4)
                + File.separator;
        File cacheDir = new File(cacheDirStr);
        if (directoryCreate && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, filename);
    }

    private void deleteRecursively(File file) {
        if (file == null || file.getName().equals(".") || file.getName().equals("..")) {
            return;
        }

        // Only plain files are deleted; folders, the root included, are walked but kept.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        } else {
            file.delete();
        }
    }
}
