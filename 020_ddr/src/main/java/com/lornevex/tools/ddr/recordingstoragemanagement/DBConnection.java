/*
 * Holds one JDBC connection to a SQLite database file and runs queries whose first column is
 * returned as a list of strings. The constructor loads the SQLite driver class. connectTo opens a
 * connection after closing any earlier one, and runQueryWhenConnected queries through it. runQuery
 * connects, queries and disconnects in one call. Every failure is logged, not thrown.
 */
package com.lornevex.tools.ddr.recordingstoragemanagement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DBConnection
{
	private static final Logger logger = Logger.getLogger(DBConnection.class);

	/**
	 * The single connection that connectTo replaces and disconnect closes.
	 */
	private Connection connection = null;

	public DBConnection()
	{
		try
		{
			// load the sqlite-JDBC driver using the current class loader
			logger.debug("loading JDBC driver...");
			// Loading the class registers the driver with DriverManager; on failure this only
			// logs, and the later getConnection error is logged by connectTo.
			Class.forName("org.sqlite.JDBC");
		}
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();
			logger.error("Unable to load SQL connection");
		}
	}

	public void connectTo(String dbFileName)
	{
		// check for previous connection
		if(connection != null)
		{
			// disconnect previous connection
			try
			{
				logger.debug("closing previous DB connection");
				connection.close();
			}
			catch(SQLException e)
			{
				e.printStackTrace();
				logger.warn("SQL exception caught: " + e.getMessage());
			}
		}

		try
		{
			// create a database connection
			logger.debug("opening new JDBC connction to: " + dbFileName);
			// The file name follows the sqlite URL prefix, e.g. "rec.db" gives
			// "jdbc:sqlite:rec.db".
			connection = DriverManager.getConnection("jdbc:sqlite:"
					+ dbFileName);
		}
		catch(SQLException e)
		{
			logger.warn("SQL exception caught: " + e.getMessage(), e);
		}
		catch(Exception e)
		{
			logger.warn("Exception when getting DB connection", e);
		}
	}

	// just one shot connection
	public List<String> runQuery(String sqlQuery, String dbFileName)
	{
		// Returns whatever runQueryWhenConnected returns, null included, after closing the
		// connection.
		connectTo(dbFileName);
		List<String> resultsList = runQueryWhenConnected(sqlQuery);
		disconnect();
		return resultsList;
	}

	/**
	 * Returns null when there is no connection, the statement can't be created or the query fails.
	 * Otherwise it returns the column 1 values, an empty list for no rows, or a partial list if
	 * reading rows throws.
	 */
	public List<String> runQueryWhenConnected(String sqlQuery)
	{
		List<String> resultsList = new ArrayList<String>();

		Statement statement = null;
		if(connection == null)
		{
			logger.warn("no DB connection available");
			return null;
		}
		try
		{
			// create a new statement when required
			logger.debug("creating a new DB statement");
			statement = connection.createStatement();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			logger.warn("SQL exception caught: " + e.getMessage());
		}

		if(statement == null)
		{
			return null;
		}

		ResultSet results = null;
		try
		{
			// get results from the sql
			logger.debug("issuing DB query: " + sqlQuery);
			results = statement.executeQuery(sqlQuery);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			logger.warn("SQL exception caught: " + e.getMessage());
		}

		if(results == null)
		{
			logger.debug("no results.");
			return null;
		}

		try
		{
			// extracting the query result and displaying the results
			while(results.next())
			{
				logger.debug("query results:" + results.getString(1));
				// Only the first column of each row is kept.
				resultsList.add(results.getString(1));
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			logger.warn("SQL exception caught: " + e.getMessage());
		}

		// close the result
		try
		{
			results.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			logger.warn("SQL exception caught: " + e.getMessage());
		}

		return resultsList;
	}

	public void disconnect()
	{
		if(connection == null)
		{
			return;
		}

		logger.debug("closing DB connection");
		try
		{
			connection.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			logger.warn("SQL exception caught: " + e.getMessage());
		}
	}
}
