/*
 * Home screen for controlling groups ("rooms") of smart bulbs. Groups are read from DBGroups into
 * dataSource and shown in a horizontal tab bar. Choosing a tab makes that model the current
 * groupsModels, and onSelectGroups copies its stored settings into the controls. Each control
 * handler then edits groupsModels, saves it through DBGroups and sends a command keyed by its
 * group id through the BluetoothManager singleton. While a value is being dragged, only "began"
 * commands go out; the value is saved only when the drag ends.
 */
package com.rw.omismartbulb.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rw.omismartbulb.R;
import com.rw.omismartbulb.adpter.TabBarItem;
import com.rw.omismartbulb.core.bluetooth.BluetoothManager;
import com.rw.omismartbulb.core.db.DBGroups;
import com.rw.omismartbulb.dialog.InputDialog;
import com.rw.omismartbulb.dialog.PopupMenu.PopupMenu;
import com.rw.omismartbulb.dialog.PopupMenu.PopupMenuItem;
import com.rw.omismartbulb.dialog.SweetAlertDialog;
import com.rw.omismartbulb.models.GroupsModels;
import com.rw.omismartbulb.views.ColorPickerHueView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Shown only when onSelectGroups gets null, meaning there is no group to display; hidden again
     * as soon as a group is selected.
     */
    @BindView(R.id.alertView) ConstraintLayout alertView;

    @BindView(R.id.backBarButton) ImageButton backBarButton;
    @BindView(R.id.leftBarButton) ImageButton leftBarButton;
    @BindView(R.id.rightBarButton) ImageButton rightBarButton;

    @BindView(R.id.tabBarView) RecyclerView tabBarView;

    @BindView(R.id.colorPickerHueView) ColorPickerHueView hueView;
    @BindView(R.id.rotationImageView) ImageView rotationImageView;

    @BindView(R.id.brightnessSeekBar) SeekBar brightnessSeekBar;
    @BindView(R.id.speedSeekBar) SeekBar speedSeekBar;

    @BindView(R.id.directImageView) ImageView directImageView;
    @BindView(R.id.gradualImageView) ImageView gradualImageView;

    private TabBarItem tabBarItem;
    /**
     * Position of the current group in dataSource; tab clicks and removeGroups index the list with
     * it.
     */
    private int selectIndex = 0;
    /**
     * Sixteen ids handed to new groups in array order; a group's id is the key passed to every
     * BluetoothManager call for it.
     */
    private String groupIds[] = {"0100", "0200", "0400", "0800", "1000", "2000", "4000", "8000", "0001", "0002", "0004", "0008", "0010", "0020", "0040", "0080"};
    /**
     * Kept in the same order as the tab adapter, so a tab position indexes straight into this
     * list; both must be refreshed together.
     */
    private List<GroupsModels> dataSource = new ArrayList<>();
    /**
     * The currently selected group, or null before any is chosen; every control handler checks it
     * before doing anything.
     */
    private GroupsModels groupsModels = null;
    private PopupMenu popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        super.setTitle("Home");

        backBarButton.setVisibility(View.GONE);
        leftBarButton.setVisibility(View.VISIBLE);
        rightBarButton.setVisibility(View.VISIBLE);

        // addTabBarView must run before loadDataSource, which calls tabBarItem.replaceData. The
        // seek bar listeners are attached afterwards, so the setProgress calls made while loading
        // send no commands to the bulbs.
        addTabBarView();
        loadDataSource();
        initPopWindow();

        gradualImageView.setOnClickListener(onGradualAndDirectClick);
        directImageView.setOnClickListener(onGradualAndDirectClick);
        brightnessSeekBar.setOnSeekBarChangeListener(new brightnessSeekbarChangeListener());
        speedSeekBar.setOnSeekBarChangeListener(new speedSeekBarChangeListener());

        hueView.setOnSwitchClickListener(new ColorPickerHueView.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(Boolean isOn) {
                if (groupsModels != null) {
                    groupsModels.setIsOn(isOn);
                    DBGroups.updateAngle(groupsModels);

                    // Splits the packed colour into channels, e.g. rgb 0x12AB34 gives red 0x12
                    // (18), green 0xAB (171) and blue 0x34 (52).
                    int red = (groupsModels.getRgb() & 0x00ff0000) >> 16;
                    int green = (groupsModels.getRgb() & 0x0000ff00) >> 8;
                    int blue = (groupsModels.getRgb() & 0x000000ff);

                    // Switching on sends the stored mode, colour and brightness, so the group
                    // comes back in its saved state; switching off needs only the id.
                    if (isOn) {
                        BluetoothManager.getInstance().open(groupsModels.getGroupsId(), groupsModels.getModeIndex(), red, green, blue, groupsModels.getBrightness());
                    } else {
                        BluetoothManager.getInstance().close(groupsModels.getGroupsId());
                    }
                }
            }
        });

        hueView.setOnModeClickListener(new ColorPickerHueView.OnModeClickListener() {
            @Override
            public void onModeClick(int modeIndex) {
                if (groupsModels != null) {
                    groupsModels.setModeIndex(modeIndex);
                    DBGroups.updateMode(groupsModels);
                    BluetoothManager.getInstance().setModes(groupsModels.getGroupsId(), modeIndex);
                }
            }
        });

        hueView.setOnColorPickerListener(new ColorPickerHueView.OnColorPickerListener() {
            @Override
            public void onBeganColorPicker(int color) {
                if (groupsModels != null) {
                    // Sends the colour live while dragging without saving it; only
                    // onEndedColorPicker stores it.
                    BluetoothManager.getInstance().setBeganRgb(groupsModels.getGroupsId(), (color & 0x00ff0000) >> 16, (color & 0x0000ff00) >> 8, (color & 0x000000ff));
                }
            }

            @Override
            public void onEndedColorPicker(int color) {
                if (groupsModels != null) {
                    groupsModels.setRgb(color);
                    // A picked colour resets the colour mode to 0, and selectColorMode(0) below
                    // then shows both the gradual and direct icons as static images.
                    groupsModels.setColorModeIndex(0);
                    DBGroups.updateGroup(groupsModels);
                    BluetoothManager.getInstance().setEndedRgb(groupsModels.getGroupsId(), (color & 0x00ff0000) >> 16, (color & 0x0000ff00) >> 8, (color & 0x000000ff));

                    selectColorMode(0);
                }
            }
        });

        hueView.setOnAngleListener(new ColorPickerHueView.OnAngleListener() {
            @Override
            public void onBeganChangedAngle(Float angle) {
                // While dragging, only the preview image rotates; the angle is saved only when the
                // drag ends.
                changedAngle(angle);
            }

            @Override
            public void onEndedChangedAngle(Float angle) {
                changedAngle(angle);
                if (groupsModels != null) {
                    groupsModels.setAngle(angle);
                    DBGroups.updateAngle(groupsModels);
                }
            }
        });
    }

    public void changedAngle(Float angle) {
        rotationImageView.setRotation(angle);
    }

    private void initPopWindow() {

        popupMenu = new PopupMenu(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenu.setItemOnClickListener(onItemClick);

        popupMenu.addMenuItem(new PopupMenuItem(this, "MATCH CODE", R.mipmap.popmenu_add_connected));
        popupMenu.addMenuItem(new PopupMenuItem(this, "CLEAR CODE", R.mipmap.popmenu_add_reset));
        popupMenu.addMenuItem(new PopupMenuItem(this, "DELETE ROOM", R.mipmap.popmenu_add_delete));
    }

    /**
     * Replaces the list with the database contents and refreshes the tabs. An empty table shows
     * the alert view.
     */
    public void loadDataSource() {
        dataSource = DBGroups.selectAllGroups();
        this.tabBarItem.replaceData(dataSource);
        if (dataSource.size() == 0) {
            onSelectGroups(null, 0);
            return;
        }
        // Every flagged model is passed to onSelectGroups, so if several are flagged the last one
        // wins; if none is flagged, nothing is selected.
        for (int i = 0; i < dataSource.size(); i++) {
            GroupsModels model = dataSource.get(i);
            if (model.getIsSelected()) {
                onSelectGroups(model, i);
            }
        }
    }

    public void addTabBarView() {

        tabBarItem = new TabBarItem();
        // 设置分割Item
        tabBarView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        // 设置管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabBarView.setLayoutManager(layoutManager);
        tabBarView.setAdapter(tabBarItem);
        tabBarItem.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old model is unflagged before the new one is flagged, so tapping the tab
                // that is already selected still leaves it selected. Both changes are saved before
                // the tabs are redrawn.
                GroupsModels oldModel = dataSource.get(selectIndex);
                oldModel.setIsSelected(false);
                DBGroups.updateSelectedGroups(oldModel);

                GroupsModels newModel = dataSource.get(position);
                newModel.setIsSelected(true);
                DBGroups.updateSelectedGroups(newModel);
                tabBarItem.setNewData(dataSource);
                selectIndex = position;
                onSelectGroups(newModel, selectIndex);
            }
        });
    }

    public void onClickedLeftBarButtonAction(View sender) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    public void onClickedRightBarButtonAction(View sender) {
        popupMenu.show(findViewById(R.id.action_bar));
    }

    public void onAddButtonClicked(View sender) {
        // The cap is the number of entries in groupIds. Beyond it, no free id would remain.
        if (dataSource.size() >= groupIds.length) {
            new SweetAlertDialog(this).setTitleText("Tips").setContentText("The number of rooms cannot exceed 16 ！").show();
            return;
        }
        new InputDialog(this).setTitleText("Tips")
                    .setCancelText("Cancel").setConfirmText("Sure").setConfirmClickListener(new InputDialog.OnClickListener() {
                @Override public void onClick(InputDialog mDialog, String value) {
                    // Only a zero-length name is rejected; any other text is added as a new group.
                    if (value.length() == 0) {
                        new SweetAlertDialog(MainActivity.this).setTitleText("Tips").setContentText("Group name cannot be empty ！").show();
                    } else {
                        addGroupsData(value);
                    }
                }
            }).show();
    }

    /**
     * Builds a group with default settings (brightness and speed 50, colour 0, mode 1, switched
     * off) and stores it both in the list and in the database.
     */
    public void addGroupsData(String groupsName) {

        GroupsModels groupsModels = new GroupsModels();
        groupsModels.setGroupsName(groupsName);
        groupsModels.setBrightness(50);
        groupsModels.setSpeed(50);
        groupsModels.setRgb(0);
        groupsModels.setAngle(0.0f);
        groupsModels.setModeIndex(1);
        groupsModels.setColorModeIndex(0);
        groupsModels.setIsSelected(false);
        groupsModels.setIsOn(false);

        // Takes the first id in groupIds that no current group uses, so an id freed by a deletion
        // is handed out again.
        for (String groupId : groupIds) {
            if (!containsGroupsId(groupId)) {
                groupsModels.setGroupsId(groupId);
                break;
            }
        }

        // The first group ever added is selected at once. Index 0 is the position it takes when
        // appended below.
        if (dataSource.size() == 0) {
            groupsModels.setIsSelected(true);
            this.groupsModels = groupsModels;
            onSelectGroups(groupsModels, 0);
        }
        dataSource.add(groupsModels);
        tabBarItem.replaceData(dataSource);
        // The insert comes after the in-memory update, and its result is only logged, so the tab
        // appears either way.
        if (DBGroups.insertGroupsModels(groupsModels)) {
            System.out.println("成功！");
        }
    }

    /**
     * Linear scan over dataSource comparing ids with equals.
     */
    public Boolean containsGroupsId(String groupsId) {
        for (GroupsModels model : dataSource) {
            if (groupsId.equals(model.getGroupsId())) {
                return true;
            }
        }
        return false;
    }

    public void removeGroups() {

        // Guards against an empty list or an index left past its end.
        if (selectIndex >= dataSource.size()) {
            return;
        }

        DBGroups.deleteGroups(dataSource.get(selectIndex));

        dataSource.remove(selectIndex);
        tabBarItem.setNewData(dataSource);

        if (dataSource.size() == 0) {
            onSelectGroups(null, 0);
            return;
        }
        // Selects the last remaining group, e.g. deleting index 1 of three leaves two, and index 1
        // (the former third group) becomes selected.
        int index = Math.max(0, dataSource.size() - 1);
        GroupsModels model = dataSource.get(index);
        model.setIsSelected(true);
        DBGroups.updateSelectedGroups(model);
        tabBarItem.setNewData(dataSource);
        onSelectGroups(model, index);
    }

    public void onScrollButtonClicked(View sender) {
        if (sender.getId() == R.id.leftImageButton) {
            // Scrolls back three positions from the first visible tab, never below 0; e.g. first
            // visible position 5 scrolls to 2, and position 1 scrolls to 0.
            int index = Math.max(0, tabBarView.getChildLayoutPosition(tabBarView.getChildAt(0)) - 3);
            tabBarView.smoothScrollToPosition(index);
        } else {
            int index = tabBarView.getChildLayoutPosition(tabBarView.getChildAt(tabBarView.getChildCount() - 1));
            // Scrolls forward three positions from the last visible tab, clamped to the last valid
            // position.
            index = Math.min(dataSource.size() - 1, index + 3);
            tabBarView.smoothScrollToPosition(index);
        }
    }

    /**
     * Shows which colour mode is active: 1 puts the raw gradual resource in the gradual view, 2
     * puts the raw direct resource in the direct view, and any other value shows both as mipmap
     * images.
     */
    private void selectColorMode(int index) {

        switch (index) {
        case 1:
            Glide.with(this).load(R.mipmap.direct).into(directImageView);
            Glide.with(this).load(R.raw.gradual).into(gradualImageView);
            break;
        case 2:
            Glide.with(this).load(R.mipmap.gradual).into(gradualImageView);
            Glide.with(this).load(R.raw.direct).into(directImageView);
            break;
        default:
            Glide.with(this).load(R.mipmap.gradual).into(gradualImageView);
            Glide.with(this).load(R.mipmap.direct).into(directImageView);
            break;
        }
    }

    /**
     * Pushes a model's stored brightness, speed, switch state, mode, colour mode and angle into
     * the controls and records its index; null only shows the alert view and leaves the current
     * selection unchanged.
     */
    public void onSelectGroups(GroupsModels newModel, int index) {
        if (newModel != null) {
            groupsModels = newModel;
            super.setTitle(groupsModels.getGroupsName());
            brightnessSeekBar.setProgress(groupsModels.getBrightness());
            speedSeekBar.setProgress(groupsModels.getSpeed());
            hueView.clickedSwitch(groupsModels.getIsOn(), groupsModels.getModeIndex());
            selectColorMode(groupsModels.getColorModeIndex());
            changedAngle(groupsModels.getAngle());
            selectIndex = index;
            alertView.setVisibility(View.GONE);
        } else {
            alertView.setVisibility(View.VISIBLE);
        }

    }

    private PopupMenu.OnItemOnClickListener onItemClick = new PopupMenu.OnItemOnClickListener() {
        @Override public void onItemClick(PopupMenuItem item, int position) {

            // Positions follow the order of items added in initPopWindow: 0 match code, 1 clear
            // code, anything else delete room.
            switch (position) {
            case 0:
                if (groupsModels != null) {
                    // Marks the group as on in memory and in the switch view, then sends the pair
                    // command for its id.
                    groupsModels.setIsOn(true);
                    hueView.clickedSwitch(groupsModels.getIsOn(), groupsModels.getModeIndex());
                    BluetoothManager.getInstance().pairCode(groupsModels.getGroupsId());
                }
                break;
            case 1:
                new SweetAlertDialog(MainActivity.this).setTitleText("Tips").setContentText("Confirm remove device code?").setCancelText("Cancel").setConfirmText("Sure").setConfirmClickListener(new SweetAlertDialog.OnClickListener() {
                    @Override public void onClick(SweetAlertDialog sDialog) {
                        if (groupsModels != null) {
                            BluetoothManager.getInstance().clearCode(groupsModels.getGroupsId());
                        }
                    }
                }).show();
                break;
            default:
                new SweetAlertDialog(MainActivity.this).setTitleText("Tips").setContentText("Please light up all the lights in the group and delete them You need to regroup after deleting the group to control the sub lights").setCancelText("Cancel").setConfirmText("Sure").setConfirmClickListener(new SweetAlertDialog.OnClickListener() {
                    @Override public void onClick(SweetAlertDialog sDialog) {
                        // removeGroups selects another group, so the deleted one is kept to clear
                        // its code.
                        GroupsModels deletedModel = groupsModels;
                        removeGroups();
                        if (deletedModel != null) {
                            BluetoothManager.getInstance().clearCode(deletedModel.getGroupsId());
                        }
                    }
                }).show();
                break;
            }
        }
    };

    private View.OnClickListener onGradualAndDirectClick = new View.OnClickListener() {
        @Override public void onClick(View sender) {
            // The gradual icon sets colour mode 1 and sends mode 4; the direct icon sets colour
            // mode 2 and sends mode 5.
            if (sender.getId() == R.id.gradualImageView) {
                selectColorMode(1);

                if (groupsModels != null) {
                    groupsModels.setColorModeIndex(1);
                    DBGroups.updateGroup(groupsModels);
                    BluetoothManager.getInstance().setModes(groupsModels.getGroupsId(), 4);
                }
            } else {
                selectColorMode(2);

                if (groupsModels != null) {
                    groupsModels.setColorModeIndex(2);
                    DBGroups.updateGroup(groupsModels);
                    BluetoothManager.getInstance().setModes(groupsModels.getGroupsId(), 5);
                }
            }
        }
    };

    /**
     * Sends each speed change while dragging and saves the value only when the touch ends.
     */
    class speedSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

            // fromUser is not checked, so a setProgress call that changes the value also sends a
            // command for the selected group.
            if (groupsModels != null) {
                BluetoothManager.getInstance().setBeganSpeed(groupsModels.getGroupsId(), value);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // The value is read from the bar on release, saved with updateGroup and then sent as
            // the final speed.
            if (groupsModels != null) {
                groupsModels.setSpeed(seekBar.getProgress());
                DBGroups.updateGroup(groupsModels);
                BluetoothManager.getInstance().setEndedSpeed(groupsModels.getGroupsId(), seekBar.getProgress());
            }
        }
    }

    /**
     * Same began/ended pattern as the speed listener, but the final value is saved with
     * DBGroups.updateBrightness.
     */
    class brightnessSeekbarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

            if (groupsModels != null) {
                BluetoothManager.getInstance().setBeganBrightness(groupsModels.getGroupsId(), value);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            if (groupsModels != null) {
                groupsModels.setBrightness(seekBar.getProgress());
                DBGroups.updateBrightness(groupsModels);
                BluetoothManager.getInstance().setEndedBrightness(groupsModels.getGroupsId(), seekBar.getProgress());
            }
        }
    }
}
