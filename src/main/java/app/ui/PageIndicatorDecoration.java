/*
 * RecyclerView decoration that reserves a bottom strip under every item and draws a centered row
 * of short rounded lines, one per adapter item, over the list. The first visible item's position
 * and how far it has scrolled left decide the highlight. Mid-scroll, the highlight is split
 * between that item's line and the next one. Requires a LinearLayoutManager and an attached
 * adapter.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * System display density, so every dp-based size below is fixed once at class load.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Both colors are overwritten by the constructor arguments.
     */
    public int highlightColor = -1;
    public final int bottomSpacing = (int) (16 * density);
    public final float strokeWidth = 2.5f * density;
    public int barColor = 0x66FFFFFF;
    public final float dotWidth = 16 * density;
    public final float dotGap = 4 * density;

    // 動畫
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    // 畫筆
    public final Paint paint = new Paint();

    public PageIndicatorDecoration(int highlightColor, int barColor) {
        this.highlightColor = highlightColor;
        this.barColor = barColor;

        // 設置畫筆
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        // Round caps extend half the stroke width past each end, so each line looks slightly
        // longer than dotWidth.
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // 除了最底部，其他設置為0
        outRect.set(0, 0, 0, 0);
        // Every item gets bottomSpacing at its bottom, leaving room for the lines, which are drawn
        // half that distance above the parent's bottom edge.
        outRect.bottom = this.bottomSpacing;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // 獲取所有項目的總個數
        int itemCount = parent.getAdapter().getItemCount();

        // 計算全部點的寬度，點 + 間隙 * 總個數，最後一個點沒有間隙
        float totalSpacing = this.dotWidth * itemCount + this.dotGap * Math.max(0, itemCount - 1);

        // 開始繪製的點左邊界
        float indicatorStartX = (parent.getWidth() - totalSpacing) / 2f;

        // 開始繪製的點底部
        float indicatorPosY = parent.getHeight() - this.bottomSpacing / 2f;

        // 設置繪製的顏色與繪製指示點
        this.paint.setColor(this.barColor);
        float spacingPerDot = this.dotWidth + this.dotGap;
        int i = 0;
        // With density 2, dotWidth is 32 and the gap 8, so 3 items span 112. In a 400-wide parent
        // the start is 144 and the lines run 144–176, 184–216 and 224–256.
        for (float left = indicatorStartX; i < itemCount; i++, left += spacingPerDot) {
            c.drawLine(left, indicatorPosY, left + this.dotWidth, indicatorPosY, this.paint);
        }

        // 針對選中的顏色與位置
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        // 獲取第一個顯示的項目的位置
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION)
            return;

        // 獲取第一個顯示的項目的View
        final View activeChild = layoutManager.findViewByPosition(activePosition);

        // 獲取第一個顯示的項目的捲動比例
        float dx = activeChild.getLeft() * -1;
        // dx is how far the first visible child has moved left past the parent's left edge;
        // divided by its width it becomes a 0–1 scroll fraction, eased by the
        // accelerate-decelerate curve (0.5 stays 0.5).
        float dxRatio = this.interpolator.getInterpolation(dx / activeChild.getWidth());
        this.paint.setColor(this.highlightColor);

        // 如果沒有轉換百分比，顯示更新選中的點
        if (dxRatio == 0.0f) {
            float left = indicatorStartX + activePosition * spacingPerDot;
            c.drawLine(left, indicatorPosY, left + this.dotWidth, indicatorPosY, this.paint);

        } else {
            float highlightStart = indicatorStartX + activePosition * spacingPerDot;
            float partialLength = this.dotWidth * dxRatio;

            c.drawLine(highlightStart + partialLength, indicatorPosY,
                    highlightStart + this.dotWidth, indicatorPosY, this.paint);

            // The last item has no line to its right, so only its shrinking right part is drawn.
            if (activePosition < itemCount - 1) {
                c.drawLine(highlightStart + spacingPerDot, indicatorPosY,
                        highlightStart + spacingPerDot + partialLength, indicatorPosY, this.paint);
            }
        }
    }
}
