/*
 * Draws two divider lines in a RecyclerView and reserves space below every item. The constructor
 * reads the paint colour and divider height from resources. onDraw puts one line below the item at
 * position 2 and one below the item five from the end, inset 24 dp on the left and 20 dp on the
 * right.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrilor.app.browser.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public Paint dividerPaint = new Paint();
    public int dividerHeight;

    public ListDividerDecoration(Context context) {
        int color;
        if(ScreenshotSettings.isNightMode){
            color = context.getResources().getColor(R.color.textcolor_main_dark);
        }else{
            color = Color.parseColor(ScreenshotSettings.isNightMode?"#36405E":"#E0E0E0");
        }
        dividerPaint.setColor(color);
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = DensityUtils.dpToPx(parent.getContext(), 24);
        int right = (int) (parent.getWidth() - DensityUtils.dpToPx(parent.getContext(), 20));
        if(parent.getLayoutManager() !=null&&parent.getLayoutManager() instanceof LinearLayoutManager){
            LinearLayoutManager llm = (LinearLayoutManager) parent.getLayoutManager();
            // findViewByPosition returns null when that item is not laid out, so each line is
            // drawn only while its item is on screen.
            View historyHead = llm.findViewByPosition(2);
            if(historyHead!=null){
                c.drawRect(left, historyHead.getBottom(), right, historyHead.getBottom() + dividerHeight, dividerPaint);
            }
            // With 12 items the second line goes below position 7; with 5 or fewer it falls back
            // to position 0.
            historyHead = llm.findViewByPosition(llm.getItemCount() > 5 ? llm.getItemCount() - 5 : 0);
            if(historyHead!=null){
                c.drawRect(left, historyHead.getBottom(), right, historyHead.getBottom() + dividerHeight, dividerPaint);
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        // Every item gets dividerHeight of bottom spacing, whether or not a line is drawn under
        // it.
        outRect.bottom = dividerHeight;
    }
}
