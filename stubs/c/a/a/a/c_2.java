package c.a.a.a;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sectioned list's adapter: the rows of each added section, in order. A view
 * type is the section's index times two, plus one for item rows.
 */
public class c_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<d_2> sections = new ArrayList<>();

    /** Adds a section after the others. */
    public void a(d_2 section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (d_2 section : sections) {
            count += 1 + section.a();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int index = 0; ; index++) {
            int rows = 1 + sections.get(index).a();
            if (position < rows) {
                return index * 2 + (position == 0 ? 0 : 1);
            }
            position -= rows;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        d_2 section = sections.get(viewType / 2);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % 2 == 0) {
            return section.m(inflater.inflate(section.parameters.headerLayout, parent, false));
        }
        return section.p(inflater.inflate(section.parameters.itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (d_2 section : sections) {
            int rows = 1 + section.a();
            if (position < rows) {
                if (position == 0) {
                    section.I(holder);
                } else {
                    section.J(holder, position - 1);
                }
                return;
            }
            position -= rows;
        }
    }
}
