/*
 * Implements a round picker that sorts each touch by its distance from the view's pivot into three
 * bands: an inner power toggle, a middle ring of four mode quadrants and an outer hue ring. A
 * press on the toggle or on a mode changes mOn or mModeIndex, swaps the displayed image and
 * notifies the matching listener. Presses and drags on the hue band are projected onto a fixed
 * circle, the pixel there is read from the bitmap captured at first layout, and the colour and
 * angle go to their listeners. clickedSwitch sets the same on and mode state from outside without
 * notifying anyone.
 */
package com.rw.omismartbulb.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rw.bleflamelights.R;
import com.rw.omismartbulb.dialog.SweetAlertDialog;

public class ColorPickerHueView extends ConstraintLayout
{
    private ImageView hueImageView;
    private View hueCrosshair;
    private ImageView rotationImageView;

    /**
     * 点击的样式
     */
    private ColorPickerStyle colorPickerStyle = ColorPickerStyle.ColorPickerStyleSwitch;

    /**
     * Set on the first onLayout so that initView, which looks up the child image and caches its
     * bitmap, runs only once.
     */
    private Boolean isInitialized = false;

    private OnModeClickListener mModeClickListener;

    private OnSwitchClickListener mSwitchClickListener;

    private OnColorPickerListener mColorPickerListener;

    private OnAngleListener mAngleListener;

    /**
     * Last touch position handled; a move event at the same position is skipped, so repeated
     * identical events do not sample the colour again.
     */
    private PointF recordPoint = new PointF(0, 0);

    /**
     * Bitmap of whatever image the hue view showed at first layout; every colour sample reads this
     * bitmap, even after setImageResource swaps the displayed picture.
     */
    private Bitmap mBackgroundBitmap = null;

    /**
     * On/off and mode state; clickedSwitch may set it before the views exist, and it is applied
     * once they do.
     */
    private Boolean mOn = false;

    private int mModeIndex;

    public ColorPickerHueView(Context context) {
        super(context);
    }

    public ColorPickerHueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerHueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isInitialized) return;
        isInitialized = true;

        initView();
    }

    private void initView()
    {
        hueImageView = findViewById(R.id.hueImageView);
        // The child with id hueImageView must exist in the inflated layout and hold a
        // BitmapDrawable, otherwise this lookup or cast throws.
        BitmapDrawable drawable = (BitmapDrawable) hueImageView.getDrawable();
        mBackgroundBitmap = drawable.getBitmap();

        // Re-applies state stored by any earlier clickedSwitch call, which returned early while
        // hueImageView was still null.
        clickedSwitch(mOn, mModeIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:

                // 根据距离判读点击的位置
                double     radiusForPoint = radiusForPoint(event.getX(), event.getY());
                // The radius is doubled to compare a diameter against fractions of the height;
                // with a height of 1000, a point under 175 px from the pivot toggles power, under
                // 400 px picks a mode, and anything farther is the hue ring.
                if (radiusForPoint * 2 < getHeight() * 0.35) {

                    colorPickerStyle = ColorPickerStyle.ColorPickerStyleSwitch;

                    // 进行开关操作
                    mOn = !mOn;

                    if (mOn)
                    {
                        // 切换模式
                        selectItemAtIndex(mModeIndex);
                    } else {
                        hueImageView.setImageResource(R.mipmap.colorpickerhue004);
                    }

                    if (mSwitchClickListener != null)
                    {
                        mSwitchClickListener.onSwitchClick(mOn);
                    }

                } else if (radiusForPoint * 2 < getHeight() * 0.8) {

                    colorPickerStyle = ColorPickerStyle.ColorPickerStyleMode;


                    // The quadrant is computed even while off, but it is used only when on.
                    int index = indexForPoint(new PointF(event.getX(), event.getY()));

                    // While off, a mode press shows an alert and leaves mModeIndex and the image
                    // unchanged.
                    if (!mOn)
                    {

                        new SweetAlertDialog(getContext()).setTitleText("Alert")
                                .setContentText("Please turn on the light")
                                .setCancelText("Cancel")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnClickListener()
                                {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog)
                                    {

                                    }
                                })
                                .show();

                    } else {
                        mModeIndex = index;
                        // 选中
                        selectItemAtIndex(index);

                        if (mModeClickListener != null)
                        {
                            mModeClickListener.onModeClick(index);
                        }
                    }

                } else {

                    colorPickerStyle = ColorPickerStyle.ColorPickerStyleHue;
                }


                // There is no break here, so a press falls through into the move branch; for a hue
                // press this samples the colour and angle at once.
                System.out.println("ACTION_DOWN" + event.getX() + " " + event.getY());

                // 按下后继续按移动处理
            case MotionEvent.ACTION_MOVE:
                // 响应移动的时候也切换一次点
                if (!recordPoint.equals(event.getX(), event.getY()))
                {
                    recordPoint.set(event.getX(), event.getY());

                    // Only a gesture that began on the hue band reports during moves; a drag that
                    // starts on the toggle or on a mode keeps that style until the next press, so
                    // its moves report nothing.
                    if (colorPickerStyle == ColorPickerStyle.ColorPickerStyleHue)
                    {
                        PointF ringPoint = validPointForTouch(event.getX(), event.getY());
                        colorFromBitmap(ringPoint.x, ringPoint.y, TouchesState.TouchesStateMoved);

                        // 获取角度信息
                        double aux      = -Math.atan2(ringPoint.y - this.getPivotY(), ringPoint.x - this.getPivotX());
                        // Converts the direction to degrees in (0, 360]: a point right of the
                        // pivot gives 180, above it 90, left 360 and below 270, because screen y
                        // grows downward.
                        double rotation = (Math.PI - aux) / (2. * Math.PI) * 360.;

                        // Each handled move, including the first press, is reported as a began
                        // change; only ACTION_UP sends the ended variant.
                        if (mAngleListener != null) mAngleListener.onBeganChangedAngle((float) rotation);

                        System.out.println("angle " + rotation);
                    }
                }


                break;
            case MotionEvent.ACTION_UP:

                // Release repeats the sampling for hue gestures only, so listeners get a final
                // colour and angle through the ended callbacks; toggle and mode presses report
                // nothing on release.
                if (colorPickerStyle == ColorPickerStyle.ColorPickerStyleHue) {

                    PointF ringPoint = validPointForTouch(event.getX(), event.getY());
                    colorFromBitmap(ringPoint.x, ringPoint.y, TouchesState.TouchesStateEnded);

                    // 获取角度信息
                    double aux      = -Math.atan2(ringPoint.y - this.getPivotY(), ringPoint.x - this.getPivotX());
                    double rotation = (Math.PI - aux) / (2. * Math.PI) * 360.;

                    if (mAngleListener != null) mAngleListener.onEndedChangedAngle((float) rotation);

                    System.out.println("angle " + rotation);
                }

                break;
            default:
                break;
        }

        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    /**
     * 响应外部点击事件
     * @param modeOn 是否开启
     * @param modeIndex 模式index
     */
    public void clickedSwitch(Boolean modeOn, int modeIndex)
    {
        // State is stored before the null check, so a call made before first layout is not lost.
        mOn = modeOn;
        mModeIndex = modeIndex;

        if (hueImageView == null) return;

        if (mOn)
        {
            selectItemAtIndex(modeIndex);
        } else {
            hueImageView.setImageResource(R.mipmap.colorpickerhue004);
        }
    }

    /**
     * 切换出现效果
     */
    private void selectItemAtIndex(int index)
    {
        // Indices 0 to 2 have their own images; 3 and any other value, including negatives, fall
        // through to the fourth.
        switch (index)
        {
            case 0:
                hueImageView.setImageResource(R.mipmap.colorpickerhue000);
                break;
            case 1:
                hueImageView.setImageResource(R.mipmap.colorpickerhue001);
                break;
            case 2:
                hueImageView.setImageResource(R.mipmap.colorpickerhue002);
                break;
            default:
                hueImageView.setImageResource(R.mipmap.colorpickerhue003);
        }
    }

    /**
     * 根据位置获取索引
     * @param point 点位置
     * @return 索引
     */
    private int indexForPoint(PointF point)
    {
        float originX = this.getPivotX();
        float originY = this.getPivotY();

        // Shifts atan2 into (0, 360] and turns it back by 45 degrees so that each 90-degree slice
        // is centred on an axis, giving values in (-45, 315].
        float angle = (float) (180 + Math.atan2((point.y - originY), (point.x - originX)) * 180 / Math.PI) - 45;

        // Wrapping negatives gives [0, 360), so the division below yields only 0 to 3.
        if (angle < 0)
        {
            angle += 360;
        }

        // Quadrants by direction from the pivot: above is 0, right 1, below 2, left 3; for
        // example, a point straight to the right gives 180 + 0 - 45 = 135, and 135 / 90 = 1.
        return (int) angle / 90;
    }

    /**
     * 获取点到中心的距离
     * @param x 当前x
     * @param y 当前y
     * @return 距离
     */
    private double radiusForPoint(float x, float y)
    {
        float originX = this.getPivotX();
        float originY = this.getPivotY();

        // Straight-line distance from the pivot; the abs calls do not change the result of hypot.
        return Math.hypot(Math.abs(x - originX), Math.abs(y - originY));
    }


    /**
     * 将触摸点投影到色相圆环上
     * @param x 当前x
     * @param y 当前y
     * @return 圆环上的点
     */
    private PointF validPointForTouch(float x, float y)
    {
        // The ring radius is 45% of the height, just outside the 40% bound where the mode band
        // ends.
        float radius = getHeight() * 0.45f;
        float originX = this.getPivotX();
        float originY = this.getPivotY();

        PointF pointF = new PointF(0, 0);

        // Keeps the touch's direction from the pivot and replaces its distance, so a touch
        // anywhere in that direction lands on the ring; with height 1000 and pivot (500, 500), a
        // touch at (600, 500) maps to (950, 500).
        float theta = (float) Math.atan2(y - originY, x - originX);
        pointF.x = originX + (float) (radius * Math.cos(theta));
        pointF.y = originY + (float) (radius * Math.sin(theta));

        return pointF;
    }

    private void colorFromBitmap(float x, float y, TouchesState state)
    {
        int touchedColor = 0;
        // Inverting the image matrix maps view coordinates back into the drawable's own pixel
        // coordinates, undoing any scaling or offset applied by the ImageView.
        Matrix invertedMatrix = new Matrix();
        hueImageView.getImageMatrix().invert(invertedMatrix);

        float[] mappedPoints = new float[] {x, y};
        invertedMatrix.mapPoints(mappedPoints);

        // Points outside the drawable's bounds, or a missing or non-bitmap drawable, leave the
        // colour at 0, and that 0 is still reported.
        if (hueImageView.getDrawable() != null && (hueImageView.getDrawable() instanceof BitmapDrawable) && mappedPoints[0] > 0 && mappedPoints[1] > 0 && mappedPoints[0] < hueImageView.getDrawable().getIntrinsicWidth() && mappedPoints[1] < hueImageView.getDrawable().getIntrinsicHeight())
        {
            this.invalidate();
            // Bounds come from the current drawable but the pixel comes from the cached
            // mBackgroundBitmap, so the two must share dimensions for the coordinates to line up.
            touchedColor = mBackgroundBitmap.getPixel((int) mappedPoints[0], (int) mappedPoints[1]);
        }

        // Every state other than ended, including moved, goes to onBeganColorPicker.
        if (state == TouchesState.TouchesStateEnded)
        {
            if (mColorPickerListener != null)
            {
                mColorPickerListener.onEndedColorPicker(touchedColor);
            }

        } else
        {
            if (mColorPickerListener != null)
            {
                mColorPickerListener.onBeganColorPicker(touchedColor);
            }
        }

    }


    /**
     * 记录点击位置
     */
    public enum ColorPickerStyle
    {
        // 开关
        ColorPickerStyleSwitch,
        // 模块
        ColorPickerStyleMode,
        // 色相滚轮
        ColorPickerStyleHue
    }

    /**
     * Touch phases passed to colorFromBitmap; only the ended phase is treated differently.
     */
    public enum TouchesState
    {
        TouchesStateBegan,
        TouchesStateMoved,
        TouchesStateEnded
    }

    /**
     * Each listener slot holds one listener, and a later call replaces it; null is allowed because
     * every call site checks for it.
     */
    public void setOnModeClickListener(OnModeClickListener modeClickListener)
    {
        this.mModeClickListener = modeClickListener;
    }

    public interface OnModeClickListener
    {
        void onModeClick(int modeIndex);
    }

    public void setOnSwitchClickListener(OnSwitchClickListener switchClickListener)
    {
        this.mSwitchClickListener = switchClickListener;
    }

    public interface OnSwitchClickListener
    {
        /**
         * Fired only by a touch on the inner toggle, never by clickedSwitch.
         */
        void onSwitchClick(Boolean isOn);
    }

    public void setOnColorPickerListener(OnColorPickerListener onColorPickerListener)
    {
        this.mColorPickerListener = onColorPickerListener;
    }

    public interface OnColorPickerListener
    {
        void onBeganColorPicker(int color);
        void onEndedColorPicker(int color);
    }

    public void setOnAngleListener(OnAngleListener angleListener)
    {
        this.mAngleListener = angleListener;
    }

    public interface OnAngleListener
    {
        /**
         * Angles are in degrees, in (0, 360], computed from the projected ring point as in
         * onTouchEvent.
         */
        void onBeganChangedAngle(Float angle);
        void onEndedChangedAngle(Float angle);
    }

}
