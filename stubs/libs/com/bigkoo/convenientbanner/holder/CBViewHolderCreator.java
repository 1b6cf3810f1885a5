// Replacement for ConvenientBanner's CBViewHolderCreator (library not available): makes a Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
