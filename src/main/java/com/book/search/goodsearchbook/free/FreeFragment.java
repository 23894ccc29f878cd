/*
 * Shows the free-rank list inside a host screen. It inflates its layout, binds views with
 * ButterKnife, and adds a FreeRankFragment as a child into R.id.container. A scroll listener on
 * that child hides the iv_shadow image when the list reports it is at the top, and shows it again
 * once the list leaves the top. Tapping the search input area opens the search screen through
 * ActivityNavigator.
 */
package com.book.search.goodsearchbook.free;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.utils.ActivityNavigator;

public class FreeFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.iv_shadow)
    ImageView ivShadow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_free, null);
        unbinder = ButterKnife.bind(this, root);
        FreeRankFragment freeRankFragment = new FreeRankFragment();
        getChildFragmentManager().beginTransaction().add(R.id.container, freeRankFragment).commit();
        // The listener is set right after commit, which is asynchronous, so it is already in place
        // before the child can report any scrolling.
        freeRankFragment.setListener(new FreeRankFragment.OnScrollStateListener() {
            @Override
            public void onReachTop() {
                ivShadow.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveTop() {
                ivShadow.setVisibility(View.VISIBLE);
            }
        });
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView and pairs one-to-one with that bind call, since
        // a second unbind on the same binding throws.
        unbinder.unbind();
    }

    @OnClick(R.id.layout_search_input)
    public void onViewClicked() {
        ActivityNavigator.openSearch(getActivity());
    }
}
