/*
 * Shows a swipeable intro of three full-screen images in a JazzyViewPager and calls goToApp either
 * from the help button or on a leftward swipe on the last page. onCreate binds views with
 * ButterKnife, fills pages and then runs setupJazziness, which wires the button, adapter and
 * listeners. pages must be set before the adapter is attached, because getCount and
 * instantiateItem read it. A page-change listener keeps currentItem up to date, and the touch
 * listener reads it to tell whether the swipe happened on the last page.
 */
package com.lc.rbb;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.rbb.base.BaseActivity;
import com.lc.rbb.view.viewpager.JazzyViewPager;
import com.lc.rbb.view.viewpager.OutlineContainer;

public class GuideActivity extends BaseActivity {
    private JazzyViewPager mJazzy;
    private ImageView imageView;
    private int currentItem;
    private int[] pages;
    private Animation animation2;
    @BindView(R.id.jazzy_pager)
    JazzyViewPager jazzyPager;

    @BindView(R.id.help_btn)
    FrameLayout helpBtn;
    private float startX, startY, endX, endY;
    private boolean misScrolled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // The order of these ids is the page order. The last entry is the page where a swipe can
        // leave the guide.
        pages = new int[]{R.mipmap.guide_1,
                R.mipmap.guide_2,
                R.mipmap.guide_3};
        setupJazziness(JazzyViewPager.TransitionEffect.Standard);
    }

    private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToApp();
            }
        });
        // Looks up the same view that ButterKnife bound to jazzyPager. The adapter and touch
        // listener use this reference.
        mJazzy = findViewById(R.id.jazzy_pager);
        mJazzy.setTransitionEffect(effect);
        mJazzy.setAdapter(new MainAdapter());
        mJazzy.setPageMargin(0);
        mJazzy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only selection is tracked. The touch handler compares this index with
                // pages.length - 1.
                currentItem = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mJazzy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records where the finger went down so that ACTION_UP can measure the horizontal
                // travel.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = event.getX();
                    endY = event.getY();
                    //获取屏幕的宽
                    WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    Point point = new Point();
                    wm.getDefaultDisplay().getSize(point);
                    int width = point.x;
                    // For example, on a 1080-pixel-wide screen the threshold is 1080 / 6 = 180.
                    // Going from 900 to 600 gives 300 >= 180, so goToApp runs. A rightward swipe
                    // gives a negative distance and never qualifies.
                    if (currentItem == pages.length - 1) {
                        if ((startX - endX) >= (width / 6)) {
                            goToApp();
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the pager still scrolls
                // normally.
                return false;
            }
        });
    }

    private void goToApp() {
    }

    private class MainAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The field is overwritten for every page created and ends up holding only the most
            // recent one.
            imageView = new ImageView(GuideActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(pages[position]);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Registers the view by position so that destroyItem can later look it up with
            // findViewFromObject.
            mJazzy.setObjectForPosition(imageView, position);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mJazzy.findViewFromObject(position));
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view may arrive wrapped in an OutlineContainer, so the wrapper's first child
            // is compared with the stored object.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }
    }
}
