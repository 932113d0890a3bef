/*
 * Seek bar whose positions are the entries of a text-size array. Each tick is drawn with a title
 * rendered at that entry's size. Progress maps to a size through toTextSize and back through
 * setTextSize. The constructor loads both resource arrays before init, which sets max from the
 * size count and converts the dp fields to pixels. onMeasure adds height for the titles, and
 * onDraw draws the track, ticks and titles after the default seek bar.
 */
package com.valtevik.lunarcalendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatSeekBar
import com.valtevik.lunarcalendar.R
import ext.getThemeColor

class TextSizeSeekBar : AppCompatSeekBar {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, R.attr.seekBarStyle)
    /**
     * Property initializers run before this body, so init already sees textPaint and the dp
     * defaults. init converts the margins in place, so it must run only once.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        tickTitles =
            this.context.resources.getStringArray(R.array.textsize_seekbar_tick_mark_titles)
        textSizes = this.context.resources.getIntArray(R.array.textsize_seekbar_values)
        init()
    }

    private var tickTitles: Array<String>
    private var textSizes: IntArray

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var titleMargin = 18f

    private var bottomMargin = 40f

    private var tickHeight = 10

    private var tickRect = Rect()

    /**
     * Converts dp to pixels with the display density and truncates to an Int. For example, 1.5 dp
     * at density 2 gives 3.
     */
    private fun Float.dpToPx() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this,
        resources.displayMetrics
    ).toInt()

    private fun Int.dpToPxInt() = toFloat().dpToPx()

    /**
     * Wraps the index modulo the array length, so with 5 sizes, index 7 returns the entry at 2.
     */
    fun toTextSize(index: Int): Int {
        return textSizes[index % textSizes.size]
    }

    private fun init() {
        // One step per entry, so progress runs from 0 to size - 1.
        max = textSizes.size - 1

        titleMargin = titleMargin.dpToPx().toFloat()
        bottomMargin = bottomMargin.dpToPx().toFloat()

        tickHeight = tickHeight.dpToPxInt()

        textPaint.apply {
            textAlign = Paint.Align.CENTER
            color = context.getThemeColor(R.attr.textColor, R.color.text_primary)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mid = height / 2

        //draw line
        tickRect.left = paddingLeft
        tickRect.right = width - paddingRight
        // The track is 1.5 dp tall, starts 1 dp above the vertical center and spans the padded
        // width. It and the ticks are drawn with textPaint, so they share the text color.
        tickRect.top = mid - 1f.dpToPx()
        tickRect.bottom = tickRect.top + 1.5f.dpToPx()
        canvas.drawRect(tickRect, textPaint)

        //draw tick
        val tickWidth = tickRect.right - tickRect.left

        for (i in 0..max) {
            // Integer division spreads the ticks across the padded width. A width of 400 with max
            // 4 gives offsets 0, 100, 200, 300 and 400.
            val tickX = i * tickWidth / max + paddingLeft

            tickRect.top = mid - tickHeight / 2
            tickRect.bottom = mid + tickHeight / 2
            tickRect.left = tickX
            tickRect.right = tickX + 1.5f.dpToPx()

            canvas.drawRect(tickRect, textPaint)

            val title = tickTitles[i % tickTitles.size]
            // getTextBounds overwrites tickRect, and the next pass resets all four of its edges
            // before drawing.
            textPaint.getTextBounds(title, 0, title.length, tickRect)
            // Each title uses its own size in dp, but all titles share one baseline at the last
            // entry's size in pixels, measured from the top.
            textPaint.textSize = textSizes[i].dpToPxInt().toFloat()

            //draw title
            canvas.drawText(title, tickX.toFloat(), textSizes[textSizes.size - 1].dpToPxInt().toFloat(), textPaint)
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        // Adds the last text size in pixels plus bottomMargin to the height the seek bar measured,
        // leaving room for the titles.
        val height = measuredHeight + textSizes[textSizes.size - 1].dpToPxInt() + bottomMargin.toInt()

        val width = measuredWidth

        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(width, widthSpecMode),
            MeasureSpec.makeMeasureSpec(height, heightSpecMode)
        )
    }

    /**
     * Sets progress to the index holding this size. With duplicates the last match wins, and a
     * size not in the array leaves progress unchanged.
     */
    fun setTextSize(size: Int) {
        textSizes.forEachIndexed { index, value ->
            if (value == size) this.progress = index
        }

    }
}
