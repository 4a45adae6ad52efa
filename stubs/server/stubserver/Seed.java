/* Stand-in back-end (see StubServer): reads the seed data shipped in stubs/server/seed, and JSON fields. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class Seed {
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	private Seed() {
	}

	/** The seed file stubs/server/seed/name, parsed as JSON. */
	public static JsonElement json(String name) {
		return JsonParser.parseString(text(name));
	}

	public static String text(String name) {
		try {
			return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed"), name)),
					StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("seed " + name, e);
		}
	}

	/** The field of the JSON object as text; "" when it is absent or null. */
	public static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
