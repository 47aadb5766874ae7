/*
 * Immutable holder for one colour-list row, with every value kept as the string the constructor
 * received.
 */
package com.lanvafen.mftga.model;

/** A row of the colour list: id (module type), colour code, display name (type), fade and delay. */
public class ColorItem {

    private final String id;
    private final String colorCode;
    private final String type;
    private final String isFade;
    private final String delayTime;

    public ColorItem(String id, String colorCode, String type, String isFade, String delayTime) {
        this.id = id;
        this.colorCode = colorCode;
        this.type = type;
        this.isFade = isFade;
        this.delayTime = delayTime;
    }

    /**
     * Returns the id field, so the row id and the module type are one and the same value.
     */
    public String getModuleType() {
        return id;
    }

    public String getColor() {
        return colorCode;
    }

    /**
     * Returns the type field, so whatever the constructor took as type is what callers show as the
     * name.
     */
    public String getName() {
        return type;
    }

    public String getIsFade() {
        return isFade;
    }

    public String getDelayTime() {
        return delayTime;
    }
}
