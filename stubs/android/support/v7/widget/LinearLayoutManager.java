// Stand-in for the Android support library's LinearLayoutManager (android.support.v7.widget): the RecyclerView stand-in always lays out vertically.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }
}
