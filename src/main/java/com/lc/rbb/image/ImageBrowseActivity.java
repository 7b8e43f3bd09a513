/*
 * Full-screen pager over a list of image paths. Each page is an ImageView made on demand and
 * loaded through ImageUtils.getImageUrl, so server paths and full URLs both work, and tapping any
 * page closes the screen. A missing list becomes an empty one, which gives zero pages and a blank
 * counter. The counter text follows the selected page through onPageSelected.
 */
package com.lc.rbb.image;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lc.rbb.R;
import com.lc.rbb.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 大图浏览：左右滑动切换，点击图片关闭。
 * Intent extras: "imgs" (ArrayList&lt;String&gt;, server paths or full URLs), "position" (int, the first page).
 */
public class ImageBrowseActivity extends AppCompatActivity {

    private ArrayList<String> imgs;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_image_browse);
        imgs = getIntent().getStringArrayListExtra("imgs");
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        tvIndex = findViewById(R.id.tv_index);
        ViewPager viewPager = findViewById(R.id.vp_image);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are plain views created and removed per position; isViewFromObject matches
                // because the view itself is returned as the page key.
                ImageView imageView = new ImageView(ImageBrowseActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                Glide.with(ImageBrowseActivity.this).load(ImageUtils.getImageUrl(imgs.get(position))).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps an out-of-range start to the last page, so position 5 with three images
        // opens page index 2.
        viewPager.setCurrentItem(position, false);
        // Set directly because no page-change callback comes when the start page is already the
        // current one (0); reading getCurrentItem shows the clamped page, "3/3" in the example
        // above.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Pages count from 1 in the text, so index 0 of 4 reads "1/4".
        tvIndex.setText(imgs.isEmpty() ? "" : (position + 1) + "/" + imgs.size());
    }
}
