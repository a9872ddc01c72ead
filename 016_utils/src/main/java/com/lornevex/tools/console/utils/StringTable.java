/*
 * Builds a text table in memory and renders it only when toString is called. Callers set the
 * column headers once and then add rows. Each rendering recomputes every column's width from its
 * widest header or cell plus padding. It then writes the optional title, the header row between
 * bold borders, and each row followed by a thin border. Padding, border characters and whether
 * borders appear are settings read during rendering, so changing them after rows are added still
 * takes effect.
 */
package com.lornevex.tools.console.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class is used to print a simple string table with an optional title,
 * a row of column headers and bordered rows of cells.
 */
public class StringTable
{
	private static final Logger logger = Logger.getLogger(StringTable.class);

	public static final char DEFAULT_HORIZONTAL_BORDER = '-';
	public static final char DEFAULT_BOLD_HORIZONTAL_BORDER = '=';
	public static final char DEFAULT_VERTICAL_BORDER = '|';
	public static final char DEFAULT_CORNER = '+';
	private final String title;
	private final List<String> columnHeaders;
	private final List<List<String>> rows;
	/**
	 * Maps a column index to its rendered width, padding on both sides included; it is rebuilt
	 * from the headers and rows at each rendering.
	 */
	private final Map<Integer,Integer> columnWidths;
	/**
	 * Spaces on each side of a cell's text; 0 or less gives no padding.
	 */
	private int padLength;
	private boolean bordered;
	private char horizontalBorder, boldHorizontalBorder, verticalBorder, corner;

	public StringTable(String title)
	{
		this.title = title;

		this.columnHeaders = new ArrayList<String>();
		this.rows = new ArrayList<List<String>>();
		this.columnWidths = new LinkedHashMap<Integer,Integer>();

		this.padLength = 1;
		bordered = true;
		this.horizontalBorder = DEFAULT_HORIZONTAL_BORDER;
		this.boldHorizontalBorder = DEFAULT_BOLD_HORIZONTAL_BORDER;
		this.corner = DEFAULT_CORNER;
		this.verticalBorder = DEFAULT_VERTICAL_BORDER;
	}

	public void setColumnHeaders(String... header)
	{ setColumnHeaders(Arrays.asList(header)); }

	public void setColumnHeaders(List<String> header)
	{
		// An empty header list leaves the headers unset, so a later call is still accepted.
		if(!this.columnHeaders.isEmpty())
			throw new IllegalArgumentException("Changing the column header " +
					"once it has been set is not supported.");

		for(String s:header)
		{ this.columnHeaders.add(s); }
	}

	public void addRow(String... row)
	{ addRow(Arrays.asList(row)); }

	public void addRow(List<String> row)
	{
		// The headers fix the column count that rows are checked against and that the width
		// calculation starts from.
		if(this.columnHeaders.isEmpty())
		{
			throw new IllegalArgumentException("Must specify " +
					"column headers before adding rows.");
		}

		// Extra cells are dropped from the end: with 2 headers, a row "a","b","c" is stored as
		// "a","b". Shorter rows are kept as they are and render only the cells they have.
		if(row.size() > this.columnHeaders.size())
		{
			logger.error("Too many rows : " + this.rows.size() + " : " +
					"for a table with : " + this.columnHeaders.size() + " columns.");
			// Work on a modifiable copy; the given list may be fixed-size.
			row = new ArrayList<String>(row);
			while(row.size() > this.columnHeaders.size())
			{
				// Remove extra columns.
				row.remove(row.size()-1);
			}
		}

		this.rows.add(row);
	}

	private void updateRawColumnWidths()
	{
		int index = 0;
		for(String s:this.columnHeaders)
		{
			// Header widths seed the map first, so every row cell up to the header count finds an
			// existing entry to compare against.
			this.columnWidths.put(index++,getCellWidth(s));
		}

		for(List<String> row:this.rows)
		{
			int column = 0;
			for(String cell:row)
			{
				// With pad 1, header "Id" measures 4 and cell "1234" measures 6, so the column
				// width becomes 6.
				this.columnWidths.put(column, Math.max(this.columnWidths.get(
						column++),getCellWidth(cell)));
			}
		}
	}

	private int getCellWidth(String s)
	{
		// Text length plus padding on both sides; with pad 2, "abc" measures 7.
		return (s.length()+(getPadLength() > 0 ? 2*getPadLength() : 0));
	}


	/**
	 * Sum of the column widths, not counting border characters.
	 */
	private int getWidth()
	{
		updateRawColumnWidths();
		int maxRowLength = 0;
		for(Integer columnWidth:this.columnWidths.values())
		{ maxRowLength += columnWidth; }

		return maxRowLength;
	}

	private void printHorizontalBorder(StringBuilder builder,
			boolean isBold,int width)
	{
		if(!isBordered()){ return; }

		// The line is width characters between two corners, so it matches a row made of a leading
		// border, the cells, and one border after each cell.
		builder.append(this.corner);

		for(int i=0;i<width;i++)
		{
			builder.append((isBold ? getBoldHorizontalBorder() :
				getHorizontalBorder()));
		}

		builder.append(this.corner).append('\n');
	}

	private void printVerticalBorder(StringBuilder builder)
	{
		if(!isBordered()){ return; }
		builder.append(this.verticalBorder);
	}

	private void printTitle(StringBuilder builder)
	{
		if(this.title == null){ return; }
		printPad(builder);
		builder.append("Table: ").append(this.title);
		printPad(builder);
		builder.append('\n');
	}

	private void printColumnHeaders(StringBuilder builder,int width)
	{
		printHorizontalBorder(builder, true, width);
		printRow(builder, this.columnHeaders);
	}

	private void printRow(StringBuilder builder,List<String> row)
	{
		printVerticalBorder(builder);

		int index = 0;
		for(String cell:row)
		{ printCell(builder,cell,this.columnWidths.get(index++)); }
		builder.append('\n');
	}

	private void printCell(StringBuilder builder, String cell,int width)
	{
		printPad(builder);
		builder.append(cell);

		// Fills the gap up to the column width minus both pads, so every cell in a column renders
		// at the same length.
		for(int i=cell.length();i<width-2*getPadLength();i++)
		{ builder.append(' '); }
		printPad(builder);
		printVerticalBorder(builder);
	}

	private void printPad(StringBuilder builder)
	{
		if(getPadLength() > 0)
		{
			for(int i=0;i<getPadLength();i++)
			{ builder.append(' '); }
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();

		// A row has one leading border plus one per column, while a horizontal line has two
		// corners, so columns minus one extra characters make them equal. Widths 4 and 6 give
		// 10+1=11 fill characters, 13 with corners, and each row is 1+10+2=13 characters.
		int width = getWidth()+(isBordered() ? (this.columnHeaders.size()-1) : 0);

		if(this.title != null) printTitle(builder);

		// The header block opens with a bold border, and a second bold border separates it from
		// the data rows.
		printColumnHeaders(builder, width);
		printHorizontalBorder(builder, true, width);
		for(List<String> row:this.rows)
		{
			printRow(builder, row);
			printHorizontalBorder(builder, false, width);
		}

		return builder.toString();
	}

	public int getPadLength()
	{ return padLength; }

	public void setPadLength(int padLength)
	{ this.padLength = padLength; }

	public boolean isBordered(){ return bordered; }

	public void setBordered(boolean bordered){ this.bordered = bordered; }

	public char getCorner(){ return corner; }

	public void setCorner(char corner){ this.corner = corner; }

	public char getHorizontalBorder(){ return horizontalBorder; }

	public void setHorizontalBorder(char horizontalBorder)
	{ this.horizontalBorder = horizontalBorder; }

	public char getVerticalBorder(){ return verticalBorder; }

	public void setVerticalBorder(char verticalBorder)
	{ this.verticalBorder = verticalBorder; }

	public char getBoldHorizontalBorder(){ return boldHorizontalBorder; }

	public void setBoldHorizontalBorder(char boldHorizontalBorder)
	{ this.boldHorizontalBorder = boldHorizontalBorder; }
}
