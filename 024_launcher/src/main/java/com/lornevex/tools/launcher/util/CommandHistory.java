/*
 * Records launched commands with their working directories, keyed by the time they ran, in a
 * TreeMap, so iteration runs in date order. Every addCommand overload stores one Entry and then
 * notifies observers. A new entry with a Date equal to an existing key replaces the older one.
 */
package com.lornevex.tools.launcher.util;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.TreeMap;

public class CommandHistory extends Observable {

    public Map<Date, Entry> commandList;

    /**
     * A TreeMap keeps entries sorted by date.
     */
    public CommandHistory() {
        this.commandList = new TreeMap<Date, Entry>();
    }

    public void addCommand(String command, String workingDirectory) {
        addCommand(new Date(), command, workingDirectory);
    }

    public void addCommand(Date commandDate, String command, String workingDirectory) {
        commandList.put(commandDate, new Entry(command, workingDirectory));
        // setChanged must come first, because Observable only notifies observers after it has been
        // called.
        this.setChanged();
        this.notifyObservers();
    }

    public void addCommand(List<String> command, String workingDirectory) {
        addCommand(new Date(), command, workingDirectory);
    }

    public void addCommand(Date commandDate, List<String> command, String workingDirectory) {
        StringBuilder cmdString = new StringBuilder();

        // For the parts ["ls", "-l"], the result is "ls -l " with a trailing space.
        for (String nextPart : command) {
            cmdString.append(nextPart);
            cmdString.append(' ');
        }
        this.commandList.put(commandDate, new Entry(cmdString.toString(), workingDirectory));
        this.setChanged();
        this.notifyObservers();
    }

    public int getCommandCount() {
        return this.commandList.size();
    }

    /**
     * This returns the live map itself, so callers see later additions.
     */
    public Map<Date, Entry> getAllCommands() {
        return commandList;
    }

    public class Entry {

        public String command;
        public String workingDirectory;

        protected Entry(String command, String workingDirectory) {
            super();
            this.command = command;
            this.workingDirectory = workingDirectory;
        }
    }
}
