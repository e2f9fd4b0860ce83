package com.selector;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the selector library's short name of its level-by-level picker: a view (a()) with one
 * tab per level over the list of the shown level. Setting the data provider (a(DataProvider)) asks it for
 * level 0; picking an item asks for the next level with the picked id; picking at the last level hands
 * the picked items, one a level, to the selected listener (a(SelectedListener)). A tab goes back to its
 * level.
 */
public class e {
    /** Gives the items of a level: currentDeep, the id picked at the level before (0 for level 0). */
    public interface DataProvider {
        void provideData(int currentDeep, long preId, DataReceiver receiver);
    }

    /** a(items) hands the items of the asked level to the picker. */
    public interface DataReceiver {
        void a(List<b> items);
    }

    public interface SelectedListener {
        void onSelected(List<b> selected);
    }

    private final int deep;
    private final List<b> selected = new ArrayList<>();
    private final List<List<b>> levels = new ArrayList<>();
    private final LinearLayout view;
    private final LinearLayout tabs;
    private final ArrayAdapter<String> listAdapter;
    private DataProvider dataProvider;
    private SelectedListener selectedListener;
    private int shownLevel;

    public e(Context context, int deep) {
        this.deep = deep;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        tabs = new LinearLayout(context);
        for (int i = 0; i < deep; i++) {
            TextView tab = new TextView(context);
            tab.setPadding(24, 24, 24, 24);
            final int level = i;
            tab.setOnClickListener(v -> {
                if (level < levels.size()) {
                    show(level);
                }
            });
            tabs.addView(tab);
        }
        view.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(context);
        listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(listAdapter);
        list.setOnItemClickListener((parent, itemView, position, id) -> pick(levels.get(shownLevel).get(position)));
        view.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public View a() {
        return view;
    }

    public void a(DataProvider provider) {
        this.dataProvider = provider;
        selected.clear();
        levels.clear();
        request(0, 0);
    }

    public void a(SelectedListener listener) {
        this.selectedListener = listener;
    }

    private void request(int level, long preId) {
        dataProvider.provideData(level, preId, items -> {
            while (levels.size() > level) {
                levels.remove(levels.size() - 1);
            }
            levels.add(new ArrayList<>(items));
            show(level);
        });
    }

    private void pick(b item) {
        int level = shownLevel;
        while (selected.size() > level) {
            selected.remove(selected.size() - 1);
        }
        selected.add(item);
        if (level + 1 < deep) {
            request(level + 1, item.getId());
        } else {
            show(level);
            if (selectedListener != null) {
                selectedListener.onSelected(new ArrayList<>(selected));
            }
        }
    }

    private void show(int level) {
        shownLevel = level;
        listAdapter.clear();
        for (b item : levels.get(level)) {
            listAdapter.add(item.getName());
        }
        for (int i = 0; i < deep; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setText(i < selected.size() && i != level ? selected.get(i).getName() : i == level ? "请选择" : "");
            tab.setTypeface(null, i == level ? Typeface.BOLD : Typeface.NORMAL);
            tab.setGravity(Gravity.CENTER);
        }
    }
}
