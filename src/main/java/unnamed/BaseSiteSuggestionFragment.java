package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

/**
 * A page of the add-to-home picker: a list of sites, or an empty view when there are none.
 */
public abstract class BaseSiteSuggestionFragment extends Fragment {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public RecyclerView.Adapter adapter;

    public abstract int getLayoutResId();

    public abstract void onViewCreated(View rootView);

    public abstract RecyclerView.Adapter createAdapter();

    public abstract Drawable getEmptyDrawable();

    public abstract int getEmptyTextResId();

    public abstract void refreshData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        recyclerView = rootView.findViewById(R.id.rv_site_suggestion);
        emptyView = rootView.findViewById(R.id.tv_site_suggestion_empty);
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getEmptyDrawable(), null, null);
        emptyView.setText(getEmptyTextResId());
        onViewCreated(rootView);
        return rootView;
    }

    /**
     * Coming back (from the add-to-home form) loads the page again, so a site just added shows
     * its check; the first resume follows the load onViewCreated started.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumedOnce) {
            refreshData();
        }
        resumedOnce = true;
    }

    public boolean resumedOnce;

    public void showEmptyView(boolean empty) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
