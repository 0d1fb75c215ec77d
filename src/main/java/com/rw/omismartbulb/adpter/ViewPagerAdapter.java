/*
 * Pager adapter for a fixed run of five help images. Each page is a freshly inflated view whose
 * image view shows the resource at its position; it is added to the container when created and
 * removed when destroyed.
 */
package com.rw.omismartbulb.adpter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rw.bleflamelights.R;

public class ViewPagerAdapter extends PagerAdapter {

    private final static int[] RES = new int[]{R.mipmap.helpimage000, R.mipmap.helpimage001, R.mipmap.helpimage002, R.mipmap.helpimage003, R.mipmap.helpimage004};

    @Override
    public int getCount() {
        return RES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_pager_item, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setBackgroundResource(RES[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page object, so an identity
        // comparison is enough.
        return view == object;
    }

}
