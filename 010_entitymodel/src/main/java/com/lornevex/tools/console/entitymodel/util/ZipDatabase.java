package com.lornevex.tools.console.entitymodel.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.spi.FileSystemProvider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A simple ZIP database that supports reading/writing of objects
 * using Java's Serialization mechanism.
 */
public class ZipDatabase implements Closeable {
    private static final Logger logger = LogManager.getLogger(ZipDatabase.class);

    public static final String FILE_EXTENSION = ".ser";

    /**
     * Stays null when the ZIP file system could not be opened. Every public operation checks for
     * this and returns false, an empty result or nothing, instead of throwing.
     */
    private FileSystem fileSystem;
    /**
     * One lock serializes all reads, writes, listings and deletes on this instance. This keeps an
     * existence check and the file access that follows it consistent with each other.
     */
    private final Lock lock;

    /**
     * Create the database.
     *
     * @param directory The parent directory of the ZIP file.
     * @param zipFileName The desired name of the ZIP database file.
     */
    public ZipDatabase(File directory, String zipFileName) {
        FileSystemProvider provider = getZipFSProvider();
        if (provider == null) {
            logger.error("ZIP filesystem provider is not installed");
            fileSystem = null;
        }
        
        Map<String, Object> zipFSOptionsMap = new HashMap<>();
        // Makes the provider create the ZIP file when it does not exist yet, instead of failing.
        zipFSOptionsMap.put("create", "true");

        File actualFile = new File(directory, zipFileName);
        // The ZIP filesystem provider is addressed through the "jar" URI scheme.
        URI uri = URI.create("jar:" + actualFile.toURI());

        try {
            fileSystem = provider.newFileSystem(uri, zipFSOptionsMap);
        } catch (Exception e) {
            // The failure is only logged, and the instance is still built in its unusable,
            // null-filesystem state.
            logger.warn("Failed to establish zip filesystem.", e);
        }

        lock = new ReentrantLock();
    }

    /**
     * Strips only the last extension, and only when the dot is neither the first nor the last
     * character. For example, "a.b.ser" becomes "a.b", while ".ser" and "name." come back
     * unchanged.
     */
    private static String removeFileExtension(String filename) {
        Objects.requireNonNull(filename, "fileName cannot be null");

        if (filename.isBlank()) {
            return filename;
        }
        int pos = filename.lastIndexOf(".");

        if (pos > 0 && pos < (filename.length() - 1)) {
            return filename.substring(0, pos);
        }
        return filename;
    }

    /**
     * Returns the first installed provider for the "jar" scheme, or null when there is none.
     */
    private static FileSystemProvider getZipFSProvider() {
        for (FileSystemProvider provider: FileSystemProvider.installedProviders()) {
            if ("jar".equals(provider.getScheme())) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Write an object to file.
     *
     * @param folder A non-blank folder name within the ZIP file where
     *               the object is to be written.
     * @param object The object to write. Must implement the {@link NamedObject}
     *               interface so that we have the internal name of the object
     * @return True if the object was successfully written with no errors. False,
     * otherwise.
     */
    public boolean writeObject(String folder, NamedObject object) {
        Objects.requireNonNull(folder, "folder cannot be null");
        Objects.requireNonNull(object, "object cannot be null");

        if (folder.isBlank()) {
            throw new IllegalArgumentException("folder cannot be blank");
        }

        if (fileSystem == null) {
            return false;
        }

        lock.lock();
        boolean success = true;
        try {
            // Creates only a single level. If the folder is "a/b" and "a" is missing,
            // createDirectory throws IOException and the method returns false.
            Path dir = fileSystem.getPath(folder);
            if (!Files.exists(dir)) {
                Files.createDirectory(dir);
            }

            // The object's name is the entry name, so writing a second object with the same name
            // in the same folder replaces the first one.
            String filename = object.getName() + FILE_EXTENSION;
            Path path = fileSystem.getPath(folder, filename);

            // Serialize into memory first, then write the bytes in one go.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try (ObjectOutputStream oos = new ObjectOutputStream(baos)) {
                oos.writeObject(object);
            } catch (IOException e) {
                // Nothing has been written to the ZIP at this point, so an existing entry with
                // this name is left intact.
                success = false;
            }

            if (success) {
                Files.write(path, baos.toByteArray(),
                        StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            }
        } catch (IOException ioe) {
            success = false;
            logger.warn("IOException during object storage.", ioe);
        } finally {
            lock.unlock();
        }

        return success;
    }


    /**
     * Read an object from a ZIP file.
     *
     * @param folder A non-blank folder name within the ZIP file where
     *               the object will be read from.
     * @param name     The name of the object to read
     * @param type   The class of the object to read.
     * @return An Optional containing the object (if found). Empty, if no object
     * was found or an exception occurred.
     */
    public <T extends NamedObject> Optional<T> readObject(String folder, String name, Class<T> type) {
        Objects.requireNonNull(folder, "folder cannot be null");
        Objects.requireNonNull(name, "name cannot be null");
        Objects.requireNonNull(type, "type cannot be null");

        if (folder.isBlank()) {
            throw new IllegalArgumentException("folder cannot be blank");
        }

        if (fileSystem == null) {
            return Optional.empty();
        }

        lock.lock();
        try {
            Path dir = fileSystem.getPath(folder);
            if (!Files.exists(dir)) {
                return Optional.empty();
            }

            String filename = name + FILE_EXTENSION;
            Path path = fileSystem.getPath(folder, filename);

            // The name gets the same ".ser" suffix that writeObject adds and that
            // getAllObjectNames strips.
            if (Files.notExists(path)) {
                return Optional.empty();
            }

            ByteArrayInputStream bais = new ByteArrayInputStream(Files.readAllBytes(path));
            try (ObjectInputStream ois = new ObjectInputStream(bais)) {
                Object obj = ois.readObject();
                // Guards against an entry that holds some other class. A mismatch is logged and
                // treated as not found.
                if (type.isInstance(obj)) {
                    return Optional.of(type.cast(obj));
                } else {
                    logger.warn("Deserialization resulted in a type of {} when {} was expected.",
                            obj.getClass(), type);
                    return Optional.empty();
                }
            } catch (ClassNotFoundException e) {
                // Falls through to the final empty result.
                logger.warn("Class not found during deserialization.", e);
            }
        } catch (IOException ioe) {
            logger.warn("IOException during object retrieval.", ioe);
        } finally {
            lock.unlock();
        }

        return Optional.empty();
    }

    /**
     * Retrieve the name of objects in a specific folder.
     * @param folder The folder to search for objects.
     * @return A list of names of the objects.
     */
    public List<String> getAllObjectNames(String folder) {
        Objects.requireNonNull(folder, "folder cannot be null");

        if (folder.isBlank()) {
            throw new IllegalArgumentException("folder cannot be blank");
        }

        if (fileSystem == null) {
            return List.of();
        }

        lock.lock();
        List<String> names = new ArrayList<>();

        try {
            Path dir = fileSystem.getPath(folder);
            if (!Files.exists(dir)) {
                return names;
            }

            // A folder name that points to a regular file yields an empty list.
            if (Files.isDirectory(dir)) {
                try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(dir)) {
                    for (Path path : directoryStream) {

                        // Subdirectories are skipped. Any regular file counts, whatever its
                        // extension, and its last extension is removed.
                        if (Files.isRegularFile(path)) {
                            names.add(removeFileExtension(path.getFileName().toString()));
                        }
                    }
                }
            }
        } catch (IOException ioe) {
            logger.warn("IOException while trying to read all file names.", ioe);
        } finally {
            lock.unlock();
        }

        return names;
    }

    /**
     * Returns false when the database is unavailable or the folder is missing. A missing object in
     * an existing folder still returns true. An I/O failure during deletion is rethrown unchecked.
     */
    public boolean deleteObject(String folder, String name) {
        Objects.requireNonNull(folder, "folder cannot be null");
        Objects.requireNonNull(name, "name cannot be null");

        if (folder.isBlank()) {
            throw new IllegalArgumentException("folder cannot be blank");
        }

        if (fileSystem == null) {
            return false;
        }

        lock.lock();
        boolean success = true;

        try {
            Path dir = fileSystem.getPath(folder);
            if (!Files.exists(dir)) {
                return false;
            }

            String filename = name + FILE_EXTENSION;
            Path path = fileSystem.getPath(folder, filename);

            if (Files.exists(path)) {
                try {
                    Files.delete(path);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        } finally {
            lock.unlock();
        }

        return success;
    }

    @Override
    public void close() {
        // Closing the ZIP file system is what writes pending changes out to the ZIP file on disk.
        if (fileSystem != null) {
            try {
                fileSystem.close();
            } catch (IOException e) {
                logger.error("Failed to properly close ZipDB", e);
            }
        }
    }

    /**
     * getName supplies the entry name inside a folder, so it has to be usable as a file name and
     * unique within that folder.
     */
    public interface NamedObject extends Serializable {
        String getName();
    }
}
