package com.zaldevio.adapter;

/**
 * Empty package-private class that declares no members.
 */
class PlaceholderTwo {
}
