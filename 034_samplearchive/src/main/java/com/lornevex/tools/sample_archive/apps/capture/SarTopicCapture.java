/*
 * Command-line capture tool that joins one or more DDS domains. For each domain it registers a
 * TopicCapturerManager on the publication built-in topic listener before enabling the participant.
 * After the initial domains from -domainId are joined, it either sleeps until interrupted or runs
 * a shell that joins, leaves and lists domains at runtime. Managers are kept per domain ID.
 * Leaving a domain closes its manager before the base class leaves, and close leaves every
 * captured domain that way before closing the base.
 */
package com.lornevex.tools.sample_archive.apps.capture;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.tools.sample_archive.apps.PublicationBuiltinTopicListener;
import com.lornevex.tools.sample_archive.apps.cli.BaseDdsSampleArchiveApp;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import picocli.CommandLine;

public class SarTopicCapture extends BaseDdsSampleArchiveApp implements Callable<Integer>, Closeable {

    static final Logger logger = LogManager.getLogger(SarTopicCapture.class);        

    @CommandLine.Option(
        names = "-domainId", 
        defaultValue="0",
        description = "DDS domain to join (positive integer). Repeatable."
        )     
    protected Set<Integer> domainIds;

    @CommandLine.Option(
        names = "-notInteractive", 
        description = "Turn off interactive shell."
        )
    private boolean notInteractive;

    /**
     * Holds exactly the domains whose capture set-up completed, and a key here is what makes
     * captureDomainTopics treat a domain as already captured.
     */
    private final Map<Integer, TopicCapturerManager> sarTopicCapturerManagers = new LinkedHashMap<>();
    
    private final List<InteractiveCommand> supportedCommands = new ArrayList<>();

    public SarTopicCapture() {
        super();

        supportedCommands.add(InteractiveCommand.JOIN_DOMAIN);
        supportedCommands.add(InteractiveCommand.LEAVE_DOMAIN);
        supportedCommands.add(InteractiveCommand.SHOW_DOMAINS);
        supportedCommands.add(InteractiveCommand.QUIT);
        supportedCommands.add(InteractiveCommand.HELP);
    }

    @Override
    protected boolean isAutoEnablingDomainParticipant() {
        return false;
    }

    @Override
    public Integer call() throws Exception {
        int errorCount = 0;
        // Start by joining the domains.
        joinDomains();

        if (notInteractive) {
            // We wait for CTRL-C here.
            try {
                // A wait of Long.MAX_VALUE milliseconds in practice ends only by interruption,
                // which is routed to close.
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException ie) {
                // We need to flush and clean up.
                close();
            }                        
        } else {            
            processShellCommands();
        }

        return errorCount;
    }
    
    public List<InteractiveCommand> getSupportedCommands() {
        return Collections.unmodifiableList(supportedCommands);
    }

	public synchronized List<Integer> getDomains() {
		// Returns a copy taken under the lock, so callers can iterate it while domains are joined
		// or left.
		return new ArrayList<>(participants.keySet());
	}

    /**
     * Returns false if the join threw or produced no participant, leaving no manager registered
     * for that domain. A domain already captured is kept as it is.
     */
    protected boolean captureDomainTopics(int domainId) {        

        // Re-joining an already captured domain does nothing and still reports success.
        if (sarTopicCapturerManagers.containsKey(domainId)) {
            return true;
        }

        Optional<DomainParticipant> participant = Optional.empty();
		try {
			// A RETCODE_ERROR is logged and treated like an empty result, so the method returns
			// false below.
			participant = joinDomain(domainId);
		} catch (RETCODE_ERROR error) {
            logger.warn("Exception thrown while joining domain : " + domainId, error);
		}

        if (participant.isEmpty()) {
            return false;
        }

        TopicCapturerManager sarManager 
            = new TopicCapturerManager(this, participant.get());        

        // Create a capturer and register it as a listener.
        PublicationBuiltinTopicListener pubListener = (PublicationBuiltinTopicListener)publicationListener;
        
        // IMPORTANT! Make sure the listener is added before enabling the DomainParticipant.
        pubListener.addListener(sarManager);

        // Store the manager keyed by domain ID.
        sarTopicCapturerManagers.put(domainId, sarManager);

        // Enable the participant.
        participant.get().enable();

        // We are done.
        return true;
    }

    @Override
    public Optional<DataReaderListener> getPublicationBuiltinTopicListener(int domainId) {
        // We need to wrap up the listener to get out some notifications.
        return Optional.of(new PublicationBuiltinTopicListener());
    }

    protected synchronized void joinDomains() {
        
        // A failure for one domain is only logged inside captureDomainTopics, and the remaining
        // domains are still joined.
        domainIds.stream().forEach(d -> captureDomainTopics(d));
    }
 
    @Override
	public synchronized void leaveDomain(int domainId) {
        // Removing the manager first means a later join of the same domain builds a new manager
        // rather than being skipped.
        TopicCapturerManager sarManager = sarTopicCapturerManagers.remove(domainId);
        if (sarManager != null) {
            // This will clean-out any existing state.
            sarManager.close();
        }

        // The base class is asked to leave the domain whether or not a manager was registered for
        // it.
        super.leaveDomain(domainId);
	}

    @Override
	public synchronized void close() {
        // This is the output of all of the previous automatic closure.
        // We want to actually flush/write all of the data.
        new HashSet<>(sarTopicCapturerManagers.keySet()).stream()
            .forEach(d -> leaveDomain(d));

        super.close();
	}

    private void processShellCommands() {
        boolean shouldContinue = true;

        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

        while (shouldContinue) {

            try {
                System.out.print("Command: ");
                String input = br.readLine();
                // readLine returns null at end of input, which ends the shell as quit does.
                if (input == null) {
                    break;
                }
                // Empty lines are skipped. A line of only spaces reaches parseInput and is
                // reported as empty input.
                if (input.length() == 0) {
                    continue;
                }

                Pair<InteractiveCommand, List<String>> command = InteractiveCommand.parseInput(input);
    
                // A parsed command that is not in supportedCommands is ignored without any
                // message.
                if (supportedCommands.contains(command.getLeft())) {
                    switch(command.getLeft()) {
                        case JOIN_DOMAIN:
                        {
                            // parseInput has already checked that there is exactly one parameter,
                            // so get(0) is present.
                            String domainIdToJoin = command.getRight().get(0);
                            try {
                                if (captureDomainTopics(Integer.parseInt(domainIdToJoin))) {
                                    logger.info("Joined domain : " + domainIdToJoin);
                                } else {
                                    logger.warn("Failed to join domain : " + domainIdToJoin);
                                }                                
                            } catch (NumberFormatException nfe) {                            
                                logger.warn("Unabled to parse domain ID from string: " + domainIdToJoin);
                            }
                        }
                        break;
                        case LEAVE_DOMAIN:
                        {                            
                            String domainIdToLeave = command.getRight().get(0);
                            try {
                                leaveDomain(Integer.parseInt(domainIdToLeave));
                                logger.info("Left domain : " + domainIdToLeave);                            
                            } catch (NumberFormatException nfe) {                            
                                logger.warn("Unabled to parse domain ID from string: " + domainIdToLeave);
                            }
                        }
                        break;
                        case SHOW_DOMAINS:
                            System.out.println("Joined to domains : " + getDomains());
                        break;
                        case QUIT:
                            shouldContinue = false;
                        break;
                        case HELP:
                            System.out.println(InteractiveCommand.printHelp(supportedCommands));
                        break;                        
                        default:
                        break;
                    }
                }                
            } catch (IllegalArgumentException iae) {
                // Parse errors are reported, and the loop then asks for the next command.
                logger.error("Input not understood: " + iae.getMessage());
            } catch (IOException ioe) {
               logger.error("Caught exception while waiting for input.", ioe);
               // A read failure ends the whole process with status -1 rather than returning from
               // call.
               System.exit(-1);
            }
        }
    }
    
    public static void main(String[] args) {
        System.exit(new CommandLine(new SarTopicCapture()).execute(args));
    }
}
