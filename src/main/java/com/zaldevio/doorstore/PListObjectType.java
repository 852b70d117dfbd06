package com.zaldevio.doorstore;

/**
 * Kind of a plist value element.
 */
public enum PListObjectType {
    STRING,
    INTEGER,
    REAL,
    TRUE,
    FALSE
}
