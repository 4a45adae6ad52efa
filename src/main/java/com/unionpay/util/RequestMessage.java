package com.unionpay.util;

import java.io.IOException;

public class RequestMessage implements TSerializable {

    public int serializedSize() {
        return TProtocolWriter.sizeOfInt(27) +
                TProtocolWriter.sizeOfString(deviceId) +
                TProtocolWriter.sizeOfInt(platform) +
                TProtocolWriter.sizeOfFloat(accuracy) +
                TProtocolWriter.sizeOfString(imei) +
                TProtocolWriter.sizeOfString(imsi) +
                TProtocolWriter.sizeOfString(macAddress) +
                TProtocolWriter.sizeOfInt(screenWidth) +
                TProtocolWriter.sizeOfInt(screenHeight) +
                TProtocolWriter.sizeOfInt(networkType) +
                TProtocolWriter.sizeOfInt(carrierType) +
                TProtocolWriter.sizeOfInt(osVersionCode) +
                TProtocolWriter.sizeOfInt(batteryLevel) +
                TProtocolWriter.sizeOfInt(sdkCode) +
                TProtocolWriter.sizeOfFloat(latitude) +
                TProtocolWriter.sizeOfFloat(longitude) +
                TProtocolWriter.sizeOfInt(processId) +
                TProtocolWriter.sizeOfString(appPackageName) +
                TProtocolWriter.sizeOfString(appVersion) +
                TProtocolWriter.sizeOfString(model) +
                TProtocolWriter.sizeOfString(brand) +
                TProtocolWriter.sizeOfString(osVersion) +
                TProtocolWriter.sizeOfString(language) +
                TProtocolWriter.sizeOfString(timezone) +
                TProtocolWriter.sizeOfBoolean(isRooted) +
                TProtocolWriter.sizeOfString(sessionId) +
                TProtocolWriter.sizeOfString(channel) +
                TProtocolWriter.sizeOfString(extraData);
    }

    @Override
    public void writeTo(TProtocolWriter out) throws IOException {
        out.encodeArrayHeader(28);
        out.writeString(deviceId);
        out.writeInt(platform);
        out.writeFloat(accuracy);
        out.writeString(imei);
        out.writeString(imsi);
        out.writeString(macAddress);
        out.writeInt(screenWidth);
        out.writeInt(screenHeight);
        out.writeInt(networkType);
        out.writeInt(carrierType);
        out.writeInt(osVersionCode);
        out.writeInt(batteryLevel);
        out.writeInt(sdkCode);
        out.writeFloat(latitude);
        out.writeFloat(longitude);
        out.writeInt(processId);
        out.writeString(appPackageName);
        out.writeString(appVersion);
        out.writeString(model);
        out.writeString(brand);
        out.writeString(osVersion);
        out.writeString(language);
        out.writeString(timezone);
        out.writeBoolean(isRooted);
        out.writeString(sessionId);
        out.writeString(channel);
        out.writeString(extraData);
        out.writeString(extraInfo);
    }

    public String deviceId = "";

    public int platform = 0;

    public float accuracy = (float) 0;

    public String imei = "";

    public String imsi = "";

    public String macAddress = "";

    public int screenWidth = 0;

    public int screenHeight = 0;

    public int networkType = 0;

    public int carrierType = 0;

    public int osVersionCode = 0;

    public int batteryLevel = 0;

    public int sdkCode = 0;

    public float latitude = (float) 0;

    public float longitude = (float) 0;

    public int processId = 0;

    public String appPackageName = "";

    public String appVersion = "";

    public String model = "";

    public String brand = "";

    public String osVersion = "";

    public String language = "";

    public String timezone = "";

    public boolean isRooted = false;

    public String sessionId = "";

    public String channel = "";

    public String extraData = "";

    public String extraInfo = "";
}
