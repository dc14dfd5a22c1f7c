/*
 * Shows a three-page swipe guide in a ViewPager. Each page is inflated from welcome_one. Tapping
 * the image on the third page closes this screen and opens LoadActivity.
 */
package me.jessyan.mvpart.demo.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.mvpart.demo.R;
import me.jessyan.mvpart.demo.adapter.ViewPagerAdapter;

public class GuildActivity extends Activity {

    @BindView(R.id.view_pager)
    ViewPager   viewPager;
    /**
     * Pages appear in the order they are added to this list.
     */
    List<View>  mviews = new ArrayList<>();
    ImageView   imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild);
        ButterKnife.bind(this);
        init_view();
    }

    private void init_view() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; the views are handed to ViewPagerAdapter as a list.
        View view1 = inflater.inflate(R.layout.welcome_one, null);
        View view2 = inflater.inflate(R.layout.welcome_one, null);
        View view3 = inflater.inflate(R.layout.welcome_one, null);
        // Only the third page's image gets a click listener; the images on the first two pages
        // ignore taps.
        imageView = view3.findViewById(R.id.iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide finishes before LoadActivity starts, so Back from there does not
                // return here.
                finish();
                ActivityUtils.startActivity(LoadActivity.class);
            }
        });

            mviews.add(view1);
            mviews.add(view2);
            mviews.add(view3);

        viewPager.setAdapter(new ViewPagerAdapter(mviews));
    }
}
