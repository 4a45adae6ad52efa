// Stand-in for the network library's CPProtocol (outside code, no registry serves it).
package com.talrinor.network.protocol;

/**
 * A set of protocol actions, loaded into a protocol group when it is added to the client.
 */
public interface CPProtocol {

	void load(CPProtocolGroup group);
}
