/*
 * Declares an empty package-private class that holds no state and defines no behaviour.
 */
package com.zaldevio.view;

class EmptyMarker {
}
