// Stand-in for the maframe framework's Result (outside code, no registry serves it).
package com.talrinor.maframe;

/**
 * Outcome of a network call: code 0 (SUCCESS) with the data in obj, or an error code with a
 * message.
 */
public class Result<DataType> {

	public static final int SUCCESS = 0;

	public int code = SUCCESS;
	public String message = null;
	public DataType obj = null;
}
