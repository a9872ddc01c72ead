/*
 * Wraps an already started Process and drains its standard output and standard error on two
 * background threads that the constructor starts. Each line read is added to a bounded history
 * list for its stream. It is then published, on the reader thread, as a property change event
 * named "stdout" or "stderr". waitForShutdown and destroyProcess(true) block until the process
 * ends, store its exit value and join both readers, so every line has been handled when they
 * return. Each history list is guarded by synchronizing on the list itself.
 */
package com.lornevex.tools.ddsinterface.utils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.SwingPropertyChangeSupport;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LocalProcessModel 
{
    private static final Logger logger = Logger.getLogger(LocalProcessModel.class);
    
    /**
     * Held by exitValue until a wait in waitForShutdown or destroyProcess(true) completes.
     */
    public static final int UNKNOWN_EXIT_VALUE = Integer.MIN_VALUE;
    /**
     * Starting limit for both history lists; the trimming in the reader callbacks decides how many
     * lines are actually kept.
     */
    public static final int DEFAULT_OUTPUT_STREAM_HISTORY_LENGTH  = 100;
    
    /**
     * Read only in the constructor, so it must be set before a model is created; it picks
     * SwingPropertyChangeSupport over plain PropertyChangeSupport for every event of that model.
     */
    public static boolean useSwingPropertyChangeSupport = false;
    
    public static final String STDOUT_LINE_READ_PROPERTY_NAME = "stdout";
    public static final String STDERR_LINE_READ_PROPERTY_NAME = "stderr";
    
    private final Process process;
    private final List<String> stdout;
    private int stdoutHistoryLength;
    private StreamReader stdoutReader;
    private final List<String> stderr;
    private int stderrHistoryLength;
    private StreamReader stderrReader;
    private int exitValue;
    
    private final PropertyChangeSupport propertyChangeSupport;

    public LocalProcessModel(
        Process process, 
        PropertyChangeListener stdoutListener,
        PropertyChangeListener stderrListener)
    {
        this.process = process;
        exitValue = UNKNOWN_EXIT_VALUE;
        
        stdout = new ArrayList<String>();
        stdoutHistoryLength = DEFAULT_OUTPUT_STREAM_HISTORY_LENGTH;
        
        stderr = new ArrayList<String>();
        stderrHistoryLength = DEFAULT_OUTPUT_STREAM_HISTORY_LENGTH;
        
        propertyChangeSupport =
            useSwingPropertyChangeSupport ?
                new SwingPropertyChangeSupport(this) :
                new PropertyChangeSupport(this);
                
        // Listeners are registered before the reader threads start below, so the first lines the
        // process prints reach them.
        if (stdoutListener != null)
        {
            addPropertyChangeListener(STDOUT_LINE_READ_PROPERTY_NAME, stdoutListener);
        }
        if (stderrListener != null)
        {
            addPropertyChangeListener(STDERR_LINE_READ_PROPERTY_NAME, stderrListener);
        }
        
        stdoutReader = new StreamReader(
            new StreamReaderCallback()
            {
                public void handleLineRead(String line)
                {
                    // Locks on the list itself; destroyProcess and any caller iterating getStdout
                    // must use this same monitor.
                    synchronized (stdout)
                    {
                        // The oldest line is removed only when the size already exceeds the limit,
                        // so the list holds at most limit + 1 lines. With 100, the 101st line
                        // brings the list to 101, and the 102nd removes one before adding, so it
                        // stays at 101.
                        if (stdout.size() > stdoutHistoryLength)
                        {
                            stdout.remove(0);
                        }
                        stdout.add(line);
                    }
                    // Runs on the reader thread. The old value is null, so PropertyChangeSupport
                    // fires even when a line repeats the previous one; the hasListeners check
                    // skips building the event when nobody listens.
                    if (propertyChangeSupport.hasListeners(STDOUT_LINE_READ_PROPERTY_NAME))
                    {
                        propertyChangeSupport.firePropertyChange(
                            STDOUT_LINE_READ_PROPERTY_NAME, null, line);
                    }
                }
            },
            process.getInputStream());
        stdoutReader.start();
        
        stderrReader = new StreamReader(
            new StreamReaderCallback()
            {
                public void handleLineRead(String line)
                {
                    synchronized (stderr)
                    {
                        // Same bounded history as stdout, with its own limit and lock.
                        if (stderr.size() > stderrHistoryLength)
                        {
                            stderr.remove(0);
                        }
                        stderr.add(line);
                    }
                    if (propertyChangeSupport.hasListeners(STDERR_LINE_READ_PROPERTY_NAME))
                    {
                        propertyChangeSupport.firePropertyChange(
                            STDERR_LINE_READ_PROPERTY_NAME, null, line);
                    }
                }
            },
            process.getErrorStream());
        stderrReader.start();
    }
    
    public void addPropertyChangeListener(
        String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }
    
    public void removePropertyChangeListener(
        String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
    
    /**
     * Process.exitValue throws IllegalThreadStateException while the process is still running;
     * that exception is the only signal used here.
     */
    public boolean isRunning()
    {
        boolean running = false;
        try
        {
            process.exitValue();
        }
        catch (IllegalThreadStateException ise)
        {
            running = true;
        }
        return running;
    }
    
    public void waitForShutdown()
    {
        // hang around until we get an exit value
        while (isRunning())
        {
            try
            {
                // An interrupt is swallowed and the loop waits again, so the loop ends only once
                // the process has ended.
                exitValue = process.waitFor();
            }
            catch (InterruptedException ie)
            {
                // retry
            }
        }
        // Read again after the loop, because the loop body never runs when the process had already
        // exited before this call.
        exitValue = process.exitValue();
        // Joining the readers ensures every remaining line has reached the history and the
        // listeners; an interrupted join is logged and not retried, so lines may still arrive
        // afterwards.
        if (stdoutReader != null)
        {
            try
            {
                stdoutReader.join();
            }
            catch (InterruptedException ie)
            {
                logger.log(Level.WARN, "interrupted while joining with stdout reader thread");
            }
        }
        if (stderrReader != null)
        {
            try
            {
                stderrReader.join();
            }
            catch (InterruptedException ie)
            {
                logger.log(Level.WARN, "interrupted while joining with stderr reader thread");
            }
        }
    }
    
    public void destroyProcess(boolean waitForShutdown)
    {
        // When debug logging is on, both histories are dumped before the process is killed, each
        // under its list's lock.
        if (logger.isDebugEnabled())
        {
            logger.debug("=====================================\n");
            logger.debug("Process: standard output dump:\n");
            synchronized (stdout)
            {
                for (String string : stdout)
                {
                    logger.debug(" --> " + string + "\n");
                }
            }
            logger.debug("Process: standard error dump:\n");
            synchronized (stderr)
            {
                for (String string : stderr)
                {
                    logger.debug(" --> " + string + "\n");
                }
            }
            logger.debug("=====================================");
        }
        process.destroy();
        // Without waiting, exitValue keeps its current value, normally UNKNOWN_EXIT_VALUE, and the
        // reader threads are not joined.
        if (waitForShutdown)
        {
            // hang around until we get an exit value
            while (isRunning())
            {
                try
                {
                    exitValue = process.waitFor();
                }
                catch (InterruptedException ie)
                {
                    // retry
                }
            }
            exitValue = process.exitValue();
            if (stdoutReader != null)
            {
                try
                {
                    stdoutReader.join();
                }
                catch (InterruptedException ie)
                {
                    logger.log(Level.WARN, "interrupted while joining with stdout reader thread");
                }
            }
            if (stderrReader != null)
            {
                try
                {
                    stderrReader.join();
                }
                catch (InterruptedException ie)
                {
                    logger.log(Level.WARN, "interrupted while joining with stderr reader thread");
                }
            }
        }
    }
    
    /**
     * Returns UNKNOWN_EXIT_VALUE until waitForShutdown or destroyProcess(true) has finished
     * waiting.
     */
    public int getExitValue()
    {
        return exitValue;
    }
    
    /**
     * Reads one stream line by line and hands each line to its callback until readLine returns
     * null at end of stream. An IOException is logged at INFO and ends the thread. The
     * InputStreamReader has no charset, so it decodes with the platform default.
     */
    private static class StreamReader extends Thread
    {
        private StreamReaderCallback callback;
        private final BufferedReader reader;
        
        public StreamReader(StreamReaderCallback callback, InputStream stream)
        {
            this.callback = callback;
            reader = new BufferedReader(new InputStreamReader(stream));
        }
        
        @Override
        public void run()
        {
            String line = null;
            try
            {
                while ((line = reader.readLine()) != null)
                {
                    callback.handleLineRead(line);
                }
            }
            catch(IOException ioe)
            {
                logger.log(Level.INFO, "i/o exception while reading process stream", ioe);
            }
        }
    }
    
    /**
     * Per-line hook, called on the StreamReader thread once for each line, in stream order.
     */
    public static interface StreamReaderCallback
    {
        void handleLineRead(String line);
    }

    /**
     * @return the stdoutHistoryLength
     */
    public int getStdoutHistoryLength()
    {
        return stdoutHistoryLength;
    }

    /**
     * @param stdoutHistoryLength the stdoutHistoryLength to set
     */
    public void setStdoutHistoryLength(int stdoutHistoryLength)
    {
        // Values below 1 are rejected. A new limit applies from the next line read. A lowered
        // limit does not shrink a longer list, since each new line removes at most one old line
        // while adding one.
        if (stdoutHistoryLength < 1)
        {
            throw new IllegalArgumentException("cannot set the history to less than 1");
        }
        this.stdoutHistoryLength = stdoutHistoryLength;
    }

    /**
     * @return the stderrHistoryLength
     */
    public int getStderrHistoryLength()
    {
        return stderrHistoryLength;
    }

    /**
     * @param stderrHistoryLength the stderrHistoryLength to set
     */
    public void setStderrHistoryLength(int stderrHistoryLength)
    {
        // Same rule as the stdout limit.
        if (stderrHistoryLength < 1)
        {
            throw new IllegalArgumentException("cannot set the history to less than 1");
        }
        this.stderrHistoryLength = stderrHistoryLength;
    }

    /**
     * @return the process
     */
    public Process getProcess()
    {
        return process;
    }

    /**
     * @return the stdout
     */
    public List<String> getStdout()
    {
        // Returns the live history list, not a copy; iterate it while holding its lock, as
        // destroyProcess does, because a reader thread may be modifying it.
        return stdout;
    }

    /**
     * @return the stderr
     */
    public List<String> getStderr()
    {
        return stderr;
    }
}
