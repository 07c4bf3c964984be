/*
 * Both buttons are built in code as 70 dp circles, hidden and centred in the layout, so they lie
 * exactly on top of each other until animated. startAnim makes them visible and pushes them apart
 * with translationX over 250 ms. stopAnim hides them and clears the translation, so every later
 * startAnim again begins from the centre.
 */
package com.melbelio.blossom.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.utils.Utils;

/**
 * The bar under a recorded clip: two round buttons, backLayout (record again) and selectLayout
 * (publish). startAnim shows them sliding out from the middle; stopAnim hides them again.
 */
public class SendView extends RelativeLayout {
    public RelativeLayout backLayout;
    public RelativeLayout selectLayout;

    public SendView(Context context) {
        this(context, null);
    }

    public SendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backLayout = button(context, R.string.send_back, R.color.send_back_color);
        selectLayout = button(context, R.string.send_select, R.color.send_select_color);
        addView(backLayout);
        addView(selectLayout);
    }

    /**
     * label and color are resource ids: a string and a colour.
     */
    private RelativeLayout button(Context context, int label, int color) {
        RelativeLayout layout = new RelativeLayout(context);
        int size = Utils.dp2px(context, 70);
        LayoutParams params = new LayoutParams(size, size);
        // Both buttons are centred in the parent, so with zero translation they overlap exactly.
        params.addRule(CENTER_IN_PARENT);
        layout.setLayoutParams(params);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, color));
        // An OVAL GradientDrawable on a square 70 dp box draws a circle.
        layout.setBackground(circle);
        layout.setVisibility(GONE);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(ContextCompat.getColor(context, R.color.send_text_color));
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    /** Shows both buttons and moves them from the middle to the left and right quarters. */
    public void startAnim() {
        backLayout.setVisibility(VISIBLE);
        selectLayout.setVisibility(VISIBLE);
        // 100 dp converted to pixels through dp2px; e.g. at density 2 this gives 200 px, so the
        // button centres end 400 px apart.
        float distance = Utils.dp2px(getContext(), 100);
        AnimatorSet set = new AnimatorSet();
        // Both animators start explicitly at 0, so a repeat call restarts from the middle whatever
        // the current offset.
        set.playTogether(ObjectAnimator.ofFloat(backLayout, "translationX", 0, -distance),
                ObjectAnimator.ofFloat(selectLayout, "translationX", 0, distance));
        set.setDuration(250).start();
    }

    /** Hides both buttons and puts them back in the middle. */
    public void stopAnim() {
        backLayout.setVisibility(GONE);
        selectLayout.setVisibility(GONE);
        // Clears the offset left by startAnim, so anything that shows the buttons without
        // animating finds them centred.
        backLayout.setTranslationX(0);
        selectLayout.setTranslationX(0);
    }
}
