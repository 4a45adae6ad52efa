/*
 * Text field that paints its own content. The real text colour is forced to transparent, and
 * onDraw paints a bold title at the left and then each typed character separately. The characters
 * are spread over the width the text would take at the 1.9 horizontal scale. The title is read
 * from the view tag at init and widens the left padding so typing starts after it. setHint builds
 * a two-part span-styled hint whose scale span undoes the 1.9 stretch.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;

import com.talrinor.wepay.R;
import com.talrinor.wepay.util.InputFocusHelper;

/**
 * 带标题的输入框，输入的文本逐字绘制。
 */
public class CPMsgHintInput extends CPEditText {
    /**
     * One paint serves both the title and the typed characters, so setTextColor and
     * setTitleTextColor each change the colour of both.
     */
    private Paint paint = null;

    /**
     * Created during field initialization, before initEditText registers it.
     */
    private TextWatcher textWatcher = new HintTextWatcher(this);

    private String titleText = null;

    ForegroundColorSpan foregroundSpan = null;

    public CPMsgHintInput(Context context) {
        super(context);
        initEditText();
    }

    public CPMsgHintInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    /**
     * Approximate width: only the first character is measured, at text size times scaleX, and that
     * width is multiplied by the length. For example, a first character 12 wide and 5 characters
     * give 60. The text must be non-empty or substring throws; onDraw only calls this after an
     * emptiness check.
     */
    private float measureScaledText(String text, float scaleX) {
        Paint subPaint = new Paint();
        subPaint.setTextSize(getTextSize() * scaleX);
        return subPaint.measureText(text.substring(0, 1)) * text.length();
    }

    protected void initEditText() {
        // The paint must exist before setTitleText, which measures the title with it.
        paint = new Paint();
        paint.setTextSize(getTextSize());
        // The title comes from the view tag; a tag that is not a String throws ClassCastException
        // here.
        titleText = (String) this.getTag();
        setTitleText(titleText);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setFakeBoldText(true);
        this.setTextColor(this.getContext().getResources().getColor(R.color.wepay_txt_main));

        // make text squeeze .
        setTextScaleX(1.9F);

        // Registered after the scale and colour are set up.
        this.addTextChangedListener(textWatcher);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Because the text colour is transparent, super draws the cursor and hint but the typed
        // characters stay invisible; the code below paints them.
        super.onDraw(canvas);

        // draw title
        if (!TextUtils.isEmpty(titleText)) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Baseline that centres the text vertically: with height 100, descent 8 and bottom
            // minus top 40, this gives 50 - 8 + 20 = 62. getHeight() / 2 uses integer division.
            float textPosY = getHeight() / 2 - fontMetrics.descent
                    + (fontMetrics.bottom - fontMetrics.top) / 2;
            // The title always starts 20 pixels from the left edge, inside the padding that
            // setTitleText adds.
            canvas.drawText(titleText, 20, textPosY, paint);
        }
        // draw title end

        String hint = getText().toString();
        if (!TextUtils.isEmpty(hint)) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float textPosY = getHeight() / 2 - fontMetrics.descent
                    + (fontMetrics.bottom - fontMetrics.top) / 2;

            float scaleWidth = measureScaledText(getText().toString(), getTextScaleX());
            // The unscaled width is used below to move each glyph back by half its own slot width,
            // so the glyph sits centred in its slot.
            float absWidth = measureScaledText(getText().toString(), 1.0F);
            int len = hint.length();
            for (int idx = 0; idx < len; idx++) {

                // Each character is centred in its slot of the stretched width. For example, with
                // scaleWidth 190, absWidth 100 and 10 characters, slot 0 starts at 19 * 0.5 - 5 =
                // 4.5 past the left padding.
                float strPosX = (float) (getCompoundPaddingLeft()
                        + scaleWidth / len * (idx + 0.5) - (absWidth / len / 2));
                canvas.drawText(String.valueOf(hint.charAt(idx)), strPosX, textPosY, paint);

            }

        }

    }

    /**
     * Each non-empty part gets a ScaleXSpan of 1 / getTextScaleX(), about 0.526 at the 1.9 scale,
     * so the hint shows at normal width. Empty parts are skipped, so two empty parts give an empty
     * hint.
     */
    public void setHint(String firstHint, String secondHint) {

        SpannableStringBuilder hintBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(firstHint)) {
            SpannableStringBuilder firstBuilder = new SpannableStringBuilder(firstHint);
            ScaleXSpan scaleSpan = new ScaleXSpan(1.0F / getTextScaleX());
            TypefaceSpan typefaceSpan = new TypefaceSpan("default");

            firstBuilder.setSpan(scaleSpan, 0, firstBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            firstBuilder.setSpan(typefaceSpan, 0, firstBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintBuilder.append(firstBuilder);
        }
        if (!TextUtils.isEmpty(secondHint)) {
            SpannableStringBuilder secondBuilder = new SpannableStringBuilder(secondHint);

            ScaleXSpan scaleSpan = new ScaleXSpan(1.0F / getTextScaleX());
            // Only the second part is shrunk, to 80% of the text size.
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8F);
            TypefaceSpan typefaceSpan = new TypefaceSpan("default");

            secondBuilder.setSpan(scaleSpan, 0, secondBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            secondBuilder.setSpan(sizeSpan, 0, secondBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            secondBuilder.setSpan(typefaceSpan, 0, secondBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            hintBuilder.append(secondBuilder);
        }

        setHint(hintBuilder);

    }

    @Override
    public void setTextColor(int color) {
        // The visible colour is stored only in the paint that onDraw uses. The paint is created
        // here when still null, so this works even if it runs before initEditText.
        super.setTextColor(this.getContext().getResources().getColor(android.R.color.transparent));

        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(color);
        invalidate();
    }

    /**
     * Null or empty text is ignored, so the previous title and padding stay in place.
     */
    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleText = text;
            // 对其文本输入框中文本根据toTileText长度自动填充.
            int paddingLeft = (int) paint.measureText(text) + 50;
            // The left padding is the title width plus 50: a title measuring 80 gives 130.
            setPadding(paddingLeft, getCompoundPaddingTop(), getCompoundPaddingRight(),
                    getCompoundPaddingBottom());
            invalidate();
        }
    }

    /** 让输入域获得焦点 */
    public final void requestInputFocus() {
        InputFocusHelper.requestFocus(this);
    }

    /**
     * Uses the same paint as the typed characters, so their colour changes too.
     */
    public void setTitleTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

}
