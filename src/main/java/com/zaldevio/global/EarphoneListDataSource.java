/*
 * Adapts ChooseEarphoneActivity's earInfoList to the ItemDataSource interface. Each index maps to
 * that entry's psn, show image, description and type, while the header color is the same activity
 * value for every index.
 */
package com.zaldevio.global;

import com.zaldevio.callback.ItemDataSource;

class EarphoneListDataSource implements ItemDataSource {
    final ChooseEarphoneActivity activity;

    EarphoneListDataSource(ChooseEarphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle(int index) {
        return activity.earInfoList.get(index).getPsn();
    }

    @Override
    public String getViewUrl(int index) {
        return activity.earInfoList.get(index).getShowimg();
    }

    @Override
    public String getContent(int index) {
        return activity.earInfoList.get(index).getDescription();
    }

    @Override
    public int getHeaderColor(int index) {
        return activity.backgroundColorRes;
    }

    @Override
    public int getCount() {
        // The count is the size of earInfoList plus one; e.g. 3 entries give a count of 4.
        return activity.earInfoList.size() + 1;
    }

    @Override
    public int getType(int index) {
        return activity.earInfoList.get(index).getType();
    }
}
