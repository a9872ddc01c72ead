package com.lornevex.tools.sample_archive.infrastructure;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility methods related to storing files to disk.
 */
public class FileUtils {

    private static final Logger logger = LogManager.getLogger(FileUtils.class);

    /**
     * Replacement character for invalid file names.
     */
    public static final char INVALID_CHAR_REPLACEMENT = '_';

    /**
     * For example, domain 3 and topic "My Topic" give "domain-3_My_Topic".
     */
    public static String makeFileName(int domainId, String topicName) {
        return "domain-" + Integer.toString(domainId) + "_" + makeFileName(topicName);
    }

    /**
     * Characters that are awkward on common file systems or in shells. Only these exact characters
     * are replaced. Other control characters and ':' pass through unchanged.
     */
    public static boolean isInvalidFilenameChar(char c) {
        switch (c) {
        case '\t':
        case '\n':
        case '\"':
        case '<':
        case '>':
        case '\\':
        case '/':
        case '|':
        case '?':
        case '*':
        case ' ':
        case '!':
        case '&':
        case '\'':
        case '{':
        case '}':
        case '=':
        case '`':
        case '$':
        case '+':
        case '%':
            return true;
        default:
            return false;
        }
    }

    /**
     * Generates a valid file name on most operating systems.
     *
     * @param topicName
     * @return a file name generated from the name of a topic
     */
    public static String makeFileName(String topicName) {
        final StringBuilder output = new StringBuilder();
        for (char c : topicName.toCharArray()) {
            output.append(isInvalidFilenameChar(c) ? INVALID_CHAR_REPLACEMENT : c);
        }
        return output.toString();
    }

    /**
     * @param rootDirectory
     * @param prefix
     * @return the first regular file under the directory whose file name starts with the specified prefix
     */
    public static Optional<Path> getFirstFileWithPrefix(Path rootDirectory, final String prefix) throws IOException {
        // Depth-first walk that follows symbolic links. The order among siblings depends on the
        // file system, so "first" is not alphabetical. The walk stream is closed before returning.
        try (Stream<Path> paths = Files.walk(rootDirectory, FileVisitOption.FOLLOW_LINKS)) {
            return paths.map(Path::normalize)
                    .filter(path -> Files.isRegularFile(path))
                    .filter(path -> path.getFileName().toString().startsWith(prefix)).findFirst();
        }
    }

    /**
     * Renames the file to use a different file extension. If there is not an existing extension, one is appended.
     *
     * @param f
     * @param newFileSuffix
     * @param deleteExistingFile
     * @return whether the rename operation was successful
     */
    public static boolean renameFileExtension(final File f, String newFileSuffix, boolean deleteExistingFile) {
        // Fails rather than renaming directories or paths that do not exist.
        if (f.isDirectory() || !f.exists()) {
            return false;
        }

        final File parentDirectory = f.getAbsoluteFile().getParentFile();
        String fileName = f.getName();
        final int index = fileName.lastIndexOf('.');
        if (index == -1) {
            fileName += "." + newFileSuffix;
        } else {
            // Keeps everything up to and including the last dot. For example, "a.tar.gz" with
            // "zip" becomes "a.tar.zip". A leading dot such as ".cfg" is treated as an extension.
            fileName = fileName.substring(0, index + 1) + newFileSuffix;
        }

        final File targetFile = new File(parentDirectory, fileName);
        // When deleteExistingFile is false and the target exists, the outcome is left to
        // File.renameTo, which is platform dependent.
        if (targetFile.exists() && deleteExistingFile) {
            if (!targetFile.delete()) {
                return false;
            }
        }
        return f.renameTo(targetFile);
    }

    /**
     * Helper method used to delete non-empty folders.
     *
     * @param fileOrDirectory
     * @return whether deleting the file or directory was successful
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        boolean success = true;
        if (!fileOrDirectory.exists()) {
            return success;
        } else if (fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            // Keeps going after a failure so as much as possible is removed. The result is false
            // if any single entry could not be deleted. listFiles returns null on an I/O error,
            // which would throw here.
            for (File f : fileOrDirectory.listFiles()) {
                success &= deleteRecursive(f);
            }

            success &= fileOrDirectory.delete();

            return success;
        }
    }

    /**
     * Total of regular file sizes under path, or the file's own size if path is a file. Unreadable
     * entries are logged and skipped, so the result can undercount.
     */
    public static long size(Path path) {
        final AtomicLong size = new AtomicLong(0L);

        try {
            Files.walkFileTree(path, new SimpleFileVisitor<Path>() {

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                    size.addAndGet(attrs.size());
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFileFailed(Path file, IOException ioe) {
                    logger.warn("Failed to get file size for: {}", file, ioe);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path directory, IOException ioe) {
                    if (ioe != null) {
                        logger.warn("Exception while trying to traverse: {}", directory, ioe);
                    }

                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException ioe) {
            // Unreachable in practice, since every visitor callback swallows its errors and
            // returns CONTINUE.
            throw new AssertionError("Exception caught while trying to visit directory/file to determine " + "the total size.", ioe);
        }

        return size.get();
    }
}
