package cn.ralledor.phone.config;

public class ServerConfig
{
    public static String baseUrl = "http://www.coach-tickets.example/";
    public static String apiBaseUrl = "http://www.coach-tickets.example/";
    public static String webBaseUrl = "http://www.coach-tickets.example/";
    public static String host ="www.coach-tickets.example";
    public static String urlSuffix = "0";
    public static final String versionUrl = baseUrl + "public/phoneClient/version.xml";
}
