/*
 * Builds a title bar: a centred single-line title between a left and a right area, which callers
 * fill with icon buttons or text labels. Each add call stores its entry in a list and then
 * rebuilds the matching area from scratch. Each view it creates is indexed by its tag, so it can
 * be fetched or updated later. Only the attribute-set constructor inflates the layout and finds
 * the title and the two areas that every other method uses.
 */
package com.v1.newlinephone.im.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.newlinephone.im.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TitleView extends FrameLayout {
    /**
     * Entries in the order they were added, created on the first add. The lists only grow, and
     * each rebuild recreates the views from them.
     */
    private ArrayList<TitleButtonInfo> leftButtons, rightButtons;
    private ArrayList<TitleTextViewInfo> leftTextViews, rightTextViews;
    private LinearLayout llLeftArea, llRightArea;
    private TextView tvTitleName;
    /**
     * Tag-to-view maps filled during rebuilds. A repeated tag overwrites the earlier view, and
     * each map stays null until the first rebuild of its kind.
     */
    private HashMap<String, ImageButton> allBtns;
    private HashMap<String, TextView> allTvs;
    private View rootView;
    private String titleName;
    private int textColor;
    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        if (ta != null) {
            // Attribute 0 is the title text and attribute 1 its colour, which defaults to 0 (fully
            // transparent) when unset.
            titleName = ta.getString(0);
            textColor = ta.getColor(1, 0);
            ta.recycle();
            // Inflated without a parent, then added as the single child of this frame.
            rootView = View.inflate(context, R.layout.view_title_layout, null);
            tvTitleName = (TextView) rootView.findViewById(R.id.tv_titleName);
            tvTitleName.setText(titleName);
            tvTitleName.setTextColor(textColor);
            tvTitleName.setGravity(Gravity.CENTER);
            tvTitleName.setSingleLine(true);

            llLeftArea = (LinearLayout) rootView.findViewById(R.id.ll_leftArea);
            llRightArea = (LinearLayout) rootView.findViewById(R.id.ll_RightArea);
            addView(rootView);
        }
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setTitleName(String titleName) {
        tvTitleName.setText(titleName);
    }

    public void setTitleName(int resId) {
        tvTitleName.setText(resId);
    }

    public void setTitleColor(int textColor){
        tvTitleName.setTextColor(textColor);
    }

    public View getTitleNameView() {
        return tvTitleName;
    }


    /**
     * 暂时不支持 左面控件的隐藏与显示，如需，可扩展
     */
    public void setRightVisibility(int visibility) {
        llRightArea.setVisibility(visibility);
    }

    /**
     * Adding any button rebuilds both the left and the right button areas, not just the left one.
     */
    public void addLeftButton(TitleButtonInfo titleButtonInfo) {
        if (leftButtons == null) {
            leftButtons = new ArrayList<TitleButtonInfo>();
        }
        leftButtons.add(titleButtonInfo);
        refresh();
    }

    /**
     * The gravity applies to every label rebuilt in this call, so it also resets the icon side of
     * labels added earlier.
     */
    public void addLeftButton(TitleTextViewInfo titleTextViewInfo, Title_Gravity gravity) {
        if (leftTextViews == null) {
            leftTextViews = new ArrayList<TitleTextViewInfo>();
        }
        leftTextViews.add(titleTextViewInfo);
        refreshTV(gravity);
    }

    public void addRightButton(TitleButtonInfo titleButtonInfo) {
        if (rightButtons == null) {
            rightButtons = new ArrayList<TitleButtonInfo>();
        }
        rightButtons.add(titleButtonInfo);
        refresh();
    }

    public void addRightButton(TitleTextViewInfo titleTextViewInfo, Title_Gravity gravity) {
        if (rightTextViews == null) {
            rightTextViews = new ArrayList<TitleTextViewInfo>();
        }
        rightTextViews.add(titleTextViewInfo);
        refreshTVRight(gravity);
    }

    /**
     * Clears the left area, so any icon buttons that refresh() placed there are removed too;
     * refresh() likewise removes these labels.
     */
    private void refreshTV(Title_Gravity gravity) {
        if (allTvs == null) {
            allTvs = new HashMap<String, TextView>();
        }
        if (leftTextViews != null && leftTextViews.size() != 0) {
            llLeftArea.removeAllViews();
            for (TitleTextViewInfo tvInfo : leftTextViews) {
                TextView tv = new TextView(getContext());
                tv.setClickable(true);
                tv.setText(tvInfo.name);
                // LEFT draws the icon before the text and RIGHT after it. DEFAULT sets no icon, so
                // rid is ignored.
                if (gravity == Title_Gravity.LEFT) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(tvInfo.rid, 0, 0, 0);
                } else if (gravity == Title_Gravity.RIGHT) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, tvInfo.rid, 0);
                } else if (gravity == Title_Gravity.DEFAULT) {
                }

                tv.setCompoundDrawablePadding(3);
                tv.setTextColor(getResources().getColor(R.color.color_tv_222222));
                tv.setTextSize(16f);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setMaxEms(6);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setOnClickListener(tvInfo.listener);
                // Padding values are in pixels and the text size in sp. maxEms with end ellipsis
                // cuts long labels at about six ems.
                tv.setPadding(10, 0, 0, 0);
                allTvs.put(tvInfo.tag, tv);
                llLeftArea.addView(tv);
            }
        }
    }

    private void refreshTVRight(Title_Gravity gravity) {
        if (allTvs == null) {
            allTvs = new HashMap<String, TextView>();
        }
        if (rightTextViews != null && rightTextViews.size() != 0) {
            // Clears the right area, which also removes any right icon buttons that refresh()
            // placed there.
            llRightArea.removeAllViews();
            // only the first right text view is shown
            for (TitleTextViewInfo tvInfo : rightTextViews) {
                TextView tv = new TextView(getContext());
                tv.setClickable(true);
                tv.setText(tvInfo.name);
                if (gravity == Title_Gravity.LEFT) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(tvInfo.rid, 0, 0, 0);
                } else if (gravity == Title_Gravity.RIGHT) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, tvInfo.rid, 0);
                } else if (gravity == Title_Gravity.DEFAULT) {
                }
                tv.setCompoundDrawablePadding(5);
                tv.setTextColor(getResources().getColor(R.color.color_tv_green_title));
                tv.setTextSize(16f);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setSingleLine(true);
                tv.setOnClickListener(tvInfo.listener);
                tv.setPadding(0, 0, 10, 0);
                // Because of the break below, adding more right labels rebuilds the same first
                // label, and only its tag ever reaches allTvs.
                allTvs.put(tvInfo.tag, tv);
                llRightArea.addView(tv);
                break;
            }
        }
    }

    private void refresh() {
        if (allBtns == null) {
            allBtns = new HashMap<String, ImageButton>();
        }

        if (leftButtons != null && leftButtons.size() != 0) {
            // Left text labels built by refreshTV are dropped here along with the old buttons.
            llLeftArea.removeAllViews();
            for (TitleButtonInfo buttonInfo : leftButtons) {
                HeightSquareImageButton button = new HeightSquareImageButton(getContext());
                button.setImageResource(buttonInfo.rid);
                button.setBackgroundDrawable(null);
                button.setTag(buttonInfo.tag);
                button.setScaleType(ImageView.ScaleType.FIT_CENTER);
                button.setOnClickListener(buttonInfo.listener);
                // The tag is also set on the view itself, so a shared click listener can tell
                // buttons apart.
                allBtns.put(buttonInfo.tag, button);
                llLeftArea.addView(button);
            }
        }

        if (rightButtons != null && rightButtons.size() != 0) {
            int size = rightButtons.size();
            llRightArea.removeAllViews();
            // Walks the list backwards, so the last added button goes into the area first: adding
            // A then B places B before A.
            for (int i = size - 1; i > -1; i--) {
                HeightSquareImageButton button = new HeightSquareImageButton(getContext());
                button.setImageResource(rightButtons.get(i).rid);
                button.setBackgroundDrawable(null);
                button.setTag(rightButtons.get(i).tag);
                button.setScaleType(ImageView.ScaleType.FIT_CENTER);
                button.setOnClickListener(rightButtons.get(i).listener);
                allBtns.put(rightButtons.get(i).tag, button);
                llRightArea.addView(button);
            }
        }
    }

    /**
     * Updates the live button for a tag in place. The stored TitleButtonInfo is untouched, so the
     * next rebuild brings back the icon and listener from the list. It needs at least one button
     * added first so that allBtns exists, and a tag with no button changes nothing.
     */
    public void refreshButton(String tag, TitleButtonInfo info) {
        ImageButton btn = allBtns.get(tag);
        if (btn != null) {
            btn.setImageResource(info.rid);
            btn.setTag(tag);
            btn.setOnClickListener(info.listener);
            allBtns.put(tag, btn);
        }
    }

    /**
     * Returns null for a tag that no label was registered under. It needs a label added first so
     * that allTvs exists.
     */
    public TextView getTitleTextView(String sTag) {
        TextView tv = allTvs.get(sTag);
        return tv;
    }

    /**
     * Square icon button whose side equals the height offered by the parent.
     */
    class HeightSquareImageButton extends ImageButton {
        public HeightSquareImageButton(Context context) {
            super(context);
        }

        public HeightSquareImageButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public HeightSquareImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec and the spec mode are ignored, so a height spec of 48px gives a 48 by
            // 48 button.
            int measureHeight = measure(heightMeasureSpec);
            setMeasuredDimension(measureHeight, measureHeight);
        }

        /**
         * Returns the size given by the measure spec
         *
         * @param measureSpec A measureSpec packed into an int
         * @return The size from measureSpec
         */
        private int measure(int measureSpec) {
            int specSize = View.MeasureSpec.getSize(measureSpec);
            return specSize;

        }
    }
    /**
     * The side of the label text where a TitleTextViewInfo icon is drawn.
     */
    public enum Title_Gravity {
        LEFT, RIGHT, DEFAULT
    }
}
