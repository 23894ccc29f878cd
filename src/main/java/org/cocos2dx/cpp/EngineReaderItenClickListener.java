/*
 * Callback through which the list adapters report a tapped row's position to their fragment.
 */
package org.cocos2dx.cpp;

/**
 * 列表项点击
 */
public interface EngineReaderItenClickListener {
    void onItemClick(int position);
}
