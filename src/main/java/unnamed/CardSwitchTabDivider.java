/*
 * Spaces the cards of the switch-tab list by setting left and right insets from the page's screen
 * width, read anew for every item; onDraw draws nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;

public class CardSwitchTabDivider extends RecyclerView.ItemDecoration {
   public CardSwitchTabPage page;
   public Paint dividerPaint = new Paint();

   public CardSwitchTabDivider(Context context, CardSwitchTabPage page) {
      // The colour is chosen once, at construction; a later change to isNightMode does not
      // affect an existing divider.
      if (ScreenshotSettings.isNightMode) {
         this.dividerPaint.setColor(context.getResources().getColor(R.color.textcolor_main_dark));
      } else {
         this.dividerPaint.setColor(Color.parseColor("#E0E0E0"));
      }

      this.page = page;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int screenWidth = this.page.screenWidth;
      RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)view.getLayoutParams();
      lp.getViewLayoutPosition();
      // Reset first so top and bottom stay 0 and only the rules below set left and right.
      outRect.set(0, 0, 0, 0);
      int itemCount = parent.getAdapter().getItemCount();
      int currentPosition = parent.getChildLayoutPosition(view);
      // Example with screenWidth 1080: the first card gets 216 on the left; every card but the
      // last gets 108 on the right and the last gets 216, so a lone card has 216 on both sides.
      if (currentPosition == 0) {
         outRect.left = screenWidth / 5;
      }

      if (currentPosition == itemCount - 1) {
         outRect.right = screenWidth / 5;
      } else {
         outRect.right = screenWidth / 10;
      }

   }

   @Override
   public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
   }
}
