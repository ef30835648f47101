// Stand-in for com.xin.lv.yang.utils' CustomBanner, a library that is not served here: a pager of
// images loaded from URLs with Glide that turns to the next page at the interval given to startTurning.
package com.xin.lv.yang.utils.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CustomBanner extends ViewPager {

    private final List<String> urls = new ArrayList<>();
    private final Runnable turn = this::turn;
    private long interval;

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setPageString(CustomBanner banner, List<String> imageUrls) {
        banner.urls.clear();
        banner.urls.addAll(imageUrls);
        banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banner.urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(container.getContext()).load(banner.urls.get(position)).into(page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startTurning(long interval) {
        this.interval = interval;
        removeCallbacks(turn);
        postDelayed(turn, interval);
    }

    private void turn() {
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
        }
        postDelayed(turn, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
