/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zaldevio.global;

class AuthResponseSwitchMaps {
}
