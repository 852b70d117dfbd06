/*
 * Maps each history position to a view type and each view type to a layout. The view type is the
 * record's own type value; types 2 and 3 share the load-more layout and every other type uses the
 * record item layout.
 */
package com.zaldevio.global;

import com.zaldevio.adapter.ItemLayoutProvider;

class HeartHistoryItemTypeProvider implements ItemLayoutProvider {
    final HeartHistoryActivity activity;

    HeartHistoryItemTypeProvider(HeartHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getViewType(int position, Object t) {
        return activity.records.get(position).getType();
    }

    @Override
    public int getLayoutId(int object) {
        switch (object) {
            case 2:
            case 3:
                return R.layout.layout_load_more;
            default:
                return R.layout.activity_record_item;
        }
    }
}
