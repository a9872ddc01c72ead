/*
 * Drives a simulated routing service instance in one domain through a RoutingService3Simulator,
 * chosen by a constructor flag to use real DDS entities or not. run finds the joined wrapper for
 * the domain and has the simulator create its entities. It then publishes a tree: service, domain
 * route, session, route, three inputs and two outputs. For each entity it sends config data, then
 * event data, then schedules periodic statistic updates with an interval argument of 1000. Each
 * child config is built from its parent's config, so creation must go from the top of the tree
 * down.
 */
package com.lornevex.tools.console.entitymodel.simulation;

import RTI.RoutingService.Monitoring.Config;
import RTI.RoutingService.Monitoring.Event;
import RTI.RoutingService.Monitoring.Periodic;

import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.simulation.routing3.RoutingService3Simulator;
import com.lornevex.tools.console.entitymodel.simulation.routing3.RoutingService3SimulatorUsingDds;
import com.lornevex.tools.console.entitymodel.simulation.routing3.RoutingService3SimulatorWithoutDds;

import org.apache.log4j.Logger;

public class RoutingService3Simulation implements Runnable {
		
	private static final Logger logger = Logger.getLogger(RoutingService3Simulation.class);

		
		/**
		 * Domain id that run looks for among the joined wrappers.
		 */
		private final int domainId;

		/**
		 * Chosen once in the constructor and used for every create, send, schedule and shutdown
		 * call.
		 */
		private final RoutingService3Simulator serviceSimulator;

		/**
		 * Set by run and never reset, so a later run that finds no matching wrapper keeps the one
		 * found before.
		 */
		private DdsDomainParticipantWrapper ddsDomain;


		public RoutingService3Simulation( int domainId, boolean useActualDdsEntities) {
			this.domainId = domainId;
			
			serviceSimulator = useActualDdsEntities ? new RoutingService3SimulatorUsingDds() : new RoutingService3SimulatorWithoutDds();
		}


		/**
		 * Calls run on a new thread after sleeping delayMilliseconds; the caller does not wait.
		 */
		public void start( final long delayMilliseconds ) {
			
			Thread t = new Thread( new Runnable(){
				
				public void run() {
					try {
						Thread.sleep(delayMilliseconds);			
					} catch ( InterruptedException ie ) {
						// interruption is ignored; the simulation runs anyway
					}
					
					RoutingService3Simulation.this.run();
				}
			});
			
			t.start();
		}
			
		@Override
		public void run() {
			
			// Every wrapper is checked, and the last one with a matching domain id wins.
			for( DdsDomainParticipantWrapper ddsDomainWrapper: DdsDomainManager.getInstance().getDdsDomainParticipantWrappers() ) {
				
				if ( ddsDomainWrapper.getDdsDomain().getDomainId() == domainId ) {
					this.ddsDomain = ddsDomainWrapper;
				}
			}
			
			// After this log, run goes on and createDdsEntities receives the wrapper as it stands.
			// Any exception from that call is logged and ends run before any data is sent.
			if ( ddsDomain == null ) {
				logger.error("You have to join the domain in which you are trying to simulate a RoutingService3 instance.");
			}
			
			try {
				serviceSimulator.createDdsEntities(ddsDomain);
			} catch (Exception e) {
				logger.error("Failed to create DDS entities", e);
				return;
			}
				
			// top level config
			Config routingService = serviceSimulator.createRoutingServiceConfig("TestRoutingService1");
			// Each entity's config goes out before its event and periodic data, and before any
			// child config is built from it.
			serviceSimulator.sendConfigData(routingService);
			
			// event
			Event routingServiceEvent = serviceSimulator.createRoutingServiceEvent(routingService);
			serviceSimulator.sendEventData(routingServiceEvent);
			
			//periodic
			Periodic routingServicePeriodic = serviceSimulator.createRoutingServicePeriodic(routingService);
			// Passes the periodic sample, the interval of 1000L and six fields: host CPU, free
			// memory and free swap, plus process CPU, physical memory and total memory.
			serviceSimulator.scheduleStatisticVariableUpdate(routingServicePeriodic, 1000L, 
					routingServicePeriodic.value.routing_service().host.cpu_usage_percentage,
					routingServicePeriodic.value.routing_service().host.free_memory_kb,
					routingServicePeriodic.value.routing_service().host.free_swap_memory_kb,
					routingServicePeriodic.value.routing_service().process.cpu_usage_percentage, 
					routingServicePeriodic.value.routing_service().process.physical_memory_kb, 
					routingServicePeriodic.value.routing_service().process.total_memory_kb);
			
			// domain route config
			Config domainRoute = serviceSimulator.createDomainRouteConfig(routingService, "MyDomainRoute", "Connection1", "Connection2", "Connection3", "Connection4" );
			// The domain route names four connections, and each input or output below names one of
			// them. Input1 uses Connection1, Input2 and Output1 use Connection2, Output2 uses
			// Connection3, and Input3 uses Connection4.
			serviceSimulator.sendConfigData(domainRoute);
			
			// event
			Event domainRouteEvent = serviceSimulator.createDomainRouteEvent(domainRoute);
			serviceSimulator.sendEventData(domainRouteEvent);
			
			//periodic
			Periodic domainRoutePeriodic = serviceSimulator.createDomainRoutePeriodic(domainRoute);
			// Domain route, session and route periodics each pass the same five fields: in and out
			// rates in bytes and samples per second, and latency.
			serviceSimulator.scheduleStatisticVariableUpdate(domainRoutePeriodic, 1000L,
					domainRoutePeriodic.value.routing_domain_route().in_bytes_per_sec,
					domainRoutePeriodic.value.routing_domain_route().in_samples_per_sec,
					domainRoutePeriodic.value.routing_domain_route().out_bytes_per_sec,
					domainRoutePeriodic.value.routing_domain_route().out_samples_per_sec,
					domainRoutePeriodic.value.routing_domain_route().latency_millisec);
			
			// session_config
			Config session = serviceSimulator.createSessionConfig(domainRoute, "TestRouteSession");
			serviceSimulator.sendConfigData(session);

			// session event
			Event sessionEvent = serviceSimulator.createSessionEvent(session);
			serviceSimulator.sendEventData(sessionEvent);

			// session periodic
			Periodic sessionPeriodic = serviceSimulator.createSessionPeriodic(session);
			serviceSimulator.scheduleStatisticVariableUpdate(sessionPeriodic, 1000L,
					sessionPeriodic.value.routing_session().in_bytes_per_sec,
					sessionPeriodic.value.routing_session().in_samples_per_sec,
					sessionPeriodic.value.routing_session().out_bytes_per_sec,
					sessionPeriodic.value.routing_session().out_samples_per_sec,
					sessionPeriodic.value.routing_session().latency_millisec);

			// route_config
			Config myThreeToTwoRoute = serviceSimulator.createRouteConfig(session, "MyThreeToTwoRoute");
			// Every input and output below is built from this route's config, so the route must be
			// sent before them.
			serviceSimulator.sendConfigData(myThreeToTwoRoute);

			// route event
			Event routeEvent = serviceSimulator.createRouteEvent(myThreeToTwoRoute);
			serviceSimulator.sendEventData(routeEvent);

			// route periodic
			Periodic routePeriodic = serviceSimulator.createRoutePeriodic(myThreeToTwoRoute);
			serviceSimulator.scheduleStatisticVariableUpdate(routePeriodic, 1000L,
					routePeriodic.value.routing_route().in_bytes_per_sec,
					routePeriodic.value.routing_route().in_samples_per_sec,
					routePeriodic.value.routing_route().out_bytes_per_sec,
					routePeriodic.value.routing_route().out_samples_per_sec,
					routePeriodic.value.routing_route().latency_millisec);

			// route input config
			Config input1 = serviceSimulator.createRouteInputConfig(myThreeToTwoRoute, "Input1", "Connection1");
			// Input and output periodics pass only two fields each: bytes per second and samples
			// per second.
			serviceSimulator.sendConfigData(input1);

			// route input event
			Event routeInput1Event = serviceSimulator.createRouteInputEvent(input1);
			serviceSimulator.sendEventData(routeInput1Event);
	
			// route input periodic
			Periodic routeInput1Periodic = serviceSimulator.createRouteInputPeriodic(input1);
			serviceSimulator.scheduleStatisticVariableUpdate(routeInput1Periodic, 1000L,
					routeInput1Periodic.value.routing_input().bytes_per_sec,
					routeInput1Periodic.value.routing_input().samples_per_sec);

			// route input config
			Config input3 = serviceSimulator.createRouteInputConfig(myThreeToTwoRoute, "Input3", "Connection4");
			// Input3 is created before Input2, so its config and event are sent first.
			serviceSimulator.sendConfigData(input3);

			// route input event
			Event routeInput3Event = serviceSimulator.createRouteInputEvent(input3);
			serviceSimulator.sendEventData(routeInput3Event);
	
			// route input periodic
			Periodic routeInput3Periodic = serviceSimulator.createRouteInputPeriodic(input3);
			serviceSimulator.scheduleStatisticVariableUpdate(routeInput3Periodic, 1000L,
					routeInput3Periodic.value.routing_input().bytes_per_sec,
					routeInput3Periodic.value.routing_input().samples_per_sec);

			// route input config
			Config input2 = serviceSimulator.createRouteInputConfig(myThreeToTwoRoute, "Input2", "Connection2");
			serviceSimulator.sendConfigData(input2);

			// route input event
			Event routeInput2Event = serviceSimulator.createRouteInputEvent(input2);
			serviceSimulator.sendEventData(routeInput2Event);
	
			// route input periodic
			Periodic routeInput2Periodic = serviceSimulator.createRouteInputPeriodic(input2);
			serviceSimulator.scheduleStatisticVariableUpdate(routeInput2Periodic, 1000L,
					routeInput2Periodic.value.routing_input().bytes_per_sec,
					routeInput2Periodic.value.routing_input().samples_per_sec);

			// route output config
			Config output1 = serviceSimulator.createRouteOutputConfig(myThreeToTwoRoute, "Output1", "Connection2");
			// Output1 shares Connection2 with Input2.
			serviceSimulator.sendConfigData(output1);

			// route output event
			Event routeOutput1Event = serviceSimulator.createRouteOutputEvent(output1);
			serviceSimulator.sendEventData(routeOutput1Event);
	
			// route output periodic
			Periodic routeOutput1Periodic = serviceSimulator.createRouteOutputPeriodic(output1);
			serviceSimulator.scheduleStatisticVariableUpdate(routeOutput1Periodic, 1000L,
					routeOutput1Periodic.value.routing_output().bytes_per_sec,
					routeOutput1Periodic.value.routing_output().samples_per_sec);

			// route output config
			Config output2 = serviceSimulator.createRouteOutputConfig(myThreeToTwoRoute, "Output2", "Connection3");
			serviceSimulator.sendConfigData(output2);

			// route output event
			Event routeOutput2Event = serviceSimulator.createRouteOutputEvent(output2);
			serviceSimulator.sendEventData(routeOutput2Event);
	
			// route output periodic
			Periodic routeOutput2Periodic = serviceSimulator.createRouteOutputPeriodic(output2);
			serviceSimulator.scheduleStatisticVariableUpdate(routeOutput2Periodic, 1000L,
					routeOutput2Periodic.value.routing_output().bytes_per_sec,
					routeOutput2Periodic.value.routing_output().samples_per_sec);

		}
		
		/**
		 * Only the simulator is shut down here; this object's own state, such as ddsDomain, is
		 * left as it is.
		 */
		public void shutdown() {
			serviceSimulator.shutdown();
		
		}

		
}
