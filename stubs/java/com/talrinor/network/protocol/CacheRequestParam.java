// Stand-in for the network library's CacheRequestParam (outside code, no registry serves it).
package com.talrinor.network.protocol;

/**
 * A request whose answer may be served from a cache instead of the server.
 */
public abstract class CacheRequestParam extends RequestParam {
}
