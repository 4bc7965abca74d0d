/*
 * Serves a fixed three-page pager. Each page is inflated from its own binding when the pager asks
 * for it, added to the container, and returned as the page key; destroyItem removes it again.
 * Position 0 and 1 get the first two layouts, and any other position gets the third.
 */
package jp.co.fenvelin.android.babynote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import jp.co.fenvelin.android.babynote.databinding.PageInvite1Binding;
import jp.co.fenvelin.android.babynote.databinding.PageInvite2Binding;
import jp.co.fenvelin.android.babynote.databinding.PageInvite3Binding;

/**
 * The pages that explain family sharing (page_invite1..3).
 */
public class FamilyPagerAdapter extends PagerAdapter {
    private final LayoutInflater inflater;

    public FamilyPagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page;
        if (position == 0) {
            page = PageInvite1Binding.inflate(inflater, container, false).getRoot();
        } else if (position == 1) {
            page = PageInvite2Binding.inflate(inflater, container, false).getRoot();
        } else {
            page = PageInvite3Binding.inflate(inflater, container, false).getRoot();
        }
        // The returned view is also the key handed back to destroyItem and isViewFromObject, which
        // is why both treat the key as the view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
