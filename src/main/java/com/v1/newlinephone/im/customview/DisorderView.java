/*
 * A view group that fills its whole measured size and places each child's top-left corner on one
 * of eight spread-out points chosen at random. The first layout pass that has children builds the
 * points from the group size and the first child's size. The same pass builds a random permutation
 * of the indices 0 to 7. Both are kept, so later layouts put every child in the same place. Child
 * i goes to point mPosList.get(i), so no two of the first eight children share a point.
 */
package com.v1.newlinephone.im.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 随机放置的 ViewGroup
 */
public class DisorderView extends ViewGroup {

    private Random mRandom = null;
    /**
     * Built once in onLayout and never rebuilt; the point list holds eight entries and the index
     * list holds eight distinct indices.
     */
    private List<Round> mRoundList = null;
    private List<Integer> mPosList = null;

    public DisorderView(Context context) {
        super(context);
        init();
    }

    public DisorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DisorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRandom = new Random();
    }

    /**
     * 添加子控件并设置点击事件
     */
    public void addView(View view, OnClickListener onClickListener) {
        view.setOnClickListener(onClickListener);
        addView(view);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        // Runs only on the first layout that has children. By then onMeasure has sized the
        // children, so the first child's size can be used for spacing.
        if (mRoundList == null && childCount > 0) {
            List<Round> list = getRoundList();
            mRoundList = new ArrayList<>(list);
            mPosList = getPosList();
        }

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int pos = mPosList.get(i);
            Round round = mRoundList.get(pos);
            // Only the top-left corner comes from the point; the child keeps its own measured
            // width and height.
            view.layout(round.left, round.top, round.left + view.getMeasuredWidth(), round.top + view.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int specSize_width = MeasureSpec.getSize(widthMeasureSpec);
        int specSize_height = MeasureSpec.getSize(heightMeasureSpec);

        // Takes the spec sizes whatever the mode, then measures each child against the same specs.
        setMeasuredDimension(specSize_width, specSize_height);
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 获得随机位置的子控件的位置不可重复
     *
     * @param grap 已经选过的位置
     * @param num  最大位置
     * @return 未被选过的位置
     */
    private int getPos(String grap, int num) {
        // Draws from 0 to num-1 and retries by recursion while the value already appears in grap.
        // Since values are single digits, the string works as a set; e.g. grap "52" and a draw of
        // 5 leads to another draw.
        int value = mRandom.nextInt(num);

        if (grap.contains(String.valueOf(value))) {
            value = getPos(grap, num);
        }
        return value;
    }

    /**
     * 返回 8 个位置点
     */
    private List<Round> getRoundList() {
        int childNum = getChildCount();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int itemWidth = childNum == 0 ? 0 : getChildAt(0).getMeasuredWidth();
        int itemHeight = childNum == 0 ? 0 : getChildAt(0).getMeasuredHeight();

        // num picks one of two variants for the whole set of points; each multiplier such as (num
        // == -1 ? 1 : 3) switches between them.
        int num = mRandom.nextInt(2) == 0 ? -1 : 1;
        int sub = itemHeight / 2;
        int sub1 = itemWidth / 2;

        //8 个点
        List<Round> list = new ArrayList<>();

        // Roughly, in order: top left, top center, top right, left edge at one or two thirds down,
        // inner left, right side, bottom right and bottom left; each point gets a small random
        // jitter.
        list.add(new Round(20 + mRandom.nextInt(20), 20 + mRandom.nextInt(20)));
        // When the child height is 0 the random range falls back to 30, because Random.nextInt
        // needs a positive bound.
        list.add(new Round(width / 2 - itemWidth / 2, mRandom.nextInt(sub == 0 ? 30 : sub)));
        list.add(new Round(width - itemWidth - (num == -1 ? 1 : 3) * mRandom.nextInt(20), (num == -1 ? 3 : 1) * mRandom.nextInt(20)));
        list.add(new Round(mRandom.nextInt(5), (num == -1 ? 2 : 1) * (height / 3) + mRandom.nextInt(20)));
        list.add(new Round((num == -1 ? 1 : 3) * mRandom.nextInt(20) + itemWidth, height / 3 + mRandom.nextInt((sub == 0 ? 30 : sub)) * 1));
        list.add(new Round(width - itemWidth - mRandom.nextInt(20) - 10 * (num == -1 ? 2 : 5), height / 3 + mRandom.nextInt(20)));
        list.add(new Round(width - (num == -1 ? 1 : 2) * itemWidth, height - itemHeight - (num == -1 ? 3 : 1) * mRandom.nextInt(40)));
        list.add(new Round((num == -1 ? 2 : 1) * (width / 3) - itemWidth - mRandom.nextInt(40), height - itemHeight - mRandom.nextInt(40)));

        return list;
    }

    /**
     * 随机取八个坐标点的位置，且不能有重复
     */
    private List<Integer> getPosList() {
        List<Integer> list = new ArrayList<>();
        int maxNum = 8;
        String grap = "";
        // Eight draws from 0 to 7 with no repeats yield a permutation such as 3,0,7,1,5,2,6,4.
        for (int i = 0; i < maxNum; i++) {
            int value = getPos(grap, maxNum);
            list.add(value);
            grap += String.valueOf(value);
        }
        return list;
    }

    /**
     * 子控件的位置对象
     */
    private class Round {
        /**
         * right and bottom are set only by the four-argument constructor; layout reads only left
         * and top.
         */
        int left;
        int top;
        int right;
        int bottom;

        public Round(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public Round(int left, int top) {
            this.left = left;
            this.top = top;
        }
    }
}
