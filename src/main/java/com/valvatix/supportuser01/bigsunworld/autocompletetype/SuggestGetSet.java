/*
 * Holds one suggestion's id, code, name and unit name as strings, each null until its setter runs;
 * nothing is parsed or checked, so values read back exactly as stored.
 */
package com.valvatix.supportuser01.bigsunworld.autocompletetype;

/**
 * One look-up suggestion as the service sent it.
 */
public class SuggestGetSet {

    private String id, code, name, unitName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
