/*
 * Reads coach.server once, at class load, into three base addresses; host and urlSuffix stay
 * fixed.
 */
package cn.ralledor.phone.config;

/**
 * The system property coach.server, when set, points the three base URLs at another server
 * (the start and the tests point them at the stub server on this machine).
 */
public class ServerConfig
{
    public static String baseUrl = System.getProperty("coach.server", "http://www.coach-tickets.example/");
    public static String apiBaseUrl = System.getProperty("coach.server", "http://www.coach-tickets.example/");
    public static String webBaseUrl = System.getProperty("coach.server", "http://www.coach-tickets.example/");
    public static String host ="www.coach-tickets.example";
    public static String urlSuffix = "0";
    /**
     * Built from baseUrl at load, so the property must be set before first use.
     */
    public static final String versionUrl = baseUrl + "public/phoneClient/version.xml";
}
