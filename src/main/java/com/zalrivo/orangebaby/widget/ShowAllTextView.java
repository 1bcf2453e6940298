/*
 * Truncates text to maxShowLines and adds a "...全文" link, or, when only initMaxLines is exceeded,
 * adds a "  < 收起" link. Taps on those links go to listeners. setMyText sets the text and then
 * posts addEllipsisAndAllAtEnd, so the trimming runs once a layout exists. onTouchEvent uses
 * getPressedSpan to find the ShowAllSpan under the finger, marks it pressed for its highlight, and
 * calls its onClick on release. Listeners and limits must be set before setMyText, because each
 * span captures the listener at the moment it is built.
 */
package com.zalrivo.orangebaby.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ShowAllTextView extends AppCompatTextView {

    /**
     * Zero turns off truncation. setMaxShowLines also applies this value as the TextView's max
     * lines.
     */
    private int maxShowLines = 0;
    /**
     * Zero turns off the fold link. The fold link is used only when the truncation branch does not
     * apply.
     */
    private int initMaxLines = 0;

    /**
     * The span touched on ACTION_DOWN. It is cleared when the finger moves off it or lifts.
     */
    private ClickableSpan mPressedSpan = null;
    /**
     * Returned for touch actions other than down, move and up. It starts false.
     */
    private boolean result = false;
    private ShowAllSpan.OnAllSpanClickListener onAllSpanClickListener;
    private ShowAllSpan.OnAllSpanClickListener onFoldSpanClickListener;

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyText(CharSequence text) {
        super.setText(text);
        // getLineCount and getLayout need a completed layout pass, so the trimming is deferred
        // until after layout.
        post(new Runnable() {
            @Override
            public void run() {
                addEllipsisAndAllAtEnd();
            }
        });
    }

    public void setMyText(int resId) {
        setMyText(getContext().getResources().getText(resId));
    }

    private void addEllipsisAndAllAtEnd() {
        // Runs only when the text has more lines than maxShowLines. Exceptions in this branch are
        // swallowed, leaving the text as it was last set.
        if (maxShowLines > 0 && maxShowLines < getLineCount()) {
            try {
                // The width of the suffix that must fit after the last visible line.
                int length = PaintUtils.getTheTextNeedWidth(getPaint(), "...全文");
                float allExpandTvWidth = getLayout().getLineRight(maxShowLines - 1) + length;
                // For example, with a layout width of 1000, a last line ending at 950 and a suffix
                // width of 80, 1030 ≥ 1000, so the text is cut 5 characters before that line's
                // end. The fit is then checked once more and cut at 4 characters before the end of
                // that line in the current text.
                if (allExpandTvWidth >= getLayout().getWidth()) {
                    setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 5));
                    if (getLayout().getLineRight(maxShowLines - 1) + length >= getLayout().getWidth()) {
                        setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 4));
                    }
                } else {
                    // The suffix fits, so the text simply ends where the last visible line ends.
                    setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1)));
                }

                // Drops a trailing newline so that "..." stays on the last visible line instead of
                // starting a new one.
                if (getText().toString().endsWith("\n") && getText().length() >= 1) {
                    setText(getText().subSequence(0, getText().length() - 1));
                }

                append("...");

                SpannableString ss = new SpannableString("全文");
                ShowAllSpan showAllSpan = new ShowAllSpan(getContext(), onAllSpanClickListener);
                // The span covers the whole "全文" word, and the whole word is what getPressedSpan
                // matches on.
                ss.setSpan(showAllSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                append(ss);
            } catch (Exception e) {
            }

        } else if (initMaxLines > 0 && initMaxLines < getLineCount()) {
            // A collapse link is appended after the full text, wired to onFoldSpanClickListener.
            SpannableString ss = new SpannableString("  < 收起");
            ShowAllSpan showAllSpan = new ShowAllSpan(getContext(), onFoldSpanClickListener);
            ss.setSpan(showAllSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            append(ss);
        }
    }

    public void setOnAllSpanClickListener(ShowAllSpan.OnAllSpanClickListener onAllSpanClickListener) {
        this.onAllSpanClickListener = onAllSpanClickListener;
    }

    public void setOnFoldSpanClickListener(ShowAllSpan.OnAllSpanClickListener onFoldSpanClickListener) {
        this.onFoldSpanClickListener = onFoldSpanClickListener;
    }

    public int getMaxShowLines() {
        return maxShowLines;
    }

    public void setInitMaxLines(int maxLines) {
        this.initMaxLines = maxLines;
    }

    /**
     * The TextView's max lines are set to match, so the view shows the same number of lines that
     * the trimming targets.
     */
    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
        setMaxLines(maxShowLines);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        CharSequence text = getText();
        // Spans and selection are read through a Spannable built from the current text on each
        // event.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        switch (event.getAction()) {
            // A press on a ShowAllSpan is consumed and highlighted. A press anywhere else falls
            // through to the default TextView handling.
            case MotionEvent.ACTION_DOWN:
                mPressedSpan = getPressedSpan(this, spannable, event);
                if (mPressedSpan != null) {
                    if (mPressedSpan instanceof ShowAllSpan) {
                        ((ShowAllSpan) mPressedSpan).setPressed(true);
                    }
                    Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan),
                            spannable.getSpanEnd(mPressedSpan));
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                ClickableSpan pressedSpan = getPressedSpan(this, spannable, event);
                // Leaving the pressed span cancels the press, so a later ACTION_UP won't click it.
                if (mPressedSpan != null && pressedSpan != mPressedSpan) {
                    if (mPressedSpan instanceof ShowAllSpan) {
                        ((ShowAllSpan) mPressedSpan).setPressed(false);
                    }
                    mPressedSpan = null;
                    Selection.removeSelection(spannable);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPressedSpan != null) {
                    if (mPressedSpan instanceof ShowAllSpan) {
                        ((ShowAllSpan) mPressedSpan).setPressed(false);
                    }
                    // The span is clicked on release, not on press.
                    mPressedSpan.onClick(this);
                    mPressedSpan = null;
                    Selection.removeSelection(spannable);
                    return true;
                }
                break;
            default:
                // Other actions, such as cancel, return result without reaching
                // super.onTouchEvent.
                return result;
        }
        return super.onTouchEvent(event);
    }

    private ClickableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Converts view coordinates to layout coordinates. For example, a touch at x=120 with 20
        // of left padding and no scroll maps to x=100.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        x += textView.getScrollX();
        y += textView.getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // Only ShowAllSpan instances are searched, and when spans overlap the first one returned
        // wins.
        ClickableSpan[] clickableSpans = spannable.getSpans(offset, offset, ShowAllSpan.class);
        if (clickableSpans != null && clickableSpans.length > 0) {
            return (ShowAllSpan) clickableSpans[0];
        }
        return null;
    }

}
