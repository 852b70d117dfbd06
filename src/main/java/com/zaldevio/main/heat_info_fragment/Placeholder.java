/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zaldevio.main.heat_info_fragment;

class Placeholder {
}
