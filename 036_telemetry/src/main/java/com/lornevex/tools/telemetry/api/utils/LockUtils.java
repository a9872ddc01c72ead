package com.lornevex.tools.telemetry.api.utils;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Utility class for taking file locks with a bounded wait.
 */
public class LockUtils {

  private static final long RETRY_DELAY_MS = 50;

  /**
   * Tries to lock the whole file of a channel, retrying until the timeout passes.
   *
   * @param channel The channel of the file to lock
   * @param timeoutMillis The longest time to wait for the lock
   * @return The lock, or null if it could not be taken in time
   */
  public static FileLock tryLockWithTimeout(FileChannel channel, long timeoutMillis)
      throws IOException, InterruptedException
  {
    long deadline = System.currentTimeMillis() + timeoutMillis;
    while (true) {
      FileLock lock;
      try {
        lock = channel.tryLock();
      } catch (OverlappingFileLockException e) {
        // held by this process already
        lock = null;
      }
      if (lock != null) {
        return lock;
      }
      if (System.currentTimeMillis() >= deadline) {
        return null;
      }
      Thread.sleep(RETRY_DELAY_MS);
    }
  }
}
