// Stand-in for XRecyclerView: a RecyclerView that wraps its adapter with a pull-to-refresh header row (position 0) and a load-more footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = -4001;
    private static final int TYPE_LOAD_MORE_FOOTER = -4002;

    private final TextView headerView;
    private final TextView footerView;
    private final float refreshDistance;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private float downY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDistance = 48 * context.getResources().getDisplayMetrics().density;
        headerView = createRow(context);
        footerView = createRow(context);
        footerView.setText("正在加载...");
    }

    private static TextView createRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return row;
    }

    private static void setRowHeight(View row, int height) {
        ViewGroup.LayoutParams params = row.getLayoutParams();
        params.height = height;
        row.setLayoutParams(params);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
    }

    /** The stand-in's footer is a plain text row, so every progress style looks the same. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void refreshComplete() {
        // The header collapses at once here, while XRecyclerView's arrow header first shows a
        // refresh-done state and resets a moment later.
        refreshing = false;
        setRowHeight(headerView, 0);
    }

    public void loadMoreComplete() {
        loadingData = false;
        setRowHeight(footerView, 0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /** Asks for the next page once the app's last item is on screen, unless a load or refresh is running. */
    private void checkLoadMore() {
        if (loadingListener == null || !loadingMoreEnabled || loadingData || refreshing || getChildCount() == 0
                || getAdapter() == null) {
            return;
        }
        int lastVisible = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (lastVisible >= getAdapter().getItemCount() - 2) {
            loadingData = true;
            setRowHeight(footerView, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingListener.onLoadMore();
        }
    }

    /** A downward drag while the list is at its top pulls the header open; letting go far enough starts a refresh. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || refreshing || loadingListener == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = e.getRawY();
                }
                float pulled = (e.getRawY() - downY) / 2;
                if (pulled > 0 && headerView.getParent() != null && headerView.getTop() >= 0) {
                    headerView.setText(pulled >= refreshDistance ? "释放立即刷新" : "下拉刷新");
                    setRowHeight(headerView, (int) pulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = headerView.getLayoutParams().height >= refreshDistance;
                downY = -1;
                if (release && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    headerView.setText("正在刷新...");
                    setRowHeight(headerView, (int) refreshDistance);
                    stopScroll();
                    loadingListener.onRefresh();
                    return true;
                }
                setRowHeight(headerView, 0);
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Puts the header at position 0 and the footer after the app's items, and passes the app adapter's changes on. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Callers give positions in this list's rows (their item index + 1, past the header).
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_LOAD_MORE_FOOTER) {
                View row = viewType == TYPE_REFRESH_HEADER ? headerView : footerView;
                if (row.getParent() != null) {
                    ((ViewGroup) row.getParent()).removeView(row);
                }
                return new ViewHolder(row) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position > 0 && position < getItemCount() - 1) {
                adapter.onBindViewHolder(holder, position - 1, payloads);
            }
        }
    }
}
