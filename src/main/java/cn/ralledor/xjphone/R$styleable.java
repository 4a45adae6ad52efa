/*
 * Pairs attribute-id arrays with index constants giving each attribute's position in its array,
 * for reading a view's attributes back in the same order.
 */
package cn.ralledor.xjphone;

public final class R$styleable {
    /**
     * Each index names a slot in the matching array below, so PayTypeView_img_left = 0 selects
     * PayTypeView[0].
     */
    public static final int PayTypeView_img_left = 0;
    public static final int PayTypeView_pay_type = 3;
    public static final int PayTypeView_text_bottom = 2;
    public static final int PayTypeView_text_head = 1;
    public static final int RoundImageView_borderRadius = 0;
    public static final int RoundImageView_type = 1;
    public static final int SegmentControl_android_textSize = 0;
    public static final int SegmentControl_colors = 2;
    public static final int SegmentControl_cornerRadius = 1;
    public static final int SegmentControl_direction = 4;
    public static final int SegmentControl_gaps = 5;
    public static final int SegmentControl_horizonGap = 6;
    public static final int SegmentControl_texts = 3;
    public static final int SegmentControl_verticalGap = 7;
    public static final int SwitchButton_bmHeight = 1;
    public static final int SwitchButton_bmWidth = 0;
    public static final int[] PayTypeView = {2130771977, 2130771978, 2130771979, 2130771980};
    public static final int[] RoundImageView = {2130771981, 2130771982};
    /**
     * Index SegmentControl_colors = 2 points at 2130771969, and slot 0 is the platform's textSize
     * attribute, matching SegmentControl_android_textSize = 0.
     */
    public static final int[] SegmentControl = {android.R.attr.textSize, 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974};
    public static final int[] SwitchButton = {2130771975, 2130771976};
}
