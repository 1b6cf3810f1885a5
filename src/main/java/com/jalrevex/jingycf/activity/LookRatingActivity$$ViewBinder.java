/*
 * Binds the views of the review-display layout to their fields on a LookRatingActivity. bind finds
 * each view by id in source, casts it to the field's type and stores it on target. Only the return
 * view also gets a click listener, which forwards to target.Click. unbind sets each of these
 * fields back to null, so the activity no longer refers to the views.
 */
package com.jalrevex.jingycf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrevex.jingycf.R;
import com.jalrevex.jingycf.widget.MyRatingBar;
import com.jalrevex.jingycf.widget.avggridview.MultiImageView;

public class LookRatingActivity$$ViewBinder<T extends LookRatingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw with the quoted description, so binding stops
        // at the first absent view.
        view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'Click'");
        target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
        // The debouncing listener drops a click that follows too closely on one already handled,
        // so a fast double tap on return reaches Click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The three rating bars, the image grid and the reply container are only bound here.
        // initViews and setData configure them later.
        view = finder.findRequiredView(source, R.id.rat_average, "field 'ratAverage'");
        target.ratAverage = finder.castView(view, R.id.rat_average, "field 'ratAverage'");
        view = finder.findRequiredView(source, R.id.rat_server, "field 'ratServer'");
        target.ratServer = finder.castView(view, R.id.rat_server, "field 'ratServer'");
        view = finder.findRequiredView(source, R.id.rat_technology, "field 'ratTechnology'");
        target.ratTechnology = finder.castView(view, R.id.rat_technology, "field 'ratTechnology'");
        view = finder.findRequiredView(source, R.id.tv_rat, "field 'tvRat'");
        target.tvRat = finder.castView(view, R.id.tv_rat, "field 'tvRat'");
        view = finder.findRequiredView(source, R.id.multiImagView, "field 'multiImagView'");
        target.multiImagView = finder.castView(view, R.id.multiImagView, "field 'multiImagView'");
        view = finder.findRequiredView(source, R.id.tv_plate, "field 'tvPlate'");
        target.tvPlate = finder.castView(view, R.id.tv_plate, "field 'tvPlate'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
        target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
        view = finder.findRequiredView(source, R.id.tv_reply_time, "field 'tvReplyTime'");
        target.tvReplyTime = finder.castView(view, R.id.tv_reply_time, "field 'tvReplyTime'");
        view = finder.findRequiredView(source, R.id.ll_reply, "field 'llReply'");
        target.llReply = finder.castView(view, R.id.ll_reply, "field 'llReply'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the twelve fields set in bind; the click listener stays on the return
        // view.
        target.tvReturn = null;
        target.tvTitle = null;
        target.ratAverage = null;
        target.ratServer = null;
        target.ratTechnology = null;
        target.tvRat = null;
        target.multiImagView = null;
        target.tvPlate = null;
        target.tvTime = null;
        target.tvReply = null;
        target.tvReplyTime = null;
        target.llReply = null;
    }
}
