/*
 * Declares an empty package-private class with no members.
 */
package com.zaldevio.utils;

class UnusedHolder {
}
