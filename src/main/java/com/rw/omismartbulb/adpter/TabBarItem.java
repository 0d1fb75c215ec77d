/*
 * Binds each GroupsModels entry to a tab bar item: a fixed width at full parent height, the group
 * name, and a selected or normal icon chosen by the entry's selection flag.
 */
package com.rw.omismartbulb.adpter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rw.bleflamelights.R;
import com.rw.omismartbulb.macro.Macro;
import com.rw.omismartbulb.models.GroupsModels;

public class TabBarItem extends BaseQuickAdapter<GroupsModels, BaseViewHolder> {

    public TabBarItem() {
        super(R.layout.tab_bar_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupsModels item) {

        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Three items share 67% of the screen width; with a width of 1080, (0.67 × 1080) / 3 =
        // 241.2, truncated to 241.
        params.width = (int) ((0.67 * Macro.SCREEN_WIDTH) / 3.0);

        helper.setText(R.id.textView, item.getGroupsName());

        if (item.getIsSelected()) {
            helper.setImageResource(R.id.imageView, R.mipmap.tabbar_groups_sel);
        } else {
            helper.setImageResource(R.id.imageView, R.mipmap.tabbar_groups_nor);
        }

    }

}
