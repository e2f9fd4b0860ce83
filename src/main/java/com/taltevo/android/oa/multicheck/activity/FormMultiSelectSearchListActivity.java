/*
 * Lets the user filter a list of items by keyword and pick one, returning the updated selection as
 * JSON. The caller passes both lists as JSON strings through actionActivityForResult, and onCreate
 * parses them before building views and attaching listeners. Each edit to the search field
 * reschedules searchTask 500 ms later. searchTask runs search in the background, and its
 * onPostExecute swaps the result into searchList and the adapter. Tapping a result whose value is
 * not yet selected adds it and finishes with RESULT_OK. Tapping one that is already selected
 * removes it and keeps the page open.
 */
package com.taltevo.android.oa.multicheck.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.multicheck.adapter.ListMultiSelectAdapter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;

public class FormMultiSelectSearchListActivity extends BaseFragmentActivity {
    private static final String KEY_MULTI_LIST = "key_multi_list";
    private static final String KEY_SELECTED_LIST = "key_selected_list";
    /**
     * Full candidate list from the intent. It keeps its empty default when the parsed list is null
     * or empty, so search never iterates null.
     */
    private List<FormMultiSelectListActivity.Item> multiList = new ArrayList<>();
    /**
     * Currently shown results, and the list that click positions index into. A finished search
     * replaces it with a new list, and a blank keyword clears it in place.
     */
    private List<FormMultiSelectListActivity.Item> searchList = new ArrayList<>();
    /**
     * Holds item values (getValue), not Item objects, so contains and remove compare strings by
     * equals.
     */
    private List<String> selectedList = new ArrayList<>();
    private EditText editSearchKeyword;
    private ListView listView;
    private TextView tvEmptyTip;
    private ListMultiSelectAdapter adapter;

    /**
     * Both lists must already be JSON: multiList an array of Item, selectedList an array of
     * strings. The result comes back under the extra "list".
     */
    public static void actionActivityForResult(Activity activity, String multiList, String selectedList, int requestCode) {
        Intent intent = new Intent(activity, FormMultiSelectSearchListActivity.class);
        intent.putExtra(KEY_SELECTED_LIST, selectedList);
        intent.putExtra(KEY_MULTI_LIST, multiList);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.dialog_bottom_in,R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_multi_select_list_search);
        // The order matters: the adapter in initView is built with the parsed selectedList, and
        // setListener uses the views that initView looks up.
        parseIntent();
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a search still waiting out its 500 ms delay so it does not start after the
        // activity is destroyed.
        editSearchKeyword.removeCallbacks(searchTask);
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftInputFromWindow();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.dialog_bottom_out);
    }

    private void parseIntent() {
        List<FormMultiSelectListActivity.Item> list = GsonHelper.fromJson(getIntent().getStringExtra(KEY_MULTI_LIST), new TypeToken<List<FormMultiSelectListActivity.Item>>() {
        }.getType());
        List<String> selectedList = GsonHelper.fromJson(getIntent().getStringExtra(KEY_SELECTED_LIST), new TypeToken<List<String>>() {
        }.getType());
        // A null or empty parse result leaves the empty default in place rather than storing null.
        if (CollectionUtils.isNotEmpty(list)) {
            multiList = list;
        }
        if (CollectionUtils.isNotEmpty(selectedList)) {
            this.selectedList = selectedList;
        }
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // mActionBarTitle comes from the base activity, and a blank value falls back to a fixed
        // title.
        if (Utils.isNullString(mActionBarTitle)) {
            toolbar.setTitle("多选页面");
        } else {
            toolbar.setTitle(mActionBarTitle);
        }
        SearchView searchView = findViewById(R.id.searchview);
        searchView.setQueryHint("搜索");
        // Expands the SearchView at once, so the text field shows without tapping the search icon.
        searchView.onActionViewExpanded();
        // This is the EditText inside the appcompat SearchView; both the watcher and searchTask
        // read it.
        editSearchKeyword = searchView.findViewById(R.id.search_src_text);
        editSearchKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editSearchKeyword.setTextSize(16.0f);
        editSearchKeyword.setTextColor(getResources().getColor(R.color.sdk_color_008));
        editSearchKeyword.setEnabled(true);
        editSearchKeyword.requestFocus();
        listView = findViewById(R.id.list_view);
        adapter = new ListMultiSelectAdapter(this, searchList, selectedList);
        listView.setAdapter(adapter);
        tvEmptyTip = findViewById(R.id.tv_empty_tip);
    }

    private void setListener() {
        editSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: every edit cancels the pending search. For example, typing "a" then
                // "b" within 500 ms runs only one search, for "ab", 500 ms after the "b".
                editSearchKeyword.removeCallbacks(searchTask);
                // A blank or whitespace-only keyword clears results immediately with no search. A
                // non-blank keyword is searched untrimmed, so " a" matches literally with its
                // space.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    searchList.clear();
                    adapter.setList(searchList);
                    tvEmptyTip.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    editSearchKeyword.postDelayed(searchTask, 500);
                }
            }
        });
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views occupy the first positions, so subtracting them turns the list
                // position into an index into searchList.
                position = position - listView.getHeaderViewsCount();
                if (position >= 0) {
                    FormMultiSelectListActivity.Item item = searchList.get(position);
                    // Toggle by value: deselecting stays on the page so more changes can follow,
                    // while selecting returns at once.
                    if (selectedList.contains(item.getValue())) {
                        selectedList.remove(item.getValue());
                        adapter.setSelectedList(selectedList);
                    } else {
                        selectedList.add(item.getValue());
                        adapter.setSelectedList(selectedList);
                        Intent intent = new Intent();
                        // The result holds the whole selectedList, including values that were
                        // selected before the page opened.
                        intent.putExtra("list", GsonHelper.toJson(selectedList));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }

            }
        });
    }

    /**
     * Called from searchTask's background work. Locking on the activity keeps overlapping searches
     * from running at the same time over multiList.
     */
    public List<FormMultiSelectListActivity.Item> search(String key) {
        synchronized (FormMultiSelectSearchListActivity.this) {
            List<FormMultiSelectListActivity.Item> namelist = new ArrayList<>();

            // The keyword is matched literally, not as a regular expression
            Pattern pattern = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
            // Case-insensitive substring match on getValue(); for example, the key "ab" matches
            // both "Cabin" and "ABC".
            for (FormMultiSelectListActivity.Item item : multiList) {
                Matcher nameMatcher = pattern.matcher(item.getValue());
                if (nameMatcher.find()) {
                    namelist.add(item);
                }
            }

            // Sorts matches by their pinyin strings. When either item or either pinyin is null,
            // the pair compares as equal.
            Collections.sort(namelist, new Comparator<FormMultiSelectListActivity.Item>() {
                @Override
                public int compare(FormMultiSelectListActivity.Item lhs, FormMultiSelectListActivity.Item rhs) {
                    if(lhs!=null&&rhs!=null){
                        if(lhs.getPinYin()!=null&&rhs.getPinYin()!=null){
                            return lhs.getPinYin().compareTo(rhs.getPinYin());
                        }
                    }
                    return 0;
                }
            });
            return namelist;
        }
    }
    /**
     * Posted through the EditText, so it starts on the main thread and hands the matching off to a
     * background task.
     */
    private Runnable searchTask = new Runnable() {
        public void run() {
            showProgress();
            // Reads the keyword when the delay ends, not when the edit happened. The same text is
            // shown in the empty-result tip.
            final String srcKey = editSearchKeyword.getText().toString();
            ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, List<FormMultiSelectListActivity.Item>, Object>(FormMultiSelectSearchListActivity.this) {

                @Override
                protected List<FormMultiSelectListActivity.Item> doInBackground(Object contextObject, Object... params) {
                    return FormMultiSelectSearchListActivity.this.search(srcKey);
                }

                @Override
                protected void onPostExecute(Object contextObject, List<FormMultiSelectListActivity.Item> list) {
                    // Reassigning the field means later clicks index into this new list, which
                    // matches what the adapter now shows.
                    searchList = list;
                    adapter.setList(searchList);
                    // With no matches, the list is hidden and the tip shows the keyword formatted
                    // into the empty-search string.
                    if (CollectionUtils.isEmpty(searchList)) {
                        tvEmptyTip.setText(getString(R.string.multi_form_search_empty, srcKey));
                        tvEmptyTip.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tvEmptyTip.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    hideProgress();
                }
            });
        }
    };
}
