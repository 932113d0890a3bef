/*
 * Draws a moon disc whose lit part follows a day value. The mPhase setter maps the day to a signed
 * phase offset and invalidates the view. onDraw turns that offset into a terminator ellipse plus a
 * half-disc and combines them with the light and dark colors inside an offscreen layer.
 * Non-negative offsets start from a light disc and cover or uncover parts of it with dark shapes,
 * while negative offsets start from a dark disc and add light shapes. The shared Paint keeps its
 * xfermode between steps, so each branch sets the modes it needs and onDraw clears the mode before
 * restoring the layer.
 */
package com.valtevik.lunarcalendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.valtevik.lunarcalendar.R
import androidx.core.content.ContextCompat

class MoonPhaseView : View {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    /**
     * Every shorter constructor delegates down to this one, passing null attrs and zero style
     * values where none are given.
     */
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        context?.obtainStyledAttributes(attrs,
            R.styleable.MoonPhaseView, defStyleAttr, 0)?.recycle()
    }

    /**
     * Signed offset read by onDraw: its sign and range pick the drawing branch, and its size
     * against a span of 75 sets the ellipse width. The starting value of 0 draws a fully lit disc.
     */
    private var phase = 0
    var mPhase: Int
        get() {
            return phase
        }
        set(value) {
            // 农历日期换算为相位偏移
            phase = when (value) {
                in 1..14 -> {
                    // Days 1 to 14 give 150 down to 20 in steps of 10. Day 8 gives 80 and day 9
                    // gives 70, which moves drawing from the above-75 branch into the 0..75
                    // branch.
                    160 - value * 10
                }
                in 15..16 -> {
                    // Days 15 and 16 both map to 0, the fully lit case.
                    0
                }
                else -> {
                    // Every other value lands here, including 0, negatives and values above 30.
                    // Day 17 gives -140, day 24 gives -70, day 30 gives -10 and day 31 gives 0.
                    value * 10 - 310
                }
            }
            //重绘
            invalidate()
        }

    /**
     * Created on first use and reused across frames, so color and xfermode carry over from one
     * drawing step to the next.
     */
    private val paint by lazy {
        Paint()
    }

    /**
     * These are color resource ids, not color ints, and onDraw resolves them with
     * ContextCompat.getColor on every draw.
     */
    private val darkColor = R.color.colorDivider
    private val lightColor = R.color.white

    /**
     * The moon radius is 30% of the shorter side, centered in the view. For example, a 200×300
     * view gives a radius of 60 px.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //初始化椭圆区域
        val oval = RectF(0f, 0f, width.toFloat(), height.toFloat())
        //月亮半径
        val bias = Math.min(width, height) * 0.3f

        paint.isDither = true
        // 明暗分界椭圆区域
        val rect: RectF? =
            when (phase) {
                in 76..Int.MAX_VALUE -> {
                    // Above 75, the half-width is (phase - 75)/75 of the radius. Phase 150 gives
                    // the full radius and phase 80 gives one fifteenth of it.
                    val range = 75f
                    RectF(
                        oval.centerX() - (phase - 75) * bias / range,
                        oval.centerY() - bias,
                        oval.centerX() + (phase - 75) * bias / range,
                        oval.centerY() + bias
                    )
                }
                in 0..75 -> {
                    // From 0 to 75, the half-width shrinks from the full radius at 0 to zero at
                    // 75. Phase 30 gives 0.6 of the radius.
                    val range = 75f
                    RectF(
                        oval.centerX() - (bias - phase * bias / range),
                        oval.centerY() - bias,
                        oval.centerX() + (bias - phase * bias / range),
                        oval.centerY() + bias
                    )
                }
                in -75..-1 -> {
                    // The left edge is the center plus (1 + phase/75) radius, and the right edge
                    // mirrors it. At phase -30, left sits at center + 0.6 radius and right at
                    // center - 0.6 radius.
                    val range = 75f
                    RectF(
                        oval.centerX() + (phase * bias / range + bias),
                        oval.centerY() - bias,
                        oval.centerX() - (phase * bias / range + bias),
                        oval.centerY() + bias
                    )
                }
                in Int.MIN_VALUE..-76 -> {
                    // Below -75, the half-width is -(phase + 75)/75 of the radius. Phase -140
                    // gives 65/75 of it and phase -80 gives 5/75.
                    val range = 75f
                    RectF(
                        oval.centerX() + (phase + 75) * bias / range,
                        oval.centerY() - bias,
                        oval.centerX() - (phase + 75) * bias / range,
                        oval.centerY() + bias
                    )
                }
                else -> {
                    null
                }
            }
        // 圆形区域
        val circle: RectF =
            RectF(
                oval.centerX() - bias,
                oval.centerY() - bias,
                oval.centerX() + bias,
                oval.centerY() + bias
            )

        //合成layer
        var layerId: Int? = null

        // The four ranges together cover every Int. In each branch, the first disc goes straight
        // to the canvas and the other shapes go into a layer that is composited over it on
        // restore.
        when (phase) {
            in 76..Int.MAX_VALUE -> {
                //下弦月~新月
                //绘制月亮区域
                paint.color = ContextCompat.getColor(context, lightColor)
                canvas.drawCircle(oval.centerX(), oval.centerY(), bias, paint)
                //屏蔽暗区域
                layerId = canvas.saveLayer(RectF(0f, 0f, width.toFloat(), height.toFloat()), null)
                // The layer starts transparent, so the dark oval paints as usual, and the arc then
                // fills only the pixels the oval left empty.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                paint.color = ContextCompat.getColor(context, darkColor)
                if (rect != null) {
                    canvas.drawOval(rect, paint)
                }
                // A 180° sweep from 90° with useCenter false fills the left half-disc, bounded by
                // the arc and the vertical diameter.
                canvas.drawArc(
                    circle,
                    90f,
                    180f,
                    false,
                    paint
                )
            }
            in 0..75 -> {
                //新月~上弦月
                //绘制月亮区域
                paint.color = ContextCompat.getColor(context, lightColor)
                canvas.drawCircle(oval.centerX(), oval.centerY(), bias, paint)
                //屏蔽暗区域
                layerId = canvas.saveLayer(RectF(0f, 0f, width.toFloat(), height.toFloat()), null)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                paint.color = ContextCompat.getColor(context, darkColor)
                canvas.drawArc(
                    circle,
                    90f,
                    180f,
                    false,
                    paint
                )
                // DST_OUT clears the ellipse from the dark half in the layer, letting the light
                // disc beneath show through. At phase 0 the ellipse is the whole disc, so the
                // whole disc is lit.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                if (rect != null) {
                    canvas.drawOval(rect, paint)
                }
            }
            in -75..-1 -> {
                //上弦月~满月
                //绘制暗区域
                paint.color = ContextCompat.getColor(context, darkColor)
                canvas.drawCircle(oval.centerX(), oval.centerY(), bias, paint)
                //屏蔽月亮区域
                layerId = canvas.saveLayer(RectF(0f, 0f, width.toFloat(), height.toFloat()), null)
                paint.color = ContextCompat.getColor(context, lightColor)
                canvas.drawArc(
                    circle,
                    90f,
                    180f,
                    false,
                    paint
                )
                // Cuts the ellipse out of the light half in the layer, which lets the dark disc
                // below show through there.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                if (rect != null) {
                    canvas.drawOval(rect, paint)
                }
            }
            in Int.MIN_VALUE..-76 -> {
                //满月~下弦月
                //绘制暗区域
                paint.color = ContextCompat.getColor(context, darkColor)
                canvas.drawCircle(oval.centerX(), oval.centerY(), bias, paint)
                //屏蔽月亮区域
                layerId = canvas.saveLayer(RectF(0f, 0f, width.toFloat(), height.toFloat()), null)
                // At phase -140 the light ellipse covers nearly the whole disc; at -80 little more
                // than the left half is lit.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                paint.color = ContextCompat.getColor(context, lightColor)
                if (rect != null) {
                    canvas.drawOval(rect, paint)
                }
                canvas.drawArc(
                    circle,
                    90f,
                    180f,
                    false,
                    paint
                )
            }
            else -> {
                //绘制暗区域
                paint.color = ContextCompat.getColor(context, darkColor)
                canvas.drawCircle(oval.centerX(), oval.centerY(), bias, paint)
            }
        }
        // Cleared so the next onDraw starts with no transfer mode. restoreToCount then composites
        // the layer onto the canvas.
        paint.xfermode = null
        if (layerId != null) {
            canvas.restoreToCount(layerId)
        }
    }
}
