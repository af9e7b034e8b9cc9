/*
 * Draws a circular time picker: a grey ring, and a white arc that sweeps clockwise from the top by
 * endBtnAngle degrees. When scrolling is enabled, it also draws a draggable knob whose alpha
 * pulses. The constructor reads XML attributes and then builds paints. onMeasure fixes viewSize
 * and calls refresh, which places the track start and the knob from endDegree. Each drag move
 * rotates endDegree by the angle between the knob's ray and the touch point. It wraps the value by
 * maxDegree, reports it to the CountdownListener, and redraws.
 */
package com.cytaria.clock.dawdler.lralarmclock.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cytaria.clock.dawdler.R;

import app.countdown.CountdownListener;

public class CirclePicker extends View {

    /**
     * Larger of the button bitmap's width and height, in pixels.
     */
    public int bitmapSize;
    /**
     * 最大时间
     */
    public int maxDegree;
    /**
     * endDegree may go past 360 because maxDegree defaults to 720; endBtnAngle is endDegree folded
     * into one turn.
     */
    public float endBtnX /* 按钮x坐标 */, endBtnY /* 按钮y坐标 */, trackX /* 轨迹起点x坐标 */, trackY /* 轨迹起点y坐标 */, endBtnAngle /* 按钮旋转角度，以初始位置为0度标准 */, endDegree /* 手动拖动的时间 */;
    /**
     * centerX, centerY and radius are recomputed in each onDraw; viewSize is set in onMeasure.
     */
    public int centerX, /* 原点x坐标,原点为该控件中心点 */ centerY /* 原点y坐标 */, radius /* 中心点到按钮的距离 */, viewSize /* 绘制控件为正方形 */, strokeWidth /* 画笔宽度 */;
    public boolean scrollBtnEnabled, /* 是否可拖动 */ dragging /* 是否正在拖动 */, autoPlay /* 动画是否自动启动 */;
    public CountdownListener listener/* 时间改变接口回调 */;
    public Bitmap btnBitmap/* 按钮前景图 btn_touch_out  */;
    public int btnSize/* 前景图的size  */;
    public Paint trackPaint/* 最外层的轨迹背景画笔 */, arcPaint/* 圆弧画笔 */, highlightPaint/* 按钮的背景画笔 */, btnPaint/* 按钮画笔 */;
    /**
     * Set only by startAnimation; it stays null when scrolling is off at construction.
     */
    public ValueAnimator animator;

    public CirclePicker(Context context) {
        this(context, null);
    }

    public CirclePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttrs must run before initPaints, because initPaints reads strokeWidth and
     * scrollBtnEnabled.
     */
    public CirclePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, defStyleAttr);
        initPaints();
        resetDragging();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a press it stops a scrolling parent from taking the gesture, so the drag reaches
        // onTouchEvent.
        if (scrollBtnEnabled &&
                getParent() != null &&
                event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;


        // Example: with viewSize 400 and btnSize 40 the radius is 180, the same radius calcX and
        // calcY use for the knob. With scrolling off, btnSize is 0 and a stroke of 10 gives (400 -
        // 10) / 2 = 195, which keeps the stroke inside the view.
        radius = (viewSize - btnSize - (scrollBtnEnabled ? 0 : (int) trackPaint.getStrokeWidth())) / 2;
        /* 绘制轨迹背景 */
        canvas.drawCircle(centerX, centerY, radius, trackPaint);


        // Both gradient colours are equal, so the arc draws solid white.
        float degree = endBtnAngle;
        /* 绘制圆弧轨迹  */
        arcPaint.setShader(new LinearGradient(trackX,  trackY,      /* 轨迹渐变色开始坐标 */
                endBtnX,endBtnY, /* 轨迹渐变色结束坐标，endBtnY随位置而变 */
                Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP));


        // A start of -90 is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius,centerY + radius), -90/* 起始角度 */, degree/* 扫掠角度 */, false, arcPaint);

        /* 绘制按钮（包括背景） */
        if (scrollBtnEnabled) {
            // A fixed 20 px highlight, with the pulsing knob drawn over it.
            canvas.drawCircle(endBtnX, endBtnY, 20, highlightPaint);
            canvas.drawCircle(endBtnX, endBtnY, btnSize / 2, btnPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec,  int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED side borrows the other side's size; viewSize always takes the width.
        int width = widthMode == MeasureSpec.UNSPECIFIED ? heightSize : widthSize;
        int height = heightMode == MeasureSpec.UNSPECIFIED ? widthSize : heightSize;
        viewSize = width; /* 控件是正方形，宽高一致。取width */


        setMeasuredDimension(width, height);
        // setMeasuredDimension has to come first, because calcX and calcY read the measured size.
        refresh();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
         if (scrollBtnEnabled) {
            // centerX and centerY are set only in onDraw, so they are 0 until the first draw. A
            // release or cancel is handled wherever it lands, so a drag always ends.
            if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL
                    && distance(event.getX(), event.getY(),
                    centerX, centerY) > ((viewSize / 2) + btnSize)) {
                return super.onTouchEvent(event);
            }

            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A drag starts only inside the btnSize square centred on the knob.
                    dragging = isInButton(x, y);
                    if (dragging) {
                        stopAnimation();
                        if (listener != null) {
                            listener.endTimeChanged(endDegree);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // Worked case: centre (200,200), knob at the top (200,20), so dy = 180 and
                        // dx = 0. A touch at (380,200) gives d1 = 180 and d2 = 0. atan2 then
                        // yields 90, a quarter turn clockwise.
                        float dy = centerY - endBtnY;
                        float dx = endBtnX - centerX;
                        float dxSquare = dx * dx;
                        /* 新坐标点到原点与按钮连线的距离 */
                        double d1 = (dy * x + dx * y + (endBtnY * centerX - centerY * endBtnX)) / Math.sqrt(dy * dy + dxSquare);
                        float negDy = -dy;
                        /* 新坐标点到过原点的垂直线的距离 */
                        double d2 = (dx * x + y * negDy + (-dx * centerX - centerY * negDy)) / Math.sqrt(dxSquare + negDy * negDy);
                        double moveDegree = Math.toDegrees(Math.atan2(d1, d2)); /* 移动的角度 （顺时针）*/ /* 默认 -180~180 */


                        // Each move is measured from the knob's new position. floor drops
                        // fractions, so a 0.4° step adds nothing, while a -0.4° step subtracts 1.
                        float degree = (float) (endDegree + Math.floor(moveDegree)); /* 新的endDegree */


                        /* 如果最大是360度，新角度正好为360度时保持360度 */
                        if (maxDegree == 360) {
                            // With maxDegree 360: -10 becomes 350, 370 becomes 10, and exactly 360
                            // stays 360.
                            endDegree = degree != 360 ? (degree < 0 ? (degree + maxDegree) : degree % maxDegree) : degree;
                        } else {
                            // With maxDegree 720: -10 becomes 710 and 725 becomes 5.
                            endDegree = degree < 0 ? degree + maxDegree /* +maxDegree 而不是直接置为0度 */
                                    :degree % maxDegree;

                        }

                        if (listener != null) {
                            listener.endTimeChanged(endDegree);

                        }



                        // The knob is moved before invalidate, so the redraw uses the new
                        // position.
                        updateEndBtn();
                        Log.d("Test","mEndDegree=="+endDegree);
                        Log.d("Test","d1=="+d1+
                                        "\nd2=="+d2+
                                        "\nmoveDegree=="+moveDegree+
                                        "\nmEndBtnAngle=="+endBtnAngle+
                                        "\nmEndBtnCurX=="+endBtnX+
                                        "\n/mEndBtnCurY=="+endBtnY
                        );
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // Releasing the knob restarts the pulse when autoPlay is on.
                        startAnimatorIfEnabled(autoPlay);
                        if (listener != null) listener.eventCancel();
                        dragging = false;
                    }
                    break;
            }

            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Example with maxDegree 720: -30 becomes 690 and 800 becomes 80.
     */
    public void setInitialTime(float time) {

        // A time below -maxDegree stays negative, because maxDegree is added only once. As in a
        // drag, exactly 360 stays 360 when maxDegree is 360.
        endDegree = time < 0 ? time + maxDegree : (maxDegree == 360 && time == 360) ? time : time % maxDegree;
        Log.e("time","mEndDegree"+endDegree);
        if (listener != null) {
            listener.onTimeInitail(endDegree);

        }
        refresh();
        invalidate(); /* invalidate重绘 */

    }

    /**
     * Only the first listener is kept, and later calls are ignored. It is told the current
     * endDegree at once.
     */
    public void setOnTimerChangeListener(CountdownListener listener) {
        if (this.listener == null) {
            this.listener = listener;
            listener.onTimeInitail(endDegree);
        }
    }

    public void setScrollBtn(boolean enabled) {
        scrollBtnEnabled = enabled;
        invalidate();
    }

    public void updateEndBtn() { /* 根据endDegree更新 endBtnAngle endBtnX endBtnY */

        // A full circle (360 with maxDegree 360) keeps 360, so the arc is drawn whole.
        endBtnAngle = (maxDegree == 360 && endDegree == 360) ? 360 : endDegree % 360; /* 当前按钮到原点的角度，0~360度 */
        // cos alone cannot tell left from right, so calcX uses endBtnAngle to choose the side. At
        // 90° cos is 0, which puts the knob level with the centre on the right; at 270° it goes on
        // the left.
        double cos = Math.cos(Math.toRadians(endBtnAngle));
        setEndBtnPosition(cos/**(-1~1)*/);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pulse repeats forever: it ends with the view.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    public void stopAnimation() {
        // With no animator this does nothing; setScrollBtn does not create one.
        if (animator != null) animator.cancel();
    }

    public void startAnimatorIfEnabled(boolean enabled) {
        if (enabled && animator != null) {
            animator.start();
        }
    }

    /**
     * Only starts the pulse if scrollBtnEnabled has already been read from the attributes.
     */
    public final void initPaints() {
        btnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//按钮的画笔
        btnPaint.setAntiAlias(true);//画笔的抗锯齿
        btnPaint.setDither(false);//防止抖动
        btnPaint.setARGB(100, 255, 255, 255);//设置画笔颜色，第一个参数代表透明度，范围 0~ 255透明~ 全部显示 ，后三个参数代表颜色（红绿蓝）



        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//外层圆弧背景的画笔
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(false);
        trackPaint.setColor(Color.parseColor("#5E5E5F"));
        trackPaint.setStyle(Paint.Style.STROKE);            //设置空心
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//绘制正在变换的圆弧的画笔
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(false);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(false);
        highlightPaint.setARGB(153, 255, 255, 255);/*绘制滑块的光泽*/
        if (scrollBtnEnabled) this.startAnimation();
    }

    public void resetTrack() {
        // cos(0) is 1, so the track starts straight above the centre.
        setTrackPosition(Math.cos(Math.toRadians(0)));
    }

    /**
     * Defaults are maxDegree 720, endDegree 45, scrolling off, autoPlay on, and a stroke of 10.
     */
    public final void initAttrs(AttributeSet attrs, int defStyleAttr) {
        /* 提取属性 */
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.Circle_Picker, defStyleAttr, 0);

        //时间
        maxDegree = array.getInt(R.styleable.Circle_Picker_max_degree, 720);
        // 初始显示时间
        endDegree = array.getFloat(R.styleable.Circle_Picker_end_degree, 45);

        scrollBtnEnabled = array.getBoolean(R.styleable.Circle_Picker_scroll_enabled, false);
        autoPlay = array.getBoolean(R.styleable.Circle_Picker_auto_play, true); /* 是否打开按钮动画旋转效果 */
        strokeWidth = array.getInt(R.styleable.Circle_Picker_stroke_width, 10);
        /* 处理属性 */
        if (endDegree > maxDegree) endDegree = endDegree % maxDegree;/* 保证endDegree不超过maxDegree */
        /* 读取资源 */
        int id = array.getResourceId(R.styleable.Circle_Picker_btn_img, R.mipmap.btn_touch_out);
        btnBitmap = BitmapFactory.decodeResource(getResources(), id);
        bitmapSize = Math.max(btnBitmap.getWidth(), btnBitmap.getHeight());



        // btnSize is fixed here. If scrolling is off at construction, it is 0, and isInButton
        // always returns false.
        btnSize = scrollBtnEnabled ? bitmapSize : 0; /* 如果不需要动，控件就是静止的，不需要按钮 */


        array.recycle();
    }


    public final boolean isInButton(float x, float y) {
        // btnSize / 2 is integer division, so an odd size rounds down.
        return Math.abs(endBtnX - x) < btnSize / 2 && Math.abs(endBtnY - y) < btnSize / 2;
    }

    public final void resetDragging() {
        dragging = false;
    }

    public final void refresh() {

        /* 轨迹起点  */
        this.resetTrack();

        this.updateEndBtn();
    }

    public final void startAnimation() {
        animator = ValueAnimator.ofFloat(0, 1);
        // Runs the value from 0 to 1 once a second, repeating until cancelled.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // The alpha falls from 100 to 0 each cycle; a value of 0.25 gives 75.
                int alpha = 100 - (int) (animatedValue * 100);


                CirclePicker.this.btnPaint.setARGB(alpha, 255, 255, 255);
                CirclePicker.this.invalidate();
            }
        });
        startAnimatorIfEnabled(autoPlay);
    }

    public final void setTrackPosition(double cos) {

        this.trackX = calcX(0/* 开始点在0度 */, cos);
        this.trackY = calcY(cos);
    }

    public final void setEndBtnPosition(double cos) {
        this.endBtnX = calcX(endBtnAngle, cos);
        this.endBtnY = calcY(cos);
    }

    public final float calcY(double cos) {
        // The height is taken from the measured size rather than getHeight, so it is valid
        // straight after onMeasure.
        return (float) ((getMeasuredHeight() / 2) - (cos * (viewSize - btnSize) / 2f));
    }

    public final float calcX(double degree, double cos) {
        // sqrt(1 - cos²) is |sin|. Angles below 180 put the point right of the centre, and the
        // rest put it to the left.
        return (float) (degree < 180 ?
                (getMeasuredWidth() / 2 + Math.sqrt(1 - cos * cos) * (viewSize - btnSize) / 2f) :
                (getMeasuredWidth() / 2 - Math.sqrt(1 - cos * cos) * (viewSize - btnSize) / 2f));
    }

    public float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }
}
