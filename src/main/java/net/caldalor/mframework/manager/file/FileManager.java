/*
 * Resolves files in the app's internal files directory or its external files directory, and reads
 * and writes whole files as text. init stores the application context once, and getInstance
 * returns null until that has happened; every path lookup goes through that context.
 * getPathForFile builds the File the other methods take, returning the directory itself when no
 * file name is given and null when external storage is not in the required state.
 */
package net.caldalor.mframework.manager.file;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileManager {
    private static FileManager INSTANCE = null;
    private Context context;

    private FileManager() {
    }

    /**
     * Both branches use the same getExternalFilesDir(null) directory; the flag only chooses the
     * check, readable for false and writable for true. Example: with the state
     * MEDIA_MOUNTED_READ_ONLY, false yields the directory and true yields null.
     */
    private File getExternalStoragPath(boolean useAppSpecificFolder) {
        File path;

        if (!useAppSpecificFolder && isExternalStorageReadable()
                || useAppSpecificFolder && isExternalStorageWritable())
            path = context.getExternalFilesDir(null);
        else path = null;

        return path;
    }

    public static FileManager getInstance() {
        if (INSTANCE != null && INSTANCE.context != null) return INSTANCE;
        else return null;
    }

    private File getInternalStoragePath() {
        return context.getFilesDir();
    }

    public static void init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FileManager();
            INSTANCE.setContext(context.getApplicationContext());
        }
    }

    /**
     * Returns null for a path that is not a directory.
     */
    public File[] getFilesInDirectory(File file) {
        return file.isDirectory() ? file.listFiles() : null;
    }

    public File getPathForFile(@Nullable String fileName, boolean useInternal
            , boolean useAppSpecificFolder) {
        File filePath;

        if (useInternal) {
            if (fileName != null) filePath = new File(getInternalStoragePath(), fileName);
            else filePath = getInternalStoragePath();
        } else {
            filePath = getExternalStoragPath(useAppSpecificFolder);
            if (filePath != null) filePath = fileName != null ? new File(filePath, fileName) : filePath;
        }

        return filePath;
    }

    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    public boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean isFileExist(String filePathString, boolean useInternal
            , boolean useAppSpecificFolder) {
        File file = getPathForFile(filePathString, useInternal, useAppSpecificFolder);
        // No path, as when external storage is not mounted, means no file.
        return file != null && file.exists();
    }

    public boolean isFileExists(File file) {
        return file.exists();
    }

    public String readFromFile(File file) {
        // The buffer is sized from the file length cast to int, and the bytes are decoded with the
        // platform default charset; any exception leaves the result null.
        byte[] bytes = new byte[(int) file.length()];
        String result = null;

        try {
            FileInputStream inputStream = new FileInputStream(file);
            inputStream.read(bytes);
            inputStream.close();
            result = new String(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * FileOutputStream without append truncates the file, so existing content is replaced; the
     * result is false if the file cannot be opened or written.
     */
    public boolean writeToFile(String data, File file) {
        boolean succeeded = true;

        // The stream is closed whether or not the write succeeds.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(data.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            succeeded = false;
        } catch (IOException e) {
            e.printStackTrace();
            succeeded = false;
        }

        return succeeded;
    }

    /**
     * Writes through Context.openFileOutput into the internal files directory, so the name must be
     * a bare file name and openMode takes Context modes such as MODE_PRIVATE or MODE_APPEND.
     */
    private boolean writeToFile(String data, String filePathString, int openMode) {
        boolean succeeded = true;

        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    context.openFileOutput(filePathString,openMode
                    ));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            succeeded = false;
        }

        return succeeded;
    }
}
