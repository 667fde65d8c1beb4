/*
 * Supplies the three pages of a splash ViewPager. Each page is inflated from one layout and filled
 * from five parallel resource arrays indexed by position: background and animation drawables, an
 * optional icon, a title and a description. Each page view is added to the container when created
 * and is itself the page's key object, so destroyItem simply removes it.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.guide.view.SplashAnimView;

public class SplashPagerAdapter extends PagerAdapter {

    /**
     * All five arrays must keep the same length as getCount, or instantiateItem indexes past the
     * end of one of them.
     */
    public int[] backgroundResources = {R.drawable.splash_security_bg, R.drawable.splash_safe_bg,
            R.drawable.splash_fast_bg};
    public int[] animationResources = {R.drawable.splash_security_anim, R.drawable.splash_safe_anim,
            R.drawable.splash_fast_anim};
    // -1 means the page has no extra icon
    public int[] iconResources = {-1, -1, R.drawable.splash_fast_download};
    public int[] titleResources = {R.string.splash_title_privacy, R.string.splash_title_safe,
            R.string.splash_title_fast};
    public int[] descriptionResources = {R.string.splash_desc_privacy, R.string.splash_desc_safe,
            R.string.splash_desc_fast};

    @Override
    public int getCount() {
        // Fixed at 3 rather than read from the array lengths.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = StringHelper.inflate(container, R.layout.item_viewpager_splash, container,
                false);
        SplashAnimView animView = itemView.findViewById(R.id.splash_anim_view);
        TextView tvTitle = itemView.findViewById(R.id.tv_item_splash_title);
        TextView tvDescription = itemView.findViewById(R.id.tv_item_splash_desc);
        container.addView(itemView);
        // Tags the page with its position.
        itemView.setTag(position);

        // Only the third page has an icon, so pages 0 and 1 take the two-argument
        // setImageResources.
        if (iconResources[position] != -1) {
            animView.setImageResources(backgroundResources[position], animationResources[position],
                    iconResources[position]);
        } else {
            animView.setImageResources(backgroundResources[position], animationResources[position]);
        }
        tvTitle.setText(container.getContext().getString(titleResources[position]));
        tvDescription.setText(container.getContext().getString(descriptionResources[position]));

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
