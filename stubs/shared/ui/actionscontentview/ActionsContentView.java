/*
 * Stand-in for the ActionsContentView sliding-menu library, which no registry serves: a small
 * working replacement with the members this app calls. The first child is the actions panel, the
 * second the content, which slides aside to show the actions and back to cover them.
 */
package shared.ui.actionscontentview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ActionsContentView extends ViewGroup {
    /** The spacing width is the strip of content left in sight while the actions show. */
    public static final int SPACING_RIGHT_OFFSET = 0;
    /** The spacing width is the width of the actions panel. */
    public static final int SPACING_ACTIONS_WIDTH = 1;
    public static final int FADE_NONE = 0;
    public static final int FADE_ACTIONS = 1;
    public static final int FADE_CONTENT = 2;
    public static final int FADE_BOTH = 3;
    public static final int SWIPING_ALL = 0;
    public static final int SWIPING_EDGE = 1;

    private final float mDensity = getResources().getDisplayMetrics().density;
    private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final Paint mPaint = new Paint();
    private int mSpacingWidth = (int) (50 * mDensity);
    private int mActionsSpacingWidth = 0;
    private int mSpacingType = SPACING_RIGHT_OFFSET;
    private boolean mShadowVisible = true;
    private int mFadeType = FADE_NONE;
    private int mFadeValue = 0;
    private int mFlingDuration = 250;
    private int mSwipingType = SWIPING_ALL;
    private int mSwipingEdgeWidth = (int) (20 * mDensity);
    private boolean mActionsShown = false;
    private float mDownX;
    private float mDownOffset;
    private boolean mSwiping;

    /**
     * The attributes go only to the superclass, so values set in layout XML, such as spacing, fade
     * and shadow, are ignored here. The library reads them.
     */
    public ActionsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    private View actions() {
        return getChildAt(0);
    }

    private View content() {
        return getChildAt(1);
    }

    /** The content's offset from the left while the actions show. */
    private int actionsWidth(int width) {
        return mSpacingType == SPACING_ACTIONS_WIDTH ? mSpacingWidth : width - mSpacingWidth;
    }

    private int targetOffset() {
        return mActionsShown ? actionsWidth(getWidth()) : mActionsSpacingWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        actions().measure(MeasureSpec.makeMeasureSpec(Math.max(0, actionsWidth(width)), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        content().measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mActionsSpacingWidth), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        actions().layout(0, 0, actions().getMeasuredWidth(), b - t);
        content().layout(0, 0, content().getMeasuredWidth(), b - t);
        content().setTranslationX(targetOffset());
    }

    public void showActions() {
        mActionsShown = true;
        slideTo(targetOffset());
    }

    public void showContent() {
        mActionsShown = false;
        slideTo(targetOffset());
    }

    public boolean isActionsShown() {
        return mActionsShown;
    }

    private void slideTo(float offset) {
        ValueAnimator animator = ValueAnimator.ofFloat(content().getTranslationX(), offset);
        animator.setDuration(mFlingDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                content().setTranslationX((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float left = content().getTranslationX();
        float range = actionsWidth(getWidth()) - mActionsSpacingWidth;
        float open = range > 0 ? Math.max(0, Math.min(1, (left - mActionsSpacingWidth) / range)) : 1;
        if ((mFadeType & FADE_ACTIONS) != 0) {
            mPaint.setColor(Math.round(mFadeValue * (1 - open)) << 24);
            canvas.drawRect(0, 0, left, getHeight(), mPaint);
        }
        if ((mFadeType & FADE_CONTENT) != 0) {
            mPaint.setColor(Math.round(mFadeValue * open) << 24);
            canvas.drawRect(left, 0, getWidth(), getHeight(), mPaint);
        }
        // The shadow here is always a fixed 6 dp translucent strip. The library instead draws a
        // shadow drawable whose width can be set.
        if (mShadowVisible) {
            mPaint.setColor(0x40000000);
            canvas.drawRect(left - 6 * mDensity, 0, left, getHeight(), mPaint);
        }
    }

    private boolean canSwipe(float x) {
        float left = content().getTranslationX();
        return x >= left && (mSwipingType == SWIPING_ALL || x <= left + mSwipingEdgeWidth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownOffset = content().getTranslationX();
            mSwiping = canSwipe(mDownX);
            return false;
        }
        return mSwiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(ev);
                return mSwiping;
            case MotionEvent.ACTION_MOVE:
                float offset = mDownOffset + ev.getX() - mDownX;
                content().setTranslationX(Math.max(mActionsSpacingWidth, Math.min(actionsWidth(getWidth()), offset)));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float middle = (mActionsSpacingWidth + actionsWidth(getWidth())) / 2f;
                if (content().getTranslationX() > middle) {
                    showActions();
                } else {
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }

    public int getSpacingWidth() {
        return mSpacingWidth;
    }

    public void setSpacingWidth(int width) {
        mSpacingWidth = width;
        requestLayout();
    }

    public void setActionsSpacingWidth(int width) {
        mActionsSpacingWidth = width;
        requestLayout();
    }

    public int getSpacingType() {
        return mSpacingType;
    }

    public void setSpacingType(int type) {
        mSpacingType = type;
        requestLayout();
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    public void setFadeType(int type) {
        mFadeType = type;
        invalidate();
    }

    public void setFadeValue(int value) {
        mFadeValue = value;
        invalidate();
    }

    public void setFlingDuration(int duration) {
        mFlingDuration = duration;
    }

    public void setSwipingType(int type) {
        mSwipingType = type;
    }

    public void setSwipingEdgeWidth(int width) {
        mSwipingEdgeWidth = width;
    }
}
