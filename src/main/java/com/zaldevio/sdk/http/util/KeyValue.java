/*
 * Holds one named value, which getValueString reads back as a string; a null value stays null.
 */
package com.zaldevio.sdk.http.util;

public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String paramName, Object paramValue) {
        this.key = paramName;
        this.value = paramValue;
    }

    public String getValueString() {
        return this.value == null ? null : this.value.toString();
    }

    /**
     * Equality and hash code depend only on the key and ignore the value. The exact-class check
     * means a FlaggedPair never equals a plain KeyValue with the same key.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            KeyValue that = (KeyValue) other;
            return this.key == null ? that.key == null : this.key.equals(that.key);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.key != null ? this.key.hashCode() : 0;
    }


    public String toString() {
        return "KeyValue{key=\'" + this.key + '\'' + ", value=" + this.value + '}';
    }
}
