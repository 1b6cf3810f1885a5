package com.jalrevex.jingycf.adapter;

/**
 * Declared as a field by LookRatingActivity, which shows its one rating without a list adapter.
 */
public class LookRatingAdapter {
}
