/*
 * What the data-binding compiler generates per app and DataBindingUtil (runtime 1.3.1) looks up
 * under this name: it maps the binding layouts to their binding classes. A layout that is not
 * listed here gets null, so callers fall back to plain inflation.
 */
package android.databinding;

import android.view.View;

import com.book.search.goodsearchbook.BR;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.binding.ActivitySearch360Binding;
import com.book.search.goodsearchbook.binding.ItemBookFreeBinding;
import com.book.search.goodsearchbook.binding.ItemBookVerticalBinding;
import com.book.search.goodsearchbook.binding.ItemTopicGridBinding;
import com.welreza.commlibrary.databinding.LoadingViewBinding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_search360) {
            return ActivitySearch360Binding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_book_free) {
            return ItemBookFreeBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_book_vertical) {
            return ItemBookVerticalBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_topic_grid) {
            return ItemTopicGridBinding.bind(view, bindingComponent);
        } else if (layoutId == com.welreza.commlibrary.R.layout.comm_loadingview) {
            return LoadingViewBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // None of the binding layouts has a <merge> root.
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_search360_0":
                return R.layout.activity_search360;
            case "layout/item_book_free_0":
                return R.layout.item_book_free;
            case "layout/item_book_vertical_0":
                return R.layout.item_book_vertical;
            case "layout/item_topic_grid_0":
                return R.layout.item_topic_grid;
            case "layout/comm_loadingview_0":
                return com.welreza.commlibrary.R.layout.comm_loadingview;
            default:
                return 0;
        }
    }

    String convertBrIdToString(int id) {
        switch (id) {
            case BR._all:
                return "_all";
            case BR.item:
                return "item";
            case BR.keyword:
                return "keyword";
            default:
                return null;
        }
    }
}
