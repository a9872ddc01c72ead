/*
 * Enumerates the kinds of entity the console can model, each carrying a display label that
 * toString returns and fromString maps back to a constant. The boolean predicates group constants
 * by identity, such as the seven core DDS kinds, the data endpoints or the service kinds, so
 * callers can test a role without comparing constants themselves. Declaration order is the enum's
 * natural ordering.
 */
package com.lornevex.tools.console.entitymodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum EntityKind {
	SYSTEM("System"),
	HOST("Host"),
	WEB_INTEGRATION_SERVICE("RTI Web Integration Service"),
	OBSERVABILITY_COLLECTOR_SERVICE("RTI Observability Collector Service"),
	QUEUING_SERVICE("RTI Queuing Service"),
	PERSISTENCE_SERVICE("RTI Persistence Service"),
	REPLAY_SERVICE("RTI Replay Service"),
	RECORDING_SERVICE("RTI Recording Service"),
	ROUTING_SERVICE("RTI Routing Service"),
	PROCESS("Process"),
	DOMAIN("Domain"),
	DOMAIN_PARTICIPANT("Domain Participant"),
	DOMAIN_TOPIC("Topic"),
	PUBLISHER("Publisher"),
	SUBSCRIBER("Subscriber"),
	DATA_WRITER("Data Writer"),
	DATA_READER("Data Reader"),
	
	/**
	 * Shares the label "Session" with RECORDING_SESSION, as RECORDING_TOPIC shares "Topic" with
	 * DOMAIN_TOPIC, so fromString returns the earlier-declared routing and domain constants for
	 * those labels.
	 */
	ROUTING_SESSION("Session"),
	ROUTING_CONNECTION("Connection"),
	ROUTING_DOMAIN_ROUTE("Domain Route"),
	ROUTING_AUTO_ROUTE("Auto Route"),
	ROUTING_ROUTE("Route"),
	ROUTING_PROCESSOR("Processor"),
	ROUTING_ROUTE_INPUT("Route Input"),
	ROUTING_ROUTE_OUTPUT("Route Output"),
	
	RECORDING_SESSION("Session"),
	RECORDING_TOPIC_GROUP("Topic Group"),
	RECORDING_TOPIC("Topic"),
	
	QUEUING_SHARED_SUBSCRIBER("Shared Subscriber"),
	QUEUING_SHARED_READER_QUEUE("Shared Reader Queue"),
	
	REAL_TIME_CONNECT("RTI Real-Time Connect"); 
	
	/**
	 * Scans values() in declaration order and returns the first constant whose label equals the
	 * argument exactly, case included; an unknown label or null yields null, since equals(null) is
	 * false.
	 */
	public static EntityKind fromString(String description) {
		EntityKind result = null;
		for (EntityKind type : EntityKind.values()) {
			if (type.getDescription().equals(description)) {
				result = type;
				break;				
			}
		}
		return result;
	}
	
	private final String description;
	
	private EntityKind(String description){
		// The check runs only when assertions are enabled; otherwise a null label is stored, and
		// fromString would then throw when it calls equals on that label.
		assert description != null : "Type description cannot be null";
		
		this.description = description;		
	}
		
	/**
	 * True only for the seven core DDS kinds from DOMAIN to DATA_READER; the recording, routing
	 * and queuing kinds are not included, even where their labels match.
	 */
	public boolean isDdsEntity(){
		if ((this == DOMAIN)||
			(this == DOMAIN_PARTICIPANT) || 
				(this == DOMAIN_TOPIC) || 
				(this == PUBLISHER) ||
				(this == DATA_WRITER) || 
				(this == SUBSCRIBER) || 
				(this == DATA_READER)) {
			return true;
		}else{
			return false;
		}		
	}
	
	public String getDescription(){
		return description;
	}
	
	public boolean isSystem(){
		if (this == SYSTEM){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isHost(){
		if (this == HOST){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isProcess(){
		if (this == PROCESS){
			return true;
		}else{
			return false;
		}
	}

	public boolean isDdsDomain() {
		if (this == DOMAIN){
			return true;
		}else{
			return false;		
		}
	}

	public boolean isDomainTopic() {
		if (this == DOMAIN_TOPIC){
			return true;
		}else{
			return false;
		}
	}

	public boolean isDomainParticipant() {
		if (this == DOMAIN_PARTICIPANT){
			return true;
		}else{
			return false;
		}
	}

	public boolean isSubscriber() {
		if (this == SUBSCRIBER){
			return true;
		}else{
			return false;
		}
	}

	public boolean isPublisher() {
		if (this == PUBLISHER){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isEndpoint(){
		if (this == DATA_WRITER || this == DATA_READER){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isProcessOrServiceProcess(){
		// Delegates to isRtiService, so a new service constant must be listed there to count here
		// as well.
		if (this == PROCESS || isRtiService()){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isRtiService(){
		if (this == ROUTING_SERVICE 
				|| this == QUEUING_SERVICE 
				|| this == REPLAY_SERVICE 
				|| this == RECORDING_SERVICE 
				|| this == PERSISTENCE_SERVICE
				|| this == WEB_INTEGRATION_SERVICE
				|| this == OBSERVABILITY_COLLECTOR_SERVICE){
			return true;
		}else{
			return false;
		}
	}	
	
	@Override
	public String toString(){
		// Returning the label means printing or concatenating a kind shows text like "Data
		// Writer"; use name() to get the constant's identifier.
		return getDescription();
	}
	
	public static void main(String[] args){
        List<EntityKind> sortedList = new ArrayList<EntityKind>();
        sortedList.add(EntityKind.DATA_WRITER);
        sortedList.add(EntityKind.DATA_READER);
        sortedList.add(EntityKind.PUBLISHER);
        sortedList.add(EntityKind.SUBSCRIBER);
        sortedList.add(EntityKind.DOMAIN_TOPIC);
        sortedList.add(EntityKind.DOMAIN_PARTICIPANT);
        sortedList.add(EntityKind.DOMAIN);
        sortedList.add(EntityKind.PROCESS);
        sortedList.add(EntityKind.HOST);
        sortedList.add(EntityKind.SYSTEM);
        
        // Enum compareTo uses ordinal, so the list added in reverse prints as [System, Host,
        // Process, Domain, Domain Participant, Topic, Publisher, Subscriber, Data Writer, Data
        // Reader].
        Collections.sort(sortedList);
        System.out.println(sortedList);
	}
}
