// Stand-in for the JDK's old sun.misc.BASE64Encoder, which Java 9 and later no longer have. It
// compiles with source 8; at run time it loads only when the JVM gets
// --patch-module jdk.unsupported=<the directory holding it>.
package sun.misc;

import java.util.Base64;

/**
 * Base64 text of bytes.
 */
public class BASE64Encoder {

	public String encode(byte[] bytes) {
		// Never wraps lines, while the JDK class breaks them every 76 characters.
		return Base64.getEncoder().encodeToString(bytes);
	}
}
