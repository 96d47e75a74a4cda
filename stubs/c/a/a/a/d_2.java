package c.a.a.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the sectioned list's section: one header row, then a() item rows.
 */
public abstract class d_2 {
    final b_2 parameters;

    public d_2(b_2 parameters) {
        this.parameters = parameters;
    }

    /** The number of item rows. */
    public abstract int a();

    /** Makes the header holder from the inflated header layout. */
    public abstract RecyclerView.ViewHolder m(View view);

    /** Makes an item holder from the inflated item layout. */
    public abstract RecyclerView.ViewHolder p(View view);

    /** Binds the header. */
    public abstract void I(RecyclerView.ViewHolder holder);

    /** Binds the item at this position inside the section. */
    public abstract void J(RecyclerView.ViewHolder holder, int position);
}
