/*
 * Holds one group's light settings as a plain mutable record: identifiers, name, brightness,
 * speed, colour, angle, two mode indices and selected and on flags, with only getters and setters
 * and no validation.
 */
package com.rw.omismartbulb.models;

public class GroupsModels {

    /**
     * Boxed, so it can be null, as it is after the no-argument constructor.
     */
    private Long id;

    private String groupsId;

    private String groupsName;

    private int brightness;

    private int speed;

    private int rgb;

    /**
     * The only floating-point setting; the other numeric settings are ints.
     */
    private float angle;

    private int modeIndex;

    private int colorModeIndex;

    /**
     * Both flags are boxed Booleans and stay null unless set, so unboxing them in a condition can
     * throw.
     */
    private Boolean isSelected;

    private Boolean isOn;

    /**
     * Assigns every field in parameter order, with no checks on ranges or nulls.
     */
    public GroupsModels(Long id, String groupsId, String groupsName, int brightness, int speed, int rgb, float angle, int modeIndex, int colorModeIndex, Boolean isSelected, Boolean isOn) {
        this.id = id;
        this.groupsId = groupsId;
        this.groupsName = groupsName;
        this.brightness = brightness;
        this.speed = speed;
        this.rgb = rgb;
        this.angle = angle;
        this.modeIndex = modeIndex;
        this.colorModeIndex = colorModeIndex;
        this.isSelected = isSelected;
        this.isOn = isOn;
    }

    /**
     * Leaves reference fields null and numeric fields zero until the setters are called.
     */
    public GroupsModels() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupsId() {
        return groupsId;
    }

    public void setGroupsId(String groupsId) {
        this.groupsId = groupsId;
    }

    public String getGroupsName() {
        return groupsName;
    }

    public void setGroupsName(String groupsName) {
        this.groupsName = groupsName;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getRgb() {
        return rgb;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    public void setModeIndex(int modeIndex) {
        this.modeIndex = modeIndex;
    }

    public int getColorModeIndex() {
        return colorModeIndex;
    }

    public void setColorModeIndex(int colorModeIndex) {
        this.colorModeIndex = colorModeIndex;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Boolean getIsOn() {
        return isOn;
    }

    public void setIsOn(Boolean isOn) {
        this.isOn = isOn;
    }
}
