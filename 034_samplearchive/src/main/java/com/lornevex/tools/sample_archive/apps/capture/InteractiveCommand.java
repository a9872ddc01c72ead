/*
 * Defines the interactive shell's commands, each with a description, a required parameter count
 * and one or more lowercase names that select it. parseInput splits a line on whitespace and looks
 * up the first token by name. It then checks that exactly the required number of further tokens
 * follows, and returns the command with its parameters. printHelp renders any chosen subset of
 * commands as a table.
 */
package com.lornevex.tools.sample_archive.apps.capture;

import com.lornevex.tools.console.utils.StringTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.StringTokenizer;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public enum InteractiveCommand {

    JOIN_DOMAIN("Join a DDS domain, specify the domain ID.", 1, "join"),
    LEAVE_DOMAIN("Leave a DDS domain, specify the domain ID.", 1, "leave"),
    SHOW_DOMAINS("Show the currently-joined DDS domain IDs.", 0, "show"),
    QUIT("Quit the application.", 0, "q", "quit"),
    HELP("Print the available commands", 0, "?", "help")
    ;

    private final String description;
    private final int parameterCount;

    private final List<String> names;

    InteractiveCommand(String description, int parameterCount, String... names) {
        this.description = description;
        this.parameterCount = parameterCount;
        // fromString matches these names against lowercased input, so each name must be lowercase
        // to be reachable.
        this.names = Arrays.asList(names);
    }

    public String getDescription() {
        return description;
    }

    public int getParameterCount() {
        return parameterCount;
    }

    public List<String> getNames() {
        return names;
    }

    public static String printHelp(Collection<InteractiveCommand> commands) {
        StringTable help = new StringTable("Help");
        help.setColumnHeaders("Command", "Params", "Description");

        commands.stream()
            .forEach(c -> {                
                // Aliases are joined with a bar, so QUIT shows as "q|quit".
                help.addRow(
                    String.join("|", c.getNames()), 
                    Integer.toString(c.getParameterCount()),
                    c.getDescription()                    
                );
            });


        return help.toString();
    }

    public static Optional<InteractiveCommand> fromString(String stringCommand) {
        // Lowercasing makes matching case-insensitive, so "JOIN" and "Join" both select
        // JOIN_DOMAIN.
        stringCommand = stringCommand.toLowerCase();
        // Constants are checked in declaration order, and the first whose names contain the token
        // wins.
        for(InteractiveCommand command : InteractiveCommand.values()) {
            if (command.names.contains(stringCommand)) {
                return Optional.of(command);
            }
        }
        return Optional.empty();
    }

    public static Pair<InteractiveCommand, List<String>> parseInput(String input) throws IllegalArgumentException {
        input = input.trim();


        if ((input == null) || (input.length() == 0)) {
            throw new IllegalArgumentException("Empty input");
        }
        
        StringTokenizer tokenizer = new StringTokenizer(input);

        Optional<InteractiveCommand> command = Optional.empty();
        List<String> parameters = new ArrayList<>();

        if (tokenizer.hasMoreElements()) {
            String commandToken = tokenizer.nextToken();
            command = fromString(commandToken);

            if (command.isEmpty()) {
                throw new IllegalArgumentException("Unable to parse command from string : " + commandToken);
            }

            int parameterCount = command.get().getParameterCount();
            // countTokens counts only the tokens left after the command. So "join 5" passes with
            // one parameter, while "q now" fails with expected 0, found 1.
            if (parameterCount != tokenizer.countTokens()) {
                throw new IllegalArgumentException(
                    "Expected " + parameterCount + " parameters to this command but found " + tokenizer.countTokens()
                    );
            }

            while (tokenizer.hasMoreTokens()) {
                parameters.add(tokenizer.nextToken());
            }
        }
        
        // The earlier checks guarantee a present command here, since the trimmed input is not
        // empty and so yields at least one token.
        return ImmutablePair.of(command.get(), parameters);
    }
}
