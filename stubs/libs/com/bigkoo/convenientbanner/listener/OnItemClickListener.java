// Replacement for ConvenientBanner's OnItemClickListener (library not available): a tap on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
