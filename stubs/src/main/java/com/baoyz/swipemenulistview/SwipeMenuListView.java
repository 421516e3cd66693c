// Replacement for com.baoyz.swipemenulistview.SwipeMenuListView: a ListView whose rows slide left
// to show the menu the creator made for them; tapping a menu item calls the listener with the
// row's adapter position and the item's index, and closes the menu unless the listener returns true.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    private float downX;
    private float downY;
    private float startOffset;
    private RowLayout touchedRow;
    private RowLayout openRow;
    private boolean swiping;
    private boolean scrolling;
    /** The gesture only closed an open menu and does nothing else. */
    private boolean swallowed;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginGesture(ev);
                if (openRow != null && !(openRow == touchedRow && openRow.inMenu(ev.getX()))) {
                    // A touch anywhere but on the open menu closes it and is used up.
                    openRow.setOffset(0);
                    openRow = null;
                    swallowed = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (swallowed) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swallowed = false;
            }
            return true;
        }
        if (!swiping && action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            // The list itself must not see a click or a scroll from this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (swiping) {
            float offset = Math.max(0, Math.min(touchedRow.menuWidth(), startOffset + downX - ev.getX()));
            if (action == MotionEvent.ACTION_MOVE) {
                touchedRow.setOffset(offset);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Only a drag past half the menu width leaves the row open, and the row snaps
                // there at once; the library also opens a row on a quick fling and animates the
                // slide.
                boolean open = offset > touchedRow.menuWidth() / 2f;
                touchedRow.setOffset(open ? touchedRow.menuWidth() : 0);
                openRow = open ? touchedRow : null;
                swiping = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void beginGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        scrolling = false;
        swallowed = false;
        touchedRow = null;
        int position = pointToPosition((int) downX, (int) downY);
        if (position != INVALID_POSITION) {
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child instanceof RowLayout) {
                touchedRow = (RowLayout) child;
            }
        }
        startOffset = touchedRow == null ? 0 : touchedRow.offset;
    }

    /** A mostly sideways drag past the touch slop, on a row that has a menu, starts a swipe. */
    private boolean startsSwipe(MotionEvent ev) {
        if (swiping) {
            return true;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (!scrolling && dy > touchSlop && dy > dx) {
            scrolling = true;
        }
        if (!scrolling && touchedRow != null && touchedRow.menuWidth() > 0 && dx > touchSlop && dx > dy) {
            swiping = true;
        }
        return swiping;
    }

    private void onMenuItemClick(RowLayout row, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            // The menu closes at once here, where the library animates the close.
            row.setOffset(0);
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    /** One list row: the adapter's view, with the menu waiting off its right edge. */
    private final class RowLayout extends FrameLayout {
        View content;
        SwipeMenu menu;
        LinearLayout menuView;
        int position;
        float offset;

        RowLayout(Context context) {
            super(context);
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = lp != null && lp.height > 0 ? lp.height : LayoutParams.WRAP_CONTENT;
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            view.setTranslationX(-offset);
        }

        void setMenu(SwipeMenu swipeMenu) {
            menu = swipeMenu;
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < swipeMenu.items.size(); i++) {
                SwipeMenuItem item = swipeMenu.items.get(i);
                TextView button = new TextView(getContext());
                button.setText(item.title);
                if (item.titleSize > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                button.setTextColor(item.titleColor);
                button.setBackground(item.background);
                button.setGravity(Gravity.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(RowLayout.this, index);
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            setOffset(offset);
        }

        int menuWidth() {
            int width = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.items) {
                    width += item.width;
                }
            }
            return width;
        }

        /** How far the row is slid open, 0 (closed) to menuWidth(). */
        void setOffset(float value) {
            offset = value;
            if (content != null) {
                content.setTranslationX(-value);
            }
            if (menuView != null) {
                menuView.setTranslationX(menuWidth() - value);
            }
        }

        boolean inMenu(float x) {
            return offset > 0 && x >= getWidth() - offset;
        }
    }

    /** Wraps the app's adapter so that each row comes inside a RowLayout. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : new RowLayout(getContext());
            if (row == openRow) {
                openRow = null;
            }
            row.setOffset(0);
            row.position = position;
            row.setContent(adapter.getView(position, row.content, parent));
            if (row.menu == null && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                row.setMenu(menu);
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
