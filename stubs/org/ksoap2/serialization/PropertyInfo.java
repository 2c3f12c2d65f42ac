// Stand-in for ksoap2's PropertyInfo: a named request parameter.
package org.ksoap2.serialization;

public class PropertyInfo {
    String name;
    Object value;
    Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** Kept only for the caller's sake; values are always written as text. */
    public void setType(Object type) {
        this.type = type;
    }
}
