// Stand-in for RecyclerView-FastScroll (com.futuremind.recyclerviewfastscroll.SectionTitleProvider), not served here:
// implemented by an adapter to give FastScroller the bubble text for a position.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {

    String getSectionTitle(int position);
}
