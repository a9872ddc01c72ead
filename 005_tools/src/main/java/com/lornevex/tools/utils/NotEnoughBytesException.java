package com.lornevex.tools.utils;

/**
 * Exception which is thrown when there are not enough
 * bytes for deserialization
 */
public class NotEnoughBytesException extends Exception {

	/**
	 * Fixed serialization id.
	 */
	public static final long serialVersionUID = 0x00;

	/**
	 * Constructs a new exception with the given parameters 
	 * 
	 * @param className the name of the entity
	 * @param neededSize the amount of bytes needed
	 * @param availableSize the amount of bytes available
	 */
	public NotEnoughBytesException(String className,
			                       int neededSize,
			                       int availableSize) {
		// Message format: Entity: 'Name', required=N, available=M.
		super(new StringBuffer("Entity: '")
					  .append(className)
					  .append("', required=")
					  .append(neededSize)
					  .append(", available=")
					  .append(availableSize)
					  .toString()
		);
	}
}
