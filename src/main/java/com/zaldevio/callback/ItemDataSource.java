/*
 * Data source indexed by position, giving a count plus a title, content, view URL, header colour
 * and type for each position.
 */
package com.zaldevio.callback;

public interface ItemDataSource {

    int getCount();
    String getTitle(int position);
    String getContent(int position);
    String getViewUrl(int position);
    int getHeaderColor(int position);
    int getType(int position);
}
