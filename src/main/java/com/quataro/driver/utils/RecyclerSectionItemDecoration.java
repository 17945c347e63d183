package com.quataro.driver.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;

/**
 * Section headers over a list: the row where a section starts (SectionCallback.isSection) gets
 * room above it, and the header layout, with the section's title in its tvSectionHeader, is drawn
 * there. A sticky header stays at the top while the rows of its section scroll under it.
 */
public class RecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerLayout;
    private final int headerHeight;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    private View headerView;
    private TextView tvSectionHeader;

    public RecyclerSectionItemDecoration(@LayoutRes int headerLayout, int headerHeight, boolean sticky, @NonNull SectionCallback sectionCallback) {
        this.headerLayout = headerLayout;
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(headerLayout, parent, false);
            tvSectionHeader = headerView.findViewById(R.id.tvSectionHeader);
            headerView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        String previousHeader = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String title = sectionCallback.getSectionHeader(position);
            // The first row on screen carries its section's header (stuck to the top); after it,
            // only the rows that start a section do.
            if (previousHeader == null || sectionCallback.isSection(position) && !title.equals(previousHeader)) {
                tvSectionHeader.setText(title);
                canvas.save();
                int top = child.getTop() - headerView.getHeight();
                canvas.translate(0, sticky ? Math.max(0, top) : top);
                headerView.draw(canvas);
                canvas.restore();
                previousHeader = title;
            }
        }
    }

    public interface SectionCallback {

        boolean isSection(int position);

        String getSectionHeader(int position);
    }
}
