package com.lornevex.tools.telemetry.api;

/**
 * The TelemetryDB class exposes the database operations declared in {@link TelemetryDBCommon}.
 * 
 *
 */
public class TelemetryDB extends TelemetryDBCommon{
	
}
