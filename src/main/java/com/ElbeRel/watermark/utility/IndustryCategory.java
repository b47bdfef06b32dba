package com.ElbeRel.watermark.utility;

/**
 * An industry of the logo-details form: bundled ("Local") or listed by the content server
 * ("Server").
 */
public class IndustryCategory {
    private final String name;
    private final String type;
    private final String status;

    public IndustryCategory(String name, String type, String status) {
        this.name = name;
        this.type = type;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
