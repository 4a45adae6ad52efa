// Stand-in for the maframe framework's TypedResult (outside code, no registry serves it).
package com.talrinor.maframe;

/**
 * A Result whose data was parsed into the response type of the request's protocol action.
 */
public class TypedResult<DataType, MessageType> extends Result<DataType> {
}
