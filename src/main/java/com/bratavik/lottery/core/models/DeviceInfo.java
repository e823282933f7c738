/*
 * Immutable record of device details such as serial number, screen size, network and SIM
 * identifiers, model, maker, display, product, firmware and hardware versions and memory. All
 * values are given once to the constructor and returned unchanged by the getters, with no checks
 * or defaults.
 */
package com.bratavik.lottery.core.models;

/**
 * 设备基本信息(设备序列号，屏幕尺寸，MAC，IMSI等)
 */
public class DeviceInfo {

    private final String serialNumber;

    private final String screenSize;

    private final String mac;

    private final String imsi;

    private final String model;

    private final String manufacturer;

    private final String display;

    private final String product;

    private final String firmwareVersion;

    private final String hardwareVersion;

    /**
     * A raw number; its unit is not set here and depends on whoever builds the instance.
     */
    private final long memory;

    /**
     * Ten positional String parameters come before memory, so passing two strings in the wrong
     * order compiles without error and simply stores them in the wrong fields.
     */
    public DeviceInfo(String serialNumber, String screenSize, String mac, String imsi, String model, String manufacturer, String display, String product, String firmwareVersion, String hardwareVersion, long memory) {
        this.serialNumber = serialNumber;
        this.screenSize = screenSize;
        this.mac = mac;
        this.imsi = imsi;
        this.model = model;
        this.manufacturer = manufacturer;
        this.display = display;
        this.product = product;
        this.firmwareVersion = firmwareVersion;
        this.hardwareVersion = hardwareVersion;
        this.memory = memory;
    }

    public String getDisplay() {
        return display;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public long getMemory() {
        return memory;
    }

    public String getModel() {
        return model;
    }

    public String getProduct() {
        return product;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getSerialNumber() {
        return serialNumber;
    }


}
