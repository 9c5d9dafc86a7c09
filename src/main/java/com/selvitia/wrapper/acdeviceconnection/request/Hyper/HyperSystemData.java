/*
 * Holds the decoded system-status fields that HyperRequestSystemDataRead fills: two bytes, two
 * shorts and three ints, each stored as the signed value read. Every setter also prints a line to
 * standard output before storing, so decoding one value prints seven lines.
 */
package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

public class HyperSystemData {


    private byte fanSpeedLvl;
    private byte fanMode;
    /**
     * Shorts are signed 16-bit, so a raw 0xFFFF reads back as -1.
     */
    private short systemStaus;
    private short fanSpeedRPM;
    /**
     * The ints are stored raw, with no scaling or unit conversion in this class.
     */
    private int temprature;
    private int humidity;
    private int boostTime;

    public byte getfanSpeedLvl() {
        return fanSpeedLvl;
    }

    public void setfanSpeedLvl(byte speedlevel) {
        // This prints on every call, including when the value is set outside the decoder.
        System.out.println("slot presenceTimeMin" + speedlevel);

        fanSpeedLvl = speedlevel;
    }

    public byte getfanMode() {
        return fanMode;
    }

    public void setfanMode(byte mode) {
        System.out.println("fanMode timeActive" + mode);

        fanMode = mode;
    }

    public void setsystemStaus(short systemStatus) {
        System.out.println("systemStaus systemStaus" + systemStatus);

        systemStaus = systemStatus;
    }

    public short getsystemStaus() {
        return systemStaus;
    }

    public void setfanSpeedRPM(short fanSpeed) {
        System.out.println("fanSpeedLvl fanSpeedLvl" + fanSpeedLvl);

        fanSpeedRPM = fanSpeed;
    }

    public short getfanSpeedRPM() {
        return fanSpeedRPM;
    }

    public void setTemprature(int temp) {
        System.out.println("fanSpeedLvl fanSpeedLvl" + temp);

        temprature = temp;
    }

    public int gettemprature() {
        return temprature;
    }

    public void sethumidity(int humidity1) {
        System.out.println("fanSpeedLvl fanSpeedLvl" + humidity1);

        humidity = humidity1;
    }

    public int gethumidity() {
        return humidity;
    }

    public void setboostTime(int boostt) {
        System.out.println("fanSpeedLvl fanSpeedLvl" + boostt);

        boostTime = boostt;
    }

    public int getboostTime() {
        return boostTime;
    }

}
